/*
 * Raises one clothing item's count by one and updates its row and both total displays.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.View;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.bean.PriceItem;

import java.util.List;

class PlusClickListener implements View.OnClickListener {
	private final List items;
	private final TextView totalTextView;
	private final TextView priceTextView;
	private final TextView quantityTextView;
	private final TextView subtotalTextView;

	PlusClickListener(List items, TextView totalTextView,
			TextView priceTextView, TextView itemCountView,TextView itemPriceView) {
		this.items = items;
		this.totalTextView = totalTextView;
		this.priceTextView = priceTextView;
		this.quantityTextView = itemCountView;
		this.subtotalTextView = itemPriceView;
	}

	/**
	 * The unit price is the stored row total divided by the old count, so the count must already
	 * be at least 1. For example, price 20 at count 2 gives a unit price of 10, leading to count
	 * 3, subtotal 30 and both totals 10 higher.
	 */
	public void onClick(View v) {
		int index = ((Integer) v.getTag()).intValue();
		int quantity = ((PriceItem) this.items.get(index)).getNum() + 1;
		double basePrice = ((PriceItem) this.items.get(index)).getPrice()
				/ (quantity - 1);
		this.totalTextView.setText(Double
				.parseDouble(this.totalTextView.getText().toString())
				+ basePrice + "");
		this.priceTextView.setText(Double
				.parseDouble(this.priceTextView.getText().toString())
				+ basePrice + "");
		this.quantityTextView.setText(quantity + "");
		this.subtotalTextView.setText(quantity * basePrice + "");
		
		((PriceItem) this.items.get(index)).setNum(quantity);
		((PriceItem) this.items.get(index)).setPrice(quantity * basePrice);
	}
}
