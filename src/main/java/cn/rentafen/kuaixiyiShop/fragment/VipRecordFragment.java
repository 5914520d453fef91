/*
 * Shows a shop's member records in a pull-to-refresh list, with four summary totals and an
 * expandable list of sort options above it. onCreate takes context and shopId, inflates the layout
 * once into mView and calls init. init binds the views, builds the single sort group, gives the
 * list an empty VipListAdapter and requests page 1. filldata posts shopId, the chosen sort flag
 * and currPageIndex to the server, appends the returned records to the adapter's list, updates the
 * totals and rebuilds the option adapter. Picking a sort clears the list and restarts at page 1;
 * resting at the bottom of the list asks for the next page until the item count equals the
 * server's totalRecords.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.adapter.VipListAdapter;
import cn.rentafen.kuaixiyiShop.adapter.baseAdapter.AnimatedExpandableListView;
import cn.rentafen.kuaixiyiShop.adapter.OptionAdapter;
import cn.rentafen.kuaixiyiShop.bean.SelectableItem;
import cn.rentafen.kuaixiyiShop.bean.VipData;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VipRecordFragment extends Fragment implements AbsListView.OnScrollListener{

	Context context;
	OptionAdapter adapter;
	AnimatedExpandableListView lv_option;
	/**
	 * Group labels, one per option group; initializeData adds only one, and onChildClick replaces
	 * it with the label of the chosen sort.
	 */
	List group ;
	/**
	 * Parallel to group: the element at each index is the List of SelectableItem shown under the
	 * group at that index.
	 */
	List child;
	VipListAdapter vip_adapter;
	private ListView actualListView;
	TextView totalExtraAmount,totalPayAmount,consumption,totalLeft;
	private PullToRefreshListView lv_vip_remain;
    private String shopId;
    /**
     * 1-based page sent to the server; reset to 1 on a sort change and advanced by scrolling to
     * the bottom.
     */
    private int currPageIndex=1;
    /**
     * totalRecords from the last successful response, 0 before any; paging continues while the
     * adapter count differs from it.
     */
    int MaxDataNum;
	/**
	 * Index into child group 0, not a server flag; the default 4 is the time-order item (flag 1),
	 * which initializeData checks by default.
	 */
	int sort_index = 4;
    public int personNum;
    /**
     * Inflated once in onCreate and returned by every onCreateView, so loaded rows and totals
     * outlive the fragment's view.
     */
    private View mView;
    
    public VipRecordFragment(){
    }
    
    /**
     * onCreate overwrites both fields, taking shopId back from the arguments set here and context
     * from the host activity.
     */
    public VipRecordFragment(Context context,String shopId){
    	this.context = context;
    	this.shopId = shopId;
    	Bundle args = new Bundle();
    	args.putString("shopId", shopId);
    	setArguments(args);
    }

	/**
	 * Appends the label and a list of the items at the same index, keeping group and child
	 * parallel.
	 */
	private void addInfo(String groupLabel,SelectableItem[] items) {
		group.add(groupLabel);
		List list = new ArrayList();
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
		child.add(list);
	}
	/**
	 * position picks an item in child group 0, and that item's own sort flag is what gets sent;
	 * with no network, checkNoNetwork shows a toast and no request is made.
	 */
	final void filldata(int position) {
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			DialogUtils.showProgress(context, "加载中");
			FinalHttp fh = new FinalHttp();
			fh.configCharset("UTF-8");
			AjaxParams params = new AjaxParams();
			params.put("shopId",shopId);
			// Example: position 0 is the first option in initializeData, whose flag is 2, so
			// sortFlag becomes "2".
			params.put("sortFlag",((SelectableItem)((List)child.get(0)).get(position)).getPosition()+"");
			params.put("pageIndex", currPageIndex+"");
			String apiurl = AppConfig.serverUrl
					+ "/activit/getAllMemberByShopId.do?"+MyApplication.requestParams;
			Logger.log("ffei", apiurl+params.getParamString());
			fh.post(apiurl,params, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					DialogUtils.dismissProgress();
					Toast.makeText(
							context,
							"网络不给力，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					Logger.log("ffei", result);
					DialogUtils.dismissProgress();
					if (result == null) {
						Toast.makeText(
								context,
								"请稍后再试",
								Toast.LENGTH_SHORT).show();
					} else {
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(result);
							// Only ret "0" changes the list and totals; any other ret leaves the
							// rows as they were, though the adapter is still notified below.
							if((jsonObj.getString("ret")).equals("0")){
								JSONObject jo = new JSONObject(jsonObj.getString("data"));
								String records = jo.getString("records");
								MaxDataNum = jo.getInt("totalRecords");
								List<VipData> vipList = JSON.parseArray(records,VipData.class);
								// New rows go into the adapter's own list, so pages accumulate; a
								// sort change clears this list before fetching again.
								List<VipData> _list = vip_adapter.getItems();
								if(vipList!=null&&vipList.size()>=0){
									for(VipData bd:vipList){
										_list.add(bd);
									}
								}
								totalExtraAmount.setText(jsonObj.getString("totalExtraAmount") + "元");
								totalPayAmount.setText(jsonObj.getString("totalPayAmount") + "元");
								consumption.setText(jsonObj.getString("consumption") + "元");
								totalLeft.setText(jsonObj.getString("totalLeft") + "元");
								personNum = jsonObj.getInt("personNum");
								// A new OptionAdapter is built on each successful page so it
								// carries the latest personNum.
								adapter = new OptionAdapter(context, group, child,personNum);
								lv_option.setAdapter(adapter);
							}
							vip_adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		}
	}

	/**
	 * Order matters: initializeData must fill child before filldata reads child.get(0), and
	 * vip_adapter must exist before the response callback appends to it.
	 */
	private void init() {
		totalExtraAmount = (TextView) mView.findViewById(R.id.totalExtraAmount);
		totalPayAmount = (TextView) mView.findViewById(R.id.totalPayAmount);
		consumption = (TextView) mView.findViewById(R.id.consumption);
		totalLeft = (TextView) mView.findViewById(R.id.totalLeft);
		lv_vip_remain = (PullToRefreshListView) mView.findViewById(R.id.lv_vip_remain);
		actualListView = lv_vip_remain.getRefreshableView();
		actualListView.setOnScrollListener(this);
		initializeData();
		lv_option = (AnimatedExpandableListView) mView.findViewById(R.id.lv_option);
		lv_option.setGroupIndicator(null);
		lv_option.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					final int groupPosition, long id) {
				adapter.notifyDataSetChanged();
				vip_adapter.notifyDataSetChanged();
				return false;
			}
		});
		lv_option.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Radio-style selection: only the clicked child stays checked, and its label
				// becomes the group header so the collapsed list shows the current sort.
				for (int i = 0; i < ((List) child.get(groupPosition)).size(); i++) {
					if (i == childPosition) {
						((SelectableItem) ((List) child.get(groupPosition))
								.get(i)).setChecked(true);
						group.set(groupPosition,((SelectableItem) ((List) child.get(groupPosition)).get(i)).getLabel());
					} else {
						((SelectableItem) ((List) child.get(groupPosition))
								.get(i)).setChecked(false);
					}
				}
				adapter.notifyDataSetChanged();
				lv_option.collapseGroup(groupPosition);
				// Clears old rows first so page 1 of the new sort does not append to the previous
				// sort's results.
				vip_adapter.getItems().clear();
				vip_adapter.notifyDataSetChanged();
				sort_index = childPosition;
				currPageIndex = 1;
				filldata(sort_index);
				return false;
			}
		});
		List<VipData>items = new ArrayList<VipData>();
		vip_adapter = new VipListAdapter(context,items);
    	lv_vip_remain.setAdapter(vip_adapter);
    	filldata(sort_index);
	}

	/**
	 * Five options in one group; each second argument is the sortFlag sent to the server, and the
	 * time-order item at index 4 starts checked.
	 */
	private void initializeData() {
		group = new ArrayList();
		child = new ArrayList();
		SelectableItem item10 = new SelectableItem("充值总额从高到低", 2);
		SelectableItem item11 = new SelectableItem("充值总额从低到高", 3);
		SelectableItem item12 = new SelectableItem("总余额从高到低", 4);
		SelectableItem item13 = new SelectableItem("总余额从低到高", 5);
		SelectableItem item14 = new SelectableItem("时间先后排序", 1);
		item14.setChecked(true);
		addInfo("时间先后排序", new SelectableItem[] { item10, item11, item12, item13, item14 });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system recreates has only its arguments.
		context = getActivity();
		shopId = getArguments().getString("shopId");
		// Inflated here rather than in onCreateView so the view and its data are built once; no
		// root is passed, and onCreateView detaches it from any old parent.
		mView = getActivity().getLayoutInflater().inflate(R.layout.tab_vip_record, null, false);
		init();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//缓存的mView需要判断是否已经被加载过parent，如果有parent需要从parent删除，要不然会发生这个mView已经有parent的错误。  
		ViewGroup parent = (ViewGroup)mView.getParent();  
		if(parent!=null){  
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling has stopped, the last row is visible and not every record
		// is loaded. Example: totalRecords 25 with 20 rows shown fetches the next page; at 25 rows
		// it stops.
		if ((scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) && (actualListView.getLastVisiblePosition() == actualListView.getCount() -1)&&((vip_adapter.getCount())!=MaxDataNum)) {
			if (NetWorkReceiver.checkNoNetwork(context)) {
			} else {
				// The page index advances only when a network is available, so a failed check
				// retries the same page later.
				currPageIndex++;
			}
			filldata(sort_index);
		} 
	}
}
