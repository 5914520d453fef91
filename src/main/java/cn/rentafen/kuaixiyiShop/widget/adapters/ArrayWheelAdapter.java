/*
 * Serves a fixed array of strings to a wheel: the count is the array's length and each index
 * returns the string stored at that position.
 */
package cn.rentafen.kuaixiyiShop.widget.adapters;

import android.content.Context;

import cn.rentafen.kuaixiyiShop.widget.WheelAdapter;

public class ArrayWheelAdapter implements WheelAdapter {
	private final String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItemText(int index) {
		return items[index];
	}
}
