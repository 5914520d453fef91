/*
 * An ExpandableListView with only the context-and-attributes constructor, the one that layout
 * inflation uses.
 */
package cn.rentafen.kuaixiyiShop.adapter.baseAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
