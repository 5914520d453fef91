package cn.rentafen.kuaixiyiShop.view;

import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the login log request. The response is only logged, and a failure goes to the base
 * class without any message to the user.
 */
class LoginRequestCallback extends AjaxCallBack<Object> {

	final LoginActivity loginActivity;

	LoginRequestCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	public void handleLoginLogResponse(String result) {

		super.onSuccess(result);
		Logger.log("AppLog", result);

	}

	@Override
	public void onSuccess(Object t) {
		handleLoginLogResponse((String) t);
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
