/*
 * Click handler on the shop info form that hides the soft keyboard and then shows or hides the
 * popup at the bottom of the scroll view. When the activity has set isAddressReady, the click also
 * fills a default province, city and district into the activity fields and address text, then
 * clears the flag.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.rentafen.kuaixiyiShop.R;

class PopupToggleClickListener implements OnClickListener {
	private final PopupWindow popupWindow;
	private final ShopInfoFormActivity activity;
	PopupToggleClickListener(ShopInfoFormActivity activity, final PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		//隐藏输入键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the address field's window token before the popup
				// changes state.
				imm.hideSoftInputFromWindow(activity.addressText.getWindowToken(), 0);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAtLocation((View) activity.findViewById(R.id.scrollView1),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}

				// Because the flag is cleared right after use, the default overwrites the address
				// only once, and later clicks keep whatever was chosen.
				if (activity.isAddressReady) {
					// 设置默认地址为北京
					activity.currentProvince = "北京";
					activity.currentCity = "北京市";
					activity.currentDistrict = "东城区";
					activity.addressText.setText("北京" + "  " + "北京市" + "  " + "东城区");
					activity.isAddressReady = false;
				}	
	}
}
