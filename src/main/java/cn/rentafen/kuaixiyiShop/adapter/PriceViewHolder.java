package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds a price row's views; each button carries it as its tag for the listeners.
 */
class PriceViewHolder{

	TextView nameView;
	TextView priceView;
	public TextView countView;
	public Button addButton;
	public Button subButton;
}
