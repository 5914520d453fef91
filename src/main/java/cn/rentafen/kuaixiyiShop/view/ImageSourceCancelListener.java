package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class ImageSourceCancelListener implements DialogInterface.OnClickListener {
	private final ImageSourceClickListener picker;

	ImageSourceCancelListener(ImageSourceClickListener picker) {
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
