/*
 * Thread that waits one second and then calls the splash activity's first-launch check; an
 * interrupt during the wait skips that call.
 */
package cn.rentafen.kuaixiyiShop.view;

class SplashDelayThread extends Thread {
	private final SplachActivity activity;

	SplashDelayThread(SplachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
			activity.checkFirstLaunch();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
