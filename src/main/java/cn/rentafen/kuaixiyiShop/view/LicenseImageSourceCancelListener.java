/*
 * Cancel button of the license image source dialog, which only dismisses the dialog and never
 * reads the picker.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class LicenseImageSourceCancelListener implements DialogInterface.OnClickListener {
	private final LicenseImageSourceClickListener picker;

	LicenseImageSourceCancelListener(LicenseImageSourceClickListener picker) {
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
