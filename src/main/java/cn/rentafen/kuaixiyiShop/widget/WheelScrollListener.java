package cn.rentafen.kuaixiyiShop.widget;

/**
 * Told when a scroll of the wheel has stopped, with the item before and after it.
 */
public interface WheelScrollListener {
	void onScrollingFinished(WheelView wheel, int oldValue, int newValue);
}
