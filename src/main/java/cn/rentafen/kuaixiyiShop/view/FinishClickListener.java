/*
 * Click listener that closes the feedback screen it was built for, with no confirmation and no
 * result.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	private final RetroactionActivity activity;

	FinishClickListener(RetroactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
