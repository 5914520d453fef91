// Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi), a map engine not rebuilt:
// init accepts the key and reports the permission as granted.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public void init(String key, MKGeneralListener listener) {
		listener.onGetPermissionState(0);
	}
}
