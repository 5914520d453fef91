/*
 * Opens CashDetailActivity's date picker aimed at endTimeText, so the chosen date is written into
 * that view.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

// 选择结束时间
class EndTimeClickListener implements View.OnClickListener {
	final CashDetailActivity activity;

	EndTimeClickListener(CashDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(activity.endTimeText);
	}
}
