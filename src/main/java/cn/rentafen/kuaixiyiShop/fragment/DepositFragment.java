/*
 * Builds a deposit home tab, with a banner carousel at the top and a grid whose first four
 * positions open activities. onCreate inflates the layout once. init then sizes the banner area
 * and grid from the screen, binds the grid adapter and click handler, and starts the banner
 * request. The banner response supplies image URLs that feed a ViewFlow with a circle indicator.
 * Tapping a grid cell opens one of three activities with a flag or state extra.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.DepositGridAdapter;
import cn.rentafen.kuaixiyiShop.adapter.ImagePagerAdapter;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.customview.CircleFlowIndicator;
import cn.rentafen.kuaixiyiShop.customview.ViewFlow;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.BitmapLruCache;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;
import cn.rentafen.kuaixiyiShop.view.DepFaceActivity;
import cn.rentafen.kuaixiyiShop.view.DepLanchActivity;
import cn.rentafen.kuaixiyiShop.view.DepManActivity;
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

public class DepositFragment extends Fragment  implements OnItemClickListener{
	View mTabView;
	Context context;
	private TopView top;
	private LinearLayout ll_parent;
	private FrameLayout fl_lunbo;
    private PullToRefreshGridView mGridView;
	private DepositGridAdapter mDepositGridViewAdapter;
	private ImageLoader mImageLoader;
	ViewFlow viewFlow;
	List mUrlList;	
	private SharedPreferences sp;
	private int flag = 1;
	private String shopId;
	public DepositFragment(){
	}
	/**
	 * Sets context and flag, but onCreate replaces context with the hosting activity anyway.
	 */
	public DepositFragment(Context context,int flag){
        this.context=context;
        this.flag=flag;
	}
	/**
	 * Needs mGridView and mDepositGridViewAdapter to be created by init first.
	 */
	private void Listener() {
        mGridView.setAdapter(mDepositGridViewAdapter);
        mGridView.setOnItemClickListener(this);
	}
	
		private void getPhoto() {

			if (NetWorkReceiver.checkNoNetwork(context)) {
				NetWorkReceiver.checkNoNetwork(context);
			} else {
			// 初始化网络请求队列

			RequestQueue mVolleyQueue = Volley.newRequestQueue(context);
			// 创建图片缓存
			BitmapLruCache mBitmapCache = new BitmapLruCache();
			// Each run creates a new Volley request queue and an image loader backed by a
			// BitmapLruCache.
			mImageLoader = new ImageLoader(mVolleyQueue, mBitmapCache);
			// The URL list starts empty on each request, so a new response does not add to old
			// URLs.
			mUrlList = new ArrayList();
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(10000);
			fh.configCharset("UTF-8");
			String url =  AppConfig.serverUrl+"user//getBanners.do?"+MyApplication.requestParams;
			AjaxParams params = new AjaxParams();
			params.put("flag", "120");
			Logger.log("ffei", url + params);
			try {
			fh.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					DialogUtils.dismissProgress();
					Toast.makeText(context, "网络不给力，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					Logger.log("ffei", result);

					// The response is not checked for ret; the data array is read directly. A
					// response without it throws JSONException, which is caught, and the banner is
					// left unset.
					if (result != null) {
						try {
							JSONObject obj = new JSONObject(result);
							if (obj != null) {
								JSONArray json = obj.getJSONArray("data");
								for (int i = 0; i < json.length(); i++) {
									// Each element's value field is taken as one banner image URL.
									String url = json.getJSONObject(i)
											.getString("value");
									mUrlList.add(url);
								}
								// The carousel is set up only when at least one URL arrived.
								if (mUrlList.size() > 0) {
									viewFlow = (ViewFlow) mTabView
											.findViewById(R.id.viewflow);
									viewFlow.setAdapter(new ImagePagerAdapter(
											context, mUrlList, 2));
									// The side buffer is set to the number of images.
									viewFlow.setmSideBuffer(mUrlList.size());
									CircleFlowIndicator indic = (CircleFlowIndicator) mTabView
											.findViewById(R.id.viewflowindic);
									viewFlow.setFlowIndicator(indic);
									viewFlow.setTimeSpan(2000);
									viewFlow.setSelection(3000); // 设置初始位置
									viewFlow.startAutoFlow(); // 开始轮播
									// With a single image the flow is started and then stopped at
									// once, so a lone banner stays still.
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
	private void init(){
		ll_parent=(LinearLayout)mTabView.findViewById(R.id.parent);
		fl_lunbo=(FrameLayout)mTabView.findViewById(R.id.framelayout);
		top=(TopView)mTabView.findViewById(R.id.top_view);
		top.setTitle("充值活动");
        mGridView = (PullToRefreshGridView)mTabView.findViewById(R.id.home_gridview);
        mDepositGridViewAdapter = new  DepositGridAdapter(context);
    	// The shop id comes from the userid key in the private config preferences, and is an empty
    	// string when none is stored.
    	sp = context.getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		 shopId = sp.getString("userid", "");		      
		// Sizing runs before the adapter is bound and before the banner request starts.
		setSize();
		Listener();
		getPhoto();
	}
	private void setSize() {	
		 ScreenUtils.setLinearLayoutSize(context, fl_lunbo, 1, 0.265);
		 // The spacing is 2.4% of the screen height, cut to an int. Example: a 1920-pixel screen
		 // gives 46.08, so rows are 46 pixels apart and the grid sits 46 pixels below the banner.
		 int padding = (int) (ScreenUtils.getScreenHeight(context) * 0.024);	    
		 GridView gridView=mGridView.getRefreshableView();
		 gridView.setVerticalSpacing(padding);
		 // The cast requires the grid's parent in main_tab_home to be a LinearLayout.
		 LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
		 para.setMargins(0, padding, 0, 0);
		 mGridView.setLayoutParams(para);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system recreates has no context of its own.
		context = getActivity();
		 // Because attachToRoot is false, the tabpager root only supplies layout params. The view
		 // is inflated once and kept across view recreation.
		 mTabView=getActivity().getLayoutInflater().inflate(R.layout.main_tab_home, (ViewGroup)getActivity().findViewById(R.id.tabpager), false);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the kept view is detached first.
		ViewGroup parent = (ViewGroup) mTabView.getParent();
		if (parent != null) {
			parent.removeView(mTabView);
		}
		return mTabView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// Positions 0 and 1 both open DepLanchActivity, told apart by flag 1 or 2. Position 2
		// passes state 4 to DepFaceActivity, position 3 opens DepManActivity with no extra, and
		// any other position does nothing. Each launch slides in from the right. The cast to
		// Activity works because onCreate set context to the hosting activity.
		switch (position) {
		case 0:
          Intent dep=new Intent(context,DepLanchActivity.class);
          dep.putExtra("flag", 1);
          startActivity(dep);
          ((Activity)context).overridePendingTransition(R.anim.new_dync_in_from_right,R.anim.new_dync_out_to_left);
			break;
		case 1:
          Intent expend=new Intent(context,DepLanchActivity.class);
          expend.putExtra("flag", 2);
          startActivity(expend);
          ((Activity)context).overridePendingTransition(R.anim.new_dync_in_from_right,R.anim.new_dync_out_to_left);
			break;
		case 2:
			 Intent face=new Intent(context,DepFaceActivity.class);
			 face.putExtra("state", 4);
	          startActivity(face);
	          ((Activity)context).overridePendingTransition(R.anim.new_dync_in_from_right,R.anim.new_dync_out_to_left);
			break;
		case 3:
          Intent list=new Intent(context,DepManActivity.class);
          startActivity(list);
          ((Activity)context).overridePendingTransition(R.anim.new_dync_in_from_right,R.anim.new_dync_out_to_left);
			break;
		}
	}
	
}
