package cn.rentafen.kuaixiyiShop.view;

import android.os.CountDownTimer;

/**
 * Countdown for the get-code button. It shows the remaining seconds while running, then re-enables
 * the button with a retry label.
 */
class LoginCodeTimer extends CountDownTimer{
	
	final LoginActivity loginActivity;
	
	/**
	 * 
	 * @param loginActivity the login screen whose code button is updated
	 * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
	 */

	LoginCodeTimer(LoginActivity loginActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.loginActivity = loginActivity;
	}

	@Override
	public void onFinish() {
		loginActivity.getCodeButton.setEnabled(true);
		loginActivity.getCodeButton.setText("重新获取");

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates. For example, 59,800 ms left shows "59秒".
		loginActivity.getCodeButton.setText(millisUntilFinished / 1000 + "秒");

	}

}
