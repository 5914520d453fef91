/*
 * Tests the feedback screen. Submitted text is stored on the server together with the shop id,
 * version number and app type, and the box is cleared. Empty text or an empty login instead gets
 * the server's message, keeps the text and stores nothing.
 */
package cn.rentafen.kuaixiyiShop.view;

import static cn.rentafen.kuaixiyiShop.view.AccountManageTest.fromMine;
import static cn.rentafen.kuaixiyiShop.view.AccountManageTest.type;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;

public class RetroactionTest extends ServerTest {

	@Test
	public void feedbackIsSentWithTheAppVersionAndClearsTheBox() {
		RetroactionActivity advise = fromMine("13900000001", R.id.my_retroaction, RetroactionActivity.class);
		type(advise, R.id.et_advise, "希望增加夜间营业提醒");
		advise.findViewById(R.id.btn_retroaction_submit).performClick();
		waitFor(() -> "提交成功".equals(toast()));
		assertEquals("", text(advise, R.id.et_advise));
		JSONObject sent = server.state().getJSONArray("feedback").getJSONObject(0);
		// The four stored fields are joined by spaces and compared with one expected string.
		assertEquals("13900000001 希望增加夜间营业提醒 1 11", sent.getString("shopId") + " " + sent.getString("leaveContent")
				+ " " + sent.getString("versionNo") + " " + sent.getString("appType"));
	}

	@Test
	public void emptyFeedbackAndAMissingShopHaveTheirMessages() {
		// Each row holds the login id, the text to send and the expected toast.
		String[][] cases = { { "13900000001", "", "参数不正确" }, { "", "好用", "用户名为空" } };
		for (String[] c : cases) {
			loginAs(c[0]);
			RetroactionActivity advise = Robolectric.buildActivity(RetroactionActivity.class).setup().get();
			type(advise, R.id.et_advise, c[1]);
			advise.findViewById(R.id.btn_retroaction_submit).performClick();
			waitFor(() -> c[2].equals(toast()));
			// On a refusal the text stays in the box.
			assertEquals(c[1], text(advise, R.id.et_advise));
		}
		// Neither refused case added a feedback record.
		assertEquals(0, server.state().getJSONArray("feedback").size());
	}
}
