/*
 * Fills CardManageActivity's bank name and card number views from the first card in the server's
 * data array when ret is "0". Other ret values and network failures show a toast. On both success
 * and failure the progress dialog is dismissed before anything else.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CardInfoCallback extends AjaxCallBack {
	final CardManageActivity activity;

	CardInfoCallback(CardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		DialogUtils.dismissProgress();

		try {
			JSONObject res = new JSONObject(((String) response));
			if (res != null) {
				if (res.getString("ret").equals("0")) {
					// Only index 0 is read; an empty data array throws JSONException, which the
					// catch below only prints, leaving both views unchanged.
					JSONObject card = res.getJSONArray("data").getJSONObject(0);
					// Bank name and branch name are concatenated with no separator between them.
					activity.bankNameView
							.setText(card.getString("bank_name")
									+ card.getString("branch_name"));
					activity.cardNoView.setText(card.getString("card_no"));
				} else {
					Toast.makeText(activity.context, "请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity.context, "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
