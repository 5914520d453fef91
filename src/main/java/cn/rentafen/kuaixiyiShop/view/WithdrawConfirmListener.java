package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class WithdrawConfirmListener implements DialogInterface.OnClickListener {

	final CashGetActivity activity;

	WithdrawConfirmListener(CashGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirm dialog's 确定 button: sends the withdrawal through submitWithdraw.
		activity.submitWithdraw();
	}
}
