/*
 * Checks the reward screen's figures against the seeded orders of one shop. The week and month
 * sums are computed here from order dates relative to today, so they hold on any run date. The
 * other fields are fixed expectations for the seeded state, and the two summary rows' heights must
 * equal a share of the display height.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;

public class MyRewardActivityTest extends ServerTest {

	@Test
	public void rewardsAsTheServerComputesThem() {
		loginAs("13900000001");
		int week = 0, month = 0;
		LocalDate today = LocalDate.now();
		for (Object o : server.state().getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			LocalDate day = LocalDate.parse(order.getString("date").substring(0, 10));
			// Only this shop's orders in states 6, 9 or 10 count, each for 2. One dated on or
			// after this week's Monday adds to the week, and one dated on or after the first of
			// this month adds to the month.
			if (order.getString("shopId").equals("13900000001") && Arrays.asList(6, 9, 10).contains(order.getIntValue("state"))) {
				week += day.isBefore(today.with(DayOfWeek.MONDAY)) ? 0 : 2;
				month += day.isBefore(today.withDayOfMonth(1)) ? 0 : 2;
			}
		}
		MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		waitFor(() -> text(reward, R.id.unit_reward).length() > 0);
		assertEquals("2", text(reward, R.id.yes_reward));
		assertEquals("" + week, text(reward, R.id.week_reward));
		assertEquals("" + month, text(reward, R.id.month_reward));
		assertEquals("22", text(reward, R.id.total_reward));
		assertEquals("11", text(reward, R.id.total_num));
		assertEquals("2元", text(reward, R.id.unit_reward));
		// 0.144 of the display height, truncated by the int cast; both rows must be given exactly
		// this value.
		int height = (int) (reward.getResources().getDisplayMetrics().heightPixels * 0.144);
		assertEquals(height, reward.findViewById(R.id.total_ll).getLayoutParams().height);
		assertEquals(height, reward.findViewById(R.id.recent_ll).getLayoutParams().height);
	}
}
