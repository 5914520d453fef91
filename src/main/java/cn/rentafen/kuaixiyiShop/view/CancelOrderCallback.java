/*
 * Processes the server reply to an order cancel request for OrderDetailActivity. onSuccess casts
 * the body to a String and hands it to handleResponse, which logs it and closes the progress
 * dialog before parsing.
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
 * On success it shows state 7, sets RESULT_OK (-1), and notifies all three order screens.
 */
class CancelOrderCallback extends AjaxCallBack {
	CancelOrderCallback(final OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("OrderDetailActivity", response);
		DialogUtils.dismissProgress();
		try {
			final JSONObject jsonobject = new JSONObject(response);
			if (jsonobject != null) {
				String ret = jsonobject.getString("ret");
				// Only "0" counts as success. Any other ret, a body that is not JSON or lacks
				// "ret", and a network failure all end in the same failure toast, and the order
				// screen is left unchanged.
				if (!ret.equals("0")) {
					Toast.makeText(activity, "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
				} else {
					activity.showOrderState(7);
					Toast.makeText(activity, "订单取消成功", Toast.LENGTH_SHORT).show();
					// RESULT_OK is delivered to the activity that started this screen for a result
					// once this screen finishes.
					activity.setResult(Activity.RESULT_OK);
					activity.sendBroadcast(activity.noteIntent);
					activity.sendBroadcast(activity.listIntent);
					activity.sendBroadcast(activity.noteListIntent);
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(activity, "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity, "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final OrderDetailActivity activity;
}
