// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a location device not
// rebuilt: start() reports one fix only where the system property "baidu.location" gives it as
// "latitude,longitude[,radius]".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		String fix = System.getProperty("baidu.location");
		if (fix == null || fix.trim().length() == 0) {
			return;
		}
		String[] parts = fix.split(",");
		final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 50f);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started) {
					for (BDLocationListener listener : listeners) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
