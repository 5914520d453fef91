/*
 * Acts on the choice made in PhotoPickClickListener's dialog. Item 0 asks UploadActivity to open
 * the camera. Item 1 starts a system chooser for any image type.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.DialogInterface;
import android.content.Intent;

// 点击了拍照或从相册获取
class PhotoChoiceListener implements DialogInterface.OnClickListener {
	final PhotoPickClickListener owner;

	PhotoChoiceListener(PhotoPickClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// These indexes follow the order of the item array built in PhotoPickClickListener.
		case 0:
			owner.activity.openCamera(8);
			break;
		case 1:
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent. ACTION GET CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			owner.activity.startActivityForResult(intent, 4);
			// The picked image comes back through the activity's onActivityResult with request
			// code 4.
			break;
		default:
			break;
		}
	}
}
