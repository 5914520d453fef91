/*
 * Loads the merchant's price table and shows it in an expandable list. onCreate hands off to
 * loadPriceTable, which binds the views and the back button and then posts the stored merchant id
 * to the price endpoint. PriceTableCallback receives this activity and handles the reply.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.PriceTableAdapter;
import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 价格表
 */
public class PriceTableActivity extends Activity implements OnClickListener {
	private LinearLayout goBackLayout;//返回上一个界面
	private SharedPreferences preferences;//共享配置文件引用
	private String shopId;//商户ID
	private String userId;//商户ID
	ExpandableListView priceList;
	Map<String, List<ClosePrice>> priceMap;
	PriceTableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_price_table);
		AppManager.getInstance().addActivity(this);
		loadPriceTable();
	}

	/**
	 * 加载价目表信息
	 */
	private void loadPriceTable() {
		TopView topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("商户价目表");
		// The progress dialog opens before the views are bound and before the request starts.
		DialogUtils.showProgress(this, "数据加载中");
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		goBackLayout = (LinearLayout) findViewById(R.id.ll_goback);
		priceList = (ExpandableListView) findViewById(R.id.price_list);
		// Passing null removes the default expand/collapse indicator from each group.
		priceList.setGroupIndicator(null);
		shopId = getIntent().getStringExtra("shopId");
		userId = getIntent().getStringExtra("userId");
		// Replaces the "userId" extra with the "userid" preference, so the id sent is that
		// preference value, or empty if it is unset, whatever the intent carried.
		userId =  preferences.getString("userid", "");
		bindClickListeners();
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);
		final String url = AppConfig.serverUrl
				+ "price/merchantsClientPrice.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		// The value sent under the shopId key comes from userId; the shopId extra read above is
		// not sent.
		params.put("shopId", userId);
		Logger.log("ffei", url + params); 
		fh.post(url, params, new PriceTableCallback(this));
	}

	/**
	 * 绑定按钮事件
	 */
	private void bindClickListeners() {
		goBackLayout.setOnClickListener(this);
	}

	/**
	 * 按钮事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_goback:
			// 返回按钮
			finish();
			// Finishes first, then sets the slide animation for the transition away from this
			// screen.
			overridePendingTransition(R.anim.new_dync_in_from_right,
					R.anim.new_dync_out_to_left);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
