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

	public void handleResponse(String s) {
		super.onSuccess(s);
		Logger.log("ffei", s);
		DialogUtils.dismissProgress();
		try {
			final JSONObject jsonobject = new JSONObject(s);
			if (jsonobject != null) {
				String s1 = jsonobject.getString("ret");
				if (!s1.equals("0")) {
					// The order state stays unchanged when the server rejects the request.
					Toast.makeText(activity, "请稍后再试", 0).show();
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
	public void onFailure(Throwable throwable, int i, String s) {
		DialogUtils.dismissProgress();
		super.onFailure(throwable, i, s);
		Toast.makeText(activity, "网络不给力，请稍后再试", 0).show();
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final OrderDetailActivity activity;
}
