/*
 * Handles the order query reply for MyReceiver. When ret is "0", it parses data into OrderShop
 * objects stored in MyReceiver.orderList. Each order then gets a notification and an entry in
 * orderMap, plus refresh broadcasts chosen by its state. One list broadcast follows once a
 * non-empty list has been handled.
 */
package cn.rentafen.kuaixiyiShop.receivers;

import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderQueryCallback extends AjaxCallBack<String> {
	final MyReceiver receiver;

	OrderQueryCallback(MyReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Example: a state 9 order gets an "evaluated" notification and is reported to the server as
	 * state 10, skipping the state broadcasts; state 1 sends the two note intents, state 4 the
	 * account list intent, then an "updated" notification.
	 */
	public void handleOrderList(String result) {
		super.onSuccess(result);
		Logger.log("OrderQueryService", result);
		JSONObject jsonObj;
		if (result != null) {
			try {
				jsonObj = new JSONObject(result);
				if (null != jsonObj
						&& (jsonObj.getString("ret")).equals("0")) {
					MyReceiver.orderList = JSON.parseArray(
							jsonObj.getString("data"), OrderShop.class);
					if (MyReceiver.orderList != null && !MyReceiver.orderList.isEmpty()) {
						// Comparing as strings gives the same result as comparing the order state
						// with 9.
						String evaluateString = String
								.valueOf(9);
						for (final OrderShop shop : (List<OrderShop>) MyReceiver.orderList) {
							if (evaluateString.equals(String.valueOf(shop.getOrderState()))) {
								receiver.showOrderNotification(shop,
										Integer.valueOf(shop.getUserOrderId()), true);
								receiver.updateOrderState(shop,
										10);
								// Keyed by order id, so a repeated order replaces its earlier
								// entry.
								MyReceiver.orderMap.put(shop.getUserOrderId(), shop);
								continue;
							}
							if (shop.getOrderState() == 1) {
								receiver.context.sendBroadcast(receiver.noteIntent);
								receiver.context.sendBroadcast(receiver.noteListIntent);
							}
							if (shop.getOrderState() == 4) {
								receiver.context.sendBroadcast(receiver.accountListIntent);
							}
							receiver.showOrderNotification(shop,
									Integer.valueOf(shop.getUserOrderId()), false);
							MyReceiver.orderMap.put(shop.getUserOrderId(), shop);
						}
						// Sent once per non-empty reply, after every order has been handled.
						receiver.context.sendBroadcast(receiver.listIntent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		handleOrderList(t);
	}
}
