/*
 * Reward summary screen: onCreate reads the shop id from the "userid" preference, then initViews
 * binds the six reward text views, sizes three panels through ScreenUtils, and posts one request
 * for reward data. RewardInfoCallback receives the reply and gets this activity.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MyRewardActivity extends Activity {
	private TopView topView;
	TextView yesRewardText;
	TextView totalRewardText;
	TextView totalNumText;
	TextView weekRewardText;
	TextView monthRewardText;
	TextView unitRewardText;

	private LinearLayout yesLayout;
	private LinearLayout totalLayout;
	private LinearLayout recentLayout;

	private SharedPreferences prefs;
	private String shopId;

	/**
	 * Set in onCreate before initViews, because loadRewardData uses it for the network check and
	 * progress dialog.
	 */
	Context context;

	/** 初始化界面控件 */
	private void initViews() {
		topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("我的奖励");

		yesRewardText = (TextView) findViewById(R.id.yes_reward);
		totalRewardText = (TextView) findViewById(R.id.total_reward);
		totalNumText = (TextView) findViewById(R.id.total_num);
		weekRewardText = (TextView) findViewById(R.id.week_reward);
		monthRewardText = (TextView) findViewById(R.id.month_reward);
		unitRewardText = (TextView) findViewById(R.id.unit_reward);

		yesLayout = (LinearLayout) findViewById(R.id.yes_ll);
		totalLayout = (LinearLayout) findViewById(R.id.total_ll);
		recentLayout = (LinearLayout) findViewById(R.id.recent_ll);

		// Sizing runs before the data request, so the panels are laid out while the reply is
		// awaited.
		adjustLayoutSizes();
		loadRewardData();
	}

	private void adjustLayoutSizes() {
		// Each panel gets a first factor of 1.0; the first panel gets 0.234 as its second factor
		// and the other two get 0.144.
		ScreenUtils.setLinearLayoutSize(this, yesLayout, 1.0, 0.234);
		ScreenUtils.setLinearLayoutSize(this, totalLayout, 1.0, 0.144);
		ScreenUtils.setLinearLayoutSize(this, recentLayout, 1.0, 0.144);
	}

	private void loadRewardData() {
		// With no network the method returns before showing the progress dialog, so no request is
		// made and no dialog needs dismissing.
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
			return;
		}
		DialogUtils.showProgress(context, "信息加载中");
		FinalHttp fHttp = new FinalHttp();
		fHttp.configTimeout(AppConfig.timeoutMillis); // 连接超时
		String requestUrl = AppConfig.serverUrl
				+ "bankcard/getReward.do?" + MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		Logger.log("netlog", requestUrl + params);
		fHttp.post(requestUrl, params, new RewardInfoCallback(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreward);
		AppManager.getInstance().addActivity(this);
		context = this;
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		// An empty string is sent as shopId when no user id has been stored.
		shopId = prefs.getString("userid", "");
		initViews();
	}

}
