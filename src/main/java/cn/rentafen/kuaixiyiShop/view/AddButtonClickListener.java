package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

import cn.rentafen.kuaixiyiShop.customview.RechargeDialog;

/**
 * Opens the dialog for a new promotion of the screen's kind (flag).
 */
class AddButtonClickListener implements View.OnClickListener {
	private final DepLanchActivity activity;

	AddButtonClickListener(DepLanchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new RechargeDialog(activity, activity.records, activity.adapter,
				activity.shopId, activity.flag).show();
	}
}
