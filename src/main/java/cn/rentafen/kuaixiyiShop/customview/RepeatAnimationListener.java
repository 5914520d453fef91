/*
 * Starts a second copy of the translate animation on the image view as soon as the first one ends.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.animation.Animation;

class RepeatAnimationListener implements Animation.AnimationListener {
	final TranslateAnimationRunnable runnable;
	private final Animation nextAnimation;

	RepeatAnimationListener(TranslateAnimationRunnable runnable,
			Animation nextTrans) {
		this.runnable = runnable;
		nextAnimation = nextTrans;
	}

	/**
	 * nextAnimation has no listener of its own, so each post from the loop thread plays the
	 * movement exactly twice.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		this.runnable.loopThread.imageView.startAnimation(nextAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
