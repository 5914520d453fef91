/*
 * Manages a shop's list of recharge activities, loading them from the server a page at a time and
 * letting the user mark and delete them. onCreate reads the shop id and the intent's "flag" before
 * initViews wires the list, adapter, listeners and animations and requests the first page. Paging
 * and deletion both POST through FinalHttp and hand results to callback objects that hold this
 * activity. The records list, the adapter and the edit state shown by the top bar's right text are
 * shared by the delete path, the scroll listener and onRecordCreated.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.DepositRecordAdapter;
import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.LaunchRecordListener;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 充值活动管理
 * 
 *
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DepLanchActivity extends Activity implements
		OnScrollListener, LaunchRecordListener {
	DepositRecordAdapter adapter;
	Context context;
	List records;
	private SharedPreferences sharedPrefs;
	String shopId;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * One-based page number sent to the server; it is only ever incremented, just before a further
	 * load, and nothing in this class resets it.
	 */
	private int pageIndex = 1;
	/**
	 * Compared with the adapter's row count to decide that every record has been loaded.
	 */
	int totalCount;
	private LayoutTransition layoutTransition;
	private RelativeLayout buttonLayout;
	RelativeLayout addLayout;
	Button addButton;
	/**
	 * Read from the intent's "flag" extra, default 1; it is sent with every page request and
	 * passed to the adapter.
	 */
	int flag;
	TopView topView;
	LinearLayout pointerLayout;
	/**
	 * Must run after setContentView because it looks views up; the adapter needs flag, which
	 * onCreate sets first, and it gets the top bar's right text view, which TopRightClickListener
	 * also uses. setupAnimations needs addButton found first, and loadRecords comes last so the
	 * list and adapter exist when results arrive.
	 */
	private void initViews() {
		topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("添加活动");
		topView.setLeft("充值活动");
		topView.setRight("编辑");
		buttonLayout = (RelativeLayout) findViewById(R.id.rl_button);
		addLayout = (RelativeLayout) findViewById(R.id.rl_add);
		pointerLayout=(LinearLayout)findViewById(R.id.ll_pointer);
		addButton = (Button) findViewById(R.id.btn_add);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_dep);
		listView = refreshListView.getRefreshableView();
		records = new ArrayList();
		adapter = new DepositRecordAdapter(context, records, flag,
				topView.rightText);
		listView.setAdapter(adapter);
		refreshListView.setOnScrollListener(this);
		refreshListView.setOnPullEventListener(new DepLanchPullListener(this));
		topView.rightText.setOnClickListener(new TopRightClickListener(this));
		setupAnimations();
		addButton.setOnClickListener(new AddButtonClickListener(this));
		loadRecords();
	}

	/**
	 * Slides children of the button row sideways as they are added or removed: a disappearing
	 * child moves from 0 to endX over 300 ms, and an appearing one moves from endX back to 0. endX
	 * is the add button's width from ScreenUtils plus 30, so a width of 120 gives 150. The
	 * animators have a null target because LayoutTransition sets each animated child as the
	 * target.
	 */
	private void setupAnimations() {
		float endX = ScreenUtils.getViewWidth(addButton) + 30;
		layoutTransition = new LayoutTransition();
		buttonLayout.setLayoutTransition(layoutTransition);
		ObjectAnimator subtractAnim = ObjectAnimator
				.ofFloat(null, "translationX", 0f, endX).setDuration(300);
		layoutTransition.setAnimator(LayoutTransition.DISAPPEARING,
				subtractAnim);
		ObjectAnimator addAnim = ObjectAnimator
				.ofFloat(null, "translationX", endX, 0f).setDuration(300);
		addAnim.addListener(new LayoutTransitionListener(this));
		subtractAnim.addListener(new LayoutTransitionListener(this));
		layoutTransition.setAnimator(LayoutTransition.APPEARING, addAnim);
	}

	/**
	 * 删除被选中的项目
	 */
	final void deleteSelected() {
		// keptRecords collects the records that are not marked for deletion, meaning the rows that
		// remain. It is handed to the delete callback.
		List keptRecords = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			if (!((DepLanuchRecord) records.get(i)).isBeDel())
				keptRecords.add(records.get(i));
		}
		// Equal sizes mean no row was marked, so no request is sent and edit mode simply ends: the
		// right text reads 编辑 again, the add bar returns and the adapter redraws without edit
		// controls.
		if (keptRecords.size() == records.size()) {
			topView.rightText.setText("编辑");
			addLayout.setVisibility(View.VISIBLE);
			adapter.editing = false;
			adapter.notifyDataSetChanged();
			return;
		}
		if (!NetWorkReceiver.checkNoNetwork(context)) {
			// Builds a comma list of the marked ids that ends with a comma, so marked ids 5 and 8
			// give "5,8,".
			StringBuffer ids = new StringBuffer("");
			for (DepLanuchRecord record : (List<DepLanuchRecord>) records) {
				if (record.isBeDel()) {
					ids.append(record.getActivitId() + ",");
				}
			}
			DialogUtils.showProgress(context, "正在提交数据");
			FinalHttp http = new FinalHttp();
			http.configCharset("UTF-8");
			AjaxParams params = new AjaxParams();
			params.put("shopId", shopId);
			params.put("activitId", ids.toString());
			String strUrl = AppConfig.serverUrl + "activit/delRecharge.do?"
					+ MyApplication.requestParams;
			Logger.log("DepFace", strUrl + params.getParamString());
			http.post(strUrl, params, new DeleteResultCallback(this, keptRecords));
		} else {
			// Reached when checkNoNetwork reports no connection; nothing is sent and the marked
			// rows stay marked.
			NetWorkReceiver.checkNoNetwork(context);
		}
	}

	/**
	 * 载入充值活动
	 */
	private void loadRecords() {
		// A page is requested only when checkNoNetwork reports a connection; otherwise nothing is
		// loaded.
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			DialogUtils.showProgress(context, "加载中");
			FinalHttp http = new FinalHttp();
			http.configCharset("UTF-8");
			AjaxParams params = new AjaxParams();
			params.put("shopId", shopId);
			// pageIndex and flag are sent as strings, so the third page with flag 1 carries
			// pageIndex=3 and flag=1.
			params.put("pageIndex", pageIndex + "");
			params.put("flag", flag + "");
			String strUrl = AppConfig.serverUrl
					+ "activit/getRechargeActivitList.do?"
					+ MyApplication.requestParams;
			Logger.log("ffei", strUrl + params.getParamString());
			http.post(strUrl, params, new RecordLoadCallback(this));
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRecordCreated(DepLanuchRecord record) {
		// The new record goes after every page loaded so far, then the list redraws.
		records.add(record);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dep_lanuch);
		context = this;
		// shopId is an empty string when no user id is stored.
		sharedPrefs = getSharedPreferences("config", MODE_PRIVATE);
		shopId = sharedPrefs.getString("userid", "");
		flag = getIntent().getIntExtra("flag", 1);
		initViews();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// The add bar comes back only outside edit mode, which the right text shows by reading
			// 编辑.
			if (topView.rightText.getText().equals("编辑")) {
				addLayout.setVisibility(View.VISIBLE);
			}
			// listview是否滚动到了最后一个item
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
				// Once the adapter holds totalCount rows, a toast is shown and no further page is
				// requested.
				if (adapter.getCount() == totalCount) {
					Toast.makeText(DepLanchActivity.this, "数据已全部加载完", Toast.LENGTH_SHORT).show();
					return;
				}
				// pageIndex is advanced only when a request can go out, so a failed connectivity
				// check does not skip a page.
				if(!NetWorkReceiver.checkNoNetwork(context)){
					pageIndex++;
					loadRecords();		
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// The add bar is hidden while the list moves by touch or fling and comes back on idle.
			addLayout.setVisibility(View.GONE);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			addLayout.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
