/*
 * Keeps the two-segment selector of DepManActivity in step with its ViewPager: when a page is
 * selected, the selector background and the colors of the left and right buttons are switched to
 * mark that page.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.rentafen.kuaixiyiShop.R;

public class DepManPageListener implements OnPageChangeListener {
	final DepManActivity activity;
	public DepManPageListener(DepManActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 makes the left button white and the right dark green, and page 1 does the
		// reverse; any other position leaves the selector unchanged.
		switch(position){
		case 0:
			activity.selectorLayout.setBackgroundResource(R.drawable.select_left);
			activity.leftButton.setTextColor(activity.getResources().getColor(R.color.white));
			activity.rightButton.setTextColor(activity.getResources().getColor(R.color.dark_green));
			break;
		case 1:
			activity.selectorLayout.setBackgroundResource(R.drawable.select_right);
			activity.leftButton.setTextColor(activity.getResources().getColor(R.color.dark_green));
			activity.rightButton.setTextColor(activity.getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		
	}

}
