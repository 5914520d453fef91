/*
 * Shows a shop's account totals. onCreate inflates one layout, keeps it for reuse, and looks up
 * nine TextViews. filldata then posts the shop id to the order-account endpoint and writes each
 * returned amount string into its TextView. The shop id and context are set only by the
 * two-argument constructor. filldata also depends on onCreate having run, since it writes to the
 * views that init finds.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.receivers.NetWorkReceiver;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAccountFragment extends Fragment {
	private View mView;
	TextView total_pay_amount;  //总消费(元)
	TextView total_extra_amount;//总赠送(元)
	TextView total_left;        //总余额(元)
	TextView consumption;       //会员消费(元)
	TextView cash;              //现金(元)
	TextView alipay;            //支付包(元)
	TextView taken_amount;      //零取(元)
	TextView amount;            //包月(元)
	TextView gross;             //预估毛收益(元)
	Context context;
	private String shopId;
	public CheckAccountFragment() {
	}
	/**
	 * This is the only place that sets context and shopId; the no-argument constructor leaves both
	 * null.
	 */
	public CheckAccountFragment(Context context, String userId) {
		this.context=context;
		this.shopId=userId;
	}
	/**
	 * Needs mView to be inflated first, so it is called from onCreate right after the inflate.
	 */
	private void init(){
		total_pay_amount=(TextView)mView.findViewById(R.id.total_pay_amount);
		total_extra_amount=(TextView)mView.findViewById(R.id.total_extra_amount);
		total_left=(TextView)mView.findViewById(R.id.total_left);
		consumption=(TextView)mView.findViewById(R.id.consumption);
		cash=(TextView)mView.findViewById(R.id.cash);
		alipay=(TextView)mView.findViewById(R.id.alipay);
		taken_amount=(TextView)mView.findViewById(R.id.taken_amount);
		amount=(TextView)mView.findViewById(R.id.amount);
		gross=(TextView)mView.findViewById(R.id.gross);	
	}
	//填充数据
		public void filldata(){
		// With no network no request is sent, and the views keep whatever text they already had.
		if (NetWorkReceiver.checkNoNetwork(context)) {
			NetWorkReceiver.checkNoNetwork(context);
		} else {
			  // Both callbacks dismiss this dialog, on failure and on success, before doing
			  // anything else.
			  DialogUtils.showProgress(context, "加载中");    
				  FinalHttp fh = new FinalHttp();
			        fh.configCharset("UTF-8");
			        // Common request parameters from MyApplication go in the query string, while
			        // shopId goes in the POST body.
			        String url = AppConfig.serverUrl+"/activit/getOrderAccountAndMemberInfo.do?"+MyApplication.requestParams;
			        AjaxParams params = new AjaxParams();
			        params.put("shopId", shopId);
			        Logger.log("ffei", url+params);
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
			                        // Only a ret of "0" fills the views; any other ret leaves them
			                        // unchanged and shows no message.
			                        if (obj.getString("ret").equals("0")) {
			                            // The payload arrives as a string field and is parsed a
			                            // second time. Each value is shown exactly as the server
			                            // sent it. A missing key throws JSONException after the
			                            // earlier fields were already set, so the views can end up
			                            // partly updated.
			                            obj = new JSONObject(obj.getString("data"));
			                            total_pay_amount.setText(obj.getString("total_pay_amount"));
			                            total_extra_amount.setText(obj.getString("total_extra_amount"));
			                            total_left.setText(obj.getString("total_left"));
			                            consumption.setText(obj.getString("consumption"));
			                            cash.setText(obj.getString("cash"));
			                            alipay.setText(obj.getString("alipay"));
			                            taken_amount.setText(obj.getString("taken_amount"));
			                            amount.setText(obj.getString("amount"));
			                            gross.setText(obj.getString("gross"));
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
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated here, once, rather than in onCreateView, so it outlives view
		// recreation and keeps its filled values.
		mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_check_account, null, false);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view may still sit in the container from last time. removeAllViewsInLayout
		// clears every child of that parent, which detaches mView so it can be returned again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();

	}

}
