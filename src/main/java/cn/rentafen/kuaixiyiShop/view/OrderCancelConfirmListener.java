/*
 * Button handler that calls OrderDetailActivity.cancelOrder, whichever button was pressed. It does
 * not dismiss the dialog itself.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class OrderCancelConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final OrderDetailActivity activity;

	OrderCancelConfirmListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelOrder();
	}
}
