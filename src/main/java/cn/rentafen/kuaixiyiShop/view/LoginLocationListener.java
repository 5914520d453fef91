/*
 * Copies each location fix from the Baidu location client into loginActivity.locationData:
 * latitude, longitude, radius as accuracy, and direction. It also saves the first usable
 * coordinates to prefs as strings under "longitude" and "latitude", using the activity's own
 * latitude and longitude fields to tell whether that has happened yet.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位后返回的位置出的地理位置信息监听器
 */
public class LoginLocationListener implements BDLocationListener {
	final LoginActivity loginActivity;
	
	public LoginLocationListener(LoginActivity loginActivity) {
		this.loginActivity=loginActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so locationData keeps its previous values.
		if (location != null) {
			loginActivity.locationData.latitude = location.getLatitude();
			// The saved coordinates are written only while either stored value is exactly 0.0, so
			// later fixes update locationData but not prefs.
			if (loginActivity.latitude == 0.0 || loginActivity.longitude == 0.0) {
				loginActivity.latitude = location.getLatitude();
				loginActivity.longitude = location.getLongitude();
				SharedPreferences.Editor editor=loginActivity.prefs.edit();
				editor.putString("longitude", loginActivity.longitude+"");
				editor.putString("latitude", loginActivity.latitude+"");
				editor.commit();
			}
			loginActivity.locationData.longitude = location.getLongitude();
			loginActivity.locationData.accuracy = location.getRadius();
			loginActivity.locationData.direction = location.getDerect();
		}
	}

	/**
	 * Left empty, so POI results are dropped.
	 */
	@Override
	public void onReceivePoi(BDLocation location) {
		
	}



}
