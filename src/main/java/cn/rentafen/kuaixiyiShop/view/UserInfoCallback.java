/*
 * Handles the lookup of a customer by the typed account. When ret is "0", handleUserInfo reads
 * username and photo from data. It opens DepFaceDialog with these and with the cash text, extra
 * amount, shop, account and recharge type of DepFaceActivity. Any other ret shows a user-not-found
 * toast and a network failure a retry toast. The progress dialog is hidden on both paths.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.customview.DepFaceDialog;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer found for the typed account opens DepFaceDialog with the amounts of the screen.
 */
class UserInfoCallback extends AjaxCallBack {
	private final DepFaceActivity activity;

	UserInfoCallback(DepFaceActivity activity) {
		this.activity = activity;
	}

	public void handleUserInfo(String response) {
		super.onSuccess(response);
		Logger.log("DepFace", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("ret").equals("0")) {
				// The extra field must hold a number such as "5" or "5.5", because
				// Double.parseDouble throws NumberFormatException on empty or other text, and that
				// is not a JSONException.
				JSONObject data = jsonObject.getJSONObject("data");
				// A JSON null photo arrives as the text "null", which the dialog skips.
				new DepFaceDialog(activity, activity.cashEdit.getText().toString(),
						Double.parseDouble(activity.extraEdit.getText().toString()),
						activity.shopId, activity.accountId, data.getString("username"),
						data.getString("photo"), activity.rechargeType).show();
			} else {
				Toast.makeText(activity, "该用户不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleUserInfo((String) t);
	}
}
