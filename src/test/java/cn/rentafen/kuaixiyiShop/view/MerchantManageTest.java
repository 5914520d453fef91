/*
 * Drives the merchant management screen against the test server's in-memory state. Opening hours
 * are edited with wheel pickers, saved, and then read back by a fresh screen. Grid photo slots are
 * filled or replaced from a gallery or camera result, and the stored picture list is checked
 * against each slot's image URL. Both photo tests read the first shop entry of server.state(),
 * whose pics array and picSlots value the uploads read and change. pickFromGallery is the shared
 * path for a gallery choice, and every check waits for the asynchronous replies before asserting.
 */
package cn.rentafen.kuaixiyiShop.view;

import static cn.rentafen.kuaixiyiShop.view.AccountManageTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.PhotoFileUtils;
import cn.rentafen.kuaixiyiShop.widget.WheelView;

public class MerchantManageTest extends ServerTest {
	/**
	 * Base64 text decoded with flag 0 (Base64.DEFAULT) into the picture bytes that both the
	 * gallery and the camera paths write to disk.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	@Test
	public void hoursAreEditedWithThePickerSavedAndShownAfterARestart() {
		MerchantManageActivity shop = fromMine("13900000001", R.id.my_merchant, MerchantManageActivity.class);
		// The start field is empty until the shop's hours arrive, so its length is what the test
		// waits on before reading either time.
		waitFor(() -> text(shop, R.id.tv_start).length() > 0);
		assertEquals("08:00", text(shop, R.id.tv_start));
		assertEquals("21:00", text(shop, R.id.tv_end));
		// Clicked before the time fields, so the picks below are made while the screen is in
		// editing state.
		shop.findViewById(R.id.tv_change_time).performClick();
		// Each row holds a field id, an hour item index and a minute item index; items 9 and 30
		// show up as 09:30 after the restart, so wheel indexes map directly to hours and minutes.
		int[][] picks = { { R.id.tv_start, 9, 30 }, { R.id.tv_end, 20, 45 } };
		for (int[] p : picks) {
			shop.findViewById(p[0]).performClick();
			// The picker is simply the latest dialog, so the field click must come before it is
			// read.
			Dialog picker = ShadowDialog.getLatestDialog();
			((WheelView) picker.findViewById(R.id.hours)).setCurrentItem(p[1]);
			((WheelView) picker.findViewById(R.id.mins)).setCurrentItem(p[2]);
			picker.findViewById(R.id.confirm_btn).performClick();
		}
		// While editing, the button is labelled save; a second click submits, and the label goes
		// back to edit once the success toast appears.
		assertEquals("保存", text(shop, R.id.tv_change_time));
		shop.findViewById(R.id.tv_change_time).performClick();
		waitFor(() -> "营业时间修改成功".equals(toast()));
		assertEquals("修改", text(shop, R.id.tv_change_time));

		// A new instance with a plain intent reloads the hours, which shows the change reached the
		// server state and not only the views.
		MerchantManageActivity again = Robolectric.buildActivity(MerchantManageActivity.class).setup().get();
		waitFor(() -> text(again, R.id.tv_start).length() > 0);
		assertEquals("09:30", text(again, R.id.tv_start));
		assertEquals("20:45", text(again, R.id.tv_end));
	}

	@Test
	public void aSlotTakesAPictureFromTheGalleryOrTheCameraAndShowsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] png = Base64.decode(PNG, 0);
		MerchantManageActivity shop = fromMine("13900000001", R.id.my_merchant, MerchantManageActivity.class);
		// Five grid children are expected once the shop has loaded, and the later checks require
		// the count to stay five after each upload.
		waitFor(() -> shop.gridView.getChildCount() == 5);
		// The test keeps this reference and reads it again inside the waits, so it relies on it
		// being the server's own array, which later uploads change.
		JSONArray pics = server.state().getJSONArray("shops").getJSONObject(0).getJSONArray("pics");

		// slot 3 is empty: a gallery picture fills it
		pickFromGallery(shop, 2);
		// Grid index 2 is the empty slot; the wait ends when a third stored picture exists and
		// server.url() plus its relative value equals the URL shown in that slot.
		waitFor(() -> pics.size() == 3 && shop.gridView.getChildCount() == 5
				&& (server.url() + pics.getJSONObject(2).getString("value")).equals(
						((NetworkImageView) shop.gridView.getChildAt(2).findViewById(R.id.shop_photo)).getImageURL()));
		assertEquals("提交成功", toast());

		// slot 1 holds a picture: a camera picture replaces it (choosing "拍照" here would ask the
		// platform's media store, which Robolectric lacks, so the camera's result comes straight back)
		File photo = new File(PhotoFileUtils.getTakePhotoPath());
		// The photo is written where PhotoFileUtils says camera pictures go, and onActivityResult
		// is then called directly with request code 0 and no data, so the screen can only find the
		// picture by that path.
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), png);
		shop.onActivityResult(0, Activity.RESULT_OK, null);
		// A value starting with upload/ at index 0 marks the new camera file, and the size staying
		// 3 shows it replaced the first picture instead of being added.
		waitFor(() -> pics.getJSONObject(0).getString("value").startsWith("upload/") && shop.gridView.getChildCount() == 5
				&& (server.url() + pics.getJSONObject(0).getString("value")).equals(
				((NetworkImageView) shop.gridView.getChildAt(0).findViewById(R.id.shop_photo)).getImageURL()));
		assertEquals(3, pics.size());
	}

	private static void pickFromGallery(MerchantManageActivity shop, int slot) throws Exception {
		shop.gridView.getChildAt(slot).findViewById(R.id.shop_photo).performClick();
		// Item 1 of the chooser is the gallery here, as the ACTION_GET_CONTENT check on the
		// started intent confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(shop).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The picked picture is a file in the app's cache directory, returned as a file URI in the
		// result data.
		File picked = new File(shop.getCacheDir(), "picked.png");
		Files.write(picked.toPath(), Base64.decode(PNG, 0));
		// receiveResult hands the result back for the request that started the gallery intent, so
		// the screen's normal result handling runs.
		shadowOf(shop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	@Test
	public void anUploadTheServerRefusesIsToldAndKeepsThePicture() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MerchantManageActivity shop = fromMine("13900000001", R.id.my_merchant, MerchantManageActivity.class);
		waitFor(() -> shop.gridView.getChildCount() == 5);
		// Two pictures are already stored, so limiting the slots to 2 makes the server refuse the
		// third upload.
		server.state().getJSONArray("shops").getJSONObject(0).put("picSlots", 2); // no room for a third picture
		pickFromGallery(shop, 2);
		// a late reply to the screen's own loads may close the upload's progress dialog first
		waitFor(() -> DialogUtils.progressDialog == null && toast() != null);
		assertEquals("提交失败,请稍后再试", toast());
		// The local picture file is kept after the refusal.
		assertTrue(shop.photoFile.exists());
	}
}
