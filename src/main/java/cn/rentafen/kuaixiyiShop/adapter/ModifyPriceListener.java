/*
 * Click handler on a price row's modify button. It takes the row's PriceHolder from the button's
 * tag, inflates the change-price layout and shows it in a dialog. The dialog's confirm button
 * passes the layout, indices and holder to ConfirmPriceListener.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.rentafen.kuaixiyiShop.R;

class ModifyPriceListener implements View.OnClickListener {

    private final int groupIndex;
    private final int childIndex;
    final PriceTableAdapter owner;

    ModifyPriceListener(PriceTableAdapter owner, int groupIndex, int childIndex) {
	this.owner = owner;
	this.groupIndex = groupIndex;
	this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
	// PriceTableAdapter.getChildView tags the modify button with its PriceHolder, so v must be
	// that button.
	PriceHolder holder = (PriceHolder) v.getTag();

	LayoutInflater inflater = (LayoutInflater) owner.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View layout = inflater.inflate(R.layout.dialog_change_price, null);
	// setCancelable(false) stops back presses and outside touches from closing the dialog, so only
	// its two buttons close it; cancel does nothing more.
	new AlertDialog.Builder(owner.context)
		.setTitle("修改价格")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(layout)
		.setPositiveButton("确认",
			new ConfirmPriceListener(this, layout, groupIndex,
				childIndex, holder)).setNegativeButton("取消", null)
		.setCancelable(false).show();
    }

}
