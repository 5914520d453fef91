/*
 * Shows a shop's cash-withdrawal records in a paged list, either all of them or only those between
 * a start date and an end date. onCreate finds the views, fills both dates with today, selects the
 * all tab and posts the first page request. Each request is sent by loadData, and the reply goes
 * to CashRecordsCallback together with the type. The tabs only switch the visible panel and
 * queryType, and the confirm button reloads with that type. Scrolling to the bottom requests the
 * next pageIndex with the current type, and each date panel opens a bottom-anchored picker that is
 * given the tapped text view.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.CashListAdapter;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.DateTimePickerDialog;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class CashDetailActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private LinearLayout topOptionLayout, totalLayout, byTimeLayout,
			startTimeLayout, endTimeLayout;
	private ListView cashListView;
	CashListAdapter cashAdapter;
	private LinearLayout goBackLayout;

	TextView totalAmountText, byTimeAmountText, startTimeText, endTimeText;

	private TextView totalAmountView, timeAmountView;

	private Context context;

	private Button ensureButton;

	private List cashList;

	private String shopId;

	private SharedPreferences prefs;

	/**
	 * Relies on onCreate having already found startTimeLayout and endTimeLayout, which this method
	 * sizes but does not look up; calling it earlier would pass null layouts to ScreenUtils.
	 */
	private void initViews() {
		topOptionLayout = (LinearLayout) findViewById(R.id.ll_top_option);
		totalLayout = (LinearLayout) findViewById(R.id.ll_total);
		byTimeLayout = (LinearLayout) findViewById(R.id.ll_bytime);
		ScreenUtils
				.setLinearLayoutSize(this, topOptionLayout, 1.0, 0.07);// 设置组件大小
		ScreenUtils
				.setLinearLayoutSize(this, startTimeLayout, 1.0, 0.07);// 设置组件大小
		ScreenUtils
				.setLinearLayoutSize(this, endTimeLayout, 1.0, 0.07);// 设置组件大小

	}

	/**
	 * Position just past the last visible row, kept by onScroll so that onScrollStateChanged can
	 * tell when the bottom of the list is on screen.
	 */
	private int visibleEnd = 0;

	int totalCount = 0;
	/**
	 * One-based page number sent as pageIndex; only onScrollStateChanged advances it, and only
	 * when a network is available.
	 */
	private int pageIndex = 1;
	int pageSize = 50;

	/**
	 * Posts one page request for the current pageIndex. Type 1 asks for all records; any other
	 * type also sends both date texts as minDate and maxDate, so those must already hold the
	 * dash-separated dates put there by initDefaultDates or the picker.
	 */
	private void loadData(int type) {
		DialogUtils.showProgress(context, "信息加载中");
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(AppConfig.timeoutMillis);// 设置超时时间
		fh.configCharset("UTF-8");
		String requestUrl = AppConfig.serverUrl + "bankcard/getTakenAmounts.do?"
				+ MyApplication.requestParams;
		AjaxParams params = new AjaxParams();
		if (type == 1) {
			params.put("shopId", shopId);
			params.put("isPage", "1");
			params.put("pageIndex", pageIndex + "");
		} else {
			params.put("shopId", shopId);
			params.put("isPage", "1");
			params.put("pageIndex", pageIndex + "");
			params.put("minDate", startTimeText.getText().toString());
			params.put("maxDate", endTimeText.getText().toString());
		}
		Logger.log("ListFragment", requestUrl + params);
		fh.post(requestUrl, params, new CashRecordsCallback(this, type));
	}

	/**
	 * Splits str and parses each piece into a fixed five-slot array, leaving unused slots at 0;
	 * null or empty input returns all zeros. For example "12:30" with ":" gives [12, 30, 0, 0, 0].
	 * More than five pieces overflow the array, and a non-numeric piece throws
	 * NumberFormatException.
	 */
	public static int[] splitToInts(String str, String spliter) {
		int[] result = new int[5];
		if (str == null || str.length() <= 0) {
			return result;
		}
		String[] strs = str.split(spliter);
		int i = 0;
		for (String s : strs) {
			result[i++] = Integer.valueOf(s);
		}
		return result;
	}

	/**
	 * Sets both date texts to today, so a date query defaults to a single day. Calendar.MONTH is
	 * zero-based, hence the +1, and month and day are padded to two digits: month index 2 and day
	 * 7 give "-03-07".
	 */
	private void initDefaultDates() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		startTimeText.setText(year + "-"
				+ (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-"
				+ (day < 10 ? ("0" + day) : day));
		endTimeText.setText(year + "-"
				+ (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-"
				+ (day < 10 ? ("0" + day) : day));
	}

	/**
	 * Reads year, month and day back out of the tapped text with splitToInts, so that text must be
	 * in the dash-separated numeric form. The time parts come from an empty string and are
	 * therefore all 0.
	 */
	public void showDatePicker(final TextView textView) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
		int screenHeight = dm.heightPixels;
		DateTimePickerDialog myDateTimePickerDialog = null;
		int[] date = splitToInts(textView.getText().toString(), "-");
		int[] time = splitToInts("", ":");
		myDateTimePickerDialog = new DateTimePickerDialog(context,
				new DateRangeTextUpdater(CashDetailActivity.this, textView),
				date[0], date[1], date[2], time[0], time[1], time[2],
				screenWidth, screenHeight, "选择时间", 1);
		Window window = myDateTimePickerDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		myDateTimePickerDialog.setCancelable(true);
		myDateTimePickerDialog.show();
	}

	/**
	 * Set by the tab clicks and read whenever the confirm button or scroll paging calls loadData,
	 * so a tab switch changes the filter the next page request uses.
	 */
	private int queryType = 1;// 1全部 2按时间

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		// Both tabs are reset to the unselected look first, so only the clicked one ends up
		// highlighted; the confirm button highlights the tab of the current query type again.
		totalAmountView.setBackgroundResource(R.color.white);
		timeAmountView.setBackgroundResource(R.color.white);
		totalAmountView.setTextColor(Color.parseColor("#999999"));
		timeAmountView.setTextColor(Color.parseColor("#999999"));
		// Tapping a tab only switches the panel and queryType; no request is sent until the
		// confirm button is pressed.
		switch (view.getId()) {
		case R.id.total_amount:
			totalAmountView.setBackgroundResource(R.drawable.bluechoose);
			totalAmountView.setTextColor(Color.parseColor("#39a2ef"));
			totalLayout.setVisibility(View.VISIBLE);
			byTimeLayout.setVisibility(View.GONE);
			queryType = 1;
			break;
		case R.id.time_amount:
			timeAmountView.setBackgroundResource(R.drawable.bluechoose);
			timeAmountView.setTextColor(Color.parseColor("#39a2ef"));
			totalLayout.setVisibility(View.GONE);
			byTimeLayout.setVisibility(View.VISIBLE);
			queryType = 2;
			break;
		case R.id.bn_ensure_time:
			TextView chosen = queryType == 1 ? totalAmountView : timeAmountView;
			chosen.setBackgroundResource(R.drawable.bluechoose);
			chosen.setTextColor(Color.parseColor("#39a2ef"));
			loadData(queryType);
			break;

		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_detail);
		AppManager.getInstance().addActivity(this);
		context = CashDetailActivity.this;
		prefs = this.getSharedPreferences("config", MODE_PRIVATE);
		shopId = prefs.getString("userid", "");
		TopView topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("提现明细");

		totalAmountView = (TextView) findViewById(R.id.total_amount); // 全部
		timeAmountView = (TextView) findViewById(R.id.time_amount); // 按时间
		cashListView = (ListView) findViewById(R.id.lv_cash_detail);
		goBackLayout = (LinearLayout) findViewById(R.id.ll_goback);
		// 总金额
		totalAmountText = (TextView) findViewById(R.id.tv_amount_total);
		byTimeAmountText = (TextView) findViewById(R.id.tv_amount_bytime);
		startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
		endTimeLayout = (LinearLayout) findViewById(R.id.ll_end_time);
		startTimeText = (TextView) findViewById(R.id.tv_start_time);
		endTimeText = (TextView) findViewById(R.id.tv_end_time);
		ensureButton = (Button) findViewById(R.id.bn_ensure_time);
		initViews();
		initDefaultDates();
		startTimeLayout.setOnClickListener(new StartTimeClickListener(this));
		endTimeLayout.setOnClickListener(new EndTimeClickListener(this));
		goBackLayout.setOnClickListener(new CashDetailFinishListener(this));
		cashList = new ArrayList();
		cashAdapter = new CashListAdapter(this, cashList);
		cashListView.setAdapter(cashAdapter);
		cashListView.setOnScrollListener(this);
		ensureButton.setOnClickListener(this);
		totalAmountView.setOnClickListener(this);
		timeAmountView.setOnClickListener(this);
		// The click listeners are registered above first, so this runs onClick and applies the all
		// tab's highlight, panel visibility and queryType 1 before the first load.
		totalAmountView.performClick();
		loadData(1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With row 40 first and 10 rows visible this is 50, which equals the adapter count when a
		// 50-row list is scrolled to its end.
		visibleEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires only once scrolling stops with the last row on screen.
		if (scrollState == SCROLL_STATE_IDLE && cashAdapter.getCount() == visibleEnd) {
			// With 50 rows loaded and totalCount 120, the else branch requests another page; once
			// the counts match, only the toast is shown.
			if (cashAdapter.getCount() == totalCount) {
				Toast.makeText(CashDetailActivity.this, "数据已全部加载完", Toast.LENGTH_SHORT).show();
			} else {
				// Without a network pageIndex is left unchanged, so the same page is requested
				// again rather than one being skipped.
				if (!NetWorkReceiver.checkNoNetwork(context)) {
					pageIndex++;
				}
				loadData(queryType);
			}
		}
	}

}
