/*
 * Runs the main screen, a four-page pager of fragments that changes page by swiping or through the
 * bottom bar via onTabSelected, and registers for push messages. onCreate reads the stored user
 * id, then initData posts a tag set and an alias to the message handler as messages 1002 and 1001,
 * and only after that builds the pager. Pressing back twice within two seconds exits the whole app
 * through AppManager.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.customview.HomeViewBottom;
import cn.rentafen.kuaixiyiShop.customview.MyViewPager;
import cn.rentafen.kuaixiyiShop.customview.TabSelectListener;
import cn.rentafen.kuaixiyiShop.fragment.Accout_Fragment;
import cn.rentafen.kuaixiyiShop.fragment.HomeFragment;
import cn.rentafen.kuaixiyiShop.fragment.MyInfoFragment;
import cn.rentafen.kuaixiyiShop.fragment.OrderFragment;
import cn.rentafen.kuaixiyiShop.transformer.ScalePageTransformer;
import cn.rentafen.kuaixiyiShop.util.AppManager;
import cn.jpush.android.api.TagAliasCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页
 * 
 *
 */
public class IndexActivity extends FragmentActivity implements TabSelectListener {
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;
	private HomeViewBottom bottomBar;
	BottomBackgroundView bottomNav;
	List<Fragment> fragments;
	private SharedPreferences prefs;
	private String userId;
	/**
	 * Set at the end of initFragments to the account page's fragment.
	 */
	Refreshable accountFragment;
	MyViewPager viewPager;
	/** Alias 回调监听器. */
	final TagAliasCallback aliasCallback = new IndexAliasCallback(this);

	/** Tag 回调监听器. */
	final TagAliasCallback tagsCallback = new IndexTagsCallback(this);
	/** 消息处理器. */
	final Handler handler = new IndexMessageHandler(this);
	private void initFragments() {
		viewPager=(MyViewPager)findViewById(R.id.tabpager);
		bottomBar=(HomeViewBottom)findViewById(R.id.bottom);
		bottomNav=bottomBar;
		// The home fragment receives the pager, so the pager has to be looked up first.
		HomeFragment homeFragment = HomeFragment.getInstance(this,1,viewPager);
		OrderFragment orderFragment = new OrderFragment();
		Accout_Fragment accountFragment = new Accout_Fragment();
		MyInfoFragment myInfoFragment = new MyInfoFragment();
		fragments = new ArrayList();
		// List order sets page indexes 0 to 3, which onTabSelected maps one to one.
		fragments.add(homeFragment);
		fragments.add(orderFragment);
		fragments.add(accountFragment);
		fragments.add(myInfoFragment);
		IndexPagerAdapter adapter = new IndexPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new IndexPageChangeListener(this));
		// With true, pages are drawn from last to first while ScalePageTransformer transforms
		// them.
		viewPager.setPageTransformer(true, new ScalePageTransformer());
		this.accountFragment=accountFragment;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	
	
	private void initData() {
		sendTags();
		sendAlias();
	}

	public void sendTags() {
				String strTags = "shop";
				// ","隔开的多个 转换成 Set
				String[] sArray = strTags.split(",");
				Set<String> tagSet = new LinkedHashSet<String>();
				for (String sTagItme : sArray) {
					tagSet.add(sTagItme);
				}
				// The set is not registered here; it goes to the handler as message 1002.
				handler.sendMessage(handler.obtainMessage(1002, tagSet));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_kuaixiyi);
		prefs = getSharedPreferences("config", MODE_PRIVATE);		
		userId = prefs.getString("userid", "");
		// prefs is set before initData because sendAlias reads the user id from it.
		initData();
		initFragments();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press more than 2000 ms after the recorded one only records the time and shows the
			// toast: presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms toast
			// again.
			if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000) {
				this.lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			} else {
				// AppManager.exit runs before this activity finishes itself.
				AppManager.getInstance().exit();
				finish();
			} 
		} else{
			flag= super.onKeyDown(keyCode, event);
		}
		// The back key always returns true here, so default back handling never closes the screen.
		return flag;

	}

	@Override
	public void onTabSelected(int position) {
		// Positions outside 0 to 3 are ignored.
		switch (position) {
		case 0:
			viewPager.setCurrentItem(0);
			break;

		case 1:
			viewPager.setCurrentItem(1);
			break;
			
		case 2:
			viewPager.setCurrentItem(2);
			break;
			
		case 3:
			viewPager.setCurrentItem(3);
			break;

		default:
			break;
		}
	}

	public void sendAlias() {
		// The alias is the stored user id followed by "shop", so id 42 gives "42shop"; it goes to
		// the handler as message 1001.
		String strAlias = prefs.getString("userid", "")+"shop";
		handler.sendMessage(handler.obtainMessage(1001, strAlias));
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}
}
