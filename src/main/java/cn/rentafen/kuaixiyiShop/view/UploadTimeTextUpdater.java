/*
 * Writes the hour and minute from the date-time picker into an UploadActivity text view as
 * hour:minute, discarding the year, month and day.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.customview.DateTimeCallback;

class UploadTimeTextUpdater implements DateTimeCallback {
	private final TextView textView;
	final UploadActivity activity;

	UploadTimeTextUpdater(UploadActivity activity,
			TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onDateTimeSet(String year, String month,
			String day, String hour, String minute) {
		// The parts are joined as received; hour "9" and minute "30" give "9:30", so any zero
		// padding must come from the caller.
		this.textView.setText(hour + ":" + minute);
	}
}
