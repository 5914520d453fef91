/*
 * Lets a tap on a row's left block toggle that record's delete mark, but only while the adapter is
 * editing. It flips the checkbox and beDel together and updates actionView the same way
 * CheckChangeListener does.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.view.View;

import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;

class ItemClickListener implements View.OnClickListener {
	
    private final int position;
    final DepositRecordAdapter adapter;
    
    ItemClickListener(DepositRecordAdapter adapter, int position){
    	this.adapter = adapter;
    	this.position = position;
    }

	@Override
	public void onClick(View v) {
		if (adapter.editing) {
			// The holder comes from itemLeft's tag, set when the row was inflated.
			DepositViewHolder holder = (DepositViewHolder) v.getTag();
			if (holder.checkBox.isChecked()) {
				// setChecked also fires the row's CheckChangeListener, which sets the same flag.
				holder.checkBox.setChecked(false);
				((DepLanuchRecord) adapter.records.get(position)).setBeDel(false);
				if (adapter.noneMarked()) {
					adapter.actionView.setText("取消");
				}

			} else {
				holder.checkBox.setChecked(true);
				((DepLanuchRecord) adapter.records.get(position)).setBeDel(true);
				if (!adapter.noneMarked()) {
					adapter.actionView.setText("删除");
				}

			}

		}
	}

}
