/*
 * Loads orders into NoteActivity. The library's onSuccess passes the body to handleResponse, which
 * resets the count label and, on "ret" "0", reads totalRecords and parses "records" with fastjson
 * into OrderShop objects. Parsed orders are appended to activity.orders rather than replacing it,
 * and the adapter is then told to redraw. Afterwards, if the list is still empty and showEmptyHint
 * is set, type 1 or type 4 picks which empty-list toast appears.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback extends AjaxCallBack {

	OrderListCallback(NoteActivity noteactivity, FinalHttp finalhttp,
			boolean showEmptyHint, int type) {
		activity = noteactivity;
		this.showEmptyHint = showEmptyHint;
		this.type = type;
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(response);
			if (jsonobject != null) {
				String ret = jsonobject.getString("ret");
				// The count is zeroed before ret is checked. A reply whose ret is not "0", or one
				// that lacks totalRecords, therefore leaves the label at 0.
				activity.totalCount = 0;
				activity.numView.setText(String.valueOf(activity.totalCount));
				if (ret.equals("0")) {
					Logger.log("ffei", "MaxDataNum===" + activity.totalCount);
					JSONObject jsondata = jsonobject.getJSONObject("data");
					activity.totalCount = jsondata.getInt("totalRecords");
					activity.numView.setText(String.valueOf(activity.totalCount));
					List records = JSON.parseArray(
							jsondata.getString("records"), OrderShop.class);
					if (records != null && records.size() >= 0) {
						OrderShop order;
						for (Iterator iterator = records.iterator(); iterator
								.hasNext(); activity.orders.add(order))
							order = (OrderShop) iterator.next();

						activity.adapter.notifyDataSetChanged();
					}
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// This runs after the try block, so the empty-list toast also appears when ret was not "0"
		// or parsing failed.
		if (activity.orders.size() == 0 && showEmptyHint && type == 1)
			Toast.makeText(activity, "暂无订单", Toast.LENGTH_SHORT).show();
		if (activity.orders.size() == 0 && showEmptyHint && type == 4)
			Toast.makeText(activity, "暂无提醒", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity.context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	final NoteActivity activity;
	private final boolean showEmptyHint;
	private final int type;
}
