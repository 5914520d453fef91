/*
 * Handles the server's reply to a DepFaceDialog recharge post, closing the progress dialog on both
 * success and failure. A JSON reply with ret "0" shows a success toast, dismisses the dialog and
 * finishes the host activity. Any other ret dismisses the dialog with a retry toast.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.app.Activity;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseHandler extends AjaxCallBack{

	final DepFaceDialog dialog;
	
	RechargeResponseHandler(DepFaceDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public
	void onSuccess(Object t) {
		handleRechargeResponse((String) t);
		
	}
	
	
	public void handleRechargeResponse(String t) {
		super.onSuccess(t);
		DialogUtils.dismissProgress();
		if(t==null){
			Toast.makeText(dialog.context, "请稍后再试",
					Toast.LENGTH_SHORT).show();
		}else{
			try {
				JSONObject json = new JSONObject(t);
				String retcode=json.getString("ret");
				if(retcode.equals("0")){
					// The application context keeps this toast apart from the activity that is
					// finished just after.
					Toast.makeText(dialog.context.getApplicationContext(), "充值成功",
							Toast.LENGTH_SHORT).show();
					 // The cast needs the dialog to have been built with an Activity context; the
					 // dialog is dismissed before the activity finishes.
					 Activity activity=(Activity) dialog.context;
					 dialog.dismiss();
					 activity.finish();
				}else{
					Toast.makeText(dialog.context, "请稍后再试",
							Toast.LENGTH_SHORT).show();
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
		Toast.makeText(dialog.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
			.show();
		
	}
	
}
