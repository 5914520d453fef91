/*
 * Walks four entries reached from the index screen: the guide book, web guide, promotion and ads
 * pages each open and close again. The guide image URL is built from the test server's base URL,
 * and its height is three times the screen width. The web page loads a bundled asset, and each
 * page is left either by its back row or by the system back key.
 */
package cn.rentafen.kuaixiyiShop.view;

import static cn.rentafen.kuaixiyiShop.view.AccountManageTest.mine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.ServerTest;

public class GuideBookTest extends ServerTest {

	@Test
	public void guideAndInformationPagesOpenFromTheTabAndGoBack() {
		IndexActivity index = mine("13900000001");
		index.findViewById(R.id.my_guide_book).performClick();
		GuideBookActivity book = next(index, GuideBookActivity.class);
		NetworkImageView picture = (NetworkImageView) book.findViewById(R.id.my_image);
		// Waits for the image URL, which is set only after the page has loaded.
		waitFor(() -> picture.getImageURL() != null);
		assertEquals(server.url() + "img/guide210.png", picture.getImageURL());
		assertEquals(book.getResources().getDisplayMetrics().widthPixels * 3, picture.getLayoutParams().height);
		book.findViewById(R.id.ll_goback).performClick();
		// The back row finishes the guide book screen.
		assertTrue(book.isFinishing());

		index.findViewById(R.id.my_web).performClick();
		Web web = next(index, Web.class);
		assertEquals("file:///android_asset/guides.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// The system back leaves the web page, which is left when its history is empty.
		web.onBackPressed();
		assertTrue(web.isFinishing());

		index.findViewById(R.id.my_promotion).performClick();
		MyPromotionActivity promotion = next(index, MyPromotionActivity.class);
		promotion.findViewById(R.id.ll_goback).performClick();
		assertTrue(promotion.isFinishing());

		index.findViewById(R.id.my_ads).performClick();
		AdsActiviy ads = next(index, AdsActiviy.class);
		ads.onBackPressed();
		assertTrue(ads.isFinishing());
	}
}
