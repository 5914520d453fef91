/*
 * Runs the JPush retries that the index callbacks post. Message 1001 resends an alias with null
 * tags and reports to aliasCallback. Message 1002 resends tags with a null alias and reports to
 * tagsCallback. Because those callbacks can post the same message again on another timeout,
 * retries repeat once a minute for as long as timeouts continue and a network is up.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class IndexMessageHandler extends Handler {

	final IndexActivity indexActivity;
	
	IndexMessageHandler(IndexActivity indexActivity) {
		this.indexActivity=indexActivity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1001:
            Log.d("JPush", "Set alias in handler.");
            JPushInterface.setAliasAndTags(indexActivity.getApplicationContext(), 
            		(String) msg.obj, null, indexActivity.aliasCallback);
            break;
        case 1002:
            Log.d("JPush", "Set tags in handler.");
            JPushInterface.setAliasAndTags(indexActivity.getApplicationContext(), 
            		null, (Set<String>) msg.obj, indexActivity.tagsCallback);
            break;
       default:
            Log.i("JPush", "Unhandled msg - " + msg.what);
        }
    }
}
