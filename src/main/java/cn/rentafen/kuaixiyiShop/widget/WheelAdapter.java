/*
 * Gives WheelView the item count and the text for each index, starting from 0.
 */
package cn.rentafen.kuaixiyiShop.widget;

public interface WheelAdapter {
	int getItemsCount();

	String getItemText(int index);
}
