/*
 * Handles the reply to CashGetActivity's withdrawal request. A ret of "0" shows a confirmation
 * dialog whose button goes through WithdrawDoneListener. Other ret values, malformed replies and
 * network failures show toasts. The progress dialog is always dismissed first.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawCallback extends AjaxCallBack {
	final CashGetActivity activity;

	WithdrawCallback(CashGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		Logger.log("jdoe", (String) response);
		DialogUtils.dismissProgress();

		// Malformed JSON or a missing ret is told as a failed submission.
		try {
			JSONObject res = new JSONObject(((String) response));
			if (res.getString("ret").equals("0")) {
				// The dialog uses the activity as its context, and setCancelable(false) leaves its
				// button as the only way to close it.
				new AlertDialog.Builder(activity)
						.setTitle("提现")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("您的提现请求已成功提交，我们将在1个工作日后为您转账")
						.setPositiveButton("确定", new WithdrawDoneListener(this))
						.setCancelable(false).show();
			} else {
				Toast.makeText(activity.context, "提交失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "提交失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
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
