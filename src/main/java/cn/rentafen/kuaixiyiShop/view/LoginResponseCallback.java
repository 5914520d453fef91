/*
 * Handles the login reply. On "ret" "0" it unwraps the worker record, which is nested as JSON text
 * twice. It stores the record's "id" in userId, runs sendInitMessages, and then branches on
 * "auditStatus". On any other ret it shows the server's "msg". Network failures dismiss the dialog
 * and show a retry toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息回调方法
 */
class LoginResponseCallback extends AjaxCallBack<Object> {

	final LoginActivity loginActivity;

	LoginResponseCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	public void handleLoginResponse(String result) {
		super.onSuccess(result);
		Logger.log("AppLog", result);
		try {
			JSONObject jo = new JSONObject(result);
			if (jo != null) {
				String ret = jo.getString("ret");
				// The dialog is dismissed only after "ret" has been read; if parsing fails before
				// this point, the catch below dismisses it instead.
				DialogUtils.dismissProgress();
				if (ret.equals("0")) {
					String data = jo.getString("data");
					// "data" is a string whose content is JSON, and that JSON's own "data" is
					// again JSON text, which is why the string is parsed twice.
					String data1 = new JSONObject(data).getString("data");
					JSONObject workerInfo = new JSONObject(data1);
	                loginActivity.userId = workerInfo.getString("id");
					// sendInitMessages runs for every successful login, whatever the audit status.
					loginActivity.sendInitMessages();
					int statusID = workerInfo.getInt("auditStatus");
					String statusText = null;
					// Status 0 means pending and 2 means rejected; both only show a toast. Status
					// 3 opens ShopInfoFormActivity with "userid" and keeps the login screen open.
					// Status 1 saves "userid" to prefs, opens IndexActivity and finishes this
					// screen. Any other value shows a data-error toast.
					switch (statusID) {
					case 0:
						statusText = "请耐心等待审核";
						Toast.makeText(loginActivity, statusText,
								Toast.LENGTH_SHORT).show();
						break;
					case 3:
					    Intent intent = new Intent(loginActivity,ShopInfoFormActivity.class);
					    intent.putExtra("userid", loginActivity.userId );
					    loginActivity.startActivity(intent);
						break;
					case 1: {
						SharedPreferences.Editor editor = loginActivity.prefs.edit();
		                editor.putString("userid", loginActivity.userId);
		                // 提交修改
		                editor.commit();
						Intent indexIntent = new Intent(loginActivity, IndexActivity.class);
						loginActivity.startActivity(indexIntent);
						loginActivity.finish();
					}
						break;
					case 2:
						statusText = "对不起 审核未通过  请与开发商联系 ";
						Toast.makeText(loginActivity, statusText,
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(loginActivity, "服务器数据异常", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// Error replies nest the same way: "data" is JSON text holding "msg".
					String data = jo.getString("data");
					String msg = new JSONObject(data).getString("msg");
					Toast.makeText(loginActivity, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			// Covers JSON errors raised before the dismiss above ran.
			DialogUtils.dismissProgress();
			e.printStackTrace();
		}

	}

	@Override
	public void onSuccess(Object t) {
		handleLoginResponse((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(loginActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
