package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

/**
 * Holds a cash row's date and amount views, linked to its owning adapter.
 */
class CashViewHolder {
	
	TextView timeView;
	TextView amountView;

	final CashListAdapter owner;

	CashViewHolder(CashListAdapter adapter) {
		owner = adapter;
	}
}
