/*
 * Exercises where the splash screen leads. On a first start it shows the guide, whose swipes move
 * between pages, and a swipe past the last page goes to login and clears the first-start flag.
 * Later starts go to login, or to the index when an account is logged in. The server's apps record
 * drives the update check: a newer version shows the update dialog, where cancel continues and ok
 * downloads a file and starts its install. An empty record list simply continues.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.customview.UpdateDialog;

public class StartTest extends ServerTest {

	private static SplachActivity start() {
		return Robolectric.buildActivity(SplachActivity.class).setup().get();
	}

	private static Dialog updateDialog() {
		// The update dialog is recognised by type, since other dialogs may be shown before it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		return ShadowDialog.getLatestDialog();
	}

	private static void swipe(GuideActivity guide, float fromX, float toX) {
		// A press and a release 100 ms apart at height 200; going from x 300 to 50 moves forward
		// through the pages, and the reverse moves back.
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void firstStartShowsTheGuide() {
		GuideActivity guide = next(start(), GuideActivity.class);
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.viewFlipper);
		swipe(guide, 300, 50);
		swipe(guide, 50, 300);
		swipe(guide, 50, 300);
		// One swipe forward and two back end on page 0, so a backward swipe on the first page
		// stays there.
		assertEquals(0, flipper.getDisplayedChild());
		swipe(guide, 300, 50);
		swipe(guide, 300, 50);
		// Two forward swipes from the first page reach the last one.
		assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());
		swipe(guide, 300, 50);
		next(guide, LoginActivity.class);
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

		// With the flag cleared, a new start skips the guide, and once logged in it opens the
		// index instead of login.
		next(start(), LoginActivity.class);
		loginAs("13900000001");
		next(start(), IndexActivity.class);
	}

	@Test
	public void optionalUpdateCancelGoesOn() {
		// With versionNo set to 2.0, the splash shows the update dialog with the record's notes.
		server.state().getJSONArray("apps").getJSONObject(0).put("versionNo", "2.0");
		SplachActivity splash = start();
		Dialog dialog = updateDialog();
		assertEquals("1.修复已知问题\n2.优化订单列表",
				((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		dialog.findViewById(R.id.cancel).performClick();
		next(splash, GuideActivity.class);
	}

	// The forced update's cancel ends the process (System.exit), which a test JVM cannot run.
	@Test
	public void updateOkDownloadsTheServersFileAndInstallsIt() {
		server.state().getJSONArray("apps").getJSONObject(0).fluentPut("versionNo", "2.0").put("flag", 1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start();
		updateDialog().findViewById(R.id.ok).performClick();
		// The install intent is started on the application context, so it is looked for there and
		// not on the activity.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must have the 4096 bytes that the server serves.
		assertEquals(4096, new File(install.getData().getPath()).length());
	}

	@Test
	public void noVersionRecordGoesOn() {
		// With no app records, the start goes on to the guide without any dialog.
		server.state().getJSONArray("apps").clear();
		next(start(), GuideActivity.class);
	}
}
