/*
 * Shows a paged list of shop orders for one of two notice types, chosen by the "state" extra.
 * onCreate reads the user id and state, then initViews builds the list, requests page 1 and
 * registers NoteReceiver. loadOrders posts the shop id, state and page number to the server and
 * passes the reply to OrderListCallback. An idle scroll at the bottom requests the next page, and
 * a NOTELIST broadcast clears the list and reloads from page 1.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.OrderStateListAdapter;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 通知: 接单取衣<br/>
 * 	送衣提醒
 *
 */
public class NoteActivity extends Activity implements OnScrollListener
{
	
	/**
	 * The activity itself, used for the progress dialog, the network check and receiver
	 * registration.
	 */
	Context context;
	private TopView topView;
	private PullToRefreshListView pullListView;
	private ListView listView;
	OrderStateListAdapter adapter;
	private NoteReceiver receiver;
	
	private SharedPreferences prefs;
	private String userId;
	
	TextView numView;
	List orders;//订单列表
	int state;
	/**
	 * One-based page sent to the server; bottom scrolling advances it and the broadcast resets it
	 * to 1.
	 */
	int pageIndex = 1;//数据请求第几页
	private int pageSize = 10;
	/**
	 * Compared with the adapter's count to detect the last page; package-visible like pageIndex
	 * and state.
	 */
	int totalCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_placed);
		AppManager.getInstance().addActivity(this);
		
		context = this;
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = prefs.getString("userid", "");//获取用户ID
		// A value of 1 picks the pickup title, and any other value, including the default 0, picks
		// the delivery reminder; the same value is sent as the state parameter.
		state = getIntent().getIntExtra("state", 0);//通过传值判读是那个列表
		initViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration made in initViews during onCreate.
		unregisterReceiver(receiver);
	}
	
	/** 初始化控件 */
	private void initViews()
	{
		 topView = (TopView) findViewById(R.id.top_view);
		 if(state == 1){
			 topView.setTitle("接单取衣");
		 }else{
			 topView.setTitle("送衣提醒");
		 }
		numView = (TextView) findViewById(R.id.num);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_order);
		orders = new ArrayList();
		listView = pullListView.getRefreshableView();
		adapter = new OrderStateListAdapter(context, 0, 0, orders);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new NoteItemClickListener(this));
		loadOrders(state, true);// 加载该状态(State)的订单
		
		// 注册广播接收者
		receiver = new NoteReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.rentafen.kuaixiyi.NOTELIST");
		context.registerReceiver(receiver, filter);
	}
	
	/** 广播接收者 */
	public static class NoteReceiver extends BroadcastReceiver
	{
		/**
		 * Kept so the static receiver can reset this activity's list and paging fields.
		 */
		final NoteActivity activity;
		
		public NoteReceiver(NoteActivity act)
		{
			activity = act;
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// 刷新列表
			activity.adapter.getOrders().clear();
			activity.adapter.notifyDataSetChanged();
			activity.pageIndex = 1;
			activity.loadOrders(activity.state, false);// 加载该状态(State)的订单
		}
	};
	
	
	/** 
	 * 加载订单列表<br>
	 * @param state 订单状态
	 * @param isShowProgress 是否显示加载框
	 */
	final void loadOrders(final int state, boolean isShowProgress)
	{
		// When offline no request is sent, and only the network check runs again.
		if(NetWorkReceiver.checkNoNetwork(this.context)){
			NetWorkReceiver.checkNoNetwork(this.context);
		}
		else
		{
			DialogUtils.showProgress(this.context, "信息加载中");
			 
			FinalHttp http = new FinalHttp();
			http.configTimeout(AppConfig.timeoutMillis);
			// requestParams goes in the query string; the fields below go in the POST body.
			String url = AppConfig.serverUrl + "order/showShopOrderList.do?" + MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("shopId", userId);
			params.put("state", String.valueOf(state));
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("isPage", "1");
			params.put("remind", "1");
			Logger.log("ffei", url + params);
			http.post(url, params, new OrderListCallback(this, http, isShowProgress, state));
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	/** 底部加载更多 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
		{
			// 如果屏幕已经滚到底 则加载更多
			int lastIndex = listView.getLastVisiblePosition();
			// With 10 rows, count is 9, so a last visible position of 9 means the bottom is
			// reached.
			int count = listView.getCount() - 1;
			if (lastIndex == count)
			{
				// If the adapter holds 20 rows and totalCount is 20, only the toast shows and no
				// request is sent.
				if (adapter.getCount() == totalCount)
				{
					Toast.makeText(this, "数据已全部加载完", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The page advances only when online, so an offline attempt does not skip a
					// page; loadOrders still runs and handles the offline case itself.
					if(!NetWorkReceiver.checkNoNetwork(context))
						pageIndex++;
					loadOrders(state, true);// 加载该状态(State)的订单
				}
			}
		}
	}
}
