package cn.rentafen.kuaixiyiShop.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.api.JPushInterface;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.view.NoteActivity;
import cn.rentafen.kuaixiyiShop.view.OrderDetailActivity;

/**
 * Sends push messages to the app as the push service's broadcast and checks what its receiver does
 * in reply. It checks the notifications it posts with their titles, texts, sounds and tap targets.
 * It also checks the app broadcasts it fires and the server-side acknowledgement of an evaluated
 * order. The notification shadow and the application are shared by both tests.
 */
public class MyReceiverTest extends ServerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Sends the push as the push service does. */
	private void push(String message) {
		// The message body is the kind: "1" reports changed orders and "2" a delivery reminder.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
				message));
	}

	/** The broadcasts sent after the push (the first one), by their short action names. */
	private List<String> broadcasts() {
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		List<String> actions = new ArrayList<>();
		// Skips index 0, the push broadcast itself, and strips the app's action prefix, so
		// "cn.rentafen.kuaixiyi.NOTE" reads as "NOTE".
		for (Intent i : all.subList(1, all.size()))
			actions.add(i.getAction().replace("cn.rentafen.kuaixiyi.", ""));
		return actions;
	}

	private static String title(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void changedOrdersAreNotifiedBroadcastAndTheEvaluatedOneAcknowledged() {
		loginAs("13900000001");
		push("1");
		// The order at index 10 is the evaluated one. Its state reaching 10 shows the app's
		// acknowledgement has reached the server.
		JSONObject evaluated = server.state().getJSONArray("orders").getJSONObject(10);
		assertEquals("5011", evaluated.getString("id"));
		waitFor(() -> notifications.size() == 3 && evaluated.getIntValue("state") == 10 && "操作已完成".equals(toast()));
		// After the push, the broadcasts must come in exactly this order.
		assertEquals(Arrays.asList("NOTE", "NOTELIST", "ACCOUNTLIST", "LIST"), broadcasts());

		// Each order's notification uses the order's numeric id as its notification id.
		assertEquals("您的订单已经评价", title(notifications.getNotification(5011)));
		Notification placed = notifications.getNotification(5001);
		assertEquals("您的订单有更新", title(placed));
		assertEquals("订单编号：KX5001", placed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The sound is a resource URI whose last segment is the resource id, and that id must name
		// a raw resource.
		assertEquals("raw", app.getResources().getResourceTypeName(Integer.parseInt(placed.sound.getLastPathSegment())));
		Intent open = shadowOf(placed.contentIntent).getSavedIntent();
		assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("5001", ((OrderShop) open.getSerializableExtra("order")).getUserOrderId());
	}

	@Test
	public void deliveryReminderOpensTheReminderList() {
		// This push needs no login and is handled without waiting on the server, so a single idle
		// of the main looper is enough.
		push("2");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("NOTE", "NOTELIST"), broadcasts());
		Notification reminder = notifications.getNotification(0);
		assertEquals("您有新的送衣提醒", title(reminder));
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(NoteActivity.class.getName(), open.getComponent().getClassName());
		// The reminder opens the note list with state 4, the same state the home grid's reminder
		// cell passes.
		assertEquals(4, open.getIntExtra("state", 0));
	}
}
