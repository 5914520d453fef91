/*
 * Runs the first-launch guide as a ViewFlipper paged by horizontal swipes, measured from finger
 * down to finger up. A leftward swipe on the last page, or a tap there with no sideways movement,
 * opens LoginActivity, closes this screen and stores isFirstIn=false in the "first_pref"
 * preferences. Other swipes step forward or back.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import cn.rentafen.kuaixiyiShop.R;

/**
 * 引导页
 * 
 *
 */
public class GuideActivity extends Activity {
	/**
	 * X of the last ACTION_DOWN; the ACTION_UP x is compared with it to find the swipe direction.
	 */
	private float touchStartX;
	private ViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();// 获取手指按下时的坐标
			break;
		case MotionEvent.ACTION_UP:
			// A smaller x on release means a leftward swipe, which moves forward.
			if (event.getX() < touchStartX) {
				flipper.setInAnimation(this, R.anim.alpha);
				if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					finish();
					// finish only schedules closing, so the preference write below still runs;
					// commit writes it synchronously.
					SharedPreferences pref = getSharedPreferences("first_pref",
							MODE_PRIVATE);
					Editor editor = pref.edit();
					editor.putBoolean("isFirstIn", false);
					editor.commit();
					break;
				} else {
					flipper.showNext();// 向后翻一屏
					break;
				}
			} else if (event.getX() > touchStartX) {
				// On the first page a rightward swipe does nothing, and control falls through to
				// default.
				if (flipper.getDisplayedChild() != 0) {
					flipper.setInAnimation(this, R.anim.alpha);
					flipper.showPrevious();// 向前翻一屏
					break;
				}
			} else {
				// Only equal x values reach this branch, and only on the last page does the tap
				// leave the guide.
				if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
					if (event.getX() == touchStartX) {
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						finish();
						SharedPreferences pref = getSharedPreferences(
								"first_pref", MODE_PRIVATE);
						Editor editor = pref.edit();
						editor.putBoolean("isFirstIn", false);
						editor.commit();
						break;
					}

				}
			}

		default:
			break;
		}
		// Every event is also passed to the superclass, whose return value is used.
		return super.onTouchEvent(event);
	}
}
