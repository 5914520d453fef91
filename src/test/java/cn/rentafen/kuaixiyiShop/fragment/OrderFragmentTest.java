package cn.rentafen.kuaixiyiShop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.view.IndexActivity;
import cn.rentafen.kuaixiyiShop.view.OrderDetailActivity;

/**
 * Exercises the orders tab of the main screen for shop 13900000001 against the local server. It
 * covers the per-state tabs with their counts and labels, paging of all orders, search by customer
 * phone with its paging, opening an order whose accept move reloads the tab, and the removal of
 * the reload receiver when the screen is destroyed. openOrders fills the shared fields and waits
 * for the default list of two rows. total reads the count label that the tab shows for the current
 * query.
 */
public class OrderFragmentTest extends ServerTest {
	private ActivityController<IndexActivity> controller;
	private IndexActivity index;
	private OrderFragment fragment;
	private View tab;
	private ListView list;

	private void openOrders() {
		loginAs("13900000001");
		controller = Robolectric.buildActivity(IndexActivity.class).setup();
		index = controller.get();
		// The orders page is the pager's page at index 1, found by the tag that
		// FragmentPagerAdapter gives it.
		waitFor(() -> index.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabpager + ":1") != null);
		fragment = (OrderFragment) index.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabpager + ":1");
		tab = fragment.getView();
		list = (ListView) tab.findViewById(R.id.lv_showorders);
		waitFor(() -> list.getChildCount() == 2);
	}

	private String total() {
		return ((TextView) tab.findViewById(R.id.total_num)).getText().toString();
	}

	@Test
	public void stateTabsListTheirOrdersWithTheirLabelAndCount() {
		openOrders();
		int[] ids = { R.id.btn_state1, R.id.btn_state2, R.id.btn_state3, R.id.btn_state4, R.id.btn_state5,
				R.id.btn_state6, R.id.btn_state9 };
		// Expected totals per state tab, in the order of ids. After each click, every shown row
		// must carry the button's own text as its state label.
		int[] counts = { 2, 1, 1, 2, 1, 6, 2 };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) tab.findViewById(ids[i]);
			button.performClick();
			String n = "" + counts[i];
			waitFor(() -> total().equals(n) && list.getChildCount() > 0);
			for (int row = 0; row < list.getChildCount(); row++)
				assertEquals(button.getText(), ((TextView) list.getChildAt(row).findViewById(R.id.order_state)).getText());
		}
	}

	@Test
	public void allOrdersLoadPageByPageUntilAllAreLoaded() {
		openOrders();
		tab.findViewById(R.id.btn_state0).performClick();
		// All 20 orders load in pages of 10. The second scroll to the end finds nothing more and
		// toasts.
		waitFor(() -> list.getCount() == 10);
		assertEquals("20", total());
		scrollToEnd(list, fragment);
		waitFor(() -> list.getCount() == 20);
		scrollToEnd(list, fragment);
		assertEquals("数据已全部加载完", toast());
	}

	@Test
	public void searchByCustomerPhone() {
		openOrders();
		EditText phone = (EditText) tab.findViewById(R.id.et_query_order);
		// Ten digits are refused by the app itself. It toasts and sends nothing, so the list keeps
		// its two rows.
		phone.setText("1380000000");
		tab.findViewById(R.id.btn_query_order).performClick();
		assertEquals("请输入手机号码", toast());
		assertEquals(2, list.getCount());
		phone.setText("13800000003");
		tab.findViewById(R.id.btn_query_order).performClick();
		// An eleven-digit number searches across states and finds this customer's six orders.
		waitFor(() -> total().equals("6"));
		assertEquals("王五", ((TextView) list.getChildAt(0).findViewById(R.id.client_name)).getText());
	}

	@Test
	public void morePagesOfASearchKeepAllStates() {
		openOrders();
		tab.findViewById(R.id.btn_state1).performClick();
		waitFor(() -> total().equals("2"));
		JSONArray orders = server.state().getJSONArray("orders");
		for (int i = 1; i <= 6; i++) {
			// Clones the order at index 7 six times with new ids 5101 to 5106, doubling that
			// customer's orders to twelve.
			JSONObject copy = (JSONObject) orders.getJSONObject(7).clone();
			copy.put("id", "510" + i);
			orders.add(copy);
		}
		((EditText) tab.findViewById(R.id.et_query_order)).setText("13800000003");
		tab.findViewById(R.id.btn_query_order).performClick();
		// A search made while one state tab is selected still spans all states: 10 rows come on
		// the first page and the remaining 2 on the next.
		waitFor(() -> list.getCount() == 10);
		scrollToEnd(list, fragment);
		waitFor(() -> list.getCount() == 12);
	}

	@Test
	public void aRowOpensItsOrderWhoseMoveReloadsTheTab() {
		openOrders();
		// The first row is order KX5002, placed and not yet accepted.
		list.performItemClick(list.getChildAt(0), 0, 0);
		OrderDetailActivity detail = next(index, OrderDetailActivity.class);
		assertEquals("KX5002", text(detail, R.id.order_no));
		waitFor(() -> text(detail, R.id.order_state).equals("已下单"));
		detail.findViewById(R.id.btn_accept_order).performClick();
		// Accepting the order in its detail screen reloads the tab, leaving one order and one row.
		waitFor(() -> total().equals("1") && list.getChildCount() == 1);
	}

	@Test
	public void aDestroyedTabNoLongerHearsReloads() {
		openOrders();
		// Once destroyed, the tab must leave no receiver for the list reload action.
		controller.destroy();
		assertEquals(0, shadowOf(index.getApplication()).getReceiversForIntent(new Intent("cn.rentafen.kuaixiyi.LIST")).size());
	}
}
