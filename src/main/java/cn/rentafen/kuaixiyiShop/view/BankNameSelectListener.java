/*
 * Fills CardAddActivity's bank name field with the name the user tapped in a bank list dialog,
 * after closing that dialog.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

import cn.rentafen.kuaixiyiShop.R;

// 选择银行名称事件
class BankNameSelectListener implements DialogInterface.OnClickListener {
	final CardAddActivity activity;

	BankNameSelectListener(CardAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is used as an index into R.array.spinner_bankname, so the dialog's items must be
		// that same array in the same order.
		String[] bankNames = activity.getResources().getStringArray(
				R.array.spinner_bankname);
		activity.bankNameInput.setText(bankNames[which]);
	}
}
