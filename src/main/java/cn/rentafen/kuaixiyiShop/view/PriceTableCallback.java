/*
 * Parses the price list reply and groups its entries by kind for the price table screen. On the
 * first successful reply it builds a map from kind to price list, stores it on the activity, and
 * attaches a new PriceTableAdapter to the list view. Later replies only call notifyDataSetChanged
 * on that adapter. A non-zero ret shows a retry toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.adapter.PriceTableAdapter;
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

class PriceTableCallback extends AjaxCallBack {
	private final PriceTableActivity activity;

	PriceTableCallback(PriceTableActivity activity) {
		this.activity = activity;
	}

	public void handlePriceTable(String response) {
		super.onSuccess(response);
		Logger.log("ffei", response);
		DialogUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				String ret = jsonObject.getString("ret");
				if (ret.equals("0")) {
					String object = jsonObject.getString("data");
					List<ClosePrice> prices = JSON.parseArray(object, ClosePrice.class);
					{
						// Once an adapter exists, the newly parsed prices are not put into
						// priceMap; the adapter only refreshes from the data it already holds.
						if (activity.adapter == null) {
							// LinkedHashMap keeps kinds in the order they first appear. For
							// example, kinds A, B, A give group A with two entries, followed by
							// group B with one.
							activity.priceMap = new LinkedHashMap<String, List<ClosePrice>>();

							for (ClosePrice price : prices) {
								String kind = price.getKind();
								// 如果价格列表map中包含了该类型的key，只需添加进item
								if (activity.priceMap.containsKey(kind)) {
									activity.priceMap.get(kind).add(price);
									// 如果map中不包含该类型的key，创建新的列表，再添加
								} else {
									List<ClosePrice> pricesCategory = new ArrayList<ClosePrice>();
									pricesCategory.add(price);
									activity.priceMap.put(kind, pricesCategory);
								}
							}
							// The adapter is built from the same priceMap instance the activity
							// holds.
							activity.adapter = new PriceTableAdapter(activity, activity.priceMap);
							activity.priceList.setAdapter(activity.adapter);
						} else {
							activity.adapter.notifyDataSetChanged();
						}
					}

				} else {
					Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {
			// JSON errors are only logged, so the list keeps whatever it already showed.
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
		handlePriceTable((String) t);
	}
}
