/*
 * Shows a shop's account items for one of seven categories over a chosen date range. onCreate
 * inflates the page once, and init finds its views, fills both date labels from cal, highlights
 * the first category and wires up the listeners; onCreateView hands back that same view. shopId,
 * categoryId, minDate and maxDate are the shared query state. Category clicks and date dialogs
 * change them, and each change, as well as onResume, calls filldata, which posts them to the
 * server and swaps in a new ClassListAdapter built from the reply.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.ClassListAdapter;
import cn.rentafen.kuaixiyiShop.bean.AccInfo;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ByClassFragment extends Fragment implements View.OnClickListener {
	/**
	 * The whole inflated page, not a list. It is created once in onCreate and returned by every
	 * onCreateView, so views, listeners and shown data outlive rebuilds of the fragment's view.
	 */
	private View mListView;
	ListView lv_class;
	ClassListAdapter adapter;
	/**
	 * Used for dialogs, toasts and preferences; it must be set before init runs, which onCreate
	 * makes sure of.
	 */
	Context context;

	private LinearLayout ll_start_time;
	private LinearLayout ll_end_time;
	private int mDay;
	private int mMonth;
	private int mYear;
	TextView tvStartTime, tvEndTime;
	/**
	 * Holds the time the fragment object was created until the end-date dialog moves it to now;
	 * setDateTime reads it during init.
	 */
	final Calendar cal = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {	 
		super.onCreate(savedInstanceState);
		// The pager is passed only so the root gets matching layout params; with attachToRoot
		// false the view stays detached and onCreateView can return it.
		mListView = getActivity()
				.getLayoutInflater()
				.inflate(
						R.layout.account_byclass,
						(ViewGroup) getActivity().findViewById(
								R.id.account_viewpager), false);
		
		// init needs context: the constructor's, or the activity's when the system re-created the
		// fragment with the no-argument constructor.
		if (context == null)
			context = getActivity();
		init();
	}

	// Called to have the fragment instantiate its user interface view.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same view is returned on every call, so it may still sit in a previous container,
		// and adding a view that already has a parent throws. Note that this clears every view in
		// that parent, not only this one.
		ViewGroup p = (ViewGroup) mListView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mListView;
	}

	public ByClassFragment() {
	}

	public ByClassFragment(Context context) {
		this.context = context;
	}

	/**
	 * Query bounds in yyyy-MM-dd form, always copied from the label text so the request matches
	 * what the user sees.
	 */
	String minDate;
	String maxDate;

	private SharedPreferences sp;

	/**
	 * Read from the userid preference; an empty string is sent when nothing was saved.
	 */
	private String shopId;

	private Button mOption1Btn;

	private Button mOption2Btn;

	private Button mOption3Btn;

	private Button mOption4Btn;

	private Button mOption5Btn;

	private Button mOption6Btn;

	private Button mOption7Btn;

	/**
	 * Category sent to the server, 1 to 7, matching the highlighted option button.
	 */
	private int categoryId;
	/**
	 * All seven option buttons share this fragment's onClick; each date row opens its own picker
	 * dialog and reloads when the choice is confirmed.
	 */
	private void Listener() {
		mOption1Btn.setOnClickListener(this);
		mOption2Btn.setOnClickListener(this);
		mOption3Btn.setOnClickListener(this);
		mOption4Btn.setOnClickListener(this);
		mOption5Btn.setOnClickListener(this);
		mOption6Btn.setOnClickListener(this);
		mOption7Btn.setOnClickListener(this);
		ll_start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				final View layout = View.inflate(context, R.layout.date_picker,
						null);

				final DatePicker picker = (DatePicker) layout
						.findViewById(R.id.date_picker);
				b.setView(layout);

				// A fresh calendar set to now, so the start picker opens at today rather than at
				// the last chosen start date.
				final Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis());
				picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DATE), null);

				b.setTitle("选取起始时间");
				b.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StringBuffer sb = new StringBuffer();
						// DatePicker months are zero-based, so month index 2 becomes 3; %02d pads
						// both fields, giving for example -03-05 after the year.
						sb.append(
								String.format("%d-%02d-%02d", picker.getYear(),
										picker.getMonth() + 1, picker
												.getDayOfMonth()));

						tvStartTime.setText(sb);
						minDate = tvStartTime.getText().toString();
						filldata();
						tvEndTime.requestFocus();
						dialog.cancel();
					}
				}).show();

			}
		});
		ll_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				final View layout = View.inflate(context, R.layout.date_picker,
						null);

				final DatePicker picker = (DatePicker) layout
						.findViewById(R.id.date_picker);
				b.setView(layout);

				// Unlike the start dialog, this reuses the shared cal and moves it to now, which
				// also changes what a later setDateTime would read.
				cal.setTimeInMillis(System.currentTimeMillis());
				picker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE), null);

				b.setTitle("选取结束时间");
				b.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StringBuffer sb = new StringBuffer();
						sb.append(
								String.format("%d-%02d-%02d", picker.getYear(),
										picker.getMonth() + 1, picker
												.getDayOfMonth()));

						tvEndTime.setText(sb);
						maxDate = tvEndTime.getText().toString();
						filldata();
						dialog.cancel();
					}
				}).show();

			}
		});
	}

	/**
	 * Runs from init, onResume, each category click and each confirmed date, so opening the
	 * fragment sends two requests. Both callbacks dismiss the progress dialog. Because DialogUtils
	 * tracks a single shared dialog, the first reply to arrive closes it even while another
	 * request is pending.
	 */
	final void filldata() {
		DialogUtils.showProgress(context, "账目加载中");
		FinalHttp fh = new FinalHttp();
		String url = AppConfig.serverUrl + "orderItem/getItemsByShopIdAndCategory.do?";
		AjaxParams params = new AjaxParams();
		params.put("shopId", shopId);
		params.put("categoryId", categoryId + "");
		params.put("minDate", minDate);
		params.put("maxDate", maxDate);
		Logger.log("ffei", url + params);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				DialogUtils.dismissProgress();
				Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			public void onSuccess(String t) {
				super.onSuccess(t);
				Logger.log("ffei", t);
				DialogUtils.dismissProgress();
				try {
					JSONObject jsonObj = new JSONObject(t);
					if (jsonObj != null) {
						// A ret of "0" marks success. A missing key or a non-JSON body throws
						// JSONException and ends in the same retry toast as a non-zero ret.
						if (jsonObj.getString("ret").equals("0")) {
							// fastjson parses the data field into AccInfo rows, and a new adapter
							// replaces the old one, so the list never mixes the results of two
							// queries.
							List<AccInfo> data = JSON.parseArray(jsonObj.getString("data"), AccInfo.class);		
							adapter = new ClassListAdapter(context, data);
							lv_class.setAdapter(adapter);		
						} else {
							Toast.makeText(context, "请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					Toast.makeText(context, "请稍后再试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			};
		});
	}

	/**
	 * Order matters here. Views are found first, and the labels are filled before minDate and
	 * maxDate copy them. The first request goes out before the listeners are attached. On first
	 * load the range is a single day, because start and end both take the date from cal.
	 */
	private void init() {
		mOption1Btn = (Button) mListView.findViewById(R.id.btn_option1);
		mOption2Btn = (Button) mListView.findViewById(R.id.btn_option2);
		mOption3Btn = (Button) mListView.findViewById(R.id.btn_option3);
		mOption4Btn = (Button) mListView.findViewById(R.id.btn_option4);
		mOption5Btn = (Button) mListView.findViewById(R.id.btn_option5);
		mOption6Btn = (Button) mListView.findViewById(R.id.btn_option6);
		mOption7Btn = (Button) mListView.findViewById(R.id.btn_option7);
		
		// Every button starts with yellow text; the selected one is later switched to a yellow
		// background with white text.
		mOption1Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption2Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption3Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption4Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption5Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption6Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption7Btn.setTextColor(getResources().getColor(R.color.yellow));
		
		lv_class = (ListView) mListView.findViewById(R.id.lv_class);
		ll_start_time = (LinearLayout) mListView
				.findViewById(R.id.ll_start_time);
		ll_end_time = (LinearLayout) mListView.findViewById(R.id.ll_end_time);
		tvStartTime = (TextView) mListView.findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) mListView.findViewById(R.id.tv_end_time);

		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		shopId = sp.getString("userid", "");
		setDateTime();
		/**
		 * 以控件中显示的日期作为查询范围
		 */
		minDate = tvStartTime.getText().toString();
		maxDate = tvEndTime.getText().toString();

		categoryId = 1;
		
		/*
		 * 设置第一个为默认选择
		 */
		mOption1Btn.setBackgroundResource(R.color.yellow);
		mOption1Btn.setTextColor(getResources().getColor(R.color.white));
		filldata();

		Listener();
	}

	/**
	 * 设置时间
	 */
	private void setDateTime() {
		// MONTH is zero-based here; updateDateDisplay adds one.
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		// 更新日期显示
		updateDateDisplay();
	}

	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {
		// Pads month and day by hand, so month index 0 shows as 01 and day 9 as 09; both labels
		// get the same date.
		tvStartTime.setText(new StringBuilder()
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));

		tvEndTime.setText(new StringBuilder()
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Resets all seven buttons to the unselected look, then highlights the clicked one and sets
	 * its category. An unmatched id leaves categoryId unchanged and no button highlighted, yet
	 * still reloads.
	 */
	@Override
	public void onClick(View v) {
		mOption1Btn.setBackgroundResource(R.color.white);
		mOption2Btn.setBackgroundResource(R.color.white);
		mOption3Btn.setBackgroundResource(R.color.white);
		mOption4Btn.setBackgroundResource(R.color.white);
		mOption5Btn.setBackgroundResource(R.color.white);
		mOption6Btn.setBackgroundResource(R.color.white);
		mOption7Btn.setBackgroundResource(R.color.white);
		
		mOption1Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption2Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption3Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption4Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption5Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption6Btn.setTextColor(getResources().getColor(R.color.yellow));
		mOption7Btn.setTextColor(getResources().getColor(R.color.yellow));
		
		switch (v.getId()) {
		case R.id.btn_option1:
			mOption1Btn.setBackgroundResource(R.color.yellow);
			mOption1Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 1;
			break;
		case R.id.btn_option2:
			mOption2Btn.setBackgroundResource(R.color.yellow);
			mOption2Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 2;
			break;
		case R.id.btn_option3:
			mOption3Btn.setBackgroundResource(R.color.yellow);
			mOption3Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 3;
			break;
		case R.id.btn_option4:
			mOption4Btn.setBackgroundResource(R.color.yellow);
			mOption4Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 4;
			break;
		case R.id.btn_option5:
			mOption5Btn.setBackgroundResource(R.color.yellow);
			mOption5Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 5;
			break;
		case R.id.btn_option6:
			mOption6Btn.setBackgroundResource(R.color.yellow);
			mOption6Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 6;
			break;
		case R.id.btn_option7:
			mOption7Btn.setBackgroundResource(R.color.yellow);
			mOption7Btn.setTextColor(getResources().getColor(R.color.white));
			categoryId = 7;
			break;
		default:
			break;
		}
		filldata();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every return to the fragment, including right after the load that init
		// starts.
		filldata();
	}

}
