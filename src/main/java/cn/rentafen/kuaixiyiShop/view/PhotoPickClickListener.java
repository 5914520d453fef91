/*
 * Shows a two-item dialog offering the camera or the photo album. The choice goes to
 * PhotoChoiceListener and the cancel button goes to CancelClickListener.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.AlertDialog;
import android.view.View;

import cn.rentafen.kuaixiyiShop.config.AppConfig;

// 选取图片
class PhotoPickClickListener implements View.OnClickListener {
	final UploadActivity activity;

	PhotoPickClickListener(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Item order is what PhotoChoiceListener's switch relies on: index 0 is the camera and
		// index 1 is the album.
		new AlertDialog.Builder(AppConfig.appContext)
				.setItems(new String[] { "拍照", "从手机相册选择" },
						new PhotoChoiceListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}
}
