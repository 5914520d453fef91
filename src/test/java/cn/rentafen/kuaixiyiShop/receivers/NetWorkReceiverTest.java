package cn.rentafen.kuaixiyiShop.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.rentafen.kuaixiyiShop.ServerTest;

/**
 * Drives the app's connectivity receiver by setting the wifi and mobile network states and then
 * broadcasting the connectivity change. It checks the toast for each network kind, the dialog
 * shown when neither network is up, and the wireless settings screen that the dialog's button
 * opens.
 */
public class NetWorkReceiverTest extends ServerTest {

	/**
	 * Sets both networks before broadcasting so the receiver sees one consistent state. The idle
	 * then lets the receiver run before the caller asserts.
	 */
	private static void connect(boolean wifi, boolean mobile) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static NetworkInfo network(int type, boolean up) {
		// Builds the info for one network type with subtype 0, marked available, either connected
		// or disconnected.
		return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED
				: NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void toastsAndTheNoNetworkDialogWithItsSettings() {
		connect(true, true);
		// With both networks up the receiver reports wifi; with only mobile up it reports the
		// mobile network.
		assertEquals("有wifi", toast());
		connect(false, true);
		assertEquals("有移动网络", toast());

		connect(false, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络状态", shadowOf(dialog).getTitle().toString());
		assertEquals("当前无网", shadowOf(dialog).getMessage().toString());
		Button settings = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("设置", settings.getText().toString());
		// The positive button of the no-network dialog must start the wireless settings action.
		settings.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}
}
