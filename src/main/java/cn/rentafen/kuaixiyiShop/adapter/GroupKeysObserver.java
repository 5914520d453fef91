/*
 * Keeps PriceTableAdapter's static groupKeys array in step with the keys of groupedPrices on every
 * notifyDataSetChanged, so each group position indexes a current key.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.database.DataSetObserver;

class GroupKeysObserver extends DataSetObserver {

    final PriceTableAdapter owner;

    GroupKeysObserver(PriceTableAdapter owner) {
	this.owner = owner;
    }

    public void onChanged() {
	super.onChanged();
	PriceTableAdapter.groupKeys = (String[]) PriceTableAdapter.groupedPrices
		.keySet().toArray(new String[0]);
    }

}
