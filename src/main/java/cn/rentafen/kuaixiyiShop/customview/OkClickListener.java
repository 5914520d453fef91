/*
 * Handles the update dialog's confirm click by sending message 1 to the dialog's handler and then
 * dismissing the dialog.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.view.View;

class OkClickListener implements View.OnClickListener{
final UpdateDialog dialog;
	
	OkClickListener(UpdateDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.handler.sendEmptyMessage(1);
		dialog.dismiss();
	}
}
