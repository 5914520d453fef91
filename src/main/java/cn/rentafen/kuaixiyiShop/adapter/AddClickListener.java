/*
 * Handles a price row's plus button. It reads the row's PriceViewHolder from the button tag and
 * increments the shown count. It adds the item's integer price to the running total held by the
 * hosting CloseListActivity. It then records the new quantity in CloseListAdapter's static
 * countMap, keyed by jwId.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.view.View;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.view.CloseListActivity;

class AddClickListener implements android.view.View.OnClickListener {
	final CloseListAdapter adapter;
	
	AddClickListener(CloseListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PriceViewHolder holder = (PriceViewHolder) v.getTag();
		// The count is read back from the displayed text, so that text must stay a plain integer
		// for parseInt.
		int count = Integer.parseInt(holder.countView.getText().toString());
		holder.countView.setText(String.valueOf(count + 1));

		holder.countView.setTextColor(adapter.context.getResources().getColor(R.color.red));
		holder.subButton.setEnabled(true);

		// total adding
		ClosePrice item = (ClosePrice) holder.priceView.getTag();
		// The adapter's context must be a CloseListActivity for this cast.
		CloseListActivity closeActivity = (CloseListActivity) adapter.context;
		closeActivity.setTotal(closeActivity.getTotal() + item.getPriceInt());

		if (CloseListAdapter.countMap.containsKey(item.getJwId())) {
			int total = ((Integer) CloseListAdapter.countMap.get(item.getJwId())).intValue() + 1;
			CloseListAdapter.countMap.put(item.getJwId(), total);
		} else {
			// First add of an item seeds count 1 and records its price and name, so every added
			// item has entries in all three maps.
			CloseListAdapter.countMap.put(item.getJwId(), 1);
			CloseListAdapter.priceMap.put(item.getJwId(), item.getPriceInt());
			CloseListAdapter.nameMap.put(item.getJwId(), item.getSName());
		}

	}
}
