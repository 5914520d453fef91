/*
 * Handles one page of the recharge promotion query. onSuccess passes the body to handleRecords,
 * which hides the progress dialog. When ret is "0" it stores the server's totalRecords and appends
 * the parsed records, then notifies the adapter. Nothing is cleared first, so each page adds to
 * the rows already shown. Any other ret and any network failure show a toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a page of the shop's recharge promotions to DepLanchActivity's shared list.
 */
class RecordLoadCallback extends AjaxCallBack {
	private final DepLanchActivity activity;

	RecordLoadCallback(DepLanchActivity activity) {
		this.activity = activity;
	}

	public void handleRecords(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("ret").equals("0")) {
				JSONObject data = jsonObject.getJSONObject("data");
				// totalCount is the server's full count, not the rows loaded so far, and
				// DeleteResultCallback later lowers it by the rows deleted.
				activity.totalCount = data.getInt("totalRecords");
				activity.records.addAll(JSON.parseArray(data.getString("records"), DepLanuchRecord.class));
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleRecords((String) t);
	}
}
