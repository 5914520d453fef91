/*
 * Receives the reply to one of UploadActivity's image uploads. uploadType decides which of the
 * three buttons and URL fields the reply updates. The body itself is stored as the image URL, and
 * "-1" marks a failed upload. onSuccess only casts and delegates to handleResponse.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.http.AjaxCallBack;

class ImageUploadCallback extends AjaxCallBack {
	private final int uploadType;
	final UploadActivity activity;

	ImageUploadCallback(UploadActivity activity,
			int uploadType) {
		this.activity = activity;
		this.uploadType = uploadType;
	}

	@Override
	public void onFailure(Throwable t, int errorNo,
			String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtils.dismissProgress();
		Toast.makeText(AppConfig.appContext, "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Calls super.onSuccess itself because the overriding onSuccess below skips it and only
	 * forwards here.
	 */
	public void handleResponse(String response) {
		super.onSuccess(response);
		Logger.log("UploadActivity", response);
		DialogUtils.dismissProgress();

		// A null body dismisses the progress dialog but shows no toast.
		if (response != null) {
			if (!"-1".equals(response)) {
				// An uploadType other than 1, 3 or 4 falls to default, stores nothing, and still
				// shows the success toast.
				switch (this.uploadType) {
				default:
					break;

				case 1:
					activity.licenseButton.setText("上传成功");
					activity.licenseButton
							.setBackgroundResource(R.drawable.button_green);
					// SubmitClickListener refuses to submit while licenseUrl, idUrl or picUrl is
					// null, so these assignments are what unlock submission.
					activity.licenseUrl = response;
					break;

				case 3:
					activity.idButton.setText("上传成功");
					activity.idButton
							.setBackgroundResource(R.drawable.button_green);
					activity.idUrl = response;
					break;

				case 4:
					activity.picButton
							.setBackgroundResource(R.drawable.button_green);
					activity.picButton.setText("上传成功");
					activity.picUrl = response;
				}
				Toast.makeText(AppConfig.appContext, "提交成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(AppConfig.appContext, "提交失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}
}
