/*
 * Handles the server reply to CardAddActivity's card upload. A ret of "0" shows a confirmation
 * dialog whose button finishes the activity through CardAddDoneListener. Any other ret, a parse
 * error or a network failure shows the same retry toast. Every path dismisses the progress dialog
 * first.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

// 上传记录回调
class CardAddCallback extends AjaxCallBack {
	final CardAddActivity activity;

	CardAddCallback(CardAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		Logger.log("jdoe", (String) response);
		DialogUtils.dismissProgress();

		// Malformed JSON, a missing ret or a non-String body lands in the catch, which tells the
		// user the upload failed.
		try {
			JSONObject res = new JSONObject(((String) response));
			if (res != null) {
				if (res.getString("ret").equals("0")) {
					// setCancelable(false) stops the back key from closing the dialog, so its
					// button, which finishes the activity, is the only way out.
					new AlertDialog.Builder(activity.context)
							.setTitle("上传资料")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setMessage("您的资料已上传成功")
							.setPositiveButton("确定", new CardAddDoneListener(this))
							.setCancelable(false).show();
				} else {
					Toast.makeText(activity.context, "资料上传失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity.context, "资料上传失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity.context, "资料上传失败，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
