/*
 * Hosts a two-page recharge management screen whose pages change either by swiping or through a
 * pair of left and right buttons above the pager. Page 0 is a VipRecordFragment and page 1 a
 * DepRecordFragment, both built with the user id read from the "config" preferences. The pager
 * adapter and page listener are each built with this activity, and fragments is filled before the
 * adapter is attached.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.fragment.DepRecordFragment;
import cn.rentafen.kuaixiyiShop.fragment.VipRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值管理
 * 
 *
 */
public class DepManActivity extends FragmentActivity implements
		OnClickListener {
	private String userId;
	private SharedPreferences prefs;
	private ViewPager pager;
	LinearLayout selectorLayout;
	Button leftButton, rightButton;
	List<Fragment> fragments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dep_man);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		initViews();
	}

	private void initViews() {
		TopView topView = (TopView) findViewById(R.id.top_view);
		topView.setTitle("充值管理");
		topView.setLeft("充值活动");
		selectorLayout = (LinearLayout) findViewById(R.id.ll_select);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		pager = (ViewPager) findViewById(R.id.tabpager);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		DepRecordFragment rFragment = new DepRecordFragment(this, userId);
		VipRecordFragment vFragment = new VipRecordFragment(this, userId);
		fragments = new ArrayList();
		// Adding order sets the page index: the VIP fragment becomes page 0, matching the left
		// button, and the recharge fragment becomes page 1, matching the right one.
		fragments.add(vFragment);
		fragments.add(rFragment);
		DepManPagerAdapter adapter = new DepManPagerAdapter(this,getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new DepManPageListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			// Swaps the selector background and the text colours so the chosen button is white and
			// the other dark green, then shows the matching page.
			selectorLayout.setBackgroundResource(R.drawable.select_left);
			leftButton.setTextColor(getResources().getColor(R.color.white));
			rightButton
					.setTextColor(getResources().getColor(R.color.dark_green));
			pager.setCurrentItem(0);
			break;

		case R.id.btn_right:
			selectorLayout.setBackgroundResource(R.drawable.select_right);
			leftButton.setTextColor(getResources().getColor(R.color.dark_green));
			rightButton.setTextColor(getResources().getColor(R.color.white));
			pager.setCurrentItem(1);
			break;
		}
	}

}
