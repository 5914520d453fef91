/*
 * Lists a shop's recharge records page by page, grouped by day in a pull-to-refresh expandable
 * list. init builds two ordered maps keyed by day, wires them into the adapter and loads the first
 * page. One map holds each day's total paid amount and the other its record list. Each response
 * adds its days to both maps, adds the records it received to currNum and stores the server's
 * total in MaxDataNum. When scrolling stops on the last row and the two counts differ, the scroll
 * listener moves to the next page and loads again.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.RechargeRecordAdapter;
import cn.rentafen.kuaixiyiShop.bean.RechargeDay;
import cn.rentafen.kuaixiyiShop.bean.RechargeRecord;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DepRecordFragment extends Fragment implements OnScrollListener{
	private View mView;
	private String shopId;
	Context context;
	private PullToRefreshExpandableListView lv_record;
	ExpandableListView actualExpadableLv;
	 /**当前页码 **/    
    private int currPageIndex=1;
    /**
     * currNum counts records received across all pages, and MaxDataNum is the server's
     * totalRecords; paging stops once they are equal.
     */
    int MaxDataNum,currNum;
	/**
	 * Both are LinkedHashMaps keyed by create_day, so groups keep the order the server returned
	 * them in. A day that arrives again replaces its earlier total and list.
	 */
	Map day_amount,depList;
	RechargeRecordAdapter adapter;
	public DepRecordFragment() {
	}
	/**
	 * The shop id is also stored in the arguments so onCreate can read it back.
	 */
	public DepRecordFragment(Context context, String userId) {
		this.context=context;
		this.shopId=userId;
		Bundle args = new Bundle();
		args.putString("shopId", userId);
		setArguments(args);
	}
	private void filldata() {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			DialogUtils.showProgress(context, "加载中");
	        FinalHttp fh = new FinalHttp();
	        fh.configCharset("UTF-8");
	        AjaxParams params = new AjaxParams();
	        params.put("shopId", shopId);
	        // Pages start at 1, and the number is sent as a string.
	        params.put("pageIndex", currPageIndex + "");
	        String url = AppConfig.serverUrl+"/activit/getRechargeByDayList.do?"+MyApplication.requestParams;
	        Logger.log("ffei", url+params.getParamString());	        
	        fh.post(url, params, new AjaxCallBack<String>() {
	            @Override
	            public void onFailure(Throwable t, int errorNo,
	            		String strMsg) {
	                super.onFailure(t, errorNo, strMsg);
	                DialogUtils.dismissProgress();
	                Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	            }
	            @Override
	            public void onSuccess(String result) {
	                super.onSuccess(result);
	                Logger.log("ffei", result);
	                DialogUtils.dismissProgress();
	                if (result != null) {
	                    try {
	                        JSONObject obj = new JSONObject(result);
	                        if (obj.getString("ret").equals("0")) {
	                            obj = new JSONObject(obj.getString("data"));
	                       		String records = obj.getString("records");
	                       		MaxDataNum = obj.getInt("totalRecords");
	                       		List<RechargeDay> list = JSON.parseArray(records, RechargeDay.class);
	                       		if(list!=null&&list.size()>=0){
	                       		for(RechargeDay rechargeDay : list){
	                       			String day=rechargeDay.getCreate_day();
	                       			List<RechargeRecord> depRecords=JSON.parseArray(rechargeDay.getRechargeRecords(), RechargeRecord.class);
	                       			// Example: a day with records paying 30 and 20 gets a dayTotal
	                       			// of 50 and adds 2 to currNum.
	                       			double dayTotal=0;
	                       			for(RechargeRecord record : depRecords){
	                       				dayTotal+=record.getPay_amount();
	                       				currNum++;
	                       			}
	                       			day_amount.put(day, dayTotal);
	                       			depList.put(day, depRecords);
	                       		}
	                       		
	                       		}
	                       		 // The adapter was built over these two maps in init and is
	                       		 // notified here that they changed. Every group is then expanded
	                       		 // so its records show without a tap.
	                       		 adapter.notifyDataSetChanged();
	                       		 for (int i = 0; i < adapter.getGroupCount(); i ++) {
	                       			 actualExpadableLv.expandGroup(i);
	                       	  }
	                        }
	                       } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	                } else {
	                    Toast.makeText(context, "请稍后再试", Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
			}
	}
	
	private void init(){
		lv_record=(PullToRefreshExpandableListView)mView.findViewById(R.id.lv_record);	
     	// The pull-to-refresh widget wraps a plain ExpandableListView; the scroll listener and the
     	// adapter are set on that inner view.
     	actualExpadableLv = lv_record.getRefreshableView();
     	actualExpadableLv.setOnScrollListener(this);

        day_amount=new LinkedHashMap();
        depList=new LinkedHashMap();
        adapter= new RechargeRecordAdapter(context, depList, day_amount);
    	actualExpadableLv.setAdapter(adapter);
     	// Removes the default expand arrow from each group.
     	actualExpadableLv.setGroupIndicator(null);
		// The first page loads as soon as the list is set up, while onCreate is still running.
		filldata();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system recreates has only its arguments.
		context = getActivity();
		// Reads the id that the two-argument constructor put in the arguments.
		shopId = getArguments().getString("shopId");
		mView = getActivity().getLayoutInflater().inflate(R.layout.tab_dep_record, null, false);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once in onCreate. When the fragment's view is recreated, the view is
		// detached from its old parent before it is returned.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.log("ffei",currNum+"---"+MaxDataNum);
		switch (scrollState) {
        // Only the idle state is handled, so loading starts once scrolling has stopped.
        case OnScrollListener.SCROLL_STATE_IDLE:
           // True when the last row is visible. Example: with 10 rows getCount() is 10, so this
           // checks for position 9.
           if (actualExpadableLv.getLastVisiblePosition() == (actualExpadableLv.getCount()-1)) {
                if (currNum != MaxDataNum)//当前记录未加载完成前
                {
                    // The page number advances only while a network is present; filldata then
                    // makes its own network check before sending.
                    if (!NetWorkReceiver.checkNoNetwork(context)) {
                        currPageIndex++;
                    }
                    filldata();
                }
            }
            break;
       }		
	}	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {	
	}
}
