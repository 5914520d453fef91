/*
 * Turns the account-info reply into screen state for AccountManageActivity. On success the JSON
 * body is read, and when "ret" is "0" the phone, name and two balance views are filled. Any other
 * ret, or a network failure, shows a retry toast. Both paths first dismiss the shared progress
 * dialog.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于账户回调事件
 */
class AccountCallback extends AjaxCallBack {
	final AccountManageActivity activity;
	
	AccountCallback(AccountManageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The phone view shows activity.userId, not a response field. Balances print as doubles, so 10
	 * becomes "10.0" and 12.5 stays "12.5".
	 */
	public void applyResponse(String response) {
		super.onSuccess(response);
		DialogUtils.dismissProgress();
		try {
			JSONObject rb = new JSONObject(response);
			if (rb != null) {
				if (rb.getString("ret").equals("0")) {
					JSONObject data = rb.getJSONObject("data");
					// 手机号
					activity.phoneNumberView.setText(activity.userId);
					// 账号名称
					activity.accountNameView.setText(data.getString("name"));
					// 可用余额
					activity.availableBalanceView.setText(data.getDouble("available_balance")+"");
					// 可提现余额
					activity.withdrawableBalanceView.setText(data.getDouble("available_put_balance")+"");
				} else {
					Toast.makeText(activity.context, "请稍后再试", Toast.LENGTH_SHORT).show();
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
           applyResponse((String)t);
    }
}
