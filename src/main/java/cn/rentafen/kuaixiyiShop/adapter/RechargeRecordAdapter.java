/*
 * Shows recharge records grouped by day in an expandable list. Group positions index days, a
 * snapshot of depList's keys in its iteration order. The snapshot is taken in the constructor and
 * again in notifyDataSetChanged, so a caller that adds or removes days must call that method
 * before the list reads the new groups. Keys must be Strings, depList's values Lists of
 * RechargeRecord, and dayAmounts holds each day's total under the same key.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.bean.RechargeRecord;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Recharge records by day. Groups are the days of depList in its order, with their totals from
 * dayAmounts; children are that day's RechargeRecords. Both maps are filled in place by the caller.
 */
public class RechargeRecordAdapter extends BaseExpandableListAdapter {
	private Context context;
	private Map depList;
	private Map dayAmounts;
	private Object[] days;

	public RechargeRecordAdapter(Context context, Map depList, Map dayAmounts) {
		this.context = context;
		this.depList = depList;
		this.dayAmounts = dayAmounts;
		days = depList.keySet().toArray();
	}

	@Override
	public void notifyDataSetChanged() {
		// The keys are read again before super notifies, so when the list re-queries counts and
		// views it already sees the new days.
		days = depList.keySet().toArray();
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return days.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) depList.get(days[groupPosition])).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return days[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) depList.get(days[groupPosition])).get(childPosition);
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
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText((String) days[groupPosition]);
		((TextView) convertView.findViewById(android.R.id.text2)).setText("合计：" + dayAmounts.get(days[groupPosition]) + "元");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// Flag 3 with extra_amount 20 shows 赠20元, and flag 2 with discount 0.85 formats 8.5 and
		// shows 8.5折. A negative odd flag gives -1 from % 2 and is shown as a discount.
		RechargeRecord record = (RechargeRecord) getChild(groupPosition, childPosition);
		// Odd flags (1, 3) are cash bonuses, even flags (2, 4) discounts kept as a fraction.
		String extra = record.getFlag() % 2 == 1 ? "赠" + record.getExtra_amount() + "元"
				: new DecimalFormat("#.0").format(record.getDiscount() * 10) + "折";
		((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getUsername() + "  " + record.getUserId());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("充值" + record.getPay_amount() + "元  " + extra + "  " + record.getCreate_date());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Records are display-only, so no child row can be selected.
		return false;
	}
}
