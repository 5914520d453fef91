/*
 * Opens CloseListActivity with the current order under the extra "order" and request code 99, so
 * the result comes back to OrderDetailActivity. The new screen slides in from the right.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Intent;
import android.view.View;

import cn.rentafen.kuaixiyiShop.R;

class CloseListClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	CloseListClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				CloseListActivity.class);
		intent.putExtra("order", activity.order);
		activity.startActivityForResult(intent, 99);
		activity.overridePendingTransition(R.anim.new_dync_in_from_right,R.anim.new_dync_out_to_left);
	}
}
