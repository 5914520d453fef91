/*
 * Starts the app at its launcher screen under Robolectric and follows it through the first-run
 * guide to the login screen, printing the visible texts of each screen on the way. The test takes
 * each next screen from the intent the previous one started. It swipes the guide until that screen
 * finishes. A recursive walk of the window's view tree collects what each screen shows.
 */
package cn.rentafen.kuaixiyiShop;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.rentafen.kuaixiyiShop.view.GuideActivity;
import cn.rentafen.kuaixiyiShop.view.LoginActivity;
import cn.rentafen.kuaixiyiShop.view.SplachActivity;

/**
 * The README's start: the app under Robolectric (its host here) against the server stand-in,
 * from the launcher through the first-run guide to the login screen, printing what each shows.
 */
public class StartExample extends ServerTest {

	@Test
	public void start() {
		System.out.println("server stand-in at " + server.url());
		SplachActivity splash = Robolectric.buildActivity(SplachActivity.class).setup().get();
		show(splash);
		GuideActivity guide = next(splash, GuideActivity.class);
		show(guide);
		// Swipes until the guide finishes itself. Each pass is a press at x 300 and a release at x
		// 100, a leftward move of 200 pixels.
		while (!guide.isFinishing()) {
			long t = SystemClock.uptimeMillis();
			guide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
			guide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
			System.out.println("  swipe left");
		}
		show(next(guide, LoginActivity.class));
	}

	/**
	 * Prints the class's simple name followed by every shown text in tree order, each wrapped as "
	 * [text]".
	 */
	private static void show(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println(activity.getClass().getSimpleName() + ":" + texts);
	}

	/**
	 * Walks the tree depth-first. An invisible view ends the walk of its whole subtree, so texts
	 * inside hidden groups are never printed.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Falls back to the hint when the text is empty, so an empty input field still shows
			// its prompt. A view whose text and hint are both empty or null adds nothing.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.append(" [").append(shown).append(']');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
