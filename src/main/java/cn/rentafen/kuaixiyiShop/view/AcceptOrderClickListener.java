/*
 * Button handler that has OrderDetailActivity post state 2 through postStateUpdate, and holds no
 * state except that activity.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

/**
 * Posts state 2 (accept) to the server; OrderStateClickListener posts 5.
 */
class AcceptOrderClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	AcceptOrderClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(View v) {
		activity.postStateUpdate(2);
	}
}
