package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Upload callback for a shop photo: on success (ret "0") it removes the local file and reloads
 * the shop pictures.
 */
class MerchantSubmitCallback extends AjaxCallBack {

	MerchantSubmitCallback(MerchantManageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("MyInfoFormActivity", response);
		DialogUtils.dismissProgress();
		String ret = null;
		try {
			ret = new JSONObject(response).getString("ret");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a body whose ret is "0" counts as success; any other body is told as a failure.
		if ("0".equals(ret)) {
			Toast.makeText(activity.context, "提交成功", Toast.LENGTH_SHORT).show();
			// The file is deleted before the reload, so it must not be needed again after a
			// successful submit.
			activity.photoFile.delete();
			activity.loadShopPics();
		} else if (response != null) {
			Toast.makeText(activity.context, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	final MerchantManageActivity activity;

}
