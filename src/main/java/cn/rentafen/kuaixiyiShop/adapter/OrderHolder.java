/*
 * Caches the date, user name and amount TextViews of one order row for OrderListAdapter.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

class OrderHolder {

    TextView amountView;
    TextView dateView;
    TextView nameView;

    final OrderListAdapter owner;

    OrderHolder(OrderListAdapter owner) {
	this.owner = owner;
    }

}
