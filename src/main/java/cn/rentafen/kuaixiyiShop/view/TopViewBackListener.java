/*
 * Back-button listener for TopView that finishes the activity held as the view's context and
 * applies the slide transition. A click throws ClassCastException if that context is not an
 * Activity.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.rentafen.kuaixiyiShop.R;

class TopViewBackListener implements OnClickListener {
	private final TopView view;

	TopViewBackListener(TopView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		((Activity) this.view.context).finish();
		((Activity) this.view.context).overridePendingTransition(R.anim.new_dync_in_from_right,
				R.anim.new_dync_out_to_left);
	}
}
