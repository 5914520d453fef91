/*
 * Tests the promotion list screen opened from the deposit grid: existing promotions are listed,
 * the add dialog publishes a promotion or refuses bad input, and edit mode marks rows and deletes
 * them. open clicks a grid cell and waits for the expected number of rows. row and cell read rows
 * by their position after the list's headers, and fill drives the add dialog, including its
 * duration picker. The checks compare the rows on screen with the promotions array in the test
 * server's state.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;

public class DepLanchActivityTest extends ServerTest {

	/**
	 * rows is the number of rows to wait for; waiting on row rows-1 means at least that many
	 * children past the headers exist.
	 */
	private DepLanchActivity open(int cell, int rows) {
		loginAs("13900000001");
		DepositActivity hub = Robolectric.buildActivity(DepositActivity.class).setup().get();
		waitFor(() -> hub.findViewById(R.id.home_gridview) != null);
		((PullToRefreshGridView) hub.findViewById(R.id.home_gridview)).getRefreshableView().performItemClick(null, cell, cell);
		DepLanchActivity list = next(hub, DepLanchActivity.class);
		waitFor(() -> row(list, rows - 1) != null);
		return list;
	}

	private static View row(DepLanchActivity list, int i) {
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_dep)).getRefreshableView();
		// The first visible position is not subtracted, so this is right only while the list is
		// scrolled to the top.
		return lv.getChildAt(lv.getHeaderViewsCount() + i);
	}

	private static String cell(DepLanchActivity list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	/** Fills the add dialog; which is the row of the duration list, -1 for none. */
	private static Dialog fill(Dialog d, String cash, String extra, int which) {
		((EditText) d.findViewById(R.id.et_cash)).setText(cash);
		((EditText) d.findViewById(R.id.et_cashback)).setText(extra);
		if (which >= 0) {
			// Opens the duration picker and chooses its item at position which.
			d.findViewById(R.id.rl_time).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, which, which);
		}
		d.findViewById(R.id.btn_ok).performClick();
		return d;
	}

	@Test
	public void aNewDiscountPromotionJoinsTheList() {
		DepLanchActivity list = open(1, 2);
		// Row 1 of the list for grid position 1 shows a discount of 7.5.
		assertEquals("7.5", cell(list, 1, R.id.cashback));
		list.findViewById(R.id.btn_add).performClick();
		// Cash 400, discount 10 and duration item 2, which the list then shows as 30天.
		Dialog d = fill(ShadowDialog.getLatestDialog(), "400", "10", 2);
		waitFor(() -> row(list, 2) != null);
		assertEquals("发布成功", toast());
		assertFalse(d.isShowing());
		assertEquals("400", cell(list, 2, R.id.cash));
		assertEquals("10", cell(list, 2, R.id.cashback));
		assertEquals("30天", cell(list, 2, R.id.cashtime));
		// The promotions array held four entries before, so the new one sits at index 4; the typed
		// discount 10 is stored as 1.0, one tenth of the shown value.
		assertEquals(1.0, server.state().getJSONArray("promotions").getJSONObject(4).getDoubleValue("discount"), 1e-9);
	}

	@Test
	public void theAddDialogRefusesEachBadInput() {
		DepLanchActivity list = open(1, 2);
		list.findViewById(R.id.btn_add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Each row holds cash, discount, duration item and toast. -1 skips the duration, so the
		// form is incomplete. 100000 is not below 100000, ".8" is a format error, 11 is above 10
		// and 8.55 has two decimals.
		String[][] cases = { { "100", "8", "-1", "请将资料填写完整" }, { "100000", "8", "0", "您输入的充值金额应小于10万" },
				{ "100", ".8", "0", "输入的数据格式不正确，请修改" }, { "100", "11", "0", "折扣须在1～10之间，请修改" },
				{ "100", "8.55", "0", "折扣最多只能保留一位小数，请修改" } };
		for (String[] c : cases) {
			fill(d, c[0], c[1], Integer.parseInt(c[2]));
			// Read without waiting, so each refusal happens before any request.
			assertEquals(c[3], toast());
		}
		// A refused form keeps the dialog open and leaves the server's four promotions untouched.
		assertTrue(d.isShowing());
		assertEquals(4, server.state().getJSONArray("promotions").size());
	}

	@Test
	public void markedPromotionsAreDeletedAndThePanelSlidesIn() {
		DepLanchActivity list = open(0, 2);
		// Row 0 shows cash 100, bonus 20 and a 25-day duration, while row 1 has no end date.
		assertEquals("100", cell(list, 0, R.id.cash));
		assertEquals("20", cell(list, 0, R.id.cashback));
		assertEquals("25天", cell(list, 0, R.id.cashtime));
		assertEquals("永久", cell(list, 1, R.id.cashtime));
		// Layout transitions run only in a window shown to the user.
		list.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// The title's right text goes from edit to cancel to delete and back to edit, as the steps
		// below assert.
		TextView action = list.topView.rightText;
		action.performClick();
		assertEquals("取消", action.getText().toString());
		// Lets the one-second slide of the row panels run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		View panel = row(list, 0).findViewById(R.id.item_left0);
		// The left panel ends one full width to the left, within half a pixel.
		assertEquals(-panel.getWidth(), panel.getTranslationX(), 0.5f);
		// Marking a row turns the action into delete.
		row(list, 0).findViewById(R.id.item_left).performClick();
		assertEquals("删除", action.getText().toString());
		action.performClick();
		waitFor(() -> "删除成功".equals(toast()));
		assertEquals("编辑", action.getText().toString());
		// One of the two rows remains, the promotion with cash 200, and the server's array drops
		// to three.
		assertEquals(1, list.adapter.getCount());
		assertEquals("200", cell(list, 0, R.id.cash));
		assertEquals(3, server.state().getJSONArray("promotions").size());
	}
}
