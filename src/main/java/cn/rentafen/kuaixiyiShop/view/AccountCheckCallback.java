/*
 * Handles the server reply to an account check started from AccountManageActivity. The library
 * calls onSuccess, which casts the body to a String and passes it to handleResponse. A "ret" of
 * "-1" opens CardAddActivity; any other "ret" opens CardManageActivity for a result. Both carry
 * the account name from accountNameView under "name". A failed request only closes the shared
 * progress dialog and shows a toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCheckCallback extends AjaxCallBack {

	AccountCheckCallback(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		// The progress dialog is dismissed before parsing, so it closes even when the body is not
		// valid JSON.
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {

				// Any ret other than "-1", including "0", takes the else branch. A body without
				// "ret" throws JSONException, and then no screen opens.
				if (jsonObject.getString("ret").equals("-1")) {
					Intent intent = new Intent(activity,
							CardAddActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", activity.accountNameView.getText()
							.toString());
					intent.putExtras(bundle);
					activity.startActivity(intent);
					Toast.makeText(activity.getApplicationContext(),
							"请先添加银行卡", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(activity,
							CardManageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", activity.accountNameView.getText()
							.toString());
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 99);
					activity.overridePendingTransition(
							R.anim.new_dync_in_from_right,
							R.anim.new_dync_out_to_left);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	final AccountManageActivity activity;
}
