/*
 * Handles the response to the client price request. onSuccess casts the body to String for
 * handleClientPrices, which hides the progress dialog first. When ret is "0" it parses data into
 * ClosePrice beans, groups them by kind, installs a new CloseListAdapter on the activity's list
 * and resets the total to 0. Any other ret and any network failure show a toast. An org.json parse
 * error or a missing key is only printed.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.adapter.CloseListAdapter;
import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the shop's client prices by kind into CloseListActivity's list and starts the total at 0.
 */
class ClientPriceCallback extends AjaxCallBack {
	private final CloseListActivity activity;

	ClientPriceCallback(CloseListActivity activity) {
		this.activity = activity;
	}

	public void handleClientPrices(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("ret").equals("0")) {
				List<ClosePrice> prices = JSON.parseArray(jsonObject.getString("data"), ClosePrice.class);
				// A new LinkedHashMap replaces earlier groups and keeps kinds in first-seen order,
				// e.g. kinds A, B, A give A with two prices, then B.
				activity.clientPrices = new LinkedHashMap();
				for (ClosePrice price : prices) {
					List kindPrices = (List) activity.clientPrices.get(price.getKind());
					if (kindPrices == null) {
						kindPrices = new ArrayList();
						activity.clientPrices.put(price.getKind(), kindPrices);
					}
					kindPrices.add(price);
				}
				// The adapter is rebuilt on each response because the map it shows is a new
				// object.
				activity.priceAdapter = new CloseListAdapter(activity, activity.clientPrices);
				activity.priceListView.setAdapter(activity.priceAdapter);
				activity.setTotal(0);
			} else {
				Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtils.dismissProgress();
		super.onFailure(t, errorNo, strMsg);
		Toast.makeText(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		handleClientPrices((String) t);
	}
}
