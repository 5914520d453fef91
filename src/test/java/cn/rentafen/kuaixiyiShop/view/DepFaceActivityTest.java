/*
 * Drives the face-to-face recharge screen, reached from deposit grid position 2, against the test
 * server. A valid form opens the confirmation dialog, and confirming it credits the customer's
 * card. Each bad form or unknown account only shows its toast. open logs in as a shop, builds the
 * deposit hub and clicks the cell; submit fills the three fields and presses OK, so the tests rely
 * on the screen checking the form on every press.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.customview.DepFaceDialog;

public class DepFaceActivityTest extends ServerTest {

	/**
	 * Logs in as the shop, then clicks grid position 2 and returns the screen it opened.
	 */
	private DepFaceActivity open() {
		loginAs("13900000001");
		DepositActivity hub = Robolectric.buildActivity(DepositActivity.class).setup().get();
		// Waits for the grid first, because clicking before it exists would act on a null view.
		waitFor(() -> hub.findViewById(R.id.home_gridview) != null);
		((PullToRefreshGridView) hub.findViewById(R.id.home_gridview)).getRefreshableView().performItemClick(null, 2, 2);
		return next(hub, DepFaceActivity.class);
	}

	/**
	 * Fills the cash, extra and account fields, then presses OK.
	 */
	private static void submit(DepFaceActivity face, String cash, String extra, String account) {
		((EditText) face.findViewById(R.id.et_cash)).setText(cash);
		((EditText) face.findViewById(R.id.et_extra)).setText(extra);
		((EditText) face.findViewById(R.id.et_account)).setText(account);
		face.findViewById(R.id.btn_ok).performClick();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void theCustomerFoundIsRechargedWithTheBonus() {
		DepFaceActivity face = open();
		submit(face, "100", "20", "13800000004");
		// The dialog appears only after the account lookup has answered, hence the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DepFaceDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("赵六", text(d, R.id.tv_name));
		assertEquals("13800000004", text(d, R.id.tv_phone));
		assertEquals("100", text(d, R.id.tv_cash));
		assertEquals("20", text(d, R.id.tv_cashback));
		// The alert repeats the typed cash, 100, as the amount to collect before confirming.
		assertEquals("在点击“确认”前，请先向客户收取100元现金", text(d, R.id.tv_alert));
		d.findViewById(R.id.btn_ok).performClick();
		// Confirming ends the screen once the recharge request has returned.
		waitFor(face::isFinishing);
		assertEquals("充值成功", toast());
		// Index 3 of customers is taken as the account 13800000004, and its first card is the one
		// the test expects to be credited.
		JSONObject card = server.state().getJSONArray("customers").getJSONObject(3).getJSONArray("cards").getJSONObject(0);
		// The asserted 180 must already include both the 100 cash and the 20 bonus.
		assertEquals(180.0, card.getDoubleValue("balance"), 1e-9);
	}

	@Test
	public void badInputsAndAnUnknownAccountHaveTheirMessages() {
		DepFaceActivity face = open();
		// Each row holds cash, extra, account and the expected toast. An empty extra counts as
		// incomplete. 100000 is refused because the amount must be below 100000. "1.2.3" fails
		// number parsing. The last account does not exist on the server.
		String[][] cases = { { "100", "", "13800000004", "请将资料填写完整" },
				{ "100000", "20", "13800000004", "您输入的充值金额应小于10万" },
				{ "100", "1.2.3", "13800000004", "输入的数据格式不正确，请修改" },
				{ "100", "20", "13899999999", "该用户不存在" } };
		for (String[] c : cases) {
			submit(face, c[0], c[1], c[2]);
			// Waits on each toast because the unknown-account case answers only after a server
			// lookup.
			waitFor(() -> c[3].equals(toast()));
		}
		// Switches the extra field from bonus to discount. From then on the value must lie from 1
		// to 10 with at most one decimal, so 0.5 is out of range and 8.55 has two decimals.
		face.findViewById(R.id.btn_right).performClick();
		assertEquals("折扣", text(face, R.id.tv_extra_item));
		submit(face, "100", "0.5", "13800000002");
		// These toasts are read without waiting, so the discount checks run before any request is
		// made.
		assertEquals("折扣须在1～10之间，请修改", toast());
		submit(face, "100", "8.55", "13800000002");
		assertEquals("折扣最多只能保留一位小数，请修改", toast());
		// No case may reach the confirmation dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof DepFaceDialog);
	}
}
