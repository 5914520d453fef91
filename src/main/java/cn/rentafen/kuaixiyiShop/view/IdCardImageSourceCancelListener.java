/*
 * Cancel button of the ID card image source dialog, which only dismisses the dialog and never
 * reads the picker.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class IdCardImageSourceCancelListener implements DialogInterface.OnClickListener {
	private final IdCardImageSourceClickListener picker;

	IdCardImageSourceCancelListener(IdCardImageSourceClickListener picker) {
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
