/*
 * Tests the login screen against the test server, which records each code it sends in the sms
 * object of its state, keyed by mobile number. askCode requests a code and returns it, and logIn
 * types a code and waits for the progress dialog to close. Between these calls the tests check the
 * countdown on the code button, filling in the code from an incoming SMS, the local checks on
 * number and code, and the server's replies for each shop state, including a new shop created for
 * an unknown number.
 */
package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;

public class LoginTest extends ServerTest {

	private LoginActivity login;

	@Before
	public void openLogin() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	/** Types the mobile, asks for a code and returns the code that the SMS gateway was given. */
	private String askCode(String mobile) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // a running countdown ends
		type(R.id.et_login_tel, mobile);
		login.findViewById(R.id.btn_login_get_check).performClick();
		assertEquals("60秒", text(login, R.id.btn_login_get_check)); // before any frame moves the clock
		JSONObject sms = server.state().getJSONObject("sms");
		// The code is recorded only once the request reaches the server.
		waitFor(() -> sms.containsKey(mobile));
		return sms.getString(mobile);
	}

	private void logIn(String code) {
		type(R.id.et_login_check, code);
		login.findViewById(R.id.btn_login).performClick();
		// A cleared DialogUtils.progressDialog is taken as the end of the login request.
		waitFor(() -> DialogUtils.progressDialog == null);
	}

	@Test
	public void approvedShopLogsInWithTheCodeFromTheSms() {
		// The application's map manager must exist once the login screen has started.
		assertNotNull(((MyApplication) login.getApplication()).mapManager);
		String code = askCode("13900000001");
		Button getCode = (Button) login.findViewById(R.id.btn_login_get_check);
		// The button stays disabled while the countdown runs.
		assertFalse(getCode.isEnabled());

		// The message is encoded as UTF-16 big-endian, the byte order that UCS-2 text uses in an
		// SMS.
		byte[] body = ("【快洗衣】您的验证码是" + code + "，请勿泄露").getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// SMS-DELIVER from 10690000, UCS-2 text
		pdu.write(new byte[] { 0, 4, 8, (byte) 0x81, 1, (byte) 0x96, 0, 0, 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0,
				(byte) body.length }, 0, 18);
		pdu.write(body, 0, body.length);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }));
		// Lets the receiver run; it copies the code from the message into the code field.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, text(login, R.id.et_login_check));

		// After the full 60 seconds the button shows its retry text and is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取", getCode.getText().toString());
		assertTrue(getCode.isEnabled());

		login.findViewById(R.id.btn_login).performClick();
		next(login, IndexActivity.class);
		// A successful login stores the shop id under userid in the config preferences.
		assertEquals("13900000001", login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userid", ""));
	}

	@Test
	public void refusedInputs() {
		// Ten digits are refused as a mobile number.
		type(R.id.et_login_tel, "1390000000");
		login.findViewById(R.id.btn_login_get_check).performClick();
		assertEquals("请输入正确的手机号码", toast());
		// A refused number does not start the countdown.
		assertTrue(login.findViewById(R.id.btn_login_get_check).isEnabled());
		type(R.id.et_login_check, "1234");
		login.findViewById(R.id.btn_login).performClick();
		// The login button checks the number before the code.
		assertEquals("请输入正确的手机号码", toast());
		type(R.id.et_login_tel, "13900000001");
		type(R.id.et_login_check, "");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入验证码", toast());
		type(R.id.et_login_tel, "13000000000"); // no number logs in without the server's check
		logIn("0000");
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(login).peekNextStartedActivity());
		// None of these inputs led the server to send a code.
		assertTrue(server.state().getJSONObject("sms").isEmpty());
	}

	@Test
	public void loginRepliesByCodeAndShopState() {
		String code = askCode("13900000002");
		// A wrong code is refused even after a code was sent.
		logIn("12345");
		assertEquals("验证码错误", toast());
		logIn(code);
		// The shop for 13900000002 awaits review, and the one for 13900000003 was refused; neither
		// opens another screen.
		assertEquals("请耐心等待审核", toast());
		logIn(askCode("13900000003"));
		assertEquals("对不起 审核未通过  请与开发商联系 ", toast());
		assertNull(shadowOf(login).peekNextStartedActivity());

		logIn(askCode("13900000009"));
		// An unknown number is registered as a new shop, the fifth in the array, and the details
		// form opens with that shop's id.
		JSONObject shop = server.state().getJSONArray("shops").getJSONObject(4);
		assertEquals("13900000009", shop.getString("mobile"));
		assertEquals(shop.getString("id"), next(login, ShopInfoFormActivity.class).getIntent().getStringExtra("userid"));
	}

	@Test
	public void agreementFromTheLoginScreen() {
		login.findViewById(R.id.agreement).performClick();
		AgreementActivity agreement = next(login, AgreementActivity.class);
		// The agreement screen shows its text from the start of the shop agreement.
		assertTrue(text(agreement, R.id.tv_xieyi).startsWith("商户用户协议\n\n1. 本应用供洗衣店商户"));
		agreement.findViewById(R.id.ll_goback).performClick();
		assertTrue(agreement.isFinishing());
	}
}
