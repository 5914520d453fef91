/*
 * Backs a two-level list in which group i's children are the List at child.get(i), so group and
 * child must match in size and order. Group rows show the group's String and the member count.
 * Child rows are single-choice rows, each checked from its SelectableItem's isChecked. The adapter
 * reads the checks but never sets them, so a new choice shows only once the rows are bound again.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.bean.SelectableItem;

import java.util.List;

/**
 * The member list's sort choice: each group shows the chosen label and the member count, its
 * children the SelectableItems with the chosen one checked.
 */
public class OptionAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List group;
	private List child;
	/**
	 * Fixed at construction and shown unchanged under every group, e.g. 12 gives the member-count
	 * line for 12 members.
	 */
	private int personNum;

	public OptionAdapter(Context context, List group, List child, int personNum) {
		this.context = context;
		this.group = group;
		this.child = child;
		this.personNum = personNum;
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) child.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) child.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which do not follow an item if the lists are reordered.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The two-line platform layout gives text1 for the label and text2 for the count.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText((String) group.get(groupPosition));
		((TextView) convertView.findViewById(android.R.id.text2)).setText("共" + personNum + "位会员");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		// Every element of the inner lists must be a SelectableItem for this cast.
		SelectableItem item = (SelectableItem) getChild(groupPosition, childPosition);
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.getLabel());
		text.setChecked(item.isChecked());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
