/*
 * Tests the list screen opened with a state extra, where 1 shows new orders and 4 shows reminders,
 * as the titles asserted below confirm. It checks the count, the row contents, a reload when the
 * NOTELIST broadcast arrives, and opening the detail of a row. openNotes is also used by
 * OrderDetailActivityTest to reach a list.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoteActivityTest extends ServerTest {

	static NoteActivity openNotes(int state) {
		NoteActivity notes = Robolectric.buildActivity(NoteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("state", state)).setup().get();
		// Returns only after the progress dialog is gone, so the first load has finished before
		// callers assert.
		waitFor(() -> DialogUtils.progressDialog == null);
		return notes;
	}

	static String row(NoteActivity notes, int row, int id) {
		ListView list = ((PullToRefreshListView) notes.findViewById(R.id.lv_order)).getRefreshableView();
		// Data row n is child n + 1 of the refreshable list, because the first child is not a data
		// row.
		return ((TextView) list.getChildAt(row + 1).findViewById(id)).getText().toString();
	}

	@Test
	public void newOrdersAndRemindersWithTheirCountsReloadOnNotelistAndOpen() {
		loginAs("13900000001");
		NoteActivity reminders = openNotes(4);
		assertEquals("送衣提醒", text(reminders, R.id.title));
		assertEquals("2", text(reminders, R.id.num));
		assertEquals("赵六", row(reminders, 0, R.id.client_name));
		NoteActivity orders = openNotes(1);
		assertEquals("接单取衣", text(orders, R.id.title));
		assertEquals("2", text(orders, R.id.num));
		assertEquals("已下单", row(orders, 1, R.id.order_state));
		// The first order's state is changed to 7 on the server and the broadcast is sent, so the
		// reloaded count falls from 2 to 1.
		server.state().getJSONArray("orders").getJSONObject(0).put("state", 7);
		orders.sendBroadcast(new Intent("cn.rentafen.kuaixiyi.NOTELIST"));
		waitFor(() -> text(orders, R.id.num).equals("1"));
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_order)).getRefreshableView();
		// Position 1 is the first data row after the reload, and its detail screen shows that
		// order's number.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("KX5002", text(next(orders, OrderDetailActivity.class), R.id.order_no));
	}

	@Test
	public void emptyListsSayThereIsNothing() {
		loginAs("13900000002");
		openNotes(1);
		// An account with no orders gets a toast instead of rows, with separate texts for the two
		// list kinds.
		assertEquals("暂无订单", toast());
		openNotes(4);
		assertEquals("暂无提醒", toast());
	}
}
