/*
 * When the upload success dialog's button is tapped, finishes the CardAddActivity that
 * CardAddCallback holds.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;

class CardAddDoneListener implements DialogInterface.OnClickListener {
	final CardAddCallback owner;

	CardAddDoneListener(CardAddCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
