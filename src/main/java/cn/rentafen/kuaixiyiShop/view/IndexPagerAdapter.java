/*
 * Serves indexActivity.fragments as the pager's pages. Both the count and each item are read live
 * from that list, so positions follow list order and the list must be filled before the adapter is
 * used.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class IndexPagerAdapter extends FragmentPagerAdapter {
	
	final IndexActivity indexActivity;

	public IndexPagerAdapter(IndexActivity indexActivity,FragmentManager fm) {
		super(fm);
		this.indexActivity=indexActivity;
	}

	@Override
	public int getCount() {
		return indexActivity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return indexActivity.fragments.get(position);
	}

}
