/*
 * Writes a date chosen in the date-time picker into a CashDetailActivity text view as
 * year-month-day. The hour and minute it also receives are ignored.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.customview.DateTimeCallback;

class DateRangeTextUpdater implements DateTimeCallback {

	final CashDetailActivity activity;
	private final TextView textView;

	DateRangeTextUpdater(CashDetailActivity activity,
			TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onDateTimeSet(String year, String month,
			String day, String hour, String minute) {
		// The parts are joined exactly as passed in, so any zero padding must already be in the
		// strings.
		textView.setText(year + "-" + month + "-" + day);
	}
}
