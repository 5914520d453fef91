/*
 * Handles JPush broadcasts for the shop app. A custom message "1" loads the shop's id from
 * "config" preferences and requests its orders; OrderQueryCallback then calls back
 * showOrderNotification and updateOrderState on this receiver. A message "2" sends the note
 * refresh broadcasts and posts a delivery reminder notification. The static orderList and orderMap
 * hold the latest query results for other classes, and the four action intents tell listening
 * screens to refresh. Other JPush actions are only logged or ignored.
 */
package cn.rentafen.kuaixiyiShop.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.view.NoteActivity;
import cn.rentafen.kuaixiyiShop.view.OrderDetailActivity;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of every onReceive; the HTTP callbacks later use it to send broadcasts and
	 * post notifications.
	 */
	Context context;
	/**
	 * Replaced by each successful order query.
	 */
	public static List orderList;
	final Intent listIntent = new Intent("cn.rentafen.kuaixiyi.LIST");
	final Intent noteListIntent = new Intent("cn.rentafen.kuaixiyi.NOTELIST");
	final Intent noteIntent = new Intent("cn.rentafen.kuaixiyi.NOTE");
	final Intent accountListIntent = new Intent("cn.rentafen.kuaixiyi.ACCOUNTLIST");
	// key为orderId value为OrderShop
	public static Map orderMap = new HashMap();
	private boolean enabled = true;
	/**
	 * Assigned only in the message "1" branch; updateOrderState reads it, so it may only run after
	 * that branch, as it does from OrderQueryCallback.
	 */
	private SharedPreferences preferences;
	private String userId;
	public static boolean flag = false;
	private NotificationManager notificationManager;

	/**
	 * userId must already be loaded from preferences. onReceive sets it, using an empty string
	 * when none is saved. Any exception thrown by fh.get here is swallowed.
	 */
	private void queryOrders() {
		FinalHttp fh = new FinalHttp();
		fh.configCharset("UTF-8");
		String url = AppConfig.serverUrl + "order/shopTimer.do?shopId="
				+ userId;

		Logger.log("OrderQueryService", url);
		try {
			fh.get(url, new OrderQueryCallback(this));
		} catch (Exception e) {
		}
	}

	// 通知服务器修改订单状态
	final void updateOrderState(final OrderShop shop, final int state) {
		FinalHttp fh = new FinalHttp();
		final String url = AppConfig.serverUrl
				+ "order/merchantsUpdateState.do?shopId="
				+ preferences.getString("userid", "") + "&state=" + state
				+ "&orderId=" + shop.getUserOrderId();
		Logger.log("OrderQueryService", url);
		fh.get(url, new UpdateStateCallback(this));
	}

	/**
	 * id serves as both the PendingIntent request code and the notification id, so a later update
	 * for the same order replaces its notification, and FLAG_UPDATE_CURRENT swaps in the new order
	 * extras.
	 */
	final void showOrderNotification(OrderShop shop, int id, boolean evaluate) {
		String title = "您的订单有更新";
		if (evaluate) {
			title = "您的订单已经评价";
		}
		String content = "订单编号：" + shop.getUserOrderNo();
		notificationManager = (NotificationManager) context
				.getSystemService(Service.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(context,
				OrderDetailActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", shop);
		notificationIntent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.logo;
		notification.tickerText = title;
		// Orders in state 1 play the bundled new_order sound; every other state uses the default
		// sound.
		if (shop.getOrderState() != 1) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else {
			notification.sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + R.raw.new_order);
		}
		notification.setLatestEventInfo(context, title, content, contentIntent);
		notificationManager.notify(id, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			if (bundle.getString(JPushInterface.EXTRA_MESSAGE).equals("1")) {
				preferences = context.getSharedPreferences("config",
						Context.MODE_PRIVATE);
				userId = preferences.getString("userid", "");
				queryOrders();
			
			}else if(bundle.getString(JPushInterface.EXTRA_MESSAGE).equals("2")){
				context.sendBroadcast(noteIntent);
				context.sendBroadcast(noteListIntent);
				notificationManager = (NotificationManager) context
						.getSystemService(Service.NOTIFICATION_SERVICE);
				Intent notificationIntent = new Intent(context,
						NoteActivity.class);
				notificationIntent.putExtra("state", 4);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 11 and notification id 0 are fixed, so each new reminder replaces
				// the previous one.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 11,
						notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.icon = R.drawable.logo;
				notification.tickerText = "您有新的送衣提醒";
				notification.sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.delivery_reminder);
				notification.setLatestEventInfo(context, "您有新的送衣提醒", "您有新的送衣提醒,请点击查看", contentIntent);
				notificationManager.notify(0, notification);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}
}
