package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.widget.WheelView;

/**
 * Exercises the shop's account screens, entered from the "mine" tab of the main screen, against
 * the local server. It covers the overview figures, a withdrawal that lowers them, the local
 * checks on withdrawal amounts and card input, adding a card when none is bound, showing and
 * changing a bound card, and the paged withdrawal records with their date-range total. The static
 * helpers log in, open a screen from the mine tab, type into fields and confirm the dialog shown
 * last. The other tests in the package can reuse them.
 */
public class AccountManageTest extends ServerTest {

	/** Logs the shop in and opens the "mine" tab of the main screen by its bottom bar. */
	static IndexActivity mine(String shopId) {
		loginAs(shopId);
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.ll_img_mine).performClick();
		// Waits for the tab's account entry, since the tab's views only exist once its page is
		// built.
		waitFor(() -> index.findViewById(R.id.my_account) != null);
		return index;
	}

	/**
	 * Opens the screen behind one entry of the mine tab and checks that the expected class is the
	 * one started.
	 */
	static <T extends Activity> T fromMine(String shopId, int entry, Class<T> type) {
		IndexActivity index = mine(shopId);
		index.findViewById(entry).performClick();
		return next(index, type);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps "确定" on the dialog shown last. */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void overviewShowsFiguresAndAWithdrawalLowersThem() {
		AccountManageActivity account = fromMine("13900000001", R.id.my_account, AccountManageActivity.class);
		waitFor(() -> text(account, R.id.tv_get_bal).length() > 0);
		assertEquals("王店长", text(account, R.id.tv_account_name));
		assertEquals("13900000001", text(account, R.id.tv_phone_number));
		double balance = Double.parseDouble(text(account, R.id.tv_avail_bal));
		// The amount that can be withdrawn is 178.0. The balance is read rather than fixed, so the
		// later check only needs the difference.
		assertEquals("178.0", text(account, R.id.tv_get_bal));

		account.findViewById(R.id.ll_get_cash).performClick();
		CashGetActivity cash = next(account, CashGetActivity.class);
		waitFor(() -> text(cash, R.id.tv_avail_cash).length() > 0);
		assertEquals("中国工商银行", text(cash, R.id.tv_bank_name));
		assertEquals("6222021001112223333", text(cash, R.id.tv_card_no));
		assertEquals("178.0", text(cash, R.id.tv_avail_cash));
		type(cash, R.id.et_get_amount, "78");
		cash.findViewById(R.id.btn_get_cash).performClick();
		// The first confirm approves the request. The second closes the success dialog, which then
		// finishes the cash screen.
		confirm();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "您的提现请求已成功提交，我们将在1个工作日后为您转账".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		confirm();
		waitFor(cash::isFinishing);
		// Two withdrawals already exist in the server's state, so the new one is stored at index
		// 2.
		assertEquals(78.0, server.state().getJSONArray("withdrawals").getJSONObject(2).getDoubleValue("amount"), 0);

		// Hands the cash screen's result code to the account screen as a finished activity's
		// result, which makes that screen reload.
		shadowOf(account).receiveResult(cash.getIntent(), shadowOf(cash).getResultCode(), null);
		waitFor(() -> text(account, R.id.tv_get_bal).equals("100.0"));
		// After the reload the withdrawable amount drops from 178.0 to 100.0 and the balance drops
		// by the same 78.
		assertEquals(balance - 78, Double.parseDouble(text(account, R.id.tv_avail_bal)), 0.001);
	}

	@Test
	public void withdrawRefusesEmptyZeroAndTooLargeAmounts() {
		loginAs("13900000001");
		CashGetActivity cash = Robolectric.buildActivity(CashGetActivity.class,
				new Intent().putExtra("name", "王店长")).setup().get();
		waitFor(() -> text(cash, R.id.tv_avail_cash).length() > 0);
		// "00" parses to zero and is refused as not above 0. 178.01 is refused because it lies one
		// cent above the withdrawable 178.0.
		String[][] refused = { { "", "请先输入需提现金额" }, { "00", "您输入的提现金额要大于0" },
				{ "178.01", "您输入的金额不能大于可提现金额，请重新输入" } };
		for (String[] r : refused) {
			type(cash, R.id.et_get_amount, r[0]);
			cash.findViewById(R.id.btn_get_cash).performClick();
			assertEquals(r[1], toast());
		}
	}

	@Test
	public void withoutACardTheWithdrawalAsksForOneAndItIsStored() {
		// Shop 13900000004 has no bound card, so asking to withdraw opens the add form instead,
		// with a toast.
		AccountManageActivity account = fromMine("13900000004", R.id.my_account, AccountManageActivity.class);
		waitFor(() -> text(account, R.id.tv_account_name).length() > 0);
		account.findViewById(R.id.ll_get_cash).performClick();
		CardAddActivity add = next(account, CardAddActivity.class);
		assertEquals("请先添加银行卡", toast());
		assertEquals("周店长", text(add, R.id.tv_card_name));
		add.findViewById(R.id.btn_search_bank).performClick();
		// Picks the fourth bank in the list dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("中国建设银行", text(add, R.id.et_bank_name));
		type(add, R.id.et_bank_branch, "宝安支行");
		type(add, R.id.et_card_no, "6217000012345678");
		type(add, R.id.et_confirm_no, "6217000012345678");
		add.findViewById(R.id.btn_upload_info).performClick();
		waitFor(() -> "您的资料已上传成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		confirm();
		waitFor(add::isFinishing);
		// That shop is at index 3 of the server's shops. Its stored card must hold exactly these
		// four fields.
		JSONObject card = server.state().getJSONArray("shops").getJSONObject(3).getJSONObject("card");
		assertEquals("{\"bank_name\":\"中国建设银行\",\"branch_name\":\"宝安支行\",\"card_no\":\"6217000012345678\",\"card_name\":\"周店长\"}",
				card.toJSONString());
	}

	@Test
	public void addCardRefusesEachBadInputInTurn() {
		loginAs("13900000004");
		CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class,
				new Intent().putExtra("name", "周店长")).setup().get();
		// Each step breaks the checks in the order the form applies them: missing bank name, any
		// blank field, a space in the bank name, a space in the branch name, card numbers that
		// differ.
		String[][] steps = { { "", "", "", "", "请填写或检索银行名称" }, { "中国银行", "", "1", "1", "请将资料填写完整" },
				{ "中国 银行", "南山支行", "1", "1", "您输入的银行名称不能包含空格" },
				{ "中国银行", "南山 支行", "1", "1", "您输入的开户行名称不能包含空格" },
				{ "中国银行", "南山支行", "12", "13", "您两次输入的账号不一致，请检查" } };
		for (String[] s : steps) {
			type(add, R.id.et_bank_name, s[0]);
			type(add, R.id.et_bank_branch, s[1]);
			type(add, R.id.et_card_no, s[2]);
			type(add, R.id.et_confirm_no, s[3]);
			add.findViewById(R.id.btn_upload_info).performClick();
			assertEquals(s[4], toast());
		}
	}

	@Test
	public void boundCardIsShownAndChangeOpensTheAddForm() {
		AccountManageActivity account = fromMine("13900000001", R.id.my_account, AccountManageActivity.class);
		waitFor(() -> text(account, R.id.tv_account_name).length() > 0);
		account.findViewById(R.id.ll_my_card).performClick();
		CardManageActivity manage = next(account, CardManageActivity.class);
		waitFor(() -> text(manage, R.id.tv_card_no).length() > 0);
		assertEquals("中国工商银行深圳科技园支行", text(manage, R.id.tv_bank_name));
		assertEquals("6222021001112223333", text(manage, R.id.tv_card_no));
		manage.findViewById(R.id.btn_change_card).performClick();
		assertEquals("王店长", text(next(manage, CardAddActivity.class), R.id.tv_card_name));
		// Choosing to change the card opens the add form with the owner's name and finishes the
		// manage screen.
		assertTrue(manage.isFinishing());
	}

	@Test
	public void withdrawalRecordsArePagedAndARangeHasItsTotal() {
		// Adds ten withdrawals of 1. Their day is i % 9 + 1, so i from 0 to 8 gives days 1 to 9
		// and i 9 wraps to day 1 again.
		for (int i = 0; i < 10; i++) {
			server.state().getJSONArray("withdrawals").add(new JSONObject().fluentPut("id", 100 + i)
					.fluentPut("shopId", "13900000001").fluentPut("amount", 1).fluentPut("date", "2020-01-0" + (i % 9 + 1) + " 10:00:00"));
		}
		AccountManageActivity account = fromMine("13900000001", R.id.my_account, AccountManageActivity.class);
		account.findViewById(R.id.ll_cash_detail).performClick();
		CashDetailActivity detail = next(account, CashDetailActivity.class);
		ListView list = (ListView) detail.findViewById(R.id.lv_cash_detail);
		waitFor(() -> list.getChildCount() > 0);
		// Twelve records exist, the two seeded ones and the ten added, and the first page shows 10
		// of them. The all-time total of 160.0 includes the ten added units.
		assertEquals(10, list.getCount());
		assertEquals("50.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cash_amount)).getText().toString());
		assertEquals("160.0元", text(detail, R.id.tv_amount_total));
		// The first scroll to the end loads the last 2 rows, making 12. The second finds none, so
		// the count stays 12 and the app toasts.
		for (int rows : new int[] { 12, 12 }) {
			list.setSelection(list.getCount() - 1);
			waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
			detail.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> list.getCount() == rows);
		}
		assertEquals("数据已全部加载完", toast());

		detail.findViewById(R.id.time_amount).performClick();
		// Each entry is the picker field, its label and the day to pick in the added records'
		// month.
		int[][] range = { { R.id.ll_start_time, R.id.tv_start_time, 1 }, { R.id.ll_end_time, R.id.tv_end_time, 5 } };
		for (int[] end : range) {
			detail.findViewById(end[0]).performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2020 - 1900);
			((WheelView) picker.findViewById(R.id.month)).setCurrentItem(0);
			((WheelView) picker.findViewById(R.id.day)).setCurrentItem(end[2] - 1);
			picker.findViewById(R.id.confirm_btn).performClick();
			assertEquals("2020-01-0" + end[2], text(detail, end[1]));
		}
		detail.findViewById(R.id.bn_ensure_time).performClick();
		waitFor(() -> text(detail, R.id.tv_amount_bytime).length() > 0);
		// From day 1 to day 5 there are withdrawals at i 0 to 4 plus i 9 on day 1, six of 1 each,
		// so the total is 6.0. The record list is hidden while the range total is shown.
		assertEquals("6.0元", text(detail, R.id.tv_amount_bytime));
		assertFalse(list.isShown());
	}
}
