/*
 * Builds one row per clothing item into the given container and wires each row's minus, plus and
 * delete controls to listeners. The listeners share one item list and the same two total views.
 * Rows are tagged by list position, and the listeners use that tag to find their item. Afterwards
 * the sum of all item prices is written into the total view.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.PriceItem;

import java.util.List;

public class OrderItemListRenderer {
	/**
	 * 循环将输入的衣物列表一行行填充到提供的容器中，并设置好相应的监听器
	 * 
	 * @param context
	 * @param orderItemContainer
	 * @param items
	 * @param isOrderInfoMode
	 * @param totalTextView
	 * @param priceTextView
	 */
	public static void populateOrderItems(Context context,
			LinearLayout orderItemContainer, List items,
			boolean isOrderInfoMode, TextView totalTextView,
			TextView priceTextView) {
		// Sums each item's stored price, which is that row's total.
		double calculatedTotal = 0;
		for (int index = 0; index < items.size(); index++) {
			// Inflated without a parent and attached by addView at the end of the pass.
			LinearLayout itemRow = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.order_item_list_item, null);
			TextView itemNameView = (TextView) itemRow
					.findViewById(R.id.tv_item_name);
			TextView itemPriceView = (TextView) itemRow
					.findViewById(R.id.tv_item_price);
			TextView itemCountView = (TextView) itemRow
					.findViewById(R.id.tv_item_num);
			ImageView deleteButton = (ImageView) itemRow
					.findViewById(R.id.img_delete);
			ImageView minusButton = (ImageView) itemRow.findViewById(R.id.minus);
			ImageView plusButton = (ImageView) itemRow.findViewById(R.id.plus);
			RelativeLayout plusButtonBackground = (RelativeLayout) itemRow
					.findViewById(R.id.bg_plus);

			// 如果是订单信息不可编辑模式，则隐藏增加和删除按钮
			if (isOrderInfoMode) {
				deleteButton.setVisibility(View.INVISIBLE);
				plusButtonBackground.setVisibility(View.INVISIBLE);
			}

			itemNameView.setText(((PriceItem) items.get(index)).getName());
			itemCountView.setText(((PriceItem) items.get(index)).getNum() + "");
			itemPriceView
					.setText(((PriceItem) items.get(index)).getPrice() + "");
			// The tag is the item's list index; the listeners read it back with getTag.
			minusButton.setTag(Integer.valueOf(index));
			plusButton.setTag(Integer.valueOf(index));
			deleteButton.setTag(Integer.valueOf(index));

			// Every row's listeners get the same list and text views, so a change in any row
			// updates the shared totals.
			minusButton.setOnClickListener(new MinusClickListener(itemCountView, items, totalTextView, priceTextView, itemPriceView));
			plusButton.setOnClickListener(new PlusClickListener(items, totalTextView, priceTextView, itemCountView,itemPriceView));
			deleteButton.setOnClickListener(new DeleteClickListener(context,orderItemContainer, itemRow, items,totalTextView, priceTextView));
			orderItemContainer.addView(itemRow);
			calculatedTotal += ((PriceItem) items.get(index)).getPrice();
		}
		
		// Overwrites the total view. priceTextView is not set here; only the listeners change it
		// later.
		totalTextView.setText(calculatedTotal + "");
	}
	
}
