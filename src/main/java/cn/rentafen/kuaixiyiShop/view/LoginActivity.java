/*
 * Login screen for a shop account: the user enters an 11-character phone number, asks the server
 * to text a code, then sends the number and code to the registration endpoint. initViews binds the
 * widgets, labels the login button from the stored "registered" flag, and registers an SMS
 * receiver that lives until onDestroy unregisters it. The code request starts a countdown timer
 * and a network call; both are handed this activity, and onDestroy cancels the timer.
 * sendInitMessages queues a one-tag set and an empty alias on loginHandler as two separate
 * messages.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.GeneralErrorListener;
import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends Activity implements View.OnClickListener {

	// 页面控件
	private EditText telEdit;
	Button getCodeButton;
	EditText checkCodeEdit;

	private Button loginButton;
	private String phone;
	private TextView agreementText;
	SharedPreferences prefs;
	String userId;

	// 定位相关
	private LocationClient locationClient;
	double latitude;
	double longitude;
	String smsCode;

	/**
	 * Registered in initViews and unregistered in onDestroy, so it is bound for this activity's
	 * whole visible life.
	 */
	private LoginSmsReceiver smsReceiver;
	/**
	 * Null until the first valid code request; a new request replaces the reference, so onDestroy
	 * cancels only the latest timer.
	 */
	private LoginCodeTimer codeTimer;

	/**
	 * Stops location only if a client was created, unregisters the SMS receiver, and cancels the
	 * countdown so it cannot tick against a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		unregisterReceiver(smsReceiver);
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 验证码正则表达式
	 */
	private String codeRegex = "(?<!\\d)\\d{4}(?!\\d)";

	/**
	 * Returns the first run of exactly four digits that has no digit before or after it, or null
	 * for a null or empty message or no match. For "code 12345, use 6789" the five-digit run is
	 * skipped and "6789" is returned.
	 */
	final String extractFourDigitCode(String sms) {
		String code = null;
		if (!TextUtils.isEmpty(sms)) {
			Pattern pattern = Pattern.compile(codeRegex);
			Matcher mather = pattern.matcher(sms);
			if (mather.find()) {
				code = mather.group();
			}
		}
		return code;
	}

	private void initViews() {
		telEdit = (EditText) findViewById(R.id.et_login_tel);
		getCodeButton = (Button) findViewById(R.id.btn_login_get_check);
		checkCodeEdit = (EditText) findViewById(R.id.et_login_check);
		loginButton = (Button) findViewById(R.id.btn_login);
		agreementText = (TextView) findViewById(R.id.agreement);

		prefs = getSharedPreferences("config", MODE_PRIVATE);
		// The button says "登陆" for a device already marked registered in the "config" preferences,
		// else "下一步"; the request sent is the same in both cases.
		if (prefs.getBoolean("registered", false)) {
			loginButton.setText("登陆");
		} else {
			loginButton.setText("下一步");
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority puts this dynamic receiver first in line among ordered receivers of
		// incoming SMS broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new LoginSmsReceiver(this);
		registerReceiver(smsReceiver, filter);

		setClickListeners();
	}

	private void setClickListeners() {
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
	}

	// JPush
	final cn.jpush.android.api.TagAliasCallback aliasCallback = new LoginAliasCallback(
			this);
	final cn.jpush.android.api.TagAliasCallback tagsCallback = new LoginTagsCallback(this);
	final Handler loginHandler = new LoginMessageHandler(this);

	/**
	 * Queues the tag message before the alias message, so loginHandler receives them in that
	 * order.
	 */
	final void sendInitMessages() {
		sendShopTags();
		sendEmptyAlias();
	}

	public void sendShopTags() {
		String val = "shop";

		// Splitting "shop" on commas gives one element, so the set holds just "shop"; the
		// LinkedHashSet keeps insertion order and drops duplicates.
		String[] mTags = val.split(",");

		Set<String> set = new LinkedHashSet<String>();
		for (String tag : mTags) {
			set.add(tag);
		}

		// What 1002, and 1001 below, mean is decided by LoginMessageHandler's handling of the what
		// codes.
		loginHandler.sendMessage(loginHandler.obtainMessage(1002, set));
	}

	public void sendEmptyAlias() {
		loginHandler.sendMessage(loginHandler.obtainMessage(1001, ""));
	}

	@Override
	public void onClick(View v) {
		// A fresh client and parameter set are built on every click, even for the agreement link,
		// which uses neither.
		int id = v.getId();
		FinalHttp fHttp = new FinalHttp();
		fHttp.configTimeout(AppConfig.timeoutMillis); // 连接超时
		AjaxParams params = new AjaxParams();

		switch (id) {
		case R.id.btn_login_get_check:
			// Only the character count is checked, so any 11 characters pass, digits or not.
			if (telEdit.getText().length() != 11) {
				telEdit.requestFocus();
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else {
				// The button is disabled with a "60秒" label while the timer runs for 60000 ms with
				// a 1000 ms step.
				getCodeButton.setText("60秒");
				getCodeButton.setEnabled(false);
				phone = telEdit.getText().toString();

				codeTimer = new LoginCodeTimer(this, 60000, 1000);
				codeTimer.start();
				String requestUrl = AppConfig.serverUrl
						+ "merchants/sendShortMessage.do?"
						+ MyApplication.requestParams;
				// 验证码由服务器生成并以短信发送
				params.put("mobile", phone);
				Logger.log("netlog", requestUrl);

				fHttp.post(requestUrl, params,
						new SmsCodeRequestCallback(this));
			}
			break;
		case R.id.btn_login:
			if (telEdit.getText().length() != 11) {
				telEdit.requestFocus();
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else if (checkCodeEdit.getText().length() <= 0) {
				checkCodeEdit.requestFocus();
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtils.showProgress(this, "正在登录中");
				phone = telEdit.getText().toString();
				String checkCode = checkCodeEdit.getText().toString();
				String requestUrl = AppConfig.serverUrl
						+ "merchants/regist.do?" + MyApplication.requestParams;
				params.put("mobile", phone);
				// The code the user typed is sent as the password field.
				params.put("password", "" + checkCode);
				Logger.log("netlog", requestUrl);

				fHttp.post(requestUrl, params,
						new LoginResponseCallback(this));
			}
			break;
		case R.id.agreement:
			startActivity(new Intent(this, AgreementActivity.class));
			break;
		default:
			break;
		}
	}

	// 地图相关
	private MapView mapView = null;
	private MapController mapController = null;
	MyLocationOverlay myLocationOverlay = null;
	public LoginLocationListener locationListener = new LoginLocationListener(
			this);
	LocationData locationData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication app = (MyApplication) getApplication();
		// The map manager is stored on the application object and created only once; later
		// activities reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(MyApplication.apiKey,
					new GeneralErrorListener());
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		// Must follow setContentView, because initViews looks up views from the activity_login
		// layout.
		initViews();

		// 获取手机的宽度和高度像素单位为px
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

	}

}
