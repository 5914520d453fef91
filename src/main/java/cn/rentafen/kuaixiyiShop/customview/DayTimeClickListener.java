/*
 * Handles a choice from a RechargeDialog's day-length list: it closes the list, shows the chosen
 * label and stores the matching value.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.content.DialogInterface;

import cn.rentafen.kuaixiyiShop.R;

class DayTimeClickListener implements DialogInterface.OnClickListener{
	final RechargeDialog dialog;
	DayTimeClickListener(RechargeDialog dialog){
		this.dialog=dialog;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Both arrays are read at the same position, so spinner_dayTime and spinner_dayTime_num
		// must keep the same length and order.
		String[] dayTime=this.dialog.context.getResources().getStringArray(R.array.spinner_dayTime);
		String[] dayTimeInt=this.dialog.context.getResources().getStringArray(R.array.spinner_dayTime_num);
		this.dialog.dayTimeView.setText(dayTime[which]);
		this.dialog.dayTime=dayTimeInt[which];
		
		
	}
}
