/*
 * Reads Wi-Fi and mobile connection state from ConnectivityManager. The static helpers are used
 * before network requests elsewhere; checkNoNetwork shows its own toast when both are down, so
 * callers only decide whether to proceed. onReceive toasts the connected network type, or shows a
 * network dialog when neither is connected.
 */
package cn.rentafen.kuaixiyiShop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;

public class NetWorkReceiver extends BroadcastReceiver{

	/**判断WiFi是否连接状态*/
	public static boolean isWifiConnected(Context context) {  
		// A null NetworkInfo, as for a device without that radio, counts as not connected.
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		if (wifiNetworkInfo != null) {  
			return wifiNetworkInfo.isConnected();  
		}  
		return false;  
	} 
	
	/**判断MOBILE是否连接*/
	public static boolean isMobileConnected(Context context) {  
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
		if (mobileNetworkInfo != null) {  
			return mobileNetworkInfo.isConnected();  
		}  
		return false;  
	} 
	
	/**检查网络是否可用*/
	public static boolean checkNoNetwork(Context context){
		if (!isWifiConnected(context) && !isMobileConnected(context)) { 
			// 没有可用网络
			Toast.makeText(context, "当前网络不可用，请检查", Toast.LENGTH_SHORT).show();
			return true;
		}else{
			return false;
		}
		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(isWifiConnected(context)){
			System.out.println("ok");
			Toast.makeText(context, "有wifi", Toast.LENGTH_SHORT).show();
		}else if(isMobileConnected(context)){
			Toast.makeText(context, "有移动网络", Toast.LENGTH_SHORT).show();
			System.out.println("please connection wifi");
		}else{
			DialogUtils.showNetworkDialog(context);
		}
	}

}
