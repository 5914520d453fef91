/*
 * Handles the server reply to an order state change posted from OrderDetailActivity. The library's
 * onSuccess casts the body to a String for handleResponse, which logs it and dismisses the
 * progress dialog. When "ret" is "0" it shows the new state, sets RESULT_OK and broadcasts
 * listIntent. For actions 5 and 2 it also broadcasts noteIntent and noteListIntent.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * action is both the requested operation and the state shown after the server accepts it.
 */
class OrderActionCallback extends AjaxCallBack {

	OrderActionCallback(OrderDetailActivity orderdetailactivity, int action) {
		activity = orderdetailactivity;
		this.action = action;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject != null) {
				String ret = jsonobject.getString("ret");
				// Any ret other than "0", or a body that is not JSON, gives the same toast and
				// leaves the shown state as it was.
				if (!ret.equals("0")) {
					Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				} else {
					activity.showOrderState(action);
					if (action == 2)
						Toast.makeText(activity, "接单成功，请尽快上门取衣", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
					activity.setResult(Activity.RESULT_OK);
					activity.sendBroadcast(activity.listIntent);
					if (action == 5 || action == 2) {
						activity.context.sendBroadcast(activity.noteIntent);
						activity.context.sendBroadcast(activity.noteListIntent);
					}
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		// On a network failure the toast shows the library's own message, strMsg.
		Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final OrderDetailActivity activity;
	private final int action;
}
