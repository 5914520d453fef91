/*
 * Handles the server reply to the merchant form post. A ret of "0" marks the merchant as
 * registered in the activity's preferences, saves the open and close times shown on screen, and
 * asks the activity to show its success dialog. Other ret values, parse errors and network
 * failures show toasts.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.SharedPreferences;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseCallback extends AjaxCallBack {
	final SubmitClickListener submitListener;

	SubmitResponseCallback(SubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		Logger.log("UploadActivity", (String) response);
		DialogUtils.dismissProgress();

		// A null body shows no message; malformed JSON shows the retry toast.
		if (response != null) {
			try {
				JSONObject res = new JSONObject(((String) response));
				if (res.getString("ret").equals("0")) {
					// 修改本地标记
					SharedPreferences.Editor editor = submitListener.activity.prefs
							.edit();
					editor.putBoolean("registered", true);
					// The times are read from the views when the reply arrives, so the values on
					// screen at that moment are the ones saved.
					editor.putString("open_time",
							submitListener.activity.startTimeText.getText()
									.toString());
					editor.putString("close_time",
							submitListener.activity.endTimeText.getText()
									.toString());
					// commit writes the preferences synchronously, before the success dialog is
					// shown.
					editor.commit();

					submitListener.activity.showSuccessDialog();
				} else {
					Toast.makeText(AppConfig.appContext, "提交失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AppConfig.appContext, "提交失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(AppConfig.appContext, "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
