/*
 * Receives the result of a JPush tags request made for IndexActivity. Code 0 is only logged. Code
 * 6002 posts message 1002 carrying the tags to indexActivity.handler, so IndexMessageHandler sends
 * those tags again. The retry is skipped when neither mobile nor Wi-Fi is connected, and any other
 * code is logged as an error.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.util.Log;

import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class IndexTagsCallback implements TagAliasCallback{

	final IndexActivity indexActivity;
	
	IndexTagsCallback(IndexActivity indexActivity) {
		this.indexActivity=indexActivity;
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
        case 0:
            Log.i("JPush", "Set tag and alias success");
            break;
        case 6002:
            // 延迟 60 秒来调用 JPush 
            Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
            if (!NetWorkReceiver.isMobileConnected(indexActivity.getApplicationContext())
            		&&!NetWorkReceiver.isWifiConnected(indexActivity.getApplicationContext())) {
                Log.i("JPush", "No network");
                return;
            }
            // With 1000 * 60 = 60000 ms, the tags are resent one minute after the timeout.
            indexActivity.handler.sendMessageDelayed(
            		indexActivity.handler.obtainMessage(1002, tags), 1000 * 60);
            break;
        default:
            Log.e("JPush", "Failed with errorCode = " + code);
        }
		
	}

}
