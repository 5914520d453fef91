/*
 * Drives a shop's account screen with three kinds of content: summary figures and paged order
 * lists for a preset period or a date range, paged item lists per category tab, and an embedded
 * check page backed by CheckAccountFragment. onCreate inflates the layout once and runs init,
 * which binds the views, registers a broadcast receiver, sets up the check pager and finally
 * clicks the today button so the first load runs. onClick sets flag and the page counters, clears
 * both lists and calls filldata, fillTimeData or fillClassData, whose HTTP callbacks append each
 * returned page to list or list1 and notify the adapters. onScrollStateChanged asks for the next
 * page when a visible list is scrolled to its end, until the adapter count reaches the total the
 * server reported. Flings on the touch area and taps on the guide arrow hide or show a panel, and
 * its LayoutTransition animations re-enable the arrow when they end.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.AccountGridAdapter;
import cn.rentafen.kuaixiyiShop.adapter.ClassListAdapter;
import cn.rentafen.kuaixiyiShop.adapter.OrderListAdapter;
import cn.rentafen.kuaixiyiShop.bean.AccInfo;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.DateTimePickerDialog;
import cn.rentafen.kuaixiyiShop.customview.DateTimeCallback;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;
import cn.rentafen.kuaixiyiShop.view.OrderDetailActivity;
import cn.rentafen.kuaixiyiShop.view.Refreshable;
import cn.rentafen.kuaixiyiShop.view.TopView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click, touch, list-scroll, radio-group and gesture listener for all
 * of its own views, so each callback tells its sources apart by view id or by the flag and
 * ItemSelected fields rather than by separate listener objects.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Accout_Fragment extends Fragment implements GestureDetector.OnGestureListener, OnClickListener, OnTouchListener, AbsListView.OnScrollListener, OnCheckedChangeListener, Refreshable {

	private TopView top;

	private LayoutTransition mTransition;

	private LinearLayout ll_option;

	/**
	 * Panel that the guide arrow and vertical flings hide and show; its parent mParentLayout
	 * carries the LayoutTransition built in setAnim, so each visibility change is animated.
	 */
	LinearLayout mAnimLayout;
	ListView mAccountList;
	ListView mCategoryList;
	Animation mShowAction;
	Animation mHiddenAction;

	LinearLayout ll_select_time;
	private RelativeLayout ll_start_time, ll_end_time;
	TextView tvStartTime, tvEndTime;
	private Button ensureTime;
	ImageView mGuideArrow;

	/**
	 * True while mAnimLayout is shown; the arrow click handler and onFling both read it to decide
	 * whether to hide or show, and both flip it at the same moment they change visibility.
	 */
	boolean isArrowUp = true;

	/**
	 * adapter lists OrderShop rows from list in the account list; adapter1 lists AccInfo rows from
	 * list1 in the category list; both are created once in init and only have rows appended or
	 * cleared afterwards.
	 */
	OrderListAdapter adapter;
	ClassListAdapter adapter1;
	AccountGridAdapter mAccountGridViewAdapter;
	public List list;
	public List list1;
	public List AllAccount;

	private LinearLayout touch_area;

	private Button onCheck;
	Button onToday;
	Button onWeek;
	Button onMonth;
	Button onYear;
	Button byTime;
	Button byClass;

	GridView mAccountGridView;
	/**
	 * Set to 0 by the byTime button and 1 by the byClass button; the date picker callback uses it
	 * to reload either the date-range orders or the category items. The period buttons leave it as
	 * it was, but they also hide the date row, so the picker is reachable only in modes 5 and 6.
	 */
	int ItemSelected;
	private SharedPreferences sp;
	private String shopId;
	private static final int pageSize = 10;
	/**
	 * Page numbers sent as pageIndex: currPageIndex for the order list loaded by filldata and
	 * fillTimeData, currPageIndex1 for the category list loaded by fillClassData. Mode switches
	 * reset them to 1 and scrolling to the end of a list adds 1.
	 */
	private int currPageIndex;
	private int currPageIndex1;
	/**
	 * Category id sent by fillClassData; each radio tab writes its own fixed value in
	 * onCheckedChanged, and byClass writes 1 before selecting the second tab.
	 */
	private int categoryId;

	/**
	 * Totals from the last response: MaxDataNum from the order response's num field, MaxDataNum1
	 * from the category response's total field. onScrollStateChanged stops paging once the
	 * matching adapter holds that many rows.
	 */
	int MaxDataNum;
	int MaxDataNum1;
	private TextView tv_num;
	private TextView tv_amount;
	private TextView tv_cash;
	private TextView tv_alipay;

	Context context;
	/**
	 * Written by onScroll as firstVisibleItem + visibleItemCount, so it equals the adapter count
	 * exactly when the last row is on screen; both lists share it because only one of them is
	 * visible at a time.
	 */
	private int lastVisibleIndex;
	/**
	 * Copies of the start and end date fields' text in the form year-MM-dd; the date-range and
	 * category loaders refresh them from the fields just before each request.
	 */
	private String minDate;
	private String maxDate;

	private ListReceiver listReceiver;

	/**
	 * flag records the active mode: 1 to 4 for the today, week, month and year buttons (the same
	 * number is sent as the time parameter), 5 for the date range, 6 for categories and 7 for the
	 * check page. Paging and refresh use it to pick what to reload.
	 */
	private int mYear, flag;
	private int mMonth;
	private int mDay;

	/**
	 * Captured when the fragment instance is created, so setDateTime fills both date fields with
	 * that day rather than the day of a later reload.
	 */
	final Calendar cal = Calendar.getInstance();

	private ViewPager mCheckPage;
	private CheckAccountFragment mFragment0;
	private LinearLayout mParentLayout;

	/**
	 * Receives the touch events that onTouch forwards from touch_area and calls back into this
	 * fragment's OnGestureListener methods, of which only onFling acts.
	 */
	GestureDetector mygesture = new GestureDetector(this);

	/**
	 * Must run after init has found every view it touches, including onCheck, which init looks up
	 * only just before calling here.
	 */
	private void Listener() {

		// 点击对账按钮
		onCheck.setOnClickListener(this);
		// 点击按日期查按钮
		onToday.setOnClickListener(this);
		onWeek.setOnClickListener(this);
		onMonth.setOnClickListener(this);
		onYear.setOnClickListener(this);
		byTime.setOnClickListener(this);
		byClass.setOnClickListener(this);

		// 当账目列表滚动到底部时
		mAccountList.setOnScrollListener(this);
		mCategoryList.setOnScrollListener(this);
		// 监听账目列表和类别的触摸事件
		touch_area.setOnTouchListener(this);
		// onTouch returns false for the down event because onDown does, so without a
		// long-clickable view to take the down event the move and up events of a swipe would not
		// reach the listener and no fling would be detected.
		touch_area.setLongClickable(true);

		// 开始日期
		ll_start_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on the date already in this field and writes the chosen date
				// back into the same field, then reloads.
				getDate(tvStartTime);
			}
		});

		// 结束日期
		ll_end_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getDate(tvEndTime);
			}
		});

	}

	/**
	 * Loads one page of item rows for categoryId between the two date fields' dates and appends it
	 * to list1. It only appends, so callers clear list1 and set currPageIndex1 to 1 first when
	 * they want a fresh list, as onCheckedChanged and the date picker callback do. When
	 * checkNoNetwork reports no network, no request is sent and the lists stay as they are.
	 */
	final void fillClassData() {

		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			// 请求服务器同上
			minDate = tvStartTime.getText().toString();
			maxDate = tvEndTime.getText().toString();
			// The progress dialog is dismissed in both the failure and the success callback,
			// before any parsing, so a parse error cannot leave it on screen.
			DialogUtils.showProgress(context, "账目加载中");
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(AppConfig.timeoutMillis);
			// MyApplication.requestParams is appended after the question mark, and the AjaxParams
			// fields travel in the POST body.
			String url = AppConfig.serverUrl + "orderItem/getItemsByShopIdAndCategory.do?" + MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("shopId", shopId);
			params.put("categoryId", String.valueOf(categoryId));
			params.put("minDate", String.valueOf(minDate));
			params.put("maxDate", String.valueOf(maxDate));
			params.put("isPage", "1");
			params.put("pageIndex", String.valueOf(currPageIndex1));
			Logger.log("ffei", url + params);
			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					DialogUtils.dismissProgress();
					Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					Logger.log("ffei", result);
					DialogUtils.dismissProgress();

					try {
						JSONObject ob = new JSONObject(result);
						// Only a ret of "0" updates anything; any other value leaves list1 and
						// MaxDataNum1 unchanged. A missing ret or total field throws JSONException
						// and ends in the toast below.
						if (ob != null && ob.getString("ret").equals("0")) {
							MaxDataNum1 = ob.getInt("total");
							// 取出具体数据
							List<AccInfo> infos = JSON.parseArray(ob.getString("data"), AccInfo.class);
							// An empty or null data array adds nothing, but MaxDataNum1 has
							// already taken the new total; rows are added in the order the server
							// sent them.
							if (infos != null && infos.size() > 0) {
								for (AccInfo info : infos)
									list1.add(info);
								adapter1.notifyDataSetChanged();
							}
						}

					} catch (JSONException e) {
						Toast.makeText(context, "请稍后再试", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

				}

			});
		}

	}

	/**
	 * Loads one page of orders for the range between the two date fields and refreshes the summary
	 * grid from the same response. Like fillClassData it only appends to list, so callers clear it
	 * and reset currPageIndex first for a new range.
	 */
	final void fillTimeData() {

		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			// 请求服务器同上
			minDate = tvStartTime.getText().toString();
			maxDate = tvEndTime.getText().toString();
			DialogUtils.showProgress(context, "账目加载中");
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(AppConfig.timeoutMillis);
			String url = AppConfig.serverUrl + "order/orderAccount.do?" + MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("shopId", shopId);
			params.put("minDate", String.valueOf(minDate));
			params.put("maxDate", String.valueOf(maxDate));
			params.put("isPage", "1");
			params.put("pageIndex", String.valueOf(currPageIndex));
			Logger.log("ffei", url + params);

			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					DialogUtils.dismissProgress();
					Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					Logger.log("ffei", result);
					DialogUtils.dismissProgress();

					try {
						JSONObject ob = new JSONObject(result);
						// The four summary fields are read before ret is checked, so the grid is
						// rebuilt for any response that carries them; if one is missing, getString
						// throws and neither the grid nor the list changes.
						if (ob != null) {
							final String msg = ob.getString("ret");
							String num = ob.getString("num");
							String amount = ob.getString("amount");
							String cash = ob.getString("cash");
							String alipay = ob.getString("alipay");

							// The same num value shown in the grid becomes the order total that
							// stops paging in onScrollStateChanged.
							MaxDataNum = ob.getInt("num");

							// The grid shows the figures in this order: count, amount, cash,
							// alipay. A new AccountGridAdapter is set on every response rather
							// than updating the old one.
							final String[] stats = { num, amount, cash, alipay };
							mAccountGridViewAdapter = new AccountGridAdapter(context, stats);
							mAccountGridView.setAdapter(mAccountGridViewAdapter);

							if (msg.equals("0")) {
								// 取出具体数据
								List<OrderShop> orders = JSON.parseArray(ob.getString("data"), OrderShop.class);

								// Reading startIndex throws JSONException when the field is
								// absent, which skips appending the orders of that response.
								int startIndex = ob.getInt("startIndex");
								if (orders != null && orders.size() > 0) {
									for (OrderShop o : orders)
										list.add(o);
									adapter.notifyDataSetChanged();
								}

							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			});
		}
	}

	/**
	 * Loads one page of orders for a preset period; time is the flag value 1 to 4 of the period
	 * button, sent instead of minDate and maxDate to the same endpoint fillTimeData uses. Response
	 * handling matches fillTimeData, and callers clear list first for a fresh period.
	 */
	private void filldata(int time) {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			DialogUtils.showProgress(context, "信息加载中");
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(AppConfig.timeoutMillis);
			String url = AppConfig.serverUrl + "order/orderAccount.do?" + MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("shopId", shopId);
			params.put("time", String.valueOf(time));
			params.put("isPage", "1");
			params.put("pageIndex", String.valueOf(currPageIndex));
			Logger.log("ffei", url + params);

			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					DialogUtils.dismissProgress();
					Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					Logger.log("todayFragment", result);
					DialogUtils.dismissProgress();

					try {
						JSONObject ob = new JSONObject(result);
						if (ob != null) {
							final String msg = ob.getString("ret");
							String num = ob.getString("num");
							String amount = ob.getString("amount");
							String cash = ob.getString("cash");
							String alipay = ob.getString("alipay");

							MaxDataNum = ob.getInt("num");

							final String[] stats = { num, amount, cash, alipay };
							mAccountGridViewAdapter = new AccountGridAdapter(context, stats);
							mAccountGridView.setAdapter(mAccountGridViewAdapter);

							if (msg.equals("0")) {
								// 取出具体数据
								List<OrderShop> orders = JSON.parseArray(ob.getString("data"), OrderShop.class);

								int startIndex = ob.getInt("startIndex");
								// A non-null list, empty included, passes this check, so the
								// adapter is notified even when the page brought no new orders.
								if (orders != null && orders.size() >= 0) {
									for (OrderShop o : orders)
										list.add(o);
									adapter.notifyDataSetChanged();
								}

							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			});
		}

	};

	private ViewPager mViewPager;
	ArrayList mViews;

	private float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离
	private RadioGroup mRadioGroup;
	private ImageView mImageView;// 动画图片
	HorizontalScrollView mHorizontalScrollView;
	private Button mOption1Btn, mOption2Btn, mOption3Btn, mOption4Btn, mOption5Btn, mOption6Btn, mOption7Btn;
	RadioButton mRadioButton0;
	RadioButton mRadioButton1;
	RadioButton mRadioButton2;
	RadioButton mRadioButton3;
	RadioButton mRadioButton4;
	RadioButton mRadioButton5;
	RadioButton mRadioButton6;
	RadioButton mRadioButton7;

	/**
	 * Must run before getCurrentCheckedRadioLeft, which init calls next and which reads every
	 * radio button found here.
	 */
	private void iniController() {
		mRadioGroup = (RadioGroup) mView.findViewById(R.id.radioGroup);
		mRadioButton0 = (RadioButton) mView.findViewById(R.id.btn0);
		mRadioButton1 = (RadioButton) mView.findViewById(R.id.btn1);
		mRadioButton2 = (RadioButton) mView.findViewById(R.id.btn2);
		mRadioButton3 = (RadioButton) mView.findViewById(R.id.btn3);
		mRadioButton4 = (RadioButton) mView.findViewById(R.id.btn4);
		mRadioButton5 = (RadioButton) mView.findViewById(R.id.btn5);
		mRadioButton6 = (RadioButton) mView.findViewById(R.id.btn6);
		mRadioButton7 = (RadioButton) mView.findViewById(R.id.btn7);
		mImageView = (ImageView) mView.findViewById(R.id.img1);
		mHorizontalScrollView = (HorizontalScrollView) mView.findViewById(R.id.horizontalScrollView);

	}

	private void iniListener() {
		mRadioGroup.setOnCheckedChangeListener(this);

	}

	/**
	 * Eight entries, all the same empty LinearLayout, one for each radio button btn0 to btn7, so
	 * MyPagerAdapter reports eight pages whose positions match the tabs.
	 */
	private void iniVariable() {
		LinearLayout mLayout = new LinearLayout(context);// 空的占位对象
		mViews = new ArrayList();

		mViews.add(mLayout);
		mViews.add(mLayout);
		mViews.add(mLayout);
		mViews.add(mLayout);
		mViews.add(mLayout);
		mViews.add(mLayout);
		mViews.add(mLayout);
		mViews.add(mLayout);

	}

	/**
	 * Backs the check pager mCheckPage with the fragments in fragmentList, which init fills with
	 * mFragment0 alone. FragmentPagerAdapter tags each page as android:switcher:<pager
	 * id>:<position>, the tag init looks up to drop a restored page.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {

			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {

			return (Fragment) fragmentList.get(position);
		}

	}

	List fragmentList;

	/**
	 * Runs once from onCreate, after context is set and mView is inflated. Adapters are built
	 * first so the lists can be bound later, setDateTime must fill the date fields before minDate
	 * and maxDate copy them, and the closing performClick on onToday runs the first load only
	 * after every listener is wired.
	 */
	private void init() {

		list = new ArrayList<OrderShop>();// 订单列表
		list1 = new ArrayList<AccInfo>();// 分类列表
		adapter = new OrderListAdapter(context, list);
		adapter1 = new ClassListAdapter(context, list1);

		iniController();
		iniListener();
		mParentLayout = (LinearLayout) mView.findViewById(R.id.parent);
		// Reads the checked state the layout gives the radio buttons; when btn0 or none is checked
		// the underline offset starts at 0.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();

		onToday = (Button) mView.findViewById(R.id.onToday);
		onWeek = (Button) mView.findViewById(R.id.onWeek);
		onMonth = (Button) mView.findViewById(R.id.onMonth);
		onYear = (Button) mView.findViewById(R.id.onYear);
		byTime = (Button) mView.findViewById(R.id.byTime);
		byClass = (Button) mView.findViewById(R.id.byClass);

		touch_area = (LinearLayout) mView.findViewById(R.id.touch_area);

		mAccountGridView = (GridView) mView.findViewById(R.id.account_gridview);
		tv_num = (TextView) mView.findViewById(R.id.tv_num);
		tv_amount = (TextView) mView.findViewById(R.id.tv_amount);
		tv_cash = (TextView) mView.findViewById(R.id.tv_cash);
		tv_alipay = (TextView) mView.findViewById(R.id.tv_alipay);
		ll_select_time = (LinearLayout) mView.findViewById(R.id.ll_select_time);
		mAccountList = (ListView) mView.findViewById(R.id.account_list);
		mCategoryList = (ListView) mView.findViewById(R.id.category_list);
		ll_start_time = (RelativeLayout) mView.findViewById(R.id.ll_start_time);
		ll_end_time = (RelativeLayout) mView.findViewById(R.id.ll_end_time);
		tvStartTime = (TextView) mView.findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) mView.findViewById(R.id.tv_end_time);
		setDateTime();
		minDate = tvStartTime.getText().toString();
		maxDate = tvEndTime.getText().toString();
		ensureTime = (Button) mView.findViewById(R.id.bn_ensure_time);
		// The shop id is the userid string stored in the config preferences, an empty string when
		// absent, and every request sends it as shopId.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		shopId = sp.getString("userid", "");

		// Starts in the today layout: grid and order list shown, category tabs, category list and
		// date row hidden. The today click at the end of init applies the same state again.
		mHorizontalScrollView.setVisibility(View.GONE);
		mAccountGridView.setVisibility(View.VISIBLE);
		mAccountList.setVisibility(View.VISIBLE);
		mCategoryList.setVisibility(View.GONE);
		ll_select_time.setVisibility(View.GONE);

		onToday.setBackgroundResource(R.color.light_blue);
		onWeek.setBackgroundResource(R.drawable.btn_grey);
		onMonth.setBackgroundResource(R.drawable.btn_grey);
		onYear.setBackgroundResource(R.drawable.btn_grey);
		byTime.setBackgroundResource(R.drawable.btn_grey);
		byClass.setBackgroundResource(R.drawable.btn_grey);

		ll_option = (LinearLayout) mView.findViewById(R.id.option_area);

		top = (TopView) mView.findViewById(R.id.top_view);

		top.setArrow(false);
		top.setTitle("账目");

		mAnimLayout = (LinearLayout) mView.findViewById(R.id.anim);
		mGuideArrow = (ImageView) mView.findViewById(R.id.guide_arrow);
		mAccountList = (ListView) mView.findViewById(R.id.account_list);
		mCategoryList = (ListView) mView.findViewById(R.id.category_list);

		mAccountList.setAdapter(adapter);
		mCategoryList.setAdapter(adapter1);

		// Needs mParentLayout, found earlier in init, to attach the transition to.
		setAnim();

		// 点击订单列表后进入订单详情页面
		mAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", (Serializable) list.get(position));
				Intent it = new Intent(context, OrderDetailActivity.class);
				it.putExtras(bundle);
				startActivityForResult(it, 88);
				((Activity) context).overridePendingTransition(R.anim.new_dync_in_from_right,
						R.anim.new_dync_out_to_left);
			}
		});

		// Clicking disables the arrow in both directions; only the end listeners of the transition
		// animations in setAnim make it clickable again, so a tap during the animation is ignored.
		mGuideArrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isArrowUp) {
					mAnimLayout.setVisibility(View.GONE);
					isArrowUp = false;
					mGuideArrow.setClickable(false);
				} else {
					mAnimLayout.setVisibility(View.VISIBLE);
					isArrowUp = true;
					mGuideArrow.setClickable(false);
				}
			}
		});

		// Any broadcast with this action resets the screen to today's figures; init registers it
		// once per instance and onDestroy unregisters it.
		listReceiver = new ListReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.rentafen.kuaixiyi.ACCOUNTLIST"); // 设置Action属性
		context.registerReceiver(listReceiver, filter);

		// 对账页面
		mCheckPage = (ViewPager) mView.findViewById(R.id.pager);

		// The check page receives the same context and shopId; check_account and refresh call its
		// filldata to load it.
		mFragment0 = new CheckAccountFragment(context, shopId);

		fragmentList = new ArrayList();
		fragmentList.add(mFragment0);

		// Both the cast here and the earlier Activity casts require the host to be a
		// FragmentActivity, which getActivity supplies in onCreate.
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		// A page the manager restored from saved state is not mFragment0; it is dropped so that the
		// pager adds mFragment0, the page that check_account and refresh fill.
		Fragment restored = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		if (restored != null)
			fm.beginTransaction().remove(restored).commit();
		// The pager uses the activity's fragment manager, so its page fragment is attached at
		// activity level rather than as a child of this fragment.
		mCheckPage.setAdapter(new MyViewPagerAdapter(fm));

		onCheck = (Button) mView.findViewById(R.id.check_account);

		Listener();
		// performClick runs onClick synchronously: flag 1, page 1, both lists cleared and
		// filldata(1) sent.
		onToday.performClick();
	}

	/**
	 * Attaches a LayoutTransition to mParentLayout so that hiding mAnimLayout flips it away around
	 * the X axis and showing it flips it in around the Y axis. The durations set after each
	 * animator (300 ms for the panel, 500 ms for the views that move into or out of the freed
	 * space) are the ones the transition uses.
	 */
	private void setAnim() {
		mTransition = new LayoutTransition();
		mParentLayout.setLayoutTransition(mTransition);
		ObjectAnimator flipOut = ObjectAnimator.ofFloat(null, "rotationX", 0f, 90f).setDuration(
				mTransition.getDuration(LayoutTransition.DISAPPEARING));
		mTransition.setAnimator(LayoutTransition.DISAPPEARING, flipOut);
		// After the flip-out, rotationX goes back to 0 so the panel is upright the next time it
		// appears; the arrow then points down and accepts clicks again.
		flipOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				((View) ((ObjectAnimator) anim).getTarget()).setRotationX(0f);
				mGuideArrow.setImageResource(R.drawable.arrow_down);
				mGuideArrow.setClickable(true);
			}
		});
		mTransition.setDuration(LayoutTransition.DISAPPEARING, 300);
		mTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 500);
		ObjectAnimator flipIn = ObjectAnimator.ofFloat(null, "rotationY", 90f, 0f).setDuration(
				mTransition.getDuration(LayoutTransition.APPEARING));
		mTransition.setAnimator(LayoutTransition.APPEARING, flipIn);
		// After the flip-in, rotationY is reset for the same reason; the arrow then points up and
		// becomes clickable.
		flipIn.addListener(new AnimatorListenerAdapter() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onAnimationEnd(Animator anim) {
				((View) ((ObjectAnimator) anim).getTarget()).setRotationY(0f);
				mGuideArrow.setImageResource(R.drawable.arrow_up);
				mGuideArrow.setClickable(true);
			}
		});
		mTransition.setDuration(LayoutTransition.APPEARING, 300);
		mTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 500);
	}

	/**
	 * Returns the distance in pixels from the left edge of the tab strip to the checked radio
	 * button, found by summing the widths of the buttons before it; 0 when btn0 or no button is
	 * checked.
	 */
	private float getCurrentCheckedRadioLeft() {
		float result = 0;
		if (mRadioButton0.isChecked()) {
			// 第一个按钮位于最左侧，距离为0
		} else if (mRadioButton1.isChecked()) {
			result = getDistToLeft(1);
		} else if (mRadioButton2.isChecked()) {
			result = getDistToLeft(2);
		} else if (mRadioButton3.isChecked()) {
			result = getDistToLeft(3);
		} else if (mRadioButton4.isChecked()) {
			result = getDistToLeft(4);
		} else if (mRadioButton5.isChecked()) {
			result = getDistToLeft(5);
		} else if (mRadioButton6.isChecked()) {
			result = getDistToLeft(6);
		} else if (mRadioButton7.isChecked()) {
			result = getDistToLeft(7);
		}
		return result;
	}

	/**
	 * Sums the widths of buttons 0 to index-1. With widths of 120 and 150 pixels for the first two
	 * buttons, index 2 gives 270; index 0 gives 0 without reading any width.
	 */
	private float getDistToLeft(int index) {
		float result = 0;
		if (index != 0) {
			RadioButton[] mRadioButtons = { mRadioButton0, mRadioButton1, mRadioButton2, mRadioButton3, mRadioButton4,
					mRadioButton5, mRadioButton6, mRadioButton7, };
			for (int i = 0; i <= index - 1; i++) {
				float viewWidth = ScreenUtils.getViewWidth(mRadioButtons[i]);
				result = result + viewWidth;
			}
		}
		return result;
	}

	/**
	 * Both date fields get the same day, so a first date-range request covers a single day until
	 * the user picks another start or end.
	 */
	private void setDateTime() {
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	/**
	 * Calendar months count from 0, so 1 is added before padding; a MONTH value of 2 prints as 03
	 * and a day of 5 prints as 05, giving year-03-05 in both fields.
	 */
	private void updateDateDisplay() {
		tvStartTime.setText(new StringBuilder().append(mYear).append("-")
				.append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? ("0" + mDay) : mDay));
		tvEndTime.setText(new StringBuilder().append(mYear).append("-")
				.append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? ("0" + mDay) : mDay));
	}

	/**
	 * Opens the date picker at the bottom of the screen, preset from the field's current text and
	 * sized from the screen's pixel dimensions; the field must hold year-MM-dd text, which
	 * getYMDArray turns into numbers. The hour, minute and third time value passed are all 0
	 * because the time string is empty.
	 */
	public void getDate(final TextView view) {

		DisplayMetrics dm;
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int date[] = getYMDArray(view.getText().toString(), "-");
		int time[] = getYMDArray("", ":");

		DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(context, new DateTimeCallback() {
			@Override
			public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
				// The picked date goes into the field that opened the picker. The data then
				// reloads from page 1 by category when the class view is active (ItemSelected 1),
				// otherwise by date range.
				view.setText(year + "-" + month + "-" + day);
				list.clear();
				list1.clear();
				adapter.notifyDataSetChanged();
				adapter1.notifyDataSetChanged();
				currPageIndex = currPageIndex1 = 1;
				if (ItemSelected == 1) {
					fillClassData();
				} else {
					fillTimeData();
				}
			}
		}, date[0], date[1], date[2], time[0], time[1], time[2], screenWidth, screenHeight, "选择时间", 1);

		// Gravity and window animation are applied before show so the dialog first appears at the
		// bottom with the dialogstyle animation.
		Window window = dateTimePicKDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dateTimePicKDialog.setCancelable(true);

		dateTimePicKDialog.show();
	}

	/**
	 * Returns five ints: the numbers between separators fill the slots from 0, leading zeros
	 * dropped (03 becomes 3), and unused slots stay 0. A null or empty string gives all zeros. A
	 * part that is not a number throws NumberFormatException, and more than five parts overrun the
	 * array. The separator is used as a regular expression by split; dash and colon match
	 * themselves.
	 */
	public static int[] getYMDArray(String time, String separator) {
		int arr[] = new int[5];
		if (time != null && time.length() > 0) {
			String timeArr[] = time.split(separator);
			int i = 0;
			for (String string : timeArr) {
				arr[i] = Integer.valueOf(string);
				i++;
			}
			return arr;
		}
		return arr;
	}

	/**
	 * Moves the underline image from the previously checked tab to the new one, highlights the new
	 * tab, clears the category list and loads page 1 of that tab's category. The category id set
	 * in each branch is a fixed value per button. mCurrentCheckedRadioLeft must still hold the old
	 * offset during the switch because it is the start of the slide; it is updated only
	 * afterwards.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mRadioButton0.setTextColor(Color.parseColor("#333333"));
		mRadioButton1.setTextColor(Color.parseColor("#333333"));
		mRadioButton2.setTextColor(Color.parseColor("#333333"));
		mRadioButton3.setTextColor(Color.parseColor("#333333"));
		mRadioButton4.setTextColor(Color.parseColor("#333333"));
		mRadioButton5.setTextColor(Color.parseColor("#333333"));
		mRadioButton6.setTextColor(Color.parseColor("#333333"));
		mRadioButton7.setTextColor(Color.parseColor("#333333"));
		AnimationSet mAnimationSet = new AnimationSet(true);
		TranslateAnimation mTranslateAnimation;

		// Cleared before the new category loads so rows of the previous tab do not stay above the
		// new ones.
		adapter1.getClassList().clear();
		adapter1.notifyDataSetChanged();
		Log.i("zj", "checkedid=" + checkedId);
		if (checkedId == R.id.btn0) {
			Log.i("ffei", mCurrentCheckedRadioLeft + "---0");
			// TranslateAnimation does not move the view's layout position; fillAfter keeps the
			// underline drawn at the end offset, so the next slide starts from the stored offset.
			// Going from btn1 at 120 px to btn0 slides from 120 to 0 in 100 ms.
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, 0f, 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton0.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton0, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 0;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn1) {
			Log.i("ffei", mCurrentCheckedRadioLeft + "---1");
			// Slides from the old offset to the total width of btn0, the target of
			// getDistToLeft(1).
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(1), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton1.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton1, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 1;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn2) {
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(2), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton2.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton2, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 2;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn3) {
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(3), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton3.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton3, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 24;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn4) {
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(4), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton4.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton4, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 4;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn5) {
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(5), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton5.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton5, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 25;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn6) {
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(6), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mRadioButton6.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton6, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			mImageView.startAnimation(mAnimationSet);
			categoryId = 3;
			currPageIndex1 = 1;
			fillClassData();
		} else if (checkedId == R.id.btn7) {
			mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getDistToLeft(7), 0f, 0f);
			mAnimationSet.addAnimation(mTranslateAnimation);
			mAnimationSet.setFillBefore(true);
			mAnimationSet.setFillAfter(true);
			mAnimationSet.setDuration(100);
			mImageView.startAnimation(mAnimationSet);
			mRadioButton7.setTextColor(Color.parseColor("#39a2ef"));
			float width = ScreenUtils.getViewWidthRatio(mRadioButton7, context);
			ScreenUtils.setRelativeLayoutSize(context, mImageView, width, 0.0);// 设置下划线的宽度
			categoryId = 31;
			currPageIndex1 = 1;
			fillClassData();
		}
		// Stores the offset of the button now checked, so the next tab change slides from here.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		// 使标签栏动态移动
		mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - 104, 0);
	}

	/**
	 * Every click first hides the check pager; only check_account shows it again. The four period
	 * buttons and byTime each set flag, reset currPageIndex, show the order list and grid,
	 * highlight the clicked button, clear both lists and request page 1.
	 */
	@Override
	public void onClick(View v) {

		mCheckPage.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.onToday:
			flag = 1;
			currPageIndex = 1;
			mHorizontalScrollView.setVisibility(View.GONE);
			mAccountGridView.setVisibility(View.VISIBLE);
			mAccountList.setVisibility(View.VISIBLE);
			mCategoryList.setVisibility(View.GONE);
			ll_select_time.setVisibility(View.GONE);
			onToday.setBackgroundResource(R.color.light_blue);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);
			onCheck.setBackgroundResource(R.drawable.btn_grey);

			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			// The flag just set doubles as the time parameter, which lets paging call
			// filldata(flag) for the next page of the same period.
			filldata(1);

			break;
		case R.id.onWeek:
			flag = 2;
			currPageIndex = 1;
			mHorizontalScrollView.setVisibility(View.GONE);
			mAccountGridView.setVisibility(View.VISIBLE);
			mAccountList.setVisibility(View.VISIBLE);
			mCategoryList.setVisibility(View.GONE);
			ll_select_time.setVisibility(View.GONE);
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.color.light_blue);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);
			onCheck.setBackgroundResource(R.drawable.btn_grey);

			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			filldata(2);
			break;
		case R.id.onMonth:
			flag = 3;
			currPageIndex = 1;
			mHorizontalScrollView.setVisibility(View.GONE);
			mAccountGridView.setVisibility(View.VISIBLE);
			mAccountList.setVisibility(View.VISIBLE);
			mCategoryList.setVisibility(View.GONE);
			ll_select_time.setVisibility(View.GONE);
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.color.light_blue);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);
			onCheck.setBackgroundResource(R.drawable.btn_grey);

			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			filldata(3);
			break;
		case R.id.onYear:
			flag = 4;
			currPageIndex = 1;
			mHorizontalScrollView.setVisibility(View.GONE);
			mAccountGridView.setVisibility(View.VISIBLE);
			mAccountList.setVisibility(View.VISIBLE);
			mCategoryList.setVisibility(View.GONE);
			ll_select_time.setVisibility(View.GONE);
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.color.light_blue);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);
			onCheck.setBackgroundResource(R.drawable.btn_grey);

			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			filldata(4);
			break;
		case R.id.byTime:
			flag = 5;
			ItemSelected = 0;
			currPageIndex = 1;
			mHorizontalScrollView.setVisibility(View.GONE);
			mAccountGridView.setVisibility(View.VISIBLE);
			mAccountList.setVisibility(View.VISIBLE);
			mCategoryList.setVisibility(View.GONE);
			ll_select_time.setVisibility(View.VISIBLE);
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.color.light_blue);
			byClass.setBackgroundResource(R.drawable.btn_grey);
			onCheck.setBackgroundResource(R.drawable.btn_grey);

			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			// Loads with whatever dates the two fields currently hold, which are today's unless
			// the user picked others.
			fillTimeData();
			break;
		case R.id.byClass:
			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			flag = 6;
			ItemSelected = 1;
			currPageIndex1 = 1;
			// setChecked fires onCheckedChanged only when button 1 was not already checked; that
			// handler sets categoryId 1 and requests page 1. Otherwise page 1 is requested here.
			categoryId = 1;
			if (mRadioButton1.isChecked())
				fillClassData();
			else
				mRadioButton1.setChecked(true);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			mAccountGridView.setVisibility(View.GONE);
			mAccountList.setVisibility(View.GONE);
			mCategoryList.setVisibility(View.VISIBLE);
			ll_select_time.setVisibility(View.VISIBLE);
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.color.light_blue);
			onCheck.setBackgroundResource(R.drawable.btn_grey);
			break;
		// The check page loads through mFragment0 rather than this fragment's loaders; flag 7
		// makes refresh reload it later.
		case R.id.check_account:
			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			flag = 7;
			onCheck.setBackgroundResource(R.color.light_blue);
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);

			mCheckPage.setVisibility(View.VISIBLE);
			mFragment0.filldata();
			break;

		// Any other id that reaches this listener only resets the highlights and empties both
		// lists, without loading.
		default:
			onToday.setBackgroundResource(R.drawable.btn_grey);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);
			onCheck.setBackgroundResource(R.drawable.btn_grey);

			adapter.getOrders().clear();
			adapter1.getClassList().clear();
			adapter.notifyDataSetChanged();
			adapter1.notifyDataSetChanged();
			break;
		}

	}

	/**
	 * The view is built and filled here rather than in onCreateView, so it and its loaded rows
	 * live as long as the fragment instance and are reused each time a view is requested.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		mView = getActivity().getLayoutInflater().inflate(R.layout.account_fragment, null, false);
		init();
	}

	private View mView;

	/**
	 * A view may have only one parent; if the cached view is still attached to the previous
	 * container, all of that container's children are removed before the view is returned again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup mViewGroup = (ViewGroup) mView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeAllViewsInLayout();
		}
		return mView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Y grows downward, so a start point below the end point is a swipe up, which hides the
		// panel. A swipe down shows it, and a purely horizontal fling, or a swipe toward the state
		// the panel is already in, changes nothing (no transition would re-enable the arrow).
		if (e1.getY() - e2.getY() > 0 && isArrowUp) {

			mAnimLayout.setVisibility(View.GONE);
			isArrowUp = false;
			mGuideArrow.setClickable(false);
		} else if (e1.getY() - e2.getY() < 0 && !isArrowUp) {

			mAnimLayout.setVisibility(View.VISIBLE);
			isArrowUp = true;
			mGuideArrow.setClickable(false);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// init registers the receiver once per instance; it goes with the fragment.
		context.unregisterReceiver(listReceiver);
	}

	/**
	 * Called for both lists; only the one on screen scrolls, so the shared lastVisibleIndex
	 * belongs to it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * When a list stops with its last row visible, the next page is requested unless the adapter
	 * already holds the server's total. With a total of 23 and 10 rows per response, counts 10 and
	 * 20 request pages 2 and 3, and at 23 only the all-loaded toast appears. Without network the
	 * page number stays the same and the loader sends nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (view.getId()) {
		case R.id.account_list:
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == adapter.getCount()) {
				Logger.log("DateFragment", MaxDataNum + "---");
				if (adapter.getCount() == MaxDataNum) {
					Toast.makeText(context, "数据已全部加载完", Toast.LENGTH_SHORT).show();
				} else {
					if (!NetWorkReceiver.checkNoNetwork(context)) {
						++currPageIndex;
					}
					// Period modes reload with filldata(flag); mode 5 reloads the date range.
					if (flag != 5) {
						filldata(flag);
					} else {
						fillTimeData();
					}

				}

			}
			break;
		case R.id.category_list:
			// The category list pages only while categoryId is 0, the value set by the first tab;
			// the other tabs show just their first page.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == adapter1.getCount()
					&& categoryId == 0) {

				if (adapter1.getCount() == MaxDataNum1) {
					Toast.makeText(context, "数据已全部加载完", Toast.LENGTH_SHORT).show();
				} else {
					if (!NetWorkReceiver.checkNoNetwork(context)) {
						++currPageIndex1;
					}
					fillClassData();
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Forwards every touch on touch_area to the gesture detector and returns its result, which is
	 * false for the down event because onDown returns false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return mygesture.onTouchEvent(event);

	}

	/**
	 * Only the check page reloads on refresh; in every other mode nothing happens.
	 */
	@Override
	public void refresh() {
		if (flag == 7)
			mFragment0.filldata();

	}

	/**
	 * Inner class so it can reach the fragment's views; it sets the today layout and then clicks
	 * the today button, whose handler hides the check pager and reloads page 1 of today's orders.
	 */
	public class ListReceiver extends BroadcastReceiver {

		public ListReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			mHorizontalScrollView.setVisibility(View.GONE);
			mAccountGridView.setVisibility(View.VISIBLE);
			mAccountList.setVisibility(View.VISIBLE);
			mCategoryList.setVisibility(View.GONE);
			ll_select_time.setVisibility(View.GONE);
			onToday.setBackgroundResource(R.color.light_blue);
			onWeek.setBackgroundResource(R.drawable.btn_grey);
			onMonth.setBackgroundResource(R.drawable.btn_grey);
			onYear.setBackgroundResource(R.drawable.btn_grey);
			byTime.setBackgroundResource(R.drawable.btn_grey);
			byClass.setBackgroundResource(R.drawable.btn_grey);

			onToday.performClick();
		}

	}

	/**
	 * Serves the placeholders in mViews as pages: instantiateItem returns the entry at the
	 * position as its page key, isViewFromObject matches by identity, destroyItem removes that
	 * entry from the pager, and no state is saved or restored.
	 */
	class MyPagerAdapter extends PagerAdapter {

		private MyPagerAdapter() {
		}

		@Override
		public int getCount() {
			Log.i("fffffei", "size==" + mViews.size());
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) mViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			return mViews.get(position);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	/**
	 * Keeps the tab strip in step with a pager: selecting page 0 to 7 clicks the radio button of
	 * the same index, which checks it and runs onCheckedChanged if it was not already checked;
	 * other positions do nothing.
	 */
	class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		private MyPagerOnPageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				mRadioButton0.performClick();
			} else if (position == 1) {
				mRadioButton1.performClick();
			} else if (position == 2) {
				mRadioButton2.performClick();
			} else if (position == 3) {
				mRadioButton3.performClick();
			} else if (position == 4) {
				mRadioButton4.performClick();
			} else if (position == 5) {
				mRadioButton5.performClick();
			} else if (position == 6) {
				mRadioButton6.performClick();
			} else if (position == 7) {
				mRadioButton7.performClick();
			}
		}
	}
}
