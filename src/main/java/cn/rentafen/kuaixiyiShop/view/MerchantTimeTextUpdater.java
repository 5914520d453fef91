package cn.rentafen.kuaixiyiShop.view;

import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.customview.PriorityRefreshCallback;

/**
 * Shows one priority entry as "service:price" in the given TextView.
 */
class MerchantTimeTextUpdater implements PriorityRefreshCallback {
	final MerchantManageActivity activity;
	private final TextView textView;

	MerchantTimeTextUpdater(MerchantManageActivity activity, TextView view) {
		this.activity = activity;
		textView = view;
	}

	@Override
	public void refreshPriorityUI(String code, String id, String text,
			String service, String price) {
		// A null service or price shows as the text "null"; for example "Wash" and "10" give
		// "Wash:10".
		String s = (new StringBuilder(String.valueOf(service))).append(":")
				.append(price).toString();
		textView.setText(s);
	}

}
