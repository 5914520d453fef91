package cn.rentafen.kuaixiyiShop.adapter;

import android.database.DataSetObserver;

/**
 * Rebuilds the static groupKeys from groupMap whenever notifyDataSetChanged is called, so
 * positions match the current keys.
 */
class PriceDataObserver extends DataSetObserver {

	final PriceTableAdapter2 adapter;

	PriceDataObserver(PriceTableAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		PriceTableAdapter2.groupKeys = (String[]) PriceTableAdapter2.groupMap
				.keySet().toArray(new String[] {});
	}
}
