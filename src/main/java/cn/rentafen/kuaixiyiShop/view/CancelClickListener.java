/*
 * Closes the photo source dialog when its cancel button is tapped, and does nothing else.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

// 点击取消
class CancelClickListener implements DialogInterface.OnClickListener {

	final PhotoPickClickListener owner;

	CancelClickListener(PhotoPickClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
