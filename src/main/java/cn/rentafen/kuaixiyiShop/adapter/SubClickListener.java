/*
 * Handles a price row's minus button. It lowers the shown count and subtracts the item price from
 * the activity total. It then updates countMap, removing the jwId entry once the count reaches 0.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.view.View;

import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.view.CloseListActivity;

class SubClickListener implements android.view.View.OnClickListener {

	final CloseListAdapter adapter;
	
	SubClickListener(CloseListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PriceViewHolder holder = (PriceViewHolder) v.getTag();
		// The count is read back from the displayed text, which getChildView and the listeners
		// keep as a plain integer.
		int count = Integer.parseInt(holder.countView.getText().toString());
		ClosePrice item = (ClosePrice) holder.priceView.getTag();

		// The guard keeps the count from going negative; at 0 nothing is subtracted from the
		// total.
		if (count > 0) {
			count -= 1;
			holder.countView.setText(String.valueOf(count));
			CloseListActivity closeActivity = (CloseListActivity) adapter.context;
			closeActivity.setTotal(closeActivity.getTotal()
					- item.getPriceInt());
		}
		// For example, count 1 drops to 0, the minus button is disabled and the entry removed;
		// count 3 drops to 2 and countMap goes from 3 to 2.
		if (count == 0) {
			holder.subButton.setEnabled(false);
			holder.countView.setTextColor(holder.nameView.getTextColors());

			CloseListAdapter.countMap.remove(item.getJwId());
		} else {
			int total = ((Integer) CloseListAdapter.countMap.get(item
					.getJwId())).intValue() - 1;
			CloseListAdapter.countMap.put(item.getJwId(), total);
		}

	}
}
