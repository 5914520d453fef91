/*
 * Click handler that only calls OrderDetailActivity.postStateUpdate with 5, whichever view was
 * clicked.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

/**
 * Posts state 5 (send back) to the server.
 */
class OrderStateClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderStateClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.postStateUpdate(5);
	}
}
