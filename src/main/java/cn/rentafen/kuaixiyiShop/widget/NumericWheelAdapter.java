package cn.rentafen.kuaixiyiShop.widget;

/**
 * The numbers from min to max, each written with format when one is given.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int min;
	private final int max;
	private final String format;
	WheelView wheel;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItemText(int index) {
		int value = min + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	/**
	 * The value of the item now selected on the wheel this adapter is set on.
	 */
	public String getValue() {
		return getItemText(wheel.getCurrentItem());
	}
}
