package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class ImageSource2CancelListener implements DialogInterface.OnClickListener {
	private final ImageSource2ClickListener picker;

	ImageSource2CancelListener(ImageSource2ClickListener picker) {
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
