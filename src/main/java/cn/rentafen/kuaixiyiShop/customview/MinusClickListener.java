/*
 * Lowers one clothing item's count by one and updates its row and both total displays.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.View;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.bean.PriceItem;

import java.util.List;

/**
 * 衣物数量减少监听器
 */
class MinusClickListener implements View.OnClickListener {
	private final TextView quantityTextView;
	private final List items;
	private final TextView totalTextView;
	private final TextView priceTextView;
	private final TextView subtotalTextView;

	MinusClickListener(TextView itemCountView, List items, TextView totalTextView, TextView priceTextView,TextView itemPriceView) {
		this.quantityTextView = itemCountView;
		this.items = items;
		this.totalTextView = totalTextView;
		this.priceTextView = priceTextView;
		this.subtotalTextView = itemPriceView;
	}

	/**
	 * Does nothing while the row shows 1, so this listener never takes the count below 1. The
	 * stored price is the row total, so the unit price is that total divided by the old count. For
	 * example, price 30 at count 3 gives a unit price of 10, leaving count 2, subtotal 20 and both
	 * totals 10 lower.
	 */
	public void onClick(View v) {
		if (!this.quantityTextView.getText().equals("1")) {
			int index = ((Integer) v.getTag()).intValue();
			int quantity = ((PriceItem) this.items.get(index)).getNum() - 1;
			double basePrice = ((PriceItem) this.items.get(index)).getPrice()
					   / (quantity + 1);
			this.totalTextView.setText(Double
					.parseDouble(this.totalTextView.getText().toString())
					- basePrice + "");
			this.priceTextView.setText(Double
					.parseDouble(this.priceTextView.getText().toString())
					- basePrice + "");
			this.quantityTextView.setText(quantity + "");
			this.subtotalTextView.setText(quantity * basePrice + "");
			
			((PriceItem) this.items.get(index)).setNum(quantity);
			((PriceItem) this.items.get(index)).setPrice(quantity * basePrice);
			
		}
	}
}
