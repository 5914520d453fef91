/*
 * When tapped, opens a dialog offering the camera or the phone's gallery for the license image.
 * The item and cancel handlers receive this listener and reach UploadActivity through it.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import cn.rentafen.kuaixiyiShop.config.AppConfig;

class LicenseImageSourceClickListener implements OnClickListener {
	final UploadActivity activity;

	LicenseImageSourceClickListener(UploadActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(AppConfig.appContext)
				.setItems(new String[] { "拍照", "从手机相册选择" }, new LicenseImageSourceItemListener(this))
				.setNegativeButton("取消", new LicenseImageSourceCancelListener(this)).show();

	}
}
