/*
 * Tests the member management screen reached from deposit grid position 3. It holds two fragments:
 * at index 0 a paged list of members with their cards, balances and shop-wide totals, sortable
 * through an expandable option list, and at index 1 recharge records grouped by day. The tests
 * seed the test server's state before opening, read rows by position through text and rows, and
 * page forward with scrollToEnd on the matching fragment. A new sort must reload from the first
 * page, and recreating the screen must load both lists again.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.fragment.DepRecordFragment;
import cn.rentafen.kuaixiyiShop.fragment.VipRecordFragment;

public class DepManActivityTest extends ServerTest {

	private DepManActivity open() {
		loginAs("13900000001");
		DepositActivity hub = Robolectric.buildActivity(DepositActivity.class).setup().get();
		waitFor(() -> hub.findViewById(R.id.home_gridview) != null);
		((PullToRefreshGridView) hub.findViewById(R.id.home_gridview)).getRefreshableView().performItemClick(null, 3, 3);
		return next(hub, DepManActivity.class);
	}

	/**
	 * Maps a data row to a child view by adding the header count and subtracting the first visible
	 * position, so it still works after scrolling; with one header and the list scrolled to
	 * position 5, row 6 is child 1 + 6 - 5 = 2.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition())
				.findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		// Counts data rows only, leaving headers and footers out.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Adds n members, each with one card at this shop. Member i gets the user id 1370000 followed
	 * by 1000+i, so i=1 gives 13700001001, and a balance of i.
	 */
	private void addMembers(int n) {
		for (int i = 1; i <= n; i++)
			server.state().getJSONArray("customers").add(JSON.parseObject("{userId:'1370000" + (1000 + i) + "',username:'会员" + i + "',photo:'',cards:[{shopId:'13900000001',flag:1,balance:" + i
					+ ",date:'2020-01-01 10:00:00'}]}"));
	}

	@Test
	public void rechargeRecordsByDayWithTheirTotalsArePaged() {
		// Adds eleven recharges, one for each day from 20 to 30 days ago, each paying 10 with 1
		// extra, so there are more day groups than one page holds.
		for (int i = 20; i < 31; i++)
			server.state().getJSONArray("recharges").add(JSON.parseObject("{shopId:'13900000001',userId:'13800000005',flag:3,"
					+ "pay_amount:10,extra_amount:1,discount:1,date:'" + LocalDate.now().minusDays(i) + " 09:00:00'}"));
		// The screen shows a discount at ten times its stored value.
		server.state().getJSONArray("recharges").getJSONObject(2).put("discount", 0.72); // face to face, 7.2
		DepManActivity man = open();
		// The right title button switches to the records page.
		man.findViewById(R.id.btn_right).performClick();
		ExpandableListView days = ((PullToRefreshExpandableListView) man.findViewById(R.id.lv_record)).getRefreshableView();
		// The first page holds ten day groups.
		waitFor(() -> days.getExpandableListAdapter().getGroupCount() == 10);
		assertEquals(LocalDate.now().toString(), text(days, 0, android.R.id.text1));
		// Today's group header carries the day's total, 300.0 here.
		assertEquals("合计：300.0元", text(days, 0, android.R.id.text2));
		assertEquals("李四  13800000002", text(days, 1, android.R.id.text1));
		// Row 1 is the first record under today's header: name and account, then amount, discount
		// and time.
		assertEquals("充值300.0元  7.2折  " + LocalDate.now() + " 10:00:00", text(days, 1, android.R.id.text2));
		scrollToEnd(days, (DepRecordFragment) man.fragments.get(1));
		// Loading the next page raises the count to 15 day groups.
		waitFor(() -> days.getExpandableListAdapter().getGroupCount() == 15);
	}

	@Test
	public void membersWithTheirCardsAndTotalsFollowTheChosenSort() {
		DepManActivity man = open();
		ListView members = ((PullToRefreshListView) man.findViewById(R.id.lv_vip_remain)).getRefreshableView();
		// Waits for the three seeded members.
		waitFor(() -> rows(members) == 3);
		assertEquals("张三-充值返现卡", text(members, 0, R.id.tv_name));
		assertEquals("账号:13800000001", text(members, 0, R.id.tv_account));
		assertEquals("150", text(members, 0, R.id.tv_total_amount));
		assertEquals("李四-充值折扣卡", text(members, 2, R.id.tv_name));
		assertEquals("260", text(members, 2, R.id.tv_remain_amount));
		// The totals cover the whole shop: 500.0 paid plus 35.0 extra less 470.0 still left gives
		// the 65.0 consumed.
		assertEquals("500.0元", text(man, R.id.totalPayAmount));
		assertEquals("35.0元", text(man, R.id.totalExtraAmount));
		assertEquals("470.0元", text(man, R.id.totalLeft));
		assertEquals("65.0元", text(man, R.id.consumption));
		ExpandableListView sort = (ExpandableListView) man.findViewById(R.id.lv_option);
		// Group header 0 shows the member count.
		assertEquals("共3位会员", text(sort, 0, android.R.id.text2));
		// Clicking group 0 opens the sort options, and idling lets them lay out before the view at
		// position 3 is clicked.
		sort.performItemClick(sort.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		sort.performItemClick(sort.getChildAt(3), 3, 3);
		// After the new sort, 李四 comes first and 赵六 last, and the header shows the chosen sort.
		waitFor(() -> rows(members) == 3 && text(members, 0, R.id.tv_name).startsWith("李四"));
		assertEquals("赵六-充值返现卡", text(members, 2, R.id.tv_name));
		assertEquals("总余额从高到低", text(sort, 0, android.R.id.text1));
	}

	@Test
	public void aNewSortStartsAgainFromTheFirstPage() {
		// Brings the members to thirteen, so the first page holds ten and the scroll loads the
		// other three.
		addMembers(10);
		DepManActivity man = open();
		ListView members = ((PullToRefreshListView) man.findViewById(R.id.lv_vip_remain)).getRefreshableView();
		waitFor(() -> rows(members) == 10);
		scrollToEnd(members, (VipRecordFragment) man.fragments.get(0));
		waitFor(() -> rows(members) == 13);
		ExpandableListView sort = (ExpandableListView) man.findViewById(R.id.lv_option);
		sort.performItemClick(sort.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		sort.performItemClick(sort.getChildAt(3), 3, 3);
		waitFor(() -> rows(members) > 0);
		// The sorted list restarts with one page of ten instead of keeping the thirteen rows
		// already loaded.
		assertEquals(10, rows(members));
		assertEquals("李四-充值折扣卡", text(members, 0, R.id.tv_name));
	}

	@Test
	public void bothPagesLoadAgainWhenTheScreenIsRecreated() {
		loginAs("13900000001");
		// recreate tears the activity down and rebuilds it, so the lists found afterwards belong
		// to the new instance.
		ActivityController<DepManActivity> man = Robolectric.buildActivity(DepManActivity.class).setup().recreate();
		ListView members = ((PullToRefreshListView) man.get().findViewById(R.id.lv_vip_remain)).getRefreshableView();
		ExpandableListView days = ((PullToRefreshExpandableListView) man.get().findViewById(R.id.lv_record)).getRefreshableView();
		// Both fragments must fetch their data again after the rebuild.
		waitFor(() -> rows(members) == 3 && days.getExpandableListAdapter().getGroupCount() > 0);
	}
}
