/*
 * Keeps one deposit record's beDel flag in step with its row checkbox. It switches the adapter's
 * actionView to "删除" once any record is marked and to "取消" once none are.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.CompoundButton;

import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	
	   /**
	    * Fixed when getView attaches the listener, so it always targets that bind's record.
	    */
	   private final int position;
	   final DepositRecordAdapter adapter;
	   
	   CheckChangeListener(DepositRecordAdapter adapter, int position){
		   this.adapter = adapter;
		   this.position = position;
	   }

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				((DepLanuchRecord)adapter.records.get(position)).setBeDel(true);
				// Only rewrites the text when the mark makes the set non-empty or leaves it
				// non-empty.
				if (!adapter.noneMarked()) {
					adapter.actionView.setText("删除");
				}
			} else {
				((DepLanuchRecord)adapter.records.get(position)).setBeDel(false);
				if (adapter.noneMarked()) {
					adapter.actionView.setText("取消");
				}
			}
		}
	
}
