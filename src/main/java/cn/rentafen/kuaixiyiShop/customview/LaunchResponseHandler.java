/*
 * Handles the server's reply to a publish from a RechargeDialog, closing the progress dialog on
 * both success and failure. When the JSON reply has ret "0", it builds a DepLanuchRecord from the
 * returned id and the dialog's fields, passes the record to the dialog's host, and dismisses the
 * dialog.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LaunchResponseHandler extends AjaxCallBack{
	final RechargeDialog dialog;
	LaunchResponseHandler(RechargeDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onSuccess(Object t) {
		handleLaunchResponse((String) t);		
	}
	public void handleLaunchResponse(String t) {
		super.onSuccess(t);
		Logger.log("lisi", t);
		DialogUtils.dismissProgress();
		if(t==null){
			Toast.makeText(dialog.context, "请稍后再试", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// A ret other than "0" is ignored and leaves the dialog open. A reply that isn't
				// JSON, or lacks ret or an integer data field, is only printed.
				JSONObject json = new JSONObject(t);
				String retcode=json.getString("ret");
				if(retcode.equals("0")){
					Toast.makeText(dialog.context,"发布成功",Toast.LENGTH_SHORT).show();
					DepLanuchRecord record=new DepLanuchRecord();
					int activitId=json.getInt("data");
					record.setActivitId(activitId);
					// These values are read from the dialog when the reply arrives, not when the
					// request was sent.
					record.setDayleft(dialog.dayTime);
					record.setDiscount(dialog.discount);
					record.setExtra_amount(dialog.extraAmount);
					record.setPay_amount(dialog.payAmount);
					dialog.hostActivity.onRecordCreated(record);
					dialog.dismiss();
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(dialog.context, "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
		Logger.log("strMsg", "strMsg:" + strMsg);
	}
	
}
