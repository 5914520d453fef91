/*
 * A background counter that resetCounter can restart. When the count ends, onPostExecute fades the
 * indicator out, using the indicator's own animation listener.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * Waits about fadeOutDelay milliseconds in the background, then fades the indicator out on the
 * UI thread.
 */
class FadeOutTask extends AsyncTask<Void, Void, Void> {
	final CircleFlowIndicator indicator;

	private volatile int elapsedTicks = 0;
	volatile boolean running = true;

	FadeOutTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	/**
	 * Each pass sleeps about 1 ms and adds one tick. The loop ends when the count equals
	 * fadeOutDelay or when running is cleared from outside; a delay of 500 ends after about 500
	 * ms.
	 */
	protected Void countInBackground(Void... params) {
		while (this.running) {
			try {
				Thread.sleep(1L);
				this.elapsedTicks += 1;
				if (this.elapsedTicks == this.indicator.fadeOutDelay) {
					this.running = false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Setting the count back to 0 postpones the fade while the task is still running.
	 */
	public void resetCounter() {
		this.elapsedTicks = 0;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		startFadeOut(aVoid);
	}
	
	/**
	 * The loaded animation is stored on the indicator, so the indicator's listener and later calls
	 * can reach it.
	 */
	protected void startFadeOut(Void aVoid) {
		this.indicator.fadeAnimation = AnimationUtils.loadAnimation(this.indicator.getContext(),
				android.R.anim.fade_out);
		this.indicator.fadeAnimation.setAnimationListener(this.indicator.animationListener);

		this.indicator.startAnimation(this.indicator.fadeAnimation);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return countInBackground(params);
	}
}
