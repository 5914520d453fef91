/*
 * Drives an expandable price list in which each map key is a group and its value is a List of
 * ClosePrice child rows. Each child row has plus and minus buttons. Group positions index
 * groupKeys, a snapshot of the map's keys that PriceDataObserver rebuilds on every data change.
 * Chosen quantities live in static maps keyed by jwId, shared with AddClickListener and
 * SubClickListener, and are read back whenever a row is rebound.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.ClosePrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseListAdapter extends BaseExpandableListAdapter {

	Context context;
	/**
	 * Static, so every instance and both listeners share the map last passed to a constructor.
	 */
	static Map groupMap = null;
	/**
	 * Position-to-key table; group order follows the map's key iteration order at the time of the
	 * snapshot.
	 */
	static String[] groupKeys = null;
	/**
	 * jwId to chosen quantity; a missing key means 0.
	 */
	public static Map countMap = new HashMap();
	public static Map priceMap = new HashMap();
	public static Map nameMap = new HashMap();
	private LayoutInflater inflater;

	public CloseListAdapter(Context context, Map map) {
		this.context = context;
		groupMap = map;
		// Snapshot the keys so a group position is a plain array index.
		groupKeys = (String[]) groupMap.keySet().toArray(new String[] {});
		// Registering the observer makes notifyDataSetChanged refresh groupKeys before rows are
		// rebound.
		registerDataSetObserver(new PriceDataObserver(this));
		// The context must be an Activity for this cast.
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		PriceViewHolder holder = null;
		if (convertView == null) {
			holder = new PriceViewHolder();
			convertView = inflater
					.inflate(R.layout.close_list_item, parent, false);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_price_item_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price_item_price);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_num);

			holder.addButton = (Button) convertView
					.findViewById(R.id.button_add);
			// Each button carries the holder as its tag, so one shared listener class can reach
			// the clicked row's views.
			holder.addButton.setTag(holder);
			holder.addButton.setOnClickListener(new AddClickListener(this));

			holder.subButton = (Button) convertView
					.findViewById(R.id.button_sub);
			holder.subButton.setTag(holder);
			holder.subButton.setOnClickListener(new SubClickListener(this));

			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
		}

		ClosePrice item = (ClosePrice) ((List) groupMap
				.get(groupKeys[groupPosition])).get(childPosition);

		holder.nameView.setText(item.getSName());
		holder.priceView.setText(String.valueOf(item.getPrice()) + "￥");
		// Stashes the item on the price view so the button listeners know which ClosePrice the row
		// shows.
		holder.priceView.setTag(item);
		int count;
		// The count comes from countMap rather than the view, so a recycled row shows the quantity
		// of its new item.
		if (countMap.containsKey(item.getJwId())) {
			count = ((Integer) countMap.get(item.getJwId())).intValue();
		} else {
			count = 0;
		}

		holder.countView.setText(String.valueOf(count));

		if (count > 0) {
			holder.countView.setTextColor(context.getResources().getColor(
					R.color.red));
			holder.subButton.setEnabled(true);
		} else {
			// Falls back to the name view's colors, so a row recycled from a counted item does not
			// keep the red.
			holder.countView.setTextColor(holder.nameView.getTextColors());
			holder.subButton.setEnabled(false);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each group value must be a List; its size is the child count.
		return ((List) groupMap.get(groupKeys[groupPosition])).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public int getGroupCount() {
		return groupMap.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.price_table_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_price_item_name);
		// The group title is the kind of the group's first item, so every group list must be
		// non-empty.
		nameView.setText("     "
				+ ((ClosePrice) ((List) groupMap.get(groupKeys[groupPosition]))
						.get(0)).getKind());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
