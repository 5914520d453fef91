/*
 * Handles the server reply to a request from OrderDetailActivity that moves the order to state 3.
 * onSuccess casts the body to a String for handleResponse, which logs it and closes the progress
 * dialog before parsing.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On "ret" "0" it shows state 3 and notifies the order list by broadcast.
 */
class OrderStatusCallback extends AjaxCallBack {

	OrderStatusCallback(final OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			final JSONObject jsonobject = new JSONObject(response);
			if (jsonobject != null) {
				String ret = jsonobject.getString("ret");
				// A non-zero ret shows a toast. A body that is not JSON or lacks "ret" only prints
				// the stack trace, so the screen stays as it was.
				if (!ret.equals("0")) {
					Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
				} else {
					activity.showOrderState(3);
					activity.sendBroadcast(activity.listIntent);
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtils.dismissProgress();
		super.onFailure(t, errorNo, strMsg);
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final OrderDetailActivity activity;
}
