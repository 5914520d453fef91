package cn.rentafen.kuaixiyiShop.adapter;

import android.widget.TextView;

/**
 * Holds a class row's name and number views, linked to its owner.
 */
class ClassViewHolder {
	
	TextView clothNameView;
	TextView clothNumView;

	final ClassListAdapter owner;

	ClassViewHolder(ClassListAdapter adapter) {
		owner = adapter;
	}
}
