/*
 * After the user acknowledges a successful withdrawal, ends CashGetActivity with RESULT_OK so the
 * activity that started it for a result can see the outcome.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.Activity;
import android.content.DialogInterface;

class WithdrawDoneListener implements DialogInterface.OnClickListener {

	final WithdrawCallback owner;

	WithdrawDoneListener(WithdrawCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// setResult must be called before finish for the result to be delivered to the caller.
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
	}
}
