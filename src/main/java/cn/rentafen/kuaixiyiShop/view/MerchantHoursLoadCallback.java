/*
 * Loads a merchant's opening hours. When "ret" is "0" it reads "opentime" and "closetime" from the
 * "data" object, keeps them as originalStartTime and originalEndTime, and shows them in the two
 * time views. The progress dialog closes in every outcome, and a network failure also shows a
 * toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class MerchantHoursLoadCallback extends AjaxCallBack<Object> {

	final MerchantManageActivity merchantManageActivity;
	MerchantHoursLoadCallback(MerchantManageActivity merchantManageActivity) {
		this.merchantManageActivity=merchantManageActivity;
	}

	public void handleHoursLoadResponse(String result) {
		super.onSuccess(result);
		Logger.log("MyInfo", result);
		DialogUtils.dismissProgress();
		try {
			JSONObject jo = new JSONObject(result);
			if (jo != null) {
				if (jo.getString("ret").equals("0")) {
					JSONObject jsonObject = jo.getJSONObject("data");
					// The originals hold the last values confirmed by the server.
					// MerchantHoursSaveCallback replaces them with the views' text after a
					// successful save.
					merchantManageActivity.originalStartTime=jsonObject.getString("opentime");
					merchantManageActivity.originalEndTime=jsonObject.getString("closetime");
					merchantManageActivity.startTimeView.setText(merchantManageActivity.originalStartTime);
					merchantManageActivity.endTimeView.setText(merchantManageActivity.originalEndTime);
				}
			}
		} catch (Exception e) {
			// On a missing key, both views keep their previous text.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(merchantManageActivity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleHoursLoadResponse((String) t);
	}

}
