/*
 * Handles the pick in the license source dialog. Index 0 opens the camera with code 5, and index 1
 * starts a gallery image picker for result with code 1. Both codes differ from the ID card
 * dialog's 7 and 3.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;
import android.content.Intent;

class LicenseImageSourceItemListener implements DialogInterface.OnClickListener {
	private final LicenseImageSourceClickListener picker;

	LicenseImageSourceItemListener(LicenseImageSourceClickListener picker) {
		this.picker = picker;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			picker.activity.openCamera(5);
			break;
		case 1:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			picker.activity.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}

	}
}
