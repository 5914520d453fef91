package cn.rentafen.kuaixiyiShop.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count laid over the top right corner of the target view. The target is moved into a
 * FrameLayout that takes its place in its parent, so it must have a parent already.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		FrameLayout frame = new FrameLayout(context);
		parent.removeView(target);
		parent.addView(frame, index, target.getLayoutParams());
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		int pad = (int) (5 * getResources().getDisplayMetrics().density);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(2 * pad);
		setBackground(background);
		setPadding(pad, 0, pad, 0);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
