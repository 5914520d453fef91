/*
 * Handles the server reply to an account lookup on the account management screen and sends the
 * user either to add a bank card or to withdraw cash. The HTTP library calls onSuccess with the
 * body, which is cast to a String and passed to handleAccountResponse. The success and failure
 * paths both dismiss the shared progress dialog first. Both target screens receive the account
 * name, read from the activity's name view, under the key "name".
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

class AccountManageCallback extends AjaxCallBack {
	private final AccountManageActivity activity;

	AccountManageCallback(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void handleAccountResponse(String response) {
		super.onSuccess(response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {

				// A missing "ret" key throws JSONException, so control goes to the catch block,
				// which shows a retry toast instead of navigating.
				String result = jsonObject.getString("ret");
				// 尚未添加银行卡
				if (result.equals("-1")) {
					Intent intent = new Intent(activity, CardAddActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", activity.accountNameView.getText().toString());
					intent.putExtras(bundle);
					activity.startActivity(intent);
					Toast.makeText(activity.getApplicationContext(), "请先添加银行卡", Toast.LENGTH_SHORT).show();

				} else {
					// Every ret value other than "-1", including any error code, opens the cash
					// withdrawal screen.
					Intent intent = new Intent(activity, CashGetActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", activity.accountNameView.getText().toString());
					intent.putExtras(bundle);
					// Request code 88 is what the activity's onActivityResult receives when the
					// withdrawal screen returns.
					activity.startActivityForResult(intent, 88);
					activity.overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
				}
			}

		} catch (JSONException e) {
			Toast.makeText(activity.context, "请稍后再试", Toast.LENGTH_SHORT).show();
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
		// If the library delivers something other than a String, the cast throws
		// ClassCastException before any parsing or dialog dismissal.
		handleAccountResponse((String) t);
	}
}
