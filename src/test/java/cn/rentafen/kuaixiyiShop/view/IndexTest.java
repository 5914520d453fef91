/*
 * Tests the index screen. After login it sets a push alias made from the shop id plus "shop" and a
 * single tag, switches among four tabs by swipe or bottom bar while colouring the current label,
 * and leaves only on a second back press within two seconds. openIndex logs in, builds the screen
 * and drains the main looper, so setup work has run before each test.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;

public class IndexTest extends ServerTest {

	private IndexActivity index;

	@Before
	public void openIndex() {
		loginAs("13900000001");
		index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the pager page and that only the given label carries the selected colour.
	 */
	private void assertTab(int page, int label) {
		assertEquals(page, ((ViewPager) index.findViewById(R.id.tabpager)).getCurrentItem());
		for (int id : new int[] { R.id.text_home, R.id.text_order, R.id.text_account, R.id.text_mine }) {
			// The selected label must be #39a2ef and the other three #708090.
			assertEquals(Color.parseColor(id == label ? "#39a2ef" : "#708090"),
					((TextView) index.findViewById(id)).getCurrentTextColor());
		}
	}

	@Test
	public void tabsBySwipeAndByTheBottomBar() {
		assertEquals("13900000001shop", JPushInterface.alias);
		assertEquals(Collections.singleton("shop"), JPushInterface.tags);
		assertTab(0, R.id.text_home);

		ViewPager pager = (ViewPager) index.findViewById(R.id.tabpager);
		// The swipe starts at x 300 and moves 25 pixels left in each of ten steps to end at 50,
		// 250 pixels in all, which must carry the pager to page 1.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 300 - i * 25, 300, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 50, 300, 0));
		assertTab(1, R.id.text_order);

		// The bottom bar sets the pager directly to the page of the clicked tab.
		index.findViewById(R.id.ll_img_account).performClick();
		assertTab(2, R.id.text_account);
		index.findViewById(R.id.ll_img_mine).performClick();
		assertTab(3, R.id.text_mine);
		index.findViewById(R.id.ll_img_home).performClick();
		assertTab(0, R.id.text_home);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
		index.findViewById(R.id.ll_img_mine).performClick();
		index.findViewById(R.id.my_promotion).performClick();
		MyPromotionActivity promotion = next(index, MyPromotionActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The first back press only shows the toast.
		index.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", toast());
		Thread.sleep(2100); // the screen reads the wall clock
		// After more than two seconds the press counts as a first press again, so the screen stays
		// open.
		index.dispatchKeyEvent(back);
		assertFalse(index.isFinishing());
		index.dispatchKeyEvent(back);
		// A second press within the window finishes the index.
		assertTrue(index.isFinishing());
		// Leaving also finishes the promotion screen opened from it.
		assertTrue(promotion.isFinishing());
	}
}
