package cn.rentafen.kuaixiyiShop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the add bar has slid out, its offset is reset, so the hidden bar keeps no translation.
 */
class DeleteAnimationListener extends AnimatorListenerAdapter {
	private final DepLanchActivity activity;

	DeleteAnimationListener(DepLanchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator anim) {
		activity.addLayout.setTranslationX(0f);
	}
}
