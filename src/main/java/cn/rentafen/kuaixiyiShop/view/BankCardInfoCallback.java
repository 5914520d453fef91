/*
 * Handles the reply to CashGetActivity's bank card request. When ret is "0" it copies the card
 * holder name, card number, bank name and withdrawable balance into the activity's fields, and
 * shows the bank name, card number and balance in its views. The shared progress dialog is
 * dismissed first, before the body is parsed. A non-zero ret, malformed JSON or a missing key ends
 * in a toast instead.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardInfoCallback extends AjaxCallBack {
	final CashGetActivity activity;

	BankCardInfoCallback(CashGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		Logger.log("jdoe", (String) response);
		DialogUtils.dismissProgress();

		try {
			// The body is cast to String and parsed; a parse error or any absent key below throws
			// JSONException, which the catch turns into the failure toast.
			JSONObject res = new JSONObject(((String) response));
			if (res != null) {
				if (res.getString("ret").equals("0")) {
					JSONObject data = res.getJSONObject("data");
					activity.cardName = data.getString("card_name");
					activity.cardNo = data.getString("card_no");
					activity.bankName = data.getString("bank_name");

					activity.bankNameView.setText(activity.bankName);
					activity.cardNoView.setText(activity.cardNo);

					// getDouble accepts a JSON number or a numeric string, and string
					// concatenation formats it, so a balance of 12.5 shows as "12.5" and 100 shows
					// as "100.0".
					activity.availableCash = data
							.getDouble("available_put_balance");
					activity.availCashView.setText(activity.availableCash + "");
				} else {
					Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "获取信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity, "获取信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
