package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

/**
 * Passes state 5 to showOrderState.
 */
class OrderStateClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderStateClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showOrderState(5);
	}
}
