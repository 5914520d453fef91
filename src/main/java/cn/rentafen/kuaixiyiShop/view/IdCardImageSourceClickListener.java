/*
 * When tapped, opens a dialog offering the camera or the phone's gallery for the ID card image.
 * The item and cancel handlers receive this listener and reach UploadActivity through it.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.rentafen.kuaixiyiShop.config.AppConfig;

class IdCardImageSourceClickListener implements OnClickListener {
	final UploadActivity activity;

	IdCardImageSourceClickListener(UploadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(AppConfig.appContext)
				.setItems(new String[] { "拍照", "从手机相册选择" }, new IdCardImageSourceItemListener(this))
				.setNegativeButton("取消", new IdCardImageSourceCancelListener(this)).show();
	}
}
