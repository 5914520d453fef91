/*
 * Closes CashDetailActivity when the view this is attached to is clicked, without setting a
 * result.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;

class CashDetailFinishListener implements View.OnClickListener {

	final CashDetailActivity activity;

	CashDetailFinishListener(CashDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
