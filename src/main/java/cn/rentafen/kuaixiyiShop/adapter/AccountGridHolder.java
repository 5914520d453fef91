/*
 * Caches a grid cell's two text views so getView skips repeated lookups.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

class AccountGridHolder {
	TextView nameView;
	TextView amountView;

	final AccountGridAdapter owner;

	AccountGridHolder(AccountGridAdapter adapter) {
		owner = adapter;
	}
}
