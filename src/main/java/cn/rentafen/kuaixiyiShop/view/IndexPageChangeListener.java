/*
 * Reacts to page changes in the index ViewPager. Only onPageSelected does any work: it sets the
 * bottom bar background for the new position, toggles swiping, and refreshes the account page. The
 * scroll callbacks are left empty.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public class IndexPageChangeListener implements
		OnPageChangeListener {

	final IndexActivity indexActivity;

	public IndexPageChangeListener(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The bottom bar receives the same position index that the pager reports, so both must use
		// the same page order.
		indexActivity.bottomNav.setBottomBackground(position);
		// Page 0 calls enableSwipe and every other page disableSwipe. Page 2 reloads every time it is
		// selected.
		if(position==0){
			indexActivity.viewPager.enableSwipe();
		}else {
			indexActivity.viewPager.disableSwipe();
		}
		if (position == 2) {
			indexActivity.accountFragment.refresh();
		}
	}

}
