/*
 * Rebuilds the picker's day wheel each time a scroll of the year or month wheel finishes.
 */
package cn.rentafen.kuaixiyiShop.customview;

import cn.rentafen.kuaixiyiShop.widget.WheelScrollListener;
import cn.rentafen.kuaixiyiShop.widget.WheelView;

class DateWheelChangeListener implements WheelScrollListener {
	final DateTimePickerDialog dialog;

	DateWheelChangeListener(DateTimePickerDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Ignores which wheel moved and its values, and skips the rebuild while updateSuppressed is
	 * set.
	 */
	public void onScrollingFinished(WheelView wheel, int oldValue, int newValue) {
		if (!this.dialog.updateSuppressed) {
			this.dialog.refreshDayWheel(this.dialog.yearWheel,
					this.dialog.monthWheel, this.dialog.dayWheel);
		}
	}
}
