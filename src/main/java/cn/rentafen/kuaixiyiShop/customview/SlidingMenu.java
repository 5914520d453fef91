/*
 * A RelativeLayout that holds a left menu view and a full-size SlidingContentView wrapping the
 * center page. Call setAlignScreenWidth first, because setLeftView uses that width for the menu.
 * Then call setLeftView before setCenterView, because setCenterView passes the current leftView,
 * null otherwise, into the container. The center is added after the menu, so it draws on top of
 * it.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

	private SlidingContentView centerContainer;
	private View leftView;
	/**
	 * The width in pixels given to the left menu. It stays 0 until set.
	 */
	private int alignWidth;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAlignScreenWidth(int width) {

		alignWidth = width;
	}

	/***
	 * 设置菜单在中央的分页view
	 * 
	 * @param view
	 */
	public void setCenterView(View view) {
		// Each call adds a new container, so calling this twice stacks two center views.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		centerContainer = new SlidingContentView(getContext());
		this.addView(centerContainer, params);

		centerContainer.setView(view);
		centerContainer.invalidate();
		centerContainer.setLeftView(leftView);
	}
	
	/***
	 * 设置菜单在左方的分页view
	 * 
	 * @param menu
	 */
	public void setLeftView(View menu) {
		
		this.addView(menu, new LayoutParams(alignWidth, LayoutParams.MATCH_PARENT));
		leftView = menu;
	}

}
