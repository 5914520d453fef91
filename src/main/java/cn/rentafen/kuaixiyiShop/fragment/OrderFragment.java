/*
 * Shows a shop's orders in a paged list, filtered either by an order-state button or by an
 * 11-character phone number typed into the query box. Each new filter clears the adapter's orders,
 * sets the page index back to 1 and the total to 0, then calls filldata. filldata builds the
 * request URL from shopId, currPageIndex, the state and, when isByPhone is set, clientId, and
 * appends every returned record to the adapter. Scrolling to the end of the list loads the next
 * page with the last buttonState until the adapter count reaches the server's totalRecords. A
 * broadcast receiver reloads the current filter from page 1.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.OrderStateListAdapter;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.view.OrderDetailActivity;
import cn.rentafen.kuaixiyiShop.view.TopView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private TopView top;
	private ListView actualList;
	private Button btn_query;
	Button mOrderState0, mOrderState1, mOrderState2, mOrderState3,
			mOrderState4, mOrderState5, mOrderState6, mOrderState9;
	TextView mTotalNum;
	public List allList;
	private ListView lv_list;
	private View mTabView;
	Context context;
	OrderStateListAdapter mAdapter;
	/**
	 * Holds totalRecords from the last successful response and is reset to 0 on every new filter;
	 * onScrollStateChanged compares it with the adapter count to decide whether more pages remain.
	 */
	int MaxDataNum = 0;
	public List list;
	/**
	 * One-based page number sent as pageIndex. Scroll loads increment it, and filter changes and
	 * the receiver set it back to 1.
	 */
	int currPageIndex = 1;
	/**
	 * Set by onScroll to first visible position plus visible count. For example, first 10 and 8
	 * visible gives 18, which equals the adapter count when the last of 18 rows is on screen.
	 */
	private int lastVisibleIndex = 0;
	EditText et_query;
	/**
	 * State of the last request, reused by scroll paging and by ListReceiver so that later pages
	 * keep the same filter.
	 */
	int buttonState;
	/**
	 * Phone number from et_query, sent as the userId parameter while isByPhone is true.
	 */
	String clientId;
	boolean isByPhone;
	private SharedPreferences sp;
	/**
	 * Read from the "userid" preference in onCreate, or "" when the key is absent.
	 */
	private String shopId;
	private LinearLayout ll_button_area;

	private void setListeners() {
		lv_list.setOnScrollListener(this);
		mOrderState0.setOnClickListener(this);
		mOrderState1.setOnClickListener(this);
		mOrderState2.setOnClickListener(this);
		mOrderState3.setOnClickListener(this);
		mOrderState4.setOnClickListener(this);
		mOrderState5.setOnClickListener(this);
		mOrderState6.setOnClickListener(this);
		mOrderState9.setOnClickListener(this);
		btn_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the length is checked, so any 11 characters pass; 10 digits, for example,
				// show the toast and trigger no request.
				if (et_query.getText().length() != 11) {
					et_query.requestFocus();
					Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT)
							.show();
				} else {
					// No state button is highlighted while a phone search is active, because all
					// of them are set back to the plain background here.
					MaxDataNum = 0;
					mTotalNum.setText(MaxDataNum+"");
					mOrderState9.setBackgroundResource(R.drawable.order_bg);
					mOrderState0.setBackgroundResource(R.drawable.order_bg);
					mOrderState1.setBackgroundResource(R.drawable.order_bg);
					mOrderState2.setBackgroundResource(R.drawable.order_bg);
					mOrderState3.setBackgroundResource(R.drawable.order_bg);
					mOrderState4.setBackgroundResource(R.drawable.order_bg);
					mOrderState5.setBackgroundResource(R.drawable.order_bg);
					mOrderState6.setBackgroundResource(R.drawable.order_bg);
					clientId = et_query.getText().toString();
					// isByPhone is cleared only in onClick. Until then, pages loaded on scroll
					// keep the userId filter, with all states like the first page.
					isByPhone = true;
					// The phone search sends state=0, and scroll paging reuses this value.
					buttonState = 0;
					// Clearing first makes the results replace the shown list, because filldata
					// only appends.
					mAdapter.getOrders().clear();
					mAdapter.notifyDataSetChanged();
					currPageIndex = 1;
					filldata(0);

				}
			}
		});
	}

	/**
	 * Appends one page for the given state to the adapter's orders; callers that want a fresh list
	 * clear it first. When checkNoNetwork returns true, no request is made and the list stays
	 * unchanged.
	 */
	final void filldata(final int state) {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			// The progress dialog shown here is dismissed in both onFailure and onSuccess.
			DialogUtils.showProgress(context, "订单加载中");
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(AppConfig.timeoutMillis);
			fh.configCharset("UTF-8");

			String url = null;

			// The two URLs differ only in the userId parameter, so a phone search and a state
			// filter share the same paging.
			if (isByPhone) {
				url = AppConfig.serverUrl
						+ "order/showShopOrderList.do?shopId=" + 
						shopId
						+ "&isPage=1&pageIndex=" + currPageIndex + "&state="
						+ state + "&userId=" + clientId + "&"
						+ MyApplication.requestParams;
			} else {
				url = AppConfig.serverUrl
						+ "order/showShopOrderList.do?shopId=" + 
						shopId
						+ "&isPage=1&pageIndex=" + currPageIndex + "&state="
						+ state + "&" + MyApplication.requestParams;
			}

			Logger.log("devlog", url);

			fh.get(url, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					DialogUtils.dismissProgress();
					Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Logger.log("devlog", t);
					DialogUtils.dismissProgress();
					JSONObject result;
					try {
						result = new JSONObject(t);

						// Only ret "0" is handled. Any other value leaves the list as it was, with
						// the dialog already dismissed.
						String ret = result.getString("ret");
						if (ret.equals("0")) {
							String data = result.getString("data");
							JSONObject json = new JSONObject(data);
							// Overwritten on every page, so the shown total follows the server's
							// latest count.
							MaxDataNum = json.getInt("totalRecords");
							mTotalNum.setText(MaxDataNum+"");

							// fastjson maps the records array to OrderShop objects, which are then
							// appended in server order.
							List<OrderShop> list = JSON.parseArray(
									json.getString("records"), OrderShop.class);
							List<OrderShop> listTol = mAdapter.getOrders();
							if (list != null && list.size() >= 0) {
								for (OrderShop e : list) {
									listTol.add(e);
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e1) {
						// Malformed JSON is only printed, and the list stays as before the call.
						e1.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Runs once from onCreate after mTabView is inflated, so every view lookup happens against
	 * that single reused layout.
	 */
	private void init() {

		top = (TopView) mTabView.findViewById(R.id.top_view);
		top.setTitle("订单");
		top.setArrow(false);

		et_query = (EditText) mTabView.findViewById(R.id.et_query_order);
		btn_query = (Button) mTabView.findViewById(R.id.btn_query_order);
		mOrderState0 = (Button) mTabView.findViewById(R.id.btn_state0);
		mOrderState1 = (Button) mTabView.findViewById(R.id.btn_state1);
		mOrderState2 = (Button) mTabView.findViewById(R.id.btn_state2);
		mOrderState3 = (Button) mTabView.findViewById(R.id.btn_state3);
		mOrderState4 = (Button) mTabView.findViewById(R.id.btn_state4);
		mOrderState5 = (Button) mTabView.findViewById(R.id.btn_state5);
		mOrderState6 = (Button) mTabView.findViewById(R.id.btn_state6);
		mOrderState9 = (Button) mTabView.findViewById(R.id.btn_state9);
		ll_button_area = (LinearLayout) mTabView
				.findViewById(R.id.ll_button_area);
		lv_list = (ListView) mTabView.findViewById(R.id.lv_showorders);
		mTotalNum=(TextView) mTabView.findViewById(R.id.total_num);

		setListeners();

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle mBundle = new Bundle();  
		        // The clicked row's object is passed as the "order" extra, and the detail screen
		        // is started with request code 88.
		        mBundle.putSerializable("order", (Serializable) list.get(position));
		         Intent mIntent = new Intent(context,OrderDetailActivity.class);  
		          mIntent.putExtras(mBundle);  
		          startActivityForResult(mIntent, 88);  
		          ((Activity)context).overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			}
		});
		list = new ArrayList<OrderShop>();
		// The adapter must exist before the performClick below, because onClick clears mAdapter's
		// orders.
		mAdapter = new OrderStateListAdapter(context, 0, 0, list);
		lv_list.setAdapter(mAdapter);
		
		mOrderState1.setBackgroundResource(R.drawable.order_bg_pressed);
		// Simulates a tap on state 1. onClick first resets every background, including the one
		// just set, then highlights state 1 again and loads its first page.
		mOrderState1.performClick();
		
		
		listReceiver = new ListReceiver();
		IntentFilter listFilter = new IntentFilter();
		listFilter.addAction("cn.rentafen.kuaixiyi.LIST");
		// Registered on the activity context, so the receiver can fire while this fragment's view
		// is not on screen; onDestroy unregisters it.
		context.registerReceiver(listReceiver, listFilter);
	}

	/**
	 * Resets the shared paging state and leaves phone mode, then loads page 1 for the tapped
	 * state. An id not listed in the switch only performs the reset.
	 */
	@Override
	public void onClick(View v) {

		// 全部选项变成默认的
		mOrderState9.setBackgroundResource(R.drawable.order_bg);
		mOrderState0.setBackgroundResource(R.drawable.order_bg);
		mOrderState1.setBackgroundResource(R.drawable.order_bg);
		mOrderState2.setBackgroundResource(R.drawable.order_bg);
		mOrderState3.setBackgroundResource(R.drawable.order_bg);
		mOrderState4.setBackgroundResource(R.drawable.order_bg);
		mOrderState5.setBackgroundResource(R.drawable.order_bg);
		mOrderState6.setBackgroundResource(R.drawable.order_bg);
		mAdapter.getOrders().clear();
		mAdapter.notifyDataSetChanged();
		isByPhone = false;
		currPageIndex = 1;
		// Clearing the box makes the UI match isByPhone being false.
		et_query.setText("");
		MaxDataNum = 0;
		mTotalNum.setText(MaxDataNum+"");
		
		switch (v.getId()) {
		case R.id.btn_state1:
			mOrderState1.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 1;
			filldata(1);
			break;
		case R.id.btn_state2:
			mOrderState2.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 2;
			filldata(2);
			break;
		case R.id.btn_state3:
			mOrderState3.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 3;
			filldata(3);
			break;
		case R.id.btn_state4:
			mOrderState4.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 4;
			filldata(4);
			break;
		case R.id.btn_state5:
			mOrderState5.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 5;
			filldata(5);
			break;
		case R.id.btn_state6:
			mOrderState6.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 6;
			filldata(6);
			break;
		case R.id.btn_state9:
			mOrderState9.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 9;
			filldata(9);
			break;
		case R.id.btn_state0:
			mOrderState0.setBackgroundResource(R.drawable.order_bg_pressed);
			buttonState = 0;
			filldata(0);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is kept for toasts, dialogs, preferences and receiver registration.
		context = getActivity();

		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		shopId = sp.getString("userid", "");
		// The layout is inflated in onCreate rather than onCreateView. The tabpager is passed only
		// for layout parameters (attachToRoot false), so one view and its loaded list survive view
		// recreation.
		mTabView = getActivity().getLayoutInflater().inflate(
				R.layout.main_tab_order,
				(ViewGroup) getActivity().findViewById(R.id.tabpager), false);

		init();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view can have only one parent, so the reused layout is detached from its previous
		// container before it is returned.
		ViewGroup parent = (ViewGroup) mTabView.getParent();
		if (parent != null) {
			parent.removeViewInLayout(mTabView);
		}
		return mTabView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init; unregistering earlier would stop reloads while the
		// fragment still exists.
		context.unregisterReceiver(listReceiver);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 计算最后可见条目的索引
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	/**
	 * Hides the bottom buttons while the list is moving and shows them again when it stops. When
	 * it stops with the last row visible, it loads the next page.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {

		// 滚动时隐藏底部按钮
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ll_button_area.setVisibility(View.VISIBLE);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			ll_button_area.setVisibility(View.INVISIBLE);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			ll_button_area.setVisibility(View.INVISIBLE);
		}

		// 判断滚动到底部
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == mAdapter.getCount()) {
			// For example, 20 rows with totalRecords 20 shows "all loaded" instead of requesting
			// page 2.
			if (mAdapter.getCount() == MaxDataNum) {
				Toast.makeText(context, "数据已全部加载完", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The page number advances only when a network is available. Otherwise filldata
				// makes no request, and the same page is retried on the next scroll to the end.
				if (!NetWorkReceiver.checkNoNetwork(context)) {
					currPageIndex++;
				}
				filldata(buttonState);
			}
		}
	}

	/**
	 * Created and registered in init, and unregistered in onDestroy.
	 */
	private ListReceiver listReceiver;

	/**
	 * On a "cn.rentafen.kuaixiyi.LIST" broadcast, the current state is reloaded from page 1.
	 */
	public class ListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// isByPhone and clientId are left as they are, so a phone search in progress is
			// reloaded with its userId filter.
			mAdapter.getOrders().clear();
			mAdapter.notifyDataSetChanged();
			currPageIndex = 1;
			filldata(buttonState);
		}

	}
}
