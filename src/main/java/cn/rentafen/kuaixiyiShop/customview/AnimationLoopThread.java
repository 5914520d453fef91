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
	 * The loop ends once the view's activity is destroyed. An interrupt only ends the current wait
	 * early, and the animation is posted anyway.
	 */
	public void run() {
		while (true) {
			try {
				// 每两秒重复加载这个动画
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}		
			// 界面销毁后结束线程
			if (((Activity) imageView.context).isDestroyed()) {
				return;
			}
			((Activity) imageView.context).runOnUiThread(new TranslateAnimationRunnable(
					this));
		}
	}
}
