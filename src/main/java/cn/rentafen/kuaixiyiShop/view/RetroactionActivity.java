/*
 * Feedback screen for a shop. onCreate builds the layout, registers the activity with AppManager
 * and wires the views. After that, the submit button posts the typed text to the feedback endpoint
 * with the stored shop id, the app's version code and a fixed app type of "11". The reply goes to
 * RetroactionCallback, which receives this activity.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 *	意见反馈
 */
public class RetroactionActivity extends Activity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	
    /**输入意见*/
	EditText adviceInput;
	/**提交按钮*/
	private Button submitButton;
    private SharedPreferences prefs;
    private String userId;
    
    /**
     * 初始化页面数据
     */
    private void initViews() {
		((TopView)findViewById(R.id.top_view)).setTitle("意见反馈");
    	prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        // An absent "userid" yields an empty string, which is then sent as shopId.
        userId = prefs.getString("userid", "");
        adviceInput=(EditText)findViewById(R.id.et_advise);
        submitButton=(Button)findViewById(R.id.btn_retroaction_submit);
        backLayout=(LinearLayout)findViewById(R.id.ll_goback);
        backLayout.setOnClickListener(new FinishClickListener(this));       
        bindListeners();
	}
    
    /**
     * 为Button添加监听器
     */
	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
    private String getVersionCode() {
    	String version;
    	PackageManager manager = this.getPackageManager();  
        PackageInfo info;
		try {
			// versionCode is the integer from the package info; flags 0 ask for no extra details.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = String.valueOf(info.versionCode);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// If the package cannot be found, the version falls back to the string "100".
			version = String.valueOf(100);
		}
    	return version;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_retroaction_submit:
			// The progress dialog opens before the request is built, and this method never closes
			// it.
			DialogUtils.showProgress(RetroactionActivity.this, "数据提交中");
				String advisestr=adviceInput.getText().toString();
				FinalHttp fh = new FinalHttp();
				AjaxParams params = new AjaxParams();
				params.put("shopId",userId);
				params.put("leaveContent",advisestr);
				params.put("versionNo",getVersionCode());
				params.put("appType", "11");
				// MyApplication.requestParams is appended after the "?", and the form fields
				// travel in the POST body.
				String url=AppConfig.serverUrl+"leave/addMerchantsLeave.do?"+MyApplication.requestParams;
				Log.i("url", url+params.getParamString());
				Logger.log("RetroactionActivity", url+params.getParamString());
				fh.post(url, params, new RetroactionCallback(this));
			
			break;
		default:		
			break;
		}	
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and initViews needs the inflated
		// layout for its findViewById calls.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advise);  
		AppManager.getInstance().addActivity(this);
		initViews();
	}
    

}
