package cn.rentafen.kuaixiyiShop.adapter;

import android.database.DataSetObserver;

/**
 * Rebuilds CloseListAdapter's static groupKeys from groupMap whenever the adapter reports a data
 * change, so group positions match the map's current keys.
 */
class PriceDataObserver extends DataSetObserver {

	final CloseListAdapter adapter;

	PriceDataObserver(CloseListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		CloseListAdapter.groupKeys = (String[]) CloseListAdapter.groupMap
				.keySet().toArray(new String[] {});
	}
}
