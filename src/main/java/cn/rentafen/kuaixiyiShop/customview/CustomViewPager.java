/*
 * A ViewPager whose swiping stays off until setPagingEnabled(true). While it is disabled, both
 * touch hooks return false, so touches neither get intercepted nor scroll the pager.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

	private boolean pagingEnabled = false;

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}
}
