package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

/**
 * Holds an order row's four text views, linked to its owning adapter.
 */
class OrderViewHolder {
	TextView clientNameView;
	TextView addrView;
	TextView stateView;
	TextView vipView;

	final OrderStateListAdapter owner;

	OrderViewHolder(OrderStateListAdapter adapter) {
		owner = adapter;
	}
}
