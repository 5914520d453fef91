/*
 * Parses a page of withdrawal records for CashDetailActivity in one of two modes, chosen by
 * listType. Both modes store totalRecords and pageSize on the activity. Mode 1 shows totalAmount
 * in totalAmountText and appends the parsed CashInfo items to the adapter's list. Any other value
 * only shows totalAmount in byTimeAmountText. A non-zero ret shows a "no records" toast that
 * matches the mode.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.bean.CashInfo;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CashRecordsCallback extends AjaxCallBack {
	/**
	 * Fixed per request: 1 selects the full record list path, and every other value selects the
	 * by-time total path.
	 */
	private final int listType;
	final CashDetailActivity activity;

	CashRecordsCallback(CashDetailActivity activity, int listType) {
		this.activity = activity;
		this.listType = listType;
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		Logger.log("ListFragment", (String) response);
		DialogUtils.dismissProgress();

		try {
			JSONObject res = new JSONObject(((String) response));
			if (res != null) {
				if (res.getString("ret").equals("0")) {
					JSONObject data = res.getJSONObject("data");
					activity.totalCount = data.getInt("totalRecords");
					activity.pageSize = data.getInt("pageSize");
					String records = data.getString("records");
					if (listType == 1) {
						// totalAmount is read from the top level of the reply, not from data; a
						// value of 35.5 shows as "35.5元".
						activity.totalAmountText.setText(res
								.getDouble("totalAmount") + "元");
						List<CashInfo> info = JSON.parseArray(records,
								CashInfo.class);

						// Items are appended to the adapter's own list instead of replacing it, so
						// successive pages add up; a null or empty page leaves the list and the
						// display untouched.
						List<CashInfo> dataList = activity.cashAdapter.getCashList();
						if (info != null && info.size() > 0) {
							for (CashInfo c : info) {
								dataList.add(c);
							}

							activity.cashAdapter.notifyDataSetChanged();
						}
					} else {
						activity.byTimeAmountText.setText(res
								.getDouble("totalAmount") + "元");
					}
				} else {
					if (listType == 1) {
						Toast.makeText(activity, "您还没有提现记录",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "您在这段时间内没有提现记录",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
