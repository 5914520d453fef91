/*
 * Handles the update dialog's cancel click by sending message 2 to the dialog's handler and then
 * dismissing the dialog.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
final UpdateDialog dialog;
	
	CancelClickListener(UpdateDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.handler.sendEmptyMessage(2);
		dialog.dismiss();
	}
	
}
