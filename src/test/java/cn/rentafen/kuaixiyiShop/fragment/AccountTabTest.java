/*
 * Exercises the accounts tab of the main screen against the local server, using shop 13900000001's
 * data. Covered are the four-figure grid, the paged order list, the per-category list and its kind
 * tabs, the date pickers, the reconciliation page, failure toasts, the fold-away options panel,
 * receiver removal on destroy and survival of recreation. openTab must run first in most tests,
 * because it sets the shared screen and tab fields. The helpers read the lists through their
 * adapters and poll with waitFor, because replies land on the main looper from worker threads.
 */
package cn.rentafen.kuaixiyiShop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.adapter.ClassListAdapter;
import cn.rentafen.kuaixiyiShop.adapter.OrderListAdapter;
import cn.rentafen.kuaixiyiShop.bean.AccInfo;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.view.IndexActivity;
import cn.rentafen.kuaixiyiShop.view.OrderDetailActivity;
import cn.rentafen.kuaixiyiShop.widget.WheelView;

public class AccountTabTest extends ServerTest {

	/**
	 * The controller is kept so that a test can drive the lifecycle, as
	 * aClosedScreenStopsHearingTheRefresh does. tab is the activity itself.
	 */
	private ActivityController<IndexActivity> screen;
	private IndexActivity tab;

	/** Opens the accounts tab of the main screen, which loads today's accounts. */
	private void openTab() {
		loginAs("13900000001");
		screen = Robolectric.buildActivity(IndexActivity.class).setup();
		tab = screen.get();
		// Switching to the accounts tab through the bottom bar triggers the load of today's
		// figures and orders.
		tab.findViewById(R.id.ll_img_account).performClick();
		// Waits for both parts of the first load: the figures grid and today's three orders.
		waitFor(() -> figures() != null && orders().size() == 3);
	}

