package cn.rentafen.kuaixiyiShop.view;

import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.customview.DateTimeCallback;

/**
 * Shows the picked time as "hour:minute" in the given TextView.
 */
class MerchantTimeTextUpdater implements DateTimeCallback {
	final MerchantManageActivity activity;
	private final TextView textView;

	MerchantTimeTextUpdater(MerchantManageActivity activity, TextView view) {
		this.activity = activity;
		textView = view;
	}

	@Override
	public void onDateTimeSet(String year, String month, String day,
			String hour, String minute) {
		// The date parts are ignored; for example "09" and "30" give "09:30".
		textView.setText(hour + ":" + minute);
	}

}
