/*
 * Handles the server's reply to MyReceiver.updateOrderState. It dismisses any progress dialog and,
 * when ret is "0", shows a completion toast through the application context in AppConfig. Other
 * ret values and failures show nothing, and JSON errors are only printed.
 */
package cn.rentafen.kuaixiyiShop.receivers;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateStateCallback extends AjaxCallBack<String> {
	final MyReceiver receiver;

	UpdateStateCallback(MyReceiver receiver) {
		this.receiver = receiver;
	}

	public void handleUpdateResult(String result) {
		super.onSuccess(result);
		Logger.log("OrderQueryService", result);
		DialogUtils.dismissProgress();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(result);
			if (null != jsonObj && (jsonObj.getString("ret")).equals("0")) {
				Toast.makeText(AppConfig.appContext, "操作已完成", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		handleUpdateResult(t);
	}
}