	/** The grid's four figures as shown: count, income, cash, Alipay. */
	private String figures() {
		GridView g = (GridView) tab.findViewById(R.id.account_gridview);
		// Returns null until the grid and its adapter exist, so that waitFor can poll this before
		// the first reply arrives.
		if (g == null || g.getAdapter() == null) return null;
		StringBuilder s = new StringBuilder();
		// Builds each of the first four cells afresh through getView with no view to reuse,
		// reading its amount label. This works whether or not the grid has laid out its children.
		for (int i = 0; i < 4; i++)
			s.append(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.amount)).getText()).append(' ');
		return s.toString().trim();
	}

	private List<OrderShop> orders() {
		// Reads the list behind the adapter rather than its rows, so it counts every loaded order
		// and not only those on screen.
		return ((OrderListAdapter) ((ListView) tab.findViewById(R.id.account_list)).getAdapter()).getOrders();
	}

	private List<AccInfo> items() {
		return ((ClassListAdapter) ((ListView) tab.findViewById(R.id.category_list)).getAdapter()).getClassList();
	}

	/** Lets every reply that is still on its way arrive. */
	private static void settle() {
		// Waits a fixed 400 ms of wall time while idling the main looper every 10 ms. Replies that
		// arrive in that window run, and the wait never fails on its own.
		long end = System.currentTimeMillis() + 400;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Scrolls the list to its last row and lets it come to rest, as a finger would. */
	private void scrollToEnd(int listId) {
		ListView l = (ListView) tab.findViewById(listId);
		// Finds the accounts fragment by the tag a FragmentPagerAdapter gives its page at index 2.
		// The fragment is also the list's scroll listener.
		AbsListView.OnScrollListener f = (Accout_Fragment) tab.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tabpager + ":2");
		// Reports a first visible row of 0 with the visible count equal to the total, so the last
		// row counts as shown. The idle state that follows is what starts the load of the next
		// page.
		f.onScroll(l, 0, l.getCount(), l.getCount());
		f.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Taps a date field and picks the date on the picker's wheels. */
	private void pick(int field, LocalDate d) {
		tab.findViewById(field).performClick();
		// Takes the date picker as the dialog shown last.
		android.app.Dialog p = ShadowDialog.getLatestDialog();
		((WheelView) p.findViewById(R.id.year)).setCurrentItem(d.getYear() - 1900);
		((WheelView) p.findViewById(R.id.month)).setCurrentItem(d.getMonthValue() - 1);
		((WheelView) p.findViewById(R.id.day)).setCurrentItem(d.getDayOfMonth() - 1);
		p.findViewById(R.id.confirm_btn).performClick();
	}

	@Test
	public void periodAccounts() {
		openTab();
		// Three orders today; the income of 62.0 is the cash of 20.0 plus the Alipay 42.0.
		assertEquals("3 62.0 20.0 42.0", figures());
		tab.findViewById(R.id.onYear).performClick();
		// The year holds 14 orders, but the first page shows only 10 of them.
		waitFor(() -> figures().startsWith("14 ") && orders().size() == 10);
		scrollToEnd(R.id.account_list);
		// One scroll to the end fetches the remaining 4 rows, making 14. A second scroll finds
		// nothing left and toasts instead of loading.
		waitFor(() -> orders().size() == 14);
		scrollToEnd(R.id.account_list);
		assertEquals("数据已全部加载完", toast());
		// The refresh broadcast resets the tab to today's view, so both the count and the rows
		// drop back to 3.
		tab.sendBroadcast(new Intent("cn.rentafen.kuaixiyi.ACCOUNTLIST"));
		waitFor(() -> orders().size() == 3 && figures().startsWith("3 "));
		((ListView) tab.findViewById(R.id.account_list)).performItemClick(null, 1, 0);
		// The tap at position 1 must open the order detail screen, passing that row's order as the
		// serializable "order" extra.
		Intent it = shadowOf(tab).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(orders().get(1).getUserOrderId(), ((OrderShop) it.getSerializableExtra("order")).getUserOrderId());
	}

	@Test
	public void chosenDateRangeShowsItsOwnRows() {
		openTab();
		tab.findViewById(R.id.byTime).performClick();
		LocalDate today = LocalDate.now();
		// Each settle lets the reload from the previous step land, so that a late reply cannot
		// overwrite the rows of the range that is finally chosen.
		settle();
		pick(R.id.ll_start_time, today.withDayOfMonth(1));
		settle();
		pick(R.id.ll_end_time, today);
		settle();
		assertEquals(today.withDayOfMonth(1).toString(), text(tab, R.id.tv_start_time));
		// The range from the first of this month to today always includes today's three orders, so
		// the count is at least 3. The list holds at most one page of 10.
		int num = Integer.parseInt(figures().split(" ")[0]);
		assertTrue(num >= 3);
		assertEquals(Math.min(num, 10), orders().size());
	}

	@Test
	public void byCategoryLoadsOnceAndTabsNameTheirKinds() {
		openTab();
		tab.findViewById(R.id.byClass).performClick();
		settle();
		// The category view's first load returns exactly one item, T恤 with a count of 4.
		assertEquals(1, items().size());
		assertEquals("T恤 4", items().get(0).getSName() + " " + items().get(0).getNumber());
		// Moving the start back a year gives every kind tab rows to show.
		pick(R.id.ll_start_time, LocalDate.now().minusYears(1).withDayOfMonth(1));
		int[] tabs = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7 };
		for (int id : tabs) {
			RadioButton b = (RadioButton) tab.findViewById(id);
			b.performClick();
			// Each kind tab reloads the list. Every row must then carry the tab's own label as its
			// kind name.
			waitFor(() -> !items().isEmpty());
			for (AccInfo i : items())
				assertEquals(b.getText().toString(), i.getAName());
		}
		tab.findViewById(R.id.btn0).performClick();
		// The all-kinds tab fills exactly one page of 10. A scroll to the end finds no further
		// rows and toasts.
		waitFor(() -> items().size() == 10);
		scrollToEnd(R.id.category_list);
		assertEquals("数据已全部加载完", toast());
	}

	@Test
	public void reconciliationShowsTheNineFigures() {
		openTab();
		tab.findViewById(R.id.check_account).performClick();
		View page = tab.findViewById(R.id.pager);
		int[] ids = { R.id.total_pay_amount, R.id.total_extra_amount, R.id.total_left, R.id.consumption, R.id.cash,
				R.id.alipay, R.id.taken_amount, R.id.amount, R.id.gross };
		// Polls until the last of the nine figures, the gross amount, has text, which marks the
		// reconciliation reply as shown.
		waitFor(() -> page.findViewById(R.id.gross) != null && ((TextView) page.findViewById(R.id.gross)).length() > 0);
		StringBuilder s = new StringBuilder();
		for (int id : ids)
			s.append(((TextView) page.findViewById(id)).getText()).append(' ');
		// The nine figures in the order of ids: paid, extra, left, consumption, cash, Alipay,
		// taken, amount, gross.
		assertEquals("472 35 470 160 80 202 150 30 812", s.toString().trim());
		JSONObject w = new JSONObject();
		w.put("shopId", "13900000001");
		w.put("amount", 50);
		// Adds a withdrawal of 50 for this shop straight into the server's state.
		server.state().getJSONArray("withdrawals").add(w);
		tab.findViewById(R.id.ll_img_order).performClick();
		// Leaving the tab and coming back reloads the reconciliation, so the taken amount goes
		// from 150 to 200.
		tab.findViewById(R.id.ll_img_account).performClick();
		waitFor(() -> ((TextView) page.findViewById(R.id.taken_amount)).getText().toString().equals("200"));
	}

	@Test
	public void failedLoadsSayWhy() {
		openTab();
		// Points requests at a path the server does not serve, so the week load fails and the app
		// shows its network failure toast.
		AppConfig.serverUrl = server.url() + "gone/";
		tab.findViewById(R.id.onWeek).performClick();
		waitFor(() -> "网络不给力，请稍后再试".equals(toast()));
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Removing both wifi and mobile network info makes the app refuse the request before
		// sending it. That refusal toasts at once, within the click, and leaves no progress dialog
		// behind.
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		tab.findViewById(R.id.check_account).performClick();
		assertEquals("当前网络不可用，请检查", toast());
		assertEquals(null, DialogUtils.progressDialog);
	}

	@Test
	public void optionsPanelFoldsBySwipeAndArrow() {
		openTab();
		View panel = tab.findViewById(R.id.anim), area = tab.findViewById(R.id.touch_area);
		// A drag upward from y 20 to y -200 folds the panel away. A drag downward from y 5 to y
		// 200 brings it back.
		fling(area, 20, -200);
		assertEquals(View.GONE, panel.getVisibility());
		fling(area, 5, 200);
		assertEquals(View.VISIBLE, panel.getVisibility());
		tab.findViewById(R.id.guide_arrow).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	/**
	 * Sends press, midpoint move and release 10 ms apart at x 50. For example, 20 to -200 passes
	 * through -90.
	 */
	private static void fling(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void aClosedScreenStopsHearingTheRefresh() {
		openTab();
		// Runs the screen through its full shutdown. Afterwards no receiver may remain registered
		// for the accounts refresh action.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("cn.rentafen.kuaixiyi.ACCOUNTLIST")).isEmpty());
	}

	@Test
	public void reconciliationOutlivesARotation() {
		loginAs("13900000001");
		// Hosts the accounts fragment alone in a plain activity, so recreate rebuilds only that
		// fragment and not the main screen's pager.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Accout_Fragment()).commit();
		waitFor(() -> host.get().findViewById(R.id.check_account) != null);
		host.get().findViewById(R.id.check_account).performClick();
		waitFor(() -> host.get().findViewById(R.id.gross) != null && text(host.get(), R.id.gross).length() > 0);
		// After recreation the rebuilt page must load the reconciliation again and show the same
		// gross of 812.
		host.recreate();
		host.get().findViewById(R.id.check_account).performClick();
		waitFor(() -> text(host.get(), R.id.gross).length() > 0);
		assertEquals("812", text(host.get(), R.id.gross));
	}

	@Test
	public void byClassPageOutlivesARotation() {
		loginAs("13900000001");
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The category fragment is built with its host activity passed in. After recreation, the
		// restored fragment must still give its list an adapter.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ByClassFragment(host.get())).commit();
		waitFor(() -> host.get().findViewById(R.id.lv_class) != null);
		host.recreate();
		ListView l = (ListView) host.get().findViewById(R.id.lv_class);
		waitFor(() -> l.getAdapter() != null);
	}
}
