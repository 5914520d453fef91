/*
 * Shows a recharge-flow guide whose banner is fetched from the server with a flag built from two
 * intent extras. onCreate starts the request through loadBanners, whose response goes to
 * FlowHeaderCallback, and only for the second variant does it place two buttons at screen-relative
 * positions. Both buttons open DepLanchActivity in add mode and close this screen. onDestroy stops
 * the banner request queue if it has been set.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 充值流程
 * 
 *
 */
public class FlowActivity extends Activity implements OnClickListener {
	NetworkImageView bannerImage;
	/** 横幅图片的请求队列，界面销毁时停止 */
	RequestQueue bannerQueue;
	TopView topView;
	private FrameLayout frameLayout;
	private Button firstButton, secondButton;
	private ScrollView scrollView;

	private void layoutButtons() {
		// Both buttons get the same size: 0.335 as the first ratio and 0.085 of the screen width
		// divided by the screen height as the second, so a 1080 by 1920 screen gives 91.8 / 1920,
		// about 0.048.
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		ScreenUtils.setFrameLayoutSize(FlowActivity.this, firstButton, 0.335,
				screenWidth * 0.085 / screenHeight);
		ScreenUtils.setFrameLayoutSize(FlowActivity.this, secondButton, 0.335,
				screenWidth * 0.085 / screenHeight);
		LayoutParams firstParams = (LayoutParams) firstButton
				.getLayoutParams();
		// Margins scale with screen width only and are truncated to int: on a 1080-wide screen the
		// first button sits 540 from the left and 467 from the top, and the second sits 358 from
		// the left and 5268 from the top.
		firstParams.setMargins((int) (screenWidth * 0.500),
				(int) (screenWidth * 0.433), 0, 0);
		firstButton.setLayoutParams(firstParams);
		LayoutParams secondParams = (LayoutParams) secondButton
				.getLayoutParams();
		secondParams.setMargins((int) (screenWidth * 0.332),
				(int) (screenWidth * 4.878), 0, 0);
		secondButton.setLayoutParams(secondParams);
	}

	/**
	 * Shows a progress dialog, then POSTs the flag with the configured timeout; the response goes
	 * to FlowHeaderCallback, which holds this activity.
	 */
	public void loadBanners(int currentItem) {
		DialogUtils.showProgress(this, "正在获取信息");
		FinalHttp http = new FinalHttp();
		http.configTimeout(AppConfig.timeoutMillis);
		String strUrl = AppConfig.serverUrl + "user/getBanners.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("flag", currentItem + "");
		Logger.log("MyInfo", strUrl + params);
		http.post(strUrl, params, new FlowHeaderCallback(this));
	}

	@Override
	public void onClick(View view) {
		// One intent with add=1 and flag=1 serves both buttons, so they behave the same; clicks on
		// any other view fall to default and do nothing.
		Intent intent = new Intent(this, DepLanchActivity.class);
		intent.putExtra("add", 1);
		intent.putExtra("flag", 1);
		switch (view.getId()) {
		case R.id.btn1:
			startActivity(intent);
			finish();
			break;

		case R.id.btn2:
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_book);
		AppManager.getInstance().addActivity(this);
		topView = (TopView) findViewById(R.id.top_view);
		bannerImage = (NetworkImageView) findViewById(R.id.my_image);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		frameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
		firstButton = (Button) findViewById(R.id.btn1);
		secondButton = (Button) findViewById(R.id.btn2);
		// A value of -1 means the intent has no image_id extra.
		int which = getIntent().getIntExtra("image_id", -1);
		// The base is 1100, or 1200 when the "id" extra is 2, and image_id is added to it, so id 2
		// with image_id 3 requests flag 1203.
		int index = 1100;
		int flag = getIntent().getIntExtra("id", 1);
		if (flag == 2) {
			index = 1200;
		}
		if (which != -1) {
			loadBanners(index + which);
		} else {
			// Without image_id no request is sent and only an error toast appears; the buttons can
			// still be laid out below.
			Toast.makeText(this, "出错啦", Toast.LENGTH_LONG).show();
		}
		// The buttons are positioned and made clickable only in the 1200 variant; otherwise they
		// keep their layout from XML and have no listener.
		if (index == 1200) {
			layoutButtons();
			firstButton.setOnClickListener(this);
			secondButton.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A queue that was never set is skipped.
		if (bannerQueue != null) {
			bannerQueue.stop();
		}
	}
}
