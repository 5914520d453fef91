/*
 * Handles the pick in the ID card source dialog. Index 0 opens the camera with code 7, and index 1
 * starts a gallery image picker for result with code 3. Both codes differ from the license
 * dialog's 5 and 1.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;
import android.content.Intent;

class IdCardImageSourceItemListener implements DialogInterface.OnClickListener {
	private final IdCardImageSourceClickListener picker;

	IdCardImageSourceItemListener(IdCardImageSourceClickListener picker) {
		this.picker = picker;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			picker.activity.openCamera(7);
			break;
		case 1:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			picker.activity.startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}
}
