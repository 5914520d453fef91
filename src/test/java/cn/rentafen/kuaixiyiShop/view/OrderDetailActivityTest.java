/*
 * Walks the order detail screen through its workflows against the server state. These are
 * accepting a new order, building its clothes list on the price list screen, changing quantities
 * and the final price, and submitting. Other tests send a paid order back, confirm a cancel, show
 * discounted and changed totals, and refuse an empty list or price. The screen is reached either
 * from the first row of a notes list or directly with an OrderShop extra. The helpers press
 * buttons on the latest alert dialog and then run queued main-looper work, so the effects can be
 * asserted at once, both on the views and on the stored order.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderDetailActivityTest extends ServerTest {

	private JSONObject order(int id) {
		// Orders are found by position, id 5001 being index 0, so this depends on the seeded
		// orders being stored in id order starting at 5001.
		return server.state().getJSONArray("orders").getJSONObject(id - 5001);
	}

	/** The first row of the new orders or the reminders. */
	private static OrderDetailActivity fromNotes(NoteActivity notes) {
		ListView list = ((PullToRefreshListView) notes.findViewById(R.id.lv_order)).getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 0);
		OrderDetailActivity detail = next(notes, OrderDetailActivity.class);
		// Both fields are waited on so that the assertions run only after the screen has filled
		// them.
		waitFor(() -> text(detail, R.id.card_sorts).length() > 0 && text(detail, R.id.order_state).length() > 0);
		return detail;
	}

	/** As the push notification opens it. */
	private static OrderDetailActivity open(String id) {
		// Only the user order id is set, and the screen loads the rest itself, so the wait checks
		// that the order state has appeared.
		OrderShop order = new OrderShop();
		order.setUserOrderId(id);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", order)).setup().get();
		waitFor(() -> text(detail, R.id.order_state).length() > 0);
		return detail;
	}

	private static void answer(int button, String price) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The price is typed only when given, so the same helper answers plain confirm dialogs; an
		// empty string is still typed.
		if (price != null)
			((EditText) dialog.findViewById(R.id.et_price)).setText(price);
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the button posted, so callers can assert right
		// after this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View row, int id, int times) {
		for (int i = 0; i < times; i++)
			row.findViewById(id).performClick();
	}

	@Test
	public void anOrderIsAcceptedListedRepricedAndSubmitted() {
		loginAs("13900000001");
		NoteActivity notes = NoteActivityTest.openNotes(1);
		OrderDetailActivity detail = fromNotes(notes);
		assertEquals(" 返现卡  官方卡", text(detail, R.id.card_sorts));
		assertEquals("确认接单", text(detail, R.id.btn_accept_order));
		detail.findViewById(R.id.btn_accept_order).performClick();
		// Accepting moves the order to state 2 and the notes list updates its count from 2 to 1.
		waitFor(() -> "接单成功，请尽快上门取衣".equals(toast()) && text(notes, R.id.num).equals("1"));
		assertEquals(2, order(5002).getIntValue("state"));
		// The same button, now in the accepted state, opens the price list screen for building the
		// clothes list.
		detail.findViewById(R.id.btn_accept_order).performClick();
		CloseListActivity close = next(detail, CloseListActivity.class);
		ExpandableListView prices = (ExpandableListView) close.findViewById(R.id.price_list);
		waitFor(() -> close.priceAdapter != null);
		// Group 0 is expanded so that its item rows become children 1 and 2.
		prices.performItemClick(prices.getChildAt(0), 0, 0);
		waitFor(() -> prices.getChildAt(1).findViewById(R.id.button_add) != null);
		click(prices.getChildAt(1), R.id.button_add, 2);
		click(prices.getChildAt(2), R.id.button_add, 2);
		click(prices.getChildAt(2), R.id.button_sub, 1);
		// From the totals below, item 1 costs 10 and item 2 costs 8, so two and one of them give 2
		// × 10 + 8 = 28.
		assertEquals("28￥", text(close, R.id.total));
		close.findViewById(R.id.button_ok).performClick();
		// The price list's result code is passed to the detail screen by hand, because the two
		// activities are not linked in the test.
		shadowOf(detail).receiveResult(close.getIntent(), shadowOf(close).getResultCode(), null);
		LinearLayout lines = (LinearLayout) detail.findViewById(R.id.ll_cloth_list);
		assertEquals("28.0", text(detail, R.id.tv_total_amount));
		click(lines.getChildAt(1), R.id.plus, 1);
		// One more of the 8 item raises the price to 28 + 8 = 36.
		assertEquals("36.0", text(detail, R.id.tv_cheap));
		click(lines.getChildAt(0), R.id.img_delete, 1);
		answer(DialogInterface.BUTTON_POSITIVE, null);
		// Deleting the first line, two items at 10, and confirming leaves 36 − 20 = 16.
		assertEquals("16.0", text(detail, R.id.tv_total_amount));
		detail.findViewById(R.id.change_price).performClick();
		answer(DialogInterface.BUTTON_POSITIVE, "15");
		assertEquals("15.0", text(detail, R.id.tv_cheap));
		// Submitting with the changed price; the edit icon appearing marks that the reply has
		// arrived.
		detail.findViewById(R.id.btn_accept_order).performClick();
		waitFor(() -> detail.findViewById(R.id.img_edit).getVisibility() == View.VISIBLE);
		assertEquals(3, order(5002).getIntValue("state"));
		assertEquals(15.0, order(5002).getDoubleValue("price"), 0);
		// The stored items keep only the remaining line, two items worth 16.0, while the order
		// price holds the changed 15.
		assertEquals("[{\"jw_id\":\"102\",\"name\":\"T恤\",\"num\":2,\"price\":16.0}]", order(5002).getString("items"));
	}

	@Test
	public void aPaidOrderShowsItsPaymentCallsTheCustomerAndIsSentBack() {
		loginAs("13900000001");
		NoteActivity notes = NoteActivityTest.openNotes(4);
		OrderDetailActivity detail = fromNotes(notes);
		assertEquals("--支付宝支付", text(detail, R.id.tv_payment));
		assertEquals("24.0", text(detail, R.id.tv_total_amount));
		// The phone button starts an ACTION_CALL intent with the customer's number as a tel: URI.
		detail.findViewById(R.id.phone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000004", call.getDataString());
		assertEquals("送回", text(detail, R.id.btn_accept_order));
		detail.findViewById(R.id.btn_accept_order).performClick();
		// Sending back moves the order to state 5 and lowers the reminder count from 2 to 1.
		waitFor(() -> "操作成功".equals(toast()) && text(notes, R.id.num).equals("1"));
		assertEquals(5, order(5005).getIntValue("state"));
		assertEquals("已送回", text(detail, R.id.order_state));
	}

	@Test
	public void cancelAsksFirst() {
		loginAs("13900000001");
		NoteActivity notes = NoteActivityTest.openNotes(1);
		OrderDetailActivity detail = fromNotes(notes);
		detail.findViewById(R.id.cancel_order).performClick();
		// The negative button leaves the order in state 1; only the positive answer cancels it,
		// giving state 7.
		answer(DialogInterface.BUTTON_NEGATIVE, null);
		assertEquals(1, order(5002).getIntValue("state"));
		detail.findViewById(R.id.cancel_order).performClick();
		answer(DialogInterface.BUTTON_POSITIVE, null);
		waitFor(() -> "订单取消成功".equals(toast()) && text(notes, R.id.num).equals("1"));
		assertEquals(7, order(5002).getIntValue("state"));
		assertEquals("已取消", text(detail, R.id.order_state));
	}

	@Test
	public void totalsShowTheDiscountAndTheChangedPrice() {
		loginAs("13900000001");
		// An 8.0 discount on 80 gives 80 × 0.8 = 64, and the original total is shown struck
		// through.
		OrderDetailActivity discounted = open("5011");
		assertEquals("已评价", text(discounted, R.id.order_state));
		assertEquals("--会员折扣卡支付", text(discounted, R.id.tv_payment));
		assertEquals("8.0折", text(discounted, R.id.tv_discount));
		TextView total = (TextView) discounted.findViewById(R.id.tv_total_amount);
		assertEquals("80.0", total.getText().toString());
		assertTrue((total.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("64.0", text(discounted, R.id.tv_cheap));
		OrderDetailActivity changed = open("5015");
		// A changed price swaps the total's label and shows the changed amount.
		assertEquals("改价后", text(changed, R.id.zongji));
		assertEquals("18.0", text(changed, R.id.tv_total_amount));
		assertEquals("已评价", text(open("5012"), R.id.order_state)); // evaluated and acknowledged
		assertEquals("--会员折扣卡支付", text(open("5019"), R.id.tv_payment));
	}

	@Test
	public void aListWithoutClothesOrPriceIsRefused() {
		loginAs("13900000001");
		OrderDetailActivity detail = open("5004");
		detail.findViewById(R.id.img_edit).performClick();
		detail.findViewById(R.id.change_price).performClick();
		// An empty price is refused by the dialog with a toast, while 0 is accepted there and
		// refused only when submitting.
		answer(DialogInterface.BUTTON_POSITIVE, "");
		assertEquals("价格不能为空", toast());
		detail.findViewById(R.id.change_price).performClick();
		answer(DialogInterface.BUTTON_POSITIVE, "0");
		detail.findViewById(R.id.btn_accept_order).performClick();
		assertEquals("优惠价应大于0", toast());
		LinearLayout lines = (LinearLayout) detail.findViewById(R.id.ll_cloth_list);
		// Order 5004 has two lines, so two confirmed deletions empty the list.
		for (int i = 0; i < 2; i++) {
			click(lines.getChildAt(0), R.id.img_delete, 1);
			answer(DialogInterface.BUTTON_POSITIVE, null);
		}
		detail.findViewById(R.id.btn_accept_order).performClick();
		assertEquals("您还未选择衣物", toast());
		detail.findViewById(R.id.tv_add).performClick();
		CloseListActivity close = next(detail, CloseListActivity.class);
		waitFor(() -> close.priceAdapter != null);
		// Confirming the price list with nothing chosen is refused with a toast, and the server
		// still holds the order's two items.
		close.findViewById(R.id.button_ok).performClick();
		assertEquals("没有设置清单", toast());
		assertEquals(2, order(5004).getJSONArray("items").size());
	}
}
