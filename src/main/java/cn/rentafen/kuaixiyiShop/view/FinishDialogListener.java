/*
 * Dialog button handler whose only action is finishing the UploadActivity it was built with.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final UploadActivity activity;

	FinishDialogListener(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes UploadActivity whatever button index is passed.
		activity.finish();
	}
}
