/*
 * AnimationLoopThread posts this to the UI thread about every two seconds. It loads two copies of
 * R.anim.translate, starts the first on the loop thread's image view, and chains the second
 * through RepeatAnimationListener.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.rentafen.kuaixiyiShop.R;

class TranslateAnimationRunnable implements Runnable {
	final AnimationLoopThread loopThread;

	TranslateAnimationRunnable(AnimationLoopThread thread) {
		this.loopThread = thread;
	}

	public void run() {
		Animation trans = AnimationUtils.loadAnimation(
				loopThread.imageView.context, R.anim.translate);
		Animation nextTrans = AnimationUtils.loadAnimation(
				loopThread.imageView.context, R.anim.translate);
		// Holds the view at the first run's end position until the second copy starts.
		trans.setFillAfter(true);
		trans.setAnimationListener(new RepeatAnimationListener(this, nextTrans));
		loopThread.imageView.startAnimation(trans);
	}
}
