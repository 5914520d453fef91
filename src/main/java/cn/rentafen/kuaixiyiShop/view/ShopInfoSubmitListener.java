/*
 * Validates the shop info form and, when valid, opens the upload screen with the form values and
 * finishes the form. The checks run in order: name, shop name, region text and detail address must
 * be non-empty, then name, shop name and address must contain no space. The first check that fails
 * shows a toast and stops. Province, city and district come from fields set on the activity, and
 * userid is forwarded from the intent that started the form.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.rentafen.kuaixiyiShop.config.AppConfig;

class ShopInfoSubmitListener implements OnClickListener {
	private final ShopInfoFormActivity activity;

	ShopInfoSubmitListener(ShopInfoFormActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 从编辑框获取姓名、店名、详细地址
		String name = activity.nameInput.getText().toString();
		String shopName = activity.shopNameInput.getText().toString();
		String addr = activity.detailInput.getText().toString();

		if (name.length() == 0) {
			Toast.makeText(AppConfig.appContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (shopName.length() == 0) {
			Toast.makeText(AppConfig.appContext, "店名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The region text is the addressText view, which the popup logic fills with the default or
		// chosen region.
		if (activity.addressText.getText().length() == 0) {
			Toast.makeText(AppConfig.appContext, "省市区不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty detail address shows a toast, and because the remaining branches are else-if,
		// the upload screen is not opened either.
		if (addr.length() == 0) {
			Toast.makeText(AppConfig.appContext, "地址不能为空", Toast.LENGTH_SHORT).show();
		} else if (name.contains(" ")) {
			Toast.makeText(AppConfig.appContext, "您输入的姓名不能包含空格", Toast.LENGTH_SHORT).show();
			return;
		} else if (shopName.contains(" ")) {
			Toast.makeText(AppConfig.appContext, "您输入的店名不能包含空格", Toast.LENGTH_SHORT).show();
			return;
		} else if (addr.contains(" ")) {
			Toast.makeText(AppConfig.appContext, "您输入的地址不能包含空格", Toast.LENGTH_SHORT).show();
			return;
		} else {

			Intent intent = new Intent(AppConfig.appContext, UploadActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("shopName", shopName);
			bundle.putString("addr", addr);
			bundle.putString("province", activity.currentProvince);
			bundle.putString("city", activity.currentCity);
			bundle.putString("district", activity.currentDistrict);
			// The userid is passed through unchanged, so it is null here if the starting intent
			// lacked it.
			bundle.putString("userid", activity.getIntent().getStringExtra("userid"));
			intent.putExtras(bundle);
			AppConfig.appContext.startActivity(intent);
			// The form finishes after starting the upload screen, so going back does not return to
			// it.
			activity.finish();
		}

	}

}
