/*
 * Validates UploadActivity's merchant form and, when every check passes, posts it to
 * updateMerchants.do, with SubmitResponseCallback handling the reply. The checks run in a fixed
 * order, and only the first failure is reported, as a toast. Shop identity and address fields come
 * from the Intent extras that started the activity. The three image URLs come from earlier
 * uploads, and the position comes from the application's last known location.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.MyApplication;
import cn.rentafen.kuaixiyiShop.config.AppConfig;
import cn.rentafen.kuaixiyiShop.util.DialogUtils;
import cn.rentafen.kuaixiyiShop.util.Logger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

// 提交按钮点击事件
class SubmitClickListener implements View.OnClickListener {
	final UploadActivity activity;

	SubmitClickListener(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String alipayAccount = activity.zfbInput.getText().toString();
		String openTime = activity.startTimeText.getText().toString();
		String closeTime = activity.endTimeText.getText().toString();
		String leftMessage = activity.leftMessageInput.getText().toString();

		// An account made only of spaces passes this empty check but fails the next one. An empty
		// left message passes, since it contains no space.
		if (alipayAccount.length() == 0) {
			Toast.makeText(AppConfig.appContext, "支付宝账号不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (alipayAccount.contains(" ")) {
			Toast.makeText(AppConfig.appContext, "您输入的支付宝账号不能包含空格",
					Toast.LENGTH_SHORT).show();
		} else if (leftMessage.contains(" ")) {
			Toast.makeText(AppConfig.appContext, "您输入的留言不能包含空格",
					Toast.LENGTH_SHORT).show();
		} else if (activity.licenseUrl == null) {
			Toast.makeText(AppConfig.appContext, "请上传营业执照",
					Toast.LENGTH_SHORT).show();
		} else if (activity.idUrl == null) {
			Toast.makeText(AppConfig.appContext, "请上传身份证",
					Toast.LENGTH_SHORT).show();
		} else if (activity.picUrl == null) {
			Toast.makeText(AppConfig.appContext, "请上传店铺图片",
					Toast.LENGTH_SHORT).show();
		} else {
			// The progress dialog opened here is dismissed by SubmitResponseCallback on both
			// success and failure.
			DialogUtils.showProgress(AppConfig.appContext, "提交数据中");

			FinalHttp fh = new FinalHttp();
			fh.configCharset("UTF-8");
			AjaxParams params = new AjaxParams();
			// getStringExtra returns null for any extra that was never put on the Intent.
			params.put("shopId", activity.getIntent().getStringExtra("userid"));
			params.put("userName", activity.getIntent().getStringExtra("name"));
			params.put("name", activity.getIntent().getStringExtra("shopName"));
			params.put("alipayAccount", alipayAccount);
			params.put("address", activity.getIntent().getStringExtra("addr"));
			params.put("businessLicence", activity.licenseUrl);
			params.put("idCardUrl", activity.idUrl);
			params.put("shopPic", activity.picUrl);
			params.put("leftMesssage", leftMessage);
			params.put("province", activity.getIntent()
					.getStringExtra("province"));
			params.put("city", activity.getIntent().getStringExtra("city"));
			params.put("District",
					activity.getIntent().getStringExtra("district"));
			params.put("openTime", openTime);
			params.put("closeTime", closeTime);
			// With no last location, both coordinates are sent as "0.0".
			double latitude = 0.0;
			double longitude = 0.0;
			if (MyApplication.getInstance().lastLocation != null) {
				latitude = MyApplication.getInstance().lastLocation
						.getLatitude();
				longitude = MyApplication.getInstance().lastLocation
						.getLongitude();
			}
			params.put("latitude", String.valueOf(latitude));
			params.put("longitude", String.valueOf(longitude));

			// requestParams is appended to the URL as a query string, while the form fields travel
			// in the POST body.
			String url = AppConfig.serverUrl
					+ "merchants/updateMerchants.do?" + MyApplication.requestParams;
			Logger.log("UploadActivity", url + params.getParamString());
			fh.post(url, params,
					new SubmitResponseCallback(this));
		}
	}
}
