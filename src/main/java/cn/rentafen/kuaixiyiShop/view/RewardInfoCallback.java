/*
 * Fills MyRewardActivity's reward labels from the server. onSuccess passes the body to
 * handleResponse, which closes the progress dialog. When "ret" is "0", it copies the yesterday,
 * total, week, month, order count and unit values from "data" into six TextViews.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RewardInfoCallback extends AjaxCallBack {

	RewardInfoCallback(MyRewardActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("todayFragment", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject != null) {
				String ret = jsonobject.getString("ret");
				// A non-zero ret shows a toast and leaves the labels unchanged. A missing key
				// throws JSONException part way through, so labels set before it keep their new
				// text.
				if (!ret.equals("0"))
					Toast.makeText(activity.context, "请稍后再试", Toast.LENGTH_SHORT).show();
				else {
					JSONObject jsondata = jsonobject.getJSONObject("data");
					activity.yesRewardText.setText(jsondata
							.getString("rewardOfYesterday"));
					activity.totalRewardText.setText(jsondata
							.getString("totalReward"));
					activity.weekRewardText.setText(jsondata
							.getString("rewardOfWeek"));
					activity.monthRewardText.setText(jsondata
							.getString("rewardOfMonth"));
					activity.totalNumText.setText(jsondata
							.getString("ordersNum"));
					// Only the unit value gets the "元" suffix; for example, a unit of "2" is shown
					// as "2元".
					activity.unitRewardText.setText(jsondata.getString("unit") + "元");
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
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

	final MyRewardActivity activity;
}
