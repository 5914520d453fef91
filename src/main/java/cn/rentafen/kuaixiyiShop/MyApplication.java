/*
 * Sets up process-wide state when the app starts. It holds a static self-reference for
 * getInstance(), the location client whose best fix ends up in lastLocation, the permissionGranted
 * flag set by GeneralErrorListener, and the static requestParams string that request builders such
 * as ConfirmPriceListener append to server URLs. getInstance() returns null until onCreate has
 * run.
 */
package cn.rentafen.kuaixiyiShop;

import android.app.Application;
import android.content.SharedPreferences;

import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.RequestSigner;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;

public class MyApplication extends Application {

    private SharedPreferences prefs;
    private static MyApplication instance = null;

    public static String apiKey = "YOUR_BAIDU_MAP_KEY"; // 请设置apiKey
    public static String requestParams = ""; // 请设置params

    // 定位服务
    public LocationClient locationClient = null;
    public BDLocation lastLocation = null;
    public BMapManager mapManager = null;

    public boolean permissionGranted = true;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that listeners and helpers created later in onCreate can already reach this
        // instance through getInstance().
        instance = this;
        AppConfig.appContext = this;

        prefs = getSharedPreferences("config", MODE_PRIVATE);
        JPushInterface.init(this);

        // 定位服务
        locationClient = new LocationClient(getApplicationContext());
        // Registered before start() so the first fix already reaches AppLocationListener.
        locationClient.registerLocationListener(new AppLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(5 * 60 * 1000); // 5分钟定位一次
        locationClient.setLocOption(option);
        locationClient.start();

        try {
            // If signing throws, the stack trace is printed and requestParams stays empty, so URLs
            // built with it end in a bare "&".
            requestParams = "number=" + RequestSigner.sign("YOUR_APP_ID", "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTerminate() {
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onTerminate();
    }
}
