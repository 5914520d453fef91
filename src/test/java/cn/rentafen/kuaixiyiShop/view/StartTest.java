package cn.rentafen.kuaixiyiShop.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.rentafen.kuaixiyiShop.ServerTest;

public class StartTest extends ServerTest {

	@Test
	public void firstStartShowsTheGuide() {
		SplachActivity splash = Robolectric.buildActivity(SplachActivity.class).setup().get();
		GuideActivity guide = next(splash, GuideActivity.class);
		assertTrue(guide.findViewById(cn.rentafen.kuaixiyiShop.R.id.viewFlipper) != null);
	}
}
