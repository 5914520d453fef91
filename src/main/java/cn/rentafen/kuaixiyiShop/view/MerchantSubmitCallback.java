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

	MerchantSubmitCallback(MerchantManageActivity merchantmanageactivity) {
		activity = merchantmanageactivity;
	}

	public void handleResponse(String s) {
		super.onSuccess(s);
		Logger.log("MyInfoFormActivity", s);
		DialogUtils.dismissProgress();
		String ret = null;
		try {
			ret = new JSONObject(s).getString("ret");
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
		} else if (s != null) {
			Toast.makeText(activity.context, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable, int i, String s) {
		super.onFailure(throwable, i, s);
		DialogUtils.dismissProgress();
		Toast.makeText(activity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final MerchantManageActivity activity;

}
