package cn.rentafen.kuaixiyiShop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.customview.BoundImageView;
import cn.rentafen.kuaixiyiShop.customview.ViewFlow;
import cn.rentafen.kuaixiyiShop.view.FlowActivity;
import cn.rentafen.kuaixiyiShop.view.IndexActivity;
import cn.rentafen.kuaixiyiShop.view.MyRewardActivity;
import cn.rentafen.kuaixiyiShop.view.NoteActivity;
import cn.rentafen.kuaixiyiShop.view.PriceTableActivity;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * Exercises the home tab of the main screen for a logged-in shop against the local server. It
 * checks the counter badges on the four grid cells and how they follow the note broadcast. It
 * checks what closing the screen ends, the tab's return after recreation, the self-advancing
 * banner flow with its tap target, and the screen each cell opens. openHome logs in, builds the
 * screen and returns the grid once its first counter has arrived. Both the controller and the
 * activity are kept for lifecycle and intent checks.
 */
public class HomeFragmentTest extends ServerTest {
	private ActivityController<IndexActivity> home;
	private IndexActivity index;

	private GridView openHome() {
		loginAs("13900000001");
		index = (home = Robolectric.buildActivity(IndexActivity.class).setup()).get();
		return grid(index);
	}

	private static GridView grid(IndexActivity index) {
		waitFor(() -> index.findViewById(R.id.home_gridview) != null);
		// The view found is the pull-to-refresh wrapper, and the actual grid is its refreshable
		// view.
		GridView grid = ((PullToRefreshGridView) index.findViewById(R.id.home_gridview)).getRefreshableView();
		// Waits for all four cells and for the first badge's value, which only appears once the
		// counters reply has arrived.
		waitFor(() -> grid.getChildCount() == 4 && !badge(grid, 0).isEmpty());
		return grid;
	}

	private static String badge(GridView grid, int cell) {
		// The badge is the second child of the cell image's parent. It reads as an empty string
		// whenever it is not visible.
		TextView b = (TextView) ((ViewGroup) grid.getChildAt(cell).findViewById(R.id.image).getParent()).getChildAt(1);
		return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
	}

	@Test
	public void countersShowNewOrdersAndRemindersAndFollowTheNoteBroadcast() {
		GridView grid = openHome();
		assertEquals("2", badge(grid, 0));
		assertEquals("2", badge(grid, 2));
		// Moving the order at index 4 to state 5 removes one reminder, so after the note broadcast
		// cell 2 drops from 2 to 1. The new-order count in cell 0 stays at 2.
		server.state().getJSONArray("orders").getJSONObject(4).put("state", 5);
		index.sendBroadcast(new Intent("cn.rentafen.kuaixiyi.NOTE"));
		waitFor(() -> badge(grid, 2).equals("1"));
		assertEquals("2", badge(grid, 0));
	}

	@Test
	public void closingTheScreenEndsTheBadgePulseAndTheNoteReceiver() throws Exception {
		GridView grid = openHome();
		// Reads the first cell image's private pulseThread by reflection, so that the test can see
		// whether the thread ends once the screen is destroyed.
		Field pulse = BoundImageView.class.getDeclaredField("pulseThread");
		pulse.setAccessible(true);
		Thread thread = (Thread) pulse.get(grid.getChildAt(0).findViewById(R.id.grid_image));
		home.pause().stop().destroy();
		assertFalse(shadowOf(index.getApplication()).hasReceiverForIntent(new Intent("cn.rentafen.kuaixiyi.NOTE")));
		waitFor(() -> !thread.isAlive());
	}

	@Test
	public void theHomeTabComesBackWhenTheSystemRecreatesTheScreen() {
		openHome();
		// recreate rebuilds the activity as the system does. The home tab must come back with its
		// badges reloaded.
		IndexActivity again = home.recreate().get();
		GridView grid = grid(again);
		assertEquals("2", badge(grid, 0));
		// The swipe only has to pass through the rebuilt flow and its listener without an
		// exception; nothing is asserted after it.
		View flow = again.findViewById(R.id.viewflow);
		// a swipe: the flow takes it from the banner under the finger, and its listener sees the rest
		flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 1, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 1, 0));
	}

	@Test
	public void bannersFlowByThemselvesAndATapOpensTheBannerPage() {
		openHome();
		ViewFlow flow = (ViewFlow) index.findViewById(R.id.viewflow);
		waitFor(() -> flow.getAdapter() != null);
		// The flow holds three banners.
		assertEquals(3, flow.getViewsCount());
		View first = flow.getSelectedView();
		// Advances the main looper's clock by 3600 ms, so the flow's own timer fires and asks for
		// the next banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		// Robolectric draws no frames: two draws, as the screen makes them, run the flow's scroll.
		View banner = index.findViewById(R.id.framelayout);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
		banner.draw(canvas);
		banner.draw(canvas);
		assertNotSame(first, flow.getSelectedView());
		flow.getSelectedView().performClick();
		FlowActivity page = next(index, FlowActivity.class);
		waitFor(() -> text(page, R.id.title).equals("会员充值"));
		// The banner page sizes its image to 1.6 times the screen width, truncated to an int.
		assertEquals((int) (1.6 * page.getResources().getDisplayMetrics().widthPixels),
				page.findViewById(R.id.my_image).getLayoutParams().height);
	}

	@Test
	public void gridCellsOpenTheirScreens() {
		GridView grid = openHome();
		Class<?>[] screens = { NoteActivity.class, MyRewardActivity.class, NoteActivity.class, PriceTableActivity.class };
		// For each cell, the screen it opens and its "state" extra. -1 is also the default given
		// when the extra is absent, so cells 1 and 3 pass either no state or -1.
		int[] states = { 1, -1, 4, -1 };
		for (int i = 0; i < 4; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent started = shadowOf(index).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(states[i], started.getIntExtra("state", -1));
		}
	}
}
