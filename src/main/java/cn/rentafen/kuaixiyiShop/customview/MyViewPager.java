/*
 * A ViewPager that, while swipe is enabled, refuses any touch whose raw screen Y lies in the top
 * 35.7% of the screen height. Both touch hooks return false there, so those touches go to children
 * or parents. Below that line it behaves as a normal ViewPager. disableSwipe removes the height
 * check, so the whole area behaves as a normal ViewPager.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

public class MyViewPager extends ViewPager {

	private boolean swipeEnabled = true;
	
	private Context context;
	
	public MyViewPager(Context context){
		super(context);
		this.context = context;
	}
	
	public MyViewPager(Context context,AttributeSet set) {
		super(context, set);
		this.context = context;
	}

	public void disableSwipe() {
		this.swipeEnabled = false;
	}
	
	public void enableSwipe(){
		this.swipeEnabled = true;
	}
	
	/**
	 * 查看父类关于此方法的说明：
	 * Simple implementation of the standard
	 * protocol for deciding what to return from
	 *  onInterceptTouchEvent(MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		// On a screen 1920 pixels tall the cutoff is about 685, so a touch at raw Y 600 is refused
		// and one at 700 reaches ViewPager.
		if (this.swipeEnabled) {
			
			// 根据返回结果设定ViewPager是否能滑动
			if (event.getRawY() <= (ScreenUtils.getScreenHeight(context)*0.357)) {
				return false;
			}else{
				return super.onInterceptTouchEvent(event);
			}
		}else{
			
			return super.onInterceptTouchEvent(event);
		}
	}

	/**
	 * Uses the same cutoff as onInterceptTouchEvent, so a gesture that begins high on the screen
	 * can neither be intercepted nor scroll the pager.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (this.swipeEnabled) {
			// 根据返回结果设定ViewPager是否能滑动
			if (event.getRawY() <= (ScreenUtils.getScreenHeight(context)*0.357)) {
				return false;
			}else{
				return super.onTouchEvent(event);
			}
			
		}else{
			 return super.onTouchEvent(event);
		}
	}
}
