/*
 * Builds the shop's home tab: onCreate inflates the layout once and runs init, which reads the
 * shop id from the "config" preferences, wires the grid adapter, starts two HTTP requests and
 * registers a broadcast receiver. One request fills the grid's order and reminder counts, the
 * other fills the banner carousel with image URLs. The counts are fetched again on every onResume
 * and whenever a "cn.rentafen.kuaixiyi.NOTE" broadcast arrives. onCreateView hands back the same
 * inflated view each time, grid clicks open one of four activities by position, and onDestroy
 * unregisters the receiver that init registered.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.HomeGridAdapter;
import cn.rentafen.kuaixiyiShop.adapter.ImagePagerAdapter;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.CircleFlowIndicator;
import cn.rentafen.kuaixiyiShop.customview.MyViewPager;
import cn.rentafen.kuaixiyiShop.customview.ViewFlow;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.BitmapLruCache;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;
import cn.rentafen.kuaixiyiShop.view.MyRewardActivity;
import cn.rentafen.kuaixiyiShop.view.NoteActivity;
import cn.rentafen.kuaixiyiShop.view.PriceTableActivity;
import cn.rentafen.kuaixiyiShop.view.TopView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
	private int flag = 1;
	PullToRefreshGridView mHomeGridView;
	HomeGridAdapter mHomeGridViewAdapter;

	Context context;
	MyViewPager vp;
	private TopView top;
	/**
	 * Created and registered on context in init; onDestroy unregisters this same instance, so it
	 * must not be replaced in between.
	 */
	private NoteReceiver mReceiver;

	/** 滚动图片 **/
	ViewFlow viewFlow;
	/**
	 * Raw list of banner URL strings; getPhoto recreates it before each request, so a later call
	 * starts from an empty list.
	 */
	List mUrlList;
	private ImageLoader mImageLoader;
	private FrameLayout fl_lunbo;

	/**
	 * Does not inspect the intent; any broadcast matching the filter from init simply re-fetches
	 * the counts.
	 */
	public class NoteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			fillNum();
		}
	}

	/**
	 * Needs mHomeGridView and mHomeGridViewAdapter to exist already, which is why init calls it
	 * only after creating both.
	 */
	private void Listener() {
		mHomeGridView.setAdapter(mHomeGridViewAdapter);
		mHomeGridView.setOnItemClickListener(this);

	}

	/**
	 * Sends no request when checkNoNetwork reports no network. Otherwise it POSTs shopId to
	 * order/orderInfo.do, and on ret "0" passes data.order_1_num and data.remind_num to the
	 * adapter. Missing keys or a non-JSON body throw inside onSuccess, where the catch prints the
	 * error and leaves the old counts in place.
	 */
	final void fillNum() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(AppConfig.timeoutMillis);
			fh.configCharset("UTF-8");
			String url = AppConfig.serverUrl + "order/orderInfo.do?" + MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			// shopId is read in init before this first runs; if no "userid" was ever stored it is
			// an empty string.
			params.put("shopId", shopId);
			Logger.log("ffei", url + params);
			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Both outcomes close the shared progress dialog through DialogUtils before
					// reporting, so a failure never leaves it showing.
					DialogUtils.dismissProgress();
					Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Logger.log("ffei", t);
					DialogUtils.dismissProgress();
					JSONObject jo = null;
					try {
						jo = new JSONObject(t);
						if (jo != null) {
							// Only the string "0" counts as success; any other ret value leaves
							// the counts unchanged.
							if (jo.getString("ret").equals("0")) {
								JSONObject datajo = jo.getJSONObject("data");
								int order = datajo.getInt("order_1_num");
								int remindNum = datajo.getInt("remind_num");
								// 订单size
								// 提醒
								mHomeGridViewAdapter.setCounts(order, remindNum);
								// Setting the adapter again rebinds the grid, so its item views
								// are rebuilt with the new counts.
								mHomeGridView.setAdapter(mHomeGridViewAdapter);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * The fragment's fields are set through this factory; one the system recreates takes context
	 * and vp from its activity instead. context must be an Activity, because onItemClick casts it
	 * to one.
	 */
	public static HomeFragment getInstance(Context context, int flag, MyViewPager vp) {
		HomeFragment sf = new HomeFragment();
		sf.context = context;
		sf.flag = flag;
		sf.vp = vp;
		return sf;
	}

	private SharedPreferences sp;
	private String shopId;

	/**
	 * POSTs flag "110" to getBanners.do and adds the "value" field of each element of the
	 * response's data array to mUrlList, then builds the carousel from that list. As in fillNum,
	 * nothing is sent when there is no network.
	 */
	private void getPhoto() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			RequestQueue queue = Volley.newRequestQueue(context);
			BitmapLruCache cache = new BitmapLruCache();
			mImageLoader = new ImageLoader(queue, cache);
			mUrlList = new ArrayList();
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(AppConfig.timeoutMillis);
			fh.configCharset("UTF-8");
			String url = AppConfig.serverUrl + "user//getBanners.do?" + MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("flag", "110");
			Logger.log("ffei", url + params);
			try {
				fh.post(url, params, new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						DialogUtils.dismissProgress();
						Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Logger.log("ffei", t);
						JSONObject jo = null;
						if (t != null) {
							try {
								jo = new JSONObject(t);
								if (jo != null) {
									JSONArray ja = jo.getJSONArray("data");
									for (int i = 0; i < ja.length(); i++) {
										JSONObject tempjo = ja.getJSONObject(i);
										String url = tempjo.getString("value");
										mUrlList.add(url);
									}
									// An empty data array leaves the carousel without an adapter.
									if (mUrlList.size() > 0) {
										viewFlow.setAdapter(new ImagePagerAdapter(context, mUrlList, 1));
										// The side buffer is set to the real number of images.
										viewFlow.setmSideBuffer(mUrlList.size()); // 实际图片张数，

										CircleFlowIndicator indic = (CircleFlowIndicator) mTabView.findViewById(R.id.viewflowindic);
										// The dot indicator is attached only when there is more
										// than one image. For example, three URLs get dots and
										// rotate, while one URL gets no dots and auto-flow is
										// started and then stopped at once, so the single banner
										// stays still.
										if (mUrlList.size() > 1) {
											viewFlow.setFlowIndicator(indic);
										}
										viewFlow.setTimeSpan(3000);
										viewFlow.setSelection(3000); // 设置初始位置
										viewFlow.startAutoFlow(); // 启动自动播放
										if (mUrlList.size() == 1) {
											viewFlow.stopAutoFlow();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The order of steps matters. fl_lunbo must be found before setSize, the adapter must exist
	 * before Listener, and shopId must be read before fillNum. viewFlow is looked up after
	 * getPhoto starts its request, and the response callback uses it only later.
	 */
	private void init() {
		fl_lunbo = (FrameLayout) mTabView.findViewById(R.id.framelayout);
		top = (TopView) mTabView.findViewById(R.id.top_view);
		top.setTitle("首页");
		top.setArrow(false);
		mHomeGridView = (PullToRefreshGridView) mTabView.findViewById(R.id.home_gridview);
		mHomeGridViewAdapter = new HomeGridAdapter(context);

		sp = context.getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
		shopId = sp.getString("userid", "");

		setSize();
		Listener();
		fillNum();
		getPhoto();
		mReceiver = new NoteReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.rentafen.kuaixiyi.NOTE"); // 只有持有相同的action的接受者才能接收此广播
		context.registerReceiver(mReceiver, intentFilter);
		viewFlow = (ViewFlow) mTabView.findViewById(R.id.viewflow);
		viewFlow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the banner calls enableSwipe on the pager. Returning false still lets
				// ViewFlow handle the touch itself.
				vp.enableSwipe();
				return false;
			}
		});

	}

	private void setSize() {
		ScreenUtils.setLinearLayoutSize(context, fl_lunbo, 1.0, 0.265);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只经无参构造，context 取所在的 Activity
		if (context == null) {
			context = getActivity();
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// 加载布局
		mTabView = inflater.inflate(R.layout.main_tab_home, (ViewGroup) getActivity().findViewById(R.id.tabpager), false);
		init();
	}

	View mTabView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 系统重建时 vp 为空，此时 Activity 的布局已加载
		if (vp == null) {
			vp = (MyViewPager) getActivity().findViewById(R.id.tabpager);
		}
		// 解决父布局中当前view已经有父布局
		ViewGroup parent = (ViewGroup) mTabView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mTabView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {

		case 0:// 订单提醒，
			Intent intent0 = new Intent(context, NoteActivity.class);
			intent0.putExtra("state", 1);
			startActivity(intent0);
			// 翻页动画
			((Activity) context).overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			break;
		case 1:// 我的奖励，
			Intent intent1 = new Intent(context, MyRewardActivity.class);
			startActivity(intent1);
			((Activity) context).overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			break;
		case 2:// 用户评价，
			Intent intent2 = new Intent(context, NoteActivity.class);
			intent2.putExtra("state", 4);
			startActivity(intent2);
			((Activity) context).overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			break;
		case 3:// 洗衣价格，
			Intent intent3 = new Intent(context, PriceTableActivity.class);
			startActivity(intent3);
			((Activity) context).overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		fillNum();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 与 init 中的注册对应
		context.unregisterReceiver(mReceiver);
	}

}
