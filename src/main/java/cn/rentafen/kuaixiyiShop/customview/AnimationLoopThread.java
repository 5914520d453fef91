package cn.rentafen.kuaixiyiShop.customview;

import android.app.Activity;

/**
 * 发起一个一直重复的动画的子线程
 * 
 */
class AnimationLoopThread extends Thread {
	final BoundImageView imageView;

	AnimationLoopThread(BoundImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * This loop has no exit. An interrupt only ends the current wait early, and the animation is
	 * posted anyway.
	 */
	public void run() {
		while (true) {
			try {
				// 每两秒重复加载这个动画
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}		
			((Activity) imageView.context).runOnUiThread(new TranslateAnimationRunnable(
					this));
		}
	}
}
