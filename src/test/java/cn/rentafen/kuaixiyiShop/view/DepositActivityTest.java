/*
 * Tests the deposit hub, whose banner and grid cells each open a recharge screen. A banner click
 * must pass image and id extras to the step screen, whose button opens the promotion list with
 * flag 1. Grid position 1 opens the same list with flag 2, and positions 2 and 3 open the
 * face-to-face and management screens.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.customview.ViewFlow;

public class DepositActivityTest extends ServerTest {

	@Test
	public void bannerAndCellsOpenTheRechargeScreens() {
		loginAs("13900000001");
		DepositActivity hub = Robolectric.buildActivity(DepositActivity.class).setup().get();
		ViewFlow flow = (ViewFlow) hub.findViewById(R.id.viewflow);
		// The banner has no selected view until its data arrives.
		waitFor(() -> flow.getSelectedView() != null);
		// The banner holds two pages.
		assertEquals(2, flow.getViewsCount());
		flow.getSelectedView().performClick();
		FlowActivity steps = next(hub, FlowActivity.class);
		assertEquals(1, steps.getIntent().getIntExtra("image_id", 0));
		assertEquals(2, steps.getIntent().getIntExtra("id", 0));
		int width = steps.getResources().getDisplayMetrics().widthPixels;
		// Once loaded, the step image is sized to five times the screen width.
		waitFor(() -> steps.bannerImage.getLayoutParams().height == 5 * width);
		steps.findViewById(R.id.btn1).performClick();
		assertEquals(1, next(steps, DepLanchActivity.class).flag);

		GridView grid = ((PullToRefreshGridView) hub.findViewById(R.id.home_gridview)).getRefreshableView();
		assertEquals("折扣活动", ((TextView) grid.getChildAt(1).findViewById(R.id.grid_text)).getText());
		grid.performItemClick(null, 1, 1);
		assertEquals(2, next(hub, DepLanchActivity.class).flag);
		grid.performItemClick(null, 2, 2);
		next(hub, DepFaceActivity.class);
		grid.performItemClick(null, 3, 3);
		next(hub, DepManActivity.class);
	}

	@Test
	public void theBannerLoadsAgainWhenTheScreenIsRecreated() {
		loginAs("13900000001");
		// recreate rebuilds the hub, and the banner must load again in the new instance.
		DepositActivity hub = Robolectric.buildActivity(DepositActivity.class).setup().recreate().get();
		ViewFlow flow = (ViewFlow) hub.findViewById(R.id.viewflow);
		waitFor(() -> flow.getSelectedView() != null);
	}
}
