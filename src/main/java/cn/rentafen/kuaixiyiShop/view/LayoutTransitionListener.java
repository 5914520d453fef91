package cn.rentafen.kuaixiyiShop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the add bar has slid out or back in, its offset is reset, so it is left exactly in place.
 */
class LayoutTransitionListener extends AnimatorListenerAdapter {
	private final DepLanchActivity activity;

	LayoutTransitionListener(DepLanchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator anim) {
		activity.addLayout.setTranslationX(0f);
	}
}
