package cn.rentafen.kuaixiyiShop.customview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the centre view of a SlidingMenu. Dragged sideways it slides right, up to the width of
 * the left view beneath it, and on release it settles open or closed, whichever is nearer.
 */
public class SlidingContentView extends FrameLayout {
	private View leftView;
	private float lastX;
	private final int touchSlop;

	public SlidingContentView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setView(View view) {
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setLeftView(View view) {
		leftView = view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getRawX();
		}
		return leftView != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getRawX() - lastX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (leftView == null) {
			return false;
		}
		int open = leftView.getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float x = getTranslationX() + ev.getRawX() - lastX;
			setTranslationX(Math.max(0, Math.min(x, open)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			animate().translationX(getTranslationX() > open / 2 ? open : 0);
			break;
		}
		lastX = ev.getRawX();
		return true;
	}
}
