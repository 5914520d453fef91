/*
 * Covers sign-up for a new mobile number. Logging in with the SMS code stored for it on the server
 * leads to the shop form, whose fields and region wheels are passed to the upload screen. That
 * screen collects hours, an Alipay account, a message and three pictures, then submits for review.
 * A system property supplies a fixed location for the whole class, and shop() finds the MOBILE
 * record in server.state() so stored values can be checked. Validation is table-driven: each row
 * sets one field and expects the next toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.widget.WheelView;

public class RegisterTest extends ServerTest {
	/**
	 * Both the login and the shop() lookup use this number.
	 */
	static final String MOBILE = "13912345678";

	/** The device has a fix when the application starts. */
	@BeforeClass
	public static void locate() {
		// Latitude then longitude; the stored shop's latitude and longitude are expected to equal
		// this pair at the end of registrationIsSentForReview.
		System.setProperty("baidu.location", "22.54,113.93");
	}

	@AfterClass
	public static void unlocate() {
		// Cleared after the class so that other test classes run without it.
		System.clearProperty("baidu.location");
	}

	private LoginActivity login(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_login_tel, mobile);
		server.state().getJSONObject("sms").remove(mobile); // wait for the new code, not an earlier one
		login.findViewById(R.id.btn_login_get_check).performClick();
		// The login waits until the server has recorded a code for the number, then types that
		// code.
		waitFor(() -> server.state().getJSONObject("sms").containsKey(mobile));
		type(login, R.id.et_login_check, server.state().getJSONObject("sms").getString(mobile));
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private ShopInfoFormActivity form() {
		ShopInfoFormActivity form = next(login(MOBILE), ShopInfoFormActivity.class);
		type(form, R.id.asf_name, "张老板");
		type(form, R.id.asf_shopName, "张记洗衣");
		type(form, R.id.addr_detail, "深南大道8号");
		// This click sets the default region text and opens the popup whose wheels the test then
		// turns.
		form.findViewById(R.id.address_text).performClick();
		return form;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private JSONObject shop() {
		for (Object o : server.state().getJSONArray("shops"))
			if (MOBILE.equals(((JSONObject) o).getString("mobile"))) return (JSONObject) o;
		return null;
	}

	@Test
	public void newMobileFillsTheShopForm() {
		ShopInfoFormActivity form = form();
		// The first login has already created a record for the number, with audit status 3.
		assertEquals(3, shop().getIntValue("auditStatus"));
		assertEquals("北京  北京市  东城区", text(form, R.id.address_text));
		((WheelView) form.popupView.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) form.popupView.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) form.popupView.findViewById(R.id.id_district)).setCurrentItem(1);
		// Wheel index 1 on each level replaces the default region in the address text.
		assertEquals("广东省  深圳市  南山区", text(form, R.id.address_text));
		form.findViewById(R.id.next_step).performClick();
		Bundle b = next(form, UploadActivity.class).getIntent().getExtras();
		// The seven extras joined by spaces are compared with one expected string.
		assertEquals(MOBILE + " 张老板 张记洗衣 深南大道8号 广东省 深圳市 南山区",
				String.join(" ", b.getString("userid"), b.getString("name"), b.getString("shopName"),
						b.getString("addr"), b.getString("province"), b.getString("city"), b.getString("district")));
		assertTrue(form.isFinishing());
	}

	@Test
	public void shopFormRefusesEmptyOrSpacedFields() {
		ShopInfoFormActivity form = Robolectric.buildActivity(ShopInfoFormActivity.class,
				new Intent().putExtra("userid", "9001")).setup().get();
		// Each row holds a field id (0 means none), the text to type (null means click the field
		// instead) and the expected toast. Each row clears the previous complaint, and all
		// empty-field checks come before the space checks.
		Object[][] steps = { { 0, null, "姓名不能为空" }, { R.id.asf_name, "张 老板", "店名不能为空" },
				{ R.id.asf_shopName, "张记 洗衣", "省市区不能为空" }, { R.id.address_text, null, "地址不能为空" },
				{ R.id.addr_detail, "深南 大道", "您输入的姓名不能包含空格" }, { R.id.asf_name, "张老板", "您输入的店名不能包含空格" },
				{ R.id.asf_shopName, "张记洗衣", "您输入的地址不能包含空格" } };
		for (Object[] s : steps) {
			int id = (Integer) s[0];
			if (s[1] != null) type(form, id, (String) s[1]);
			else if (id != 0) form.findViewById(id).performClick();
			form.findViewById(R.id.next_step).performClick();
			assertEquals(s[2], toast());
		}
		// No validation step let the form move on to another screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void cancelledCropOnARecreatedScreenUploadsNothing() {
		UploadActivity up = Robolectric.buildActivity(UploadActivity.class,
				new Intent().putExtra("userid", MOBILE)).setup().get();
		// A cancelled result for request code 9 on a fresh screen must not start an upload, so no
		// progress dialog appears.
		up.onActivityResult(9, Activity.RESULT_CANCELED, null);
		assertNull(DialogUtils.progressDialog);
	}

	@Test
	public void registrationIsSentForReview() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShopInfoFormActivity form = form();
		form.findViewById(R.id.next_step).performClick();
		UploadActivity up = next(form, UploadActivity.class);
		for (int id : new int[] { R.id.tv_start, R.id.tv_end }) {
			up.findViewById(id).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			((WheelView) d.findViewById(R.id.hours)).setCurrentItem(id == R.id.tv_start ? 8 : 21);
			((WheelView) d.findViewById(R.id.mins)).setCurrentItem(30);
			d.findViewById(R.id.confirm_btn).performClick();
		}
		// Each row holds the account, the message and the expected toast, with the empty check
		// coming before the space checks.
		Object[][] inputs = { { "", "", "支付宝账号不能为空" }, { "zhang @qq.com", "", "您输入的支付宝账号不能包含空格" },
				{ "zhang@qq.com", "请 尽快", "您输入的留言不能包含空格" } };
		for (Object[] s : inputs) {
			type(up, R.id.asf_zfb, (String) s[0]);
			type(up, R.id.et_leftMessage, (String) s[1]);
			up.findViewById(R.id.upload_ok).performClick();
			assertEquals(s[2], toast());
		}
		type(up, R.id.et_leftMessage, "请尽快审核");
		// the licence and the shop picture from the gallery (the latter cropped), the ID card by camera
		String[] missing = { "请上传营业执照", "请上传身份证", "请上传店铺图片" };
		int[] buttons = { R.id.upload_license, R.id.upload_id, R.id.upload_pic };
		// Each pass first checks that submitting names the next missing picture, then supplies
		// that picture.
		for (int i = 0; i < 3; i++) {
			up.findViewById(R.id.upload_ok).performClick();
			assertEquals(missing[i], toast());
			up.findViewById(buttons[i]).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i == 1 ? 0 : 1);
			// Started activities are answered until the upload shows its progress dialog. A
			// request with EXTRA_OUTPUT gets its picture written to that path and an empty result.
			// Any other request gets the file URI of a picture under the external storage DCIM
			// folder.
			while (DialogUtils.progressDialog == null) {
				Intent asked = shadowOf(up).getNextStartedActivity();
				Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				File png = out != null ? new File(out.getPath())
						: new File(Environment.getExternalStorageDirectory(), "DCIM/a.png");
				png.getParentFile().mkdirs();
				// A 40 × 30 RGB image is written with the JVM's ImageIO so that a real PNG file
				// exists.
				ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
				shadowOf(up).receiveResult(asked, Activity.RESULT_OK,
						out != null ? new Intent() : new Intent().setData(Uri.fromFile(png)));
			}
			waitFor(() -> DialogUtils.progressDialog == null);
			// Each upload's button takes the success label once its dialog has closed.
			assertEquals("上传成功", text(up, buttons[i]));
		}
		up.findViewById(R.id.upload_ok).performClick();
		// The submit result shows as an alert message, and its positive button closes the screen.
		waitFor(() -> "资料提交成功,请耐心等待审核"
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(up::isFinishing);

		JSONObject s = shop();
		// After submitting, the audit status is 0 and the region is the form's default. The hours
		// come from the wheel picks, and the location comes from the system property.
		assertEquals("0 张记洗衣 张老板 北京 北京市 东城区 深南大道8号 08:30 21:30 zhang@qq.com 请尽快审核 22.54 113.93",
				String.join(" ", s.getString("auditStatus"), s.getString("name"), s.getString("userName"),
						s.getString("province"), s.getString("city"), s.getString("district"), s.getString("address"),
						s.getString("opentime"), s.getString("closetime"), s.getString("alipayAccount"),
						s.getString("leftMesssage"), s.getString("latitude"), s.getString("longitude")));
		// The three URLs the upload screen received must be the ones stored on the server.
		assertEquals(up.licenseUrl + up.idUrl + up.picUrl,
				s.getString("businessLicence") + s.getString("idCardUrl") + s.getString("shopPic"));

		// A new login with the same number stays on the login screen and shows a wait-for-review
		// toast.
		LoginActivity again = login(MOBILE);
		assertEquals("登陆", text(again, R.id.btn_login));
		waitFor(() -> "请耐心等待审核".equals(toast()));
	}
}
