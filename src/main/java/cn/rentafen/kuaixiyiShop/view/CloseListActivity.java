/*
 * Shows the shop's price list in an expandable list and returns RESULT_OK once CloseListAdapter's
 * countMap holds at least one entry. onCreate clears that adapter's static count and price maps,
 * which outlive any single activity instance. loadPriceList then finds the views, reads the shop
 * id and the passed order, and posts the price request to ClientPriceCallback. priceAdapter starts
 * null, and the OK button does nothing until it is set. getTotal and setTotal keep the total in
 * the text view itself, followed by a ￥ sign.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.CloseListAdapter;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 商户报价页面
 * */
public class CloseListActivity extends Activity implements View.OnClickListener {

	ExpandableListView priceListView;
	private Button okButton;
	private TextView totalView;
	Map clientPrices;
	CloseListAdapter priceAdapter;
	private SharedPreferences prefs;
	private String shopId;
	private OrderShop order;

	/*
	 * 请求报价列表
	 */
	private void loadPriceList() {
		TopView topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("商户价目表");
		DialogUtils.showProgress(CloseListActivity.this, "数据加载中");
		prefs = this.getSharedPreferences("config", MODE_PRIVATE);
		priceListView = (ExpandableListView) findViewById(R.id.price_list);
		priceListView.setGroupIndicator(null);
		okButton = (Button) findViewById(R.id.button_ok);
		totalView = (TextView) findViewById(R.id.total);
		shopId = prefs.getString("userid", "");
		order = (OrderShop) getIntent().getSerializableExtra("order");
		setListeners();
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);// 设置超时时间
		String serverUrl = AppConfig.serverUrl
				+ "price/merchantsClientPrice.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		Logger.log("shoplog", serverUrl + params);
		fh.post(serverUrl, params, new ClientPriceCallback(this));
	}

	private void setListeners() {
		okButton.setOnClickListener(this);
	}

	/**
	 * Parses the total back from the view by dropping its last character, so the text must be in
	 * the form setTotal writes: "35￥" gives 35.
	 */
	public int getTotal() {
		CharSequence text = totalView.getText();
		return Integer.parseInt(text.subSequence(0, text.length() - 1)
				.toString());
	}

	public void setTotal(int total) {
		totalView.setText(String.valueOf(total) + "￥");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_ok:
			if (priceAdapter == null)
				return;
			// An empty countMap keeps the screen open with a toast; any entry lets it finish with
			// RESULT_OK.
			if (CloseListAdapter.countMap.size() == 0) {
				Toast.makeText(this, "没有设置清单", Toast.LENGTH_SHORT).show();
			} else {
				setResult(RESULT_OK);
				finish();
			}
			break;
		case R.id.btn_price_goback:
			finish();
			overridePendingTransition(R.anim.new_dync_in_from_right,
					R.anim.new_dync_out_to_left);
			break;
		default:

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_close_list);
		AppManager.getInstance().addActivity(this);
		priceAdapter = null;
		// Clearing the static maps before loading keeps entries from an earlier visit out of this
		// screen's count check.
		CloseListAdapter.countMap.clear();
		CloseListAdapter.priceMap.clear();
		loadPriceList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
