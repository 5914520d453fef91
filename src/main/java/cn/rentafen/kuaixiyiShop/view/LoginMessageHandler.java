package cn.rentafen.kuaixiyiShop.view;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import android.util.Log;

import java.util.Set;

/**
 * Handles delayed push retries (1001 for the alias, 1002 for tags) and message 3344, which fills
 * in the SMS verification code.
 */
class LoginMessageHandler extends Handler {

	final LoginActivity loginActivity;

	LoginMessageHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			Log.d("JPush", "Set alias in handler.");
			JPushInterface.setAliasAndTags(loginActivity.getApplicationContext(),
					(String) msg.obj, null, loginActivity.aliasCallback);
			break;
		case 1002:
			Log.d("JPush", "Set tags in handler.");
			JPushInterface.setAliasAndTags(loginActivity.getApplicationContext(), null,
					(Set<String>) msg.obj, loginActivity.tagsCallback);
			break;
		case 3344:
			// Copies the code that LoginSmsReceiver stored in smsCode just before posting 3344. The
			// value is read when the message is handled, not when it was sent.
			loginActivity.checkCodeEdit.setText(loginActivity.smsCode);
			break;
		default:
			Log.i("JPush", "Unhandled msg - " + msg.what);
		}
	}
}
