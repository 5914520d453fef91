/*
 * Checks the edited clothing items and the price before OrderDetailActivity submits them. items is
 * rebuilt from editItems, keeping only entries whose count is not zero. An empty selection, or a
 * price not above zero, stops with a toast.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;
import android.widget.Toast;

class OrderSubmitClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderSubmitClickListener(OrderDetailActivity orderdetailactivity) {
		activity = orderdetailactivity;
	}

	@Override
	public void onClick(View v) {
		activity.items.clear();
		for (int i = 0; i < activity.editItems.size(); i++) {
			if (activity.editItems.get(i).getNum() != 0)
				activity.items.add(activity.editItems.get(i));
		}

		if (activity.items.size() == 0) {
			Toast.makeText(activity.context, "您还未选择衣物", Toast.LENGTH_SHORT).show();
			return;
		}
		// The cheapAmount text is parsed as a double. For example, "0.0" is rejected, while "12.5"
		// goes on to submitOrderItems.
		if (Double.parseDouble(activity.cheapAmount.getText().toString()) <= 0) {
			Toast.makeText(activity.context, "优惠价应大于0", Toast.LENGTH_SHORT).show();
			return;
		} else {
			activity.submitOrderItems();
			return;
		}
	}
}
