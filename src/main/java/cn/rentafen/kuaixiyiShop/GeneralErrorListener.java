/*
 * Handles Baidu map engine callbacks: some network error codes raise a toast, and the permission
 * result is written to the MyApplication instance as permissionGranted. Both methods go through
 * getInstance(), so they need MyApplication.onCreate to have run.
 */
package cn.rentafen.kuaixiyiShop;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class GeneralErrorListener
  implements MKGeneralListener
{
  public void onGetNetworkState(int iError)
  {
    // Codes 2 and 3 each show a long toast; any other code shows nothing.
    if (iError == 2)
      Toast.makeText(
          MyApplication.getInstance().getApplicationContext(),
        "您的网络出错啦！", Toast.LENGTH_LONG).show();			
    if (iError == 3)
    
      Toast.makeText(
          MyApplication.getInstance().getApplicationContext(),
  		"输入正确的检索条件！", Toast.LENGTH_LONG).show();			
  }

  public void onGetPermissionState(int iError)
  {
    // Only 0 sets permissionGranted to true; any other code, positive or negative, sets it to
    // false.
    if (iError != 0)
      MyApplication.getInstance().permissionGranted = false;
    else
      MyApplication.getInstance().permissionGranted = true;
  }
}
