/*
 * Shows the recharge record screen as a pager holding one DepositFragment, built with this
 * activity and the value 2. The pager adapter is given this activity and the fragment manager, and
 * fragments is filled before setAdapter.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.customview.MyViewPager;
import cn.rentafen.kuaixiyiShop.fragment.DepositFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 * 
 *
 */
public class DepositActivity extends FragmentActivity {
	private ViewPager pager;
	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		pager = (MyViewPager) findViewById(R.id.tabpager);
		final DepositFragment depositFragment = new DepositFragment(this, 2);
		fragments = new ArrayList();
		fragments.add(depositFragment);
		DepositPagerAdapter adapter = new DepositPagerAdapter(this,
				getSupportFragmentManager());
		pager.setAdapter(adapter);
	};
}
