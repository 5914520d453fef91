/*
 * Asks the user to confirm removing one clothing row, then hands the row, list and total views to
 * a DeleteConfirmListener that does the removal.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {
	private final Context dialogContext;
	private final LinearLayout parentLayout;
	private final LinearLayout itemLayout;
	private final List items;
	private final TextView totalTextView;
	private final TextView priceTextView;
	
	DeleteClickListener(Context context, LinearLayout parentLayout, LinearLayout orderInfoItem,
			List items, TextView totalTextView, TextView priceTextView) {
		this.dialogContext = context;
		this.parentLayout = parentLayout;
		this.itemLayout = orderInfoItem;
		this.items = items;
		this.totalTextView = totalTextView;
		this.priceTextView = priceTextView;
	}

	/**
	 * Nothing changes until the positive button is pressed. The clicked view is passed on because
	 * its tag holds the row's index into the item list. Cancel only closes the non-cancelable
	 * dialog.
	 */
	public void onClick(View v) {
		new AlertDialog.Builder(this.dialogContext)
				.setTitle("删除衣物")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("您确认删除此条衣物信息吗")
				.setPositiveButton("确认", new DeleteConfirmListener(this,this.parentLayout, this.itemLayout, v, this.items, this.totalTextView, this.priceTextView))
				.setNegativeButton("取消", null).setCancelable(false)
				.show();
	}
}
