/*
 * Launch screen. onCreate reads the stored shop id from the "config" preferences and runs the
 * network check, which leads to the latest-version GET whose reply goes to VersionCheckCallback.
 * The package-visible members (handler, isLoggedIn, startDelayThread, checkFirstLaunch,
 * updateInfo, forceUpdateFlag) are what helper classes given this activity can reach.
 * checkFirstLaunch routes either to GuideActivity or to the handler.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.UpdateInfo;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;

public class SplachActivity extends Activity {
	
    private SharedPreferences prefs;
    
    private String shopId;
    UpdateInfo updateInfo;
    int forceUpdateFlag = 0;
    
    /**
     * 加载用户信息
     */
    private void loadPrefs() {
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The shop id is stored under "userid", the key isLoggedIn checks.
        shopId = prefs.getString("userid", "");
        
        checkNetwork();
    }
    
    /**
     * 检查是否具有最新版本
     * @param context 获取当前Activity上下文
     * @param isBackgroundCheck 为 false 时显示进度提示
     */
    private void checkVersion(Context context, final boolean isBackgroundCheck) {
        if (!isBackgroundCheck) {
            DialogUtils.showProgress(context, "正在检查版本");
        }
        FinalHttp fh = new FinalHttp();
        // appType=11 and the shared request parameters are sent as the query string of a GET.
        String url=AppConfig.serverUrl+"app/getTheLastApp.do?appType=11"+"&"+MyApplication.requestParams;
        Logger.log("SplachActivity", url);
        // The callback receives this activity as well as the passed context and flag; a background
        // check opens no progress dialog.
        fh.get(url, new VersionCheckCallback(this, isBackgroundCheck, context));
    }
    
    /**
     * 检测userid是否为空
     * @return true userid有值，false userid没值
     */
    final boolean isLoggedIn() {
        // Only an absent or empty "userid" counts as logged out; any other string counts as logged
        // in.
        if (prefs.getString("userid", "").equals("")) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 检测网络连接
     */
    private void checkNetwork() {
        // 检测网络连接
        if (NetWorkReceiver.checkNoNetwork(this)) {
            NetWorkReceiver.checkNoNetwork(this);
        } else {
            // The version check runs only when checkNoNetwork returns false, and always as a
            // background check, so no progress dialog is shown here.
            checkVersion(this, true);
        }
    }
    
    /**
     * 线程入口
     */
    final void startDelayThread() {
        SplashDelayThread thread = new SplashDelayThread(this);
        thread.start();
    }

    /**
     * Created when the activity is constructed, and shared by checkFirstLaunch and any class given
     * this activity.
     */
    final Handler handler = new SplashHandler(this);

    /**
     * 判断是否为第一次启动，是则执行openGuide()，否则向handler发送消息
     */
    final void checkFirstLaunch() {
        SharedPreferences sp = getSharedPreferences("first_pref",
                Context.MODE_PRIVATE);
        // A missing flag defaults to true, so a fresh install is treated as a first launch;
        // nothing here writes the flag.
        boolean firstLogin = sp.getBoolean("isFirstIn", true);
        if (firstLogin) {
            openGuide();
        } else {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * 进入新手引导页面
     */
    private void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        // finish removes the splash screen, so Back from the guide does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splach);
        loadPrefs();
    }
}
