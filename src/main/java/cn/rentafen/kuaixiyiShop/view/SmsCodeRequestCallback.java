package cn.rentafen.kuaixiyiShop.view;

import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the SMS code request. The response is only logged, and a failure goes to the base
 * class without any message to the user.
 */
class SmsCodeRequestCallback extends AjaxCallBack<Object> {

	final LoginActivity loginActivity;

	SmsCodeRequestCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	public void handleCodeResponse(String result) {

		super.onSuccess(result);
		Logger.log("AppLog", result);

	}

	@Override
	public void onSuccess(Object t) {
		handleCodeResponse((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
