package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class CashGetRetryListener implements DialogInterface.OnClickListener {

	final CashGetActivity activity;

	CashGetRetryListener(CashGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Resubmits the whole withdrawal through submitWithdraw.
		activity.submitWithdraw();
	}
}
