/*
 * Handles the choice in MerchantManageActivity's photo source list. Item 0 asks the activity to
 * take a photo with the given request code, and item 1 opens the system picker for any image type.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoPickDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final MerchantManageActivity activity;
	private final int requestCode;

	PhotoPickDialogListener(MerchantManageActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0: 
			activity.takePhoto(requestCode);
			break;
		case 1: 
			Intent intent = new Intent();
	        intent.setType("image/*");
	        intent.setAction(Intent.ACTION_GET_CONTENT);
	        
	        // The picker's request code adds photoCount; for example, requestCode 10 with
	        // photoCount 2 gives 12. Any other item index does nothing.
	        activity.startActivityForResult(intent, requestCode+ activity.photoCount);
			break;
		}
	}
}
