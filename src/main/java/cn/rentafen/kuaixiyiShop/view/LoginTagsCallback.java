/*
 * Receives the result of a JPush tags request made during login. Code 0 is only logged. Code 6002
 * posts message 1002 carrying the tags to loginActivity.loginHandler one minute later, which
 * resends them. The retry is dropped when neither mobile nor Wi-Fi is connected, and any other
 * code is logged as an error.
 */
package cn.rentafen.kuaixiyiShop.view;

import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.jpush.android.api.TagAliasCallback;

import android.util.Log;

class LoginTagsCallback implements TagAliasCallback {

	final LoginActivity loginActivity;
	
	LoginTagsCallback(LoginActivity loginActivity) {
		this.loginActivity=loginActivity;
	}
	

	@Override
	public void gotResult(int code, java.lang.String alias,
			java.util.Set<java.lang.String> tags) {
		switch (code) {
        case 0:
            Log.i("JPush", "Set tag and alias success");
            break;
        case 6002:
            // 延迟 60 秒来调用 JPush 
            Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
            if (!NetWorkReceiver.isMobileConnected(loginActivity.getApplicationContext())
            		&&!NetWorkReceiver.isWifiConnected(loginActivity.getApplicationContext())) {
                Log.i("JPush", "No network");
                return;
            }
            // 1000 * 60 = 60000 ms. A retry that times out again returns here and schedules
            // another.
            loginActivity.loginHandler.sendMessageDelayed(
            		loginActivity.loginHandler.obtainMessage(1002, tags), 1000 * 60);
            break;
        default:
            Log.e("JPush", "Failed with errorCode = " + code);
        }
		
	}
}
