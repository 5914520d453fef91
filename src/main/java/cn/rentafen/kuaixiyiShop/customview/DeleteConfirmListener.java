/*
 * Removes a confirmed clothing row from the screen and takes its amount off the total and price
 * displays.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.bean.PriceItem;

import java.util.List;

/**
 * 删除衣物信息的确认操作监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener clickListener;
	private final LinearLayout parentLayout;
	private final LinearLayout itemLayout;
	private final View clickedView;
	private final List items;
	private final TextView totalTextView;
	private final TextView priceTextView;

	DeleteConfirmListener(DeleteClickListener clickListener, LinearLayout parentLayout,
			LinearLayout orderInfoItem, View view, List items,
			TextView totalTextView, TextView priceTextView) {
		this.clickListener = clickListener;
		this.parentLayout = parentLayout;
		this.itemLayout = orderInfoItem;
		this.clickedView = view;
		this.items = items;
		this.totalTextView = totalTextView;
		this.priceTextView = priceTextView;
	}

	/**
	 * The item stays in the list with its count set to 0 instead of being removed, so the index
	 * tags on the other rows still point at their own items. Its stored price, which the plus and
	 * minus listeners keep as the row total, is subtracted from both displayed amounts. Both views
	 * must hold text that Double.parseDouble accepts.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.parentLayout.removeView(this.itemLayout);
		int index = ((Integer) this.clickedView.getTag()).intValue();
		((PriceItem) this.items.get(index)).setNum(0);
		this.totalTextView.setText(Double.parseDouble(this.totalTextView
				.getText().toString())
				- ((PriceItem) this.items.get(index)).getPrice() + "");
		this.priceTextView.setText(Double.parseDouble(this.priceTextView
				.getText().toString())
				- ((PriceItem) this.items.get(index)).getPrice() + "");
	}
}
