package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

/**
 * Passes state 2 to the shared showOrderState entry point; OrderStateClickListener passes 5.
 */
class OrderRefreshClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderRefreshClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(View v) {
		activity.showOrderState(2);
	}
}
