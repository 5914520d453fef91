package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

// 选择开始时间
class StartTimeClickListener implements View.OnClickListener {
	final CashDetailActivity activity;

	StartTimeClickListener(CashDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passes the target view, so one date picker serves both the start and end fields.
		activity.showDatePicker(activity.startTimeText);
	}
}
