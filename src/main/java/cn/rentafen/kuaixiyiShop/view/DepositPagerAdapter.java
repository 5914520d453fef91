/*
 * Pages through DepositActivity's fragment list for a ViewPager. Count and items are read live
 * from activity.fragments, so that list must be populated before the adapter is set, and each
 * position must index it.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * DepositActivity 的 Fragment 分页适配器
 */
public class DepositPagerAdapter extends FragmentPagerAdapter {
	final DepositActivity activity;
	
	public DepositPagerAdapter(DepositActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.fragments.size();
	}
	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}
}
