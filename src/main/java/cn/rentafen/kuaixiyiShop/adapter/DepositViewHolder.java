/*
 * Caches a deposit row's views. itemLeft carries this holder as its tag, so ItemClickListener can
 * reach the checkbox from the clicked view.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DepositViewHolder{
	TextView cashView, cashbackView, cashTimeView;
	ImageView extraIcon;
	LinearLayout itemLeft;
	CheckBox checkBox;
	LinearLayout  rightPanel;
	LinearLayout  rowLayout;
	
	final DepositRecordAdapter owner;
	
	DepositViewHolder(DepositRecordAdapter adapter){
		owner = adapter;
	}
}
