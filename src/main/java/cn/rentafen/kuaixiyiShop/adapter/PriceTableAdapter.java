/*
 * Expandable list adapter for a shop's price table. Groups are the keys of groupedPrices, each
 * mapping to a List of ClosePrice, and children are the entries of that list. groupedPrices and
 * groupKeys are static, so every instance, ConfirmPriceListener and GroupKeysObserver share them,
 * and the most recently constructed adapter sets their content. Each child row's modify button
 * starts the chain ModifyPriceListener, ConfirmPriceListener, PriceSubmitCallback, which ends by
 * writing the saved price into updatedPrices.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.ClosePrice;
import cn.rentafen.kuaixiyiShop.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceTableAdapter extends BaseExpandableListAdapter {

    /**
     * Raw map from group key to a List of ClosePrice. Every list must hold at least one entry,
     * because getGroupView reads element 0.
     */
    static Map groupedPrices;
    /**
     * Snapshot of the keys of groupedPrices in the map's iteration order; group position n means
     * groupKeys[n].
     */
    static String[] groupKeys = null;
    Context context;
    private LayoutInflater inflater;
    public Map updatedPrices = new HashMap();
    private SharedPreferences prefs;
    String userId;

    public PriceTableAdapter(Context context, Map groupedPrices) {
	this.context = context;
	PriceTableAdapter.groupedPrices = groupedPrices;
	PriceTableAdapter.groupKeys = (String[]) PriceTableAdapter.groupedPrices
		.keySet().toArray(new String[0]);

	// Rebuilds groupKeys on each notifyDataSetChanged, so the keys follow changes to the shared
	// map once the caller notifies.
	this.registerDataSetObserver(new GroupKeysObserver(this));

	// context must be an Activity; any other Context throws ClassCastException here.
	this.inflater = ((Activity) context).getLayoutInflater();
	this.prefs = context.getSharedPreferences("config",
		Context.MODE_PRIVATE);
	// Empty when no user id is stored; price submissions send this value as shopId.
	this.userId = this.prefs.getString("userid", "");
    }

    public Object getChild(int groupPosition, int childPosition) {
	return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
	return 0;
    }

    public View getChildView(int groupPosition, int childPosition,
	    boolean isLastChild, View convertView, ViewGroup parent) {
	Logger.log("ffei", "g-" + groupPosition + "c-" + childPosition);
	PriceHolder holder;
	if (convertView == null) {
	    holder = new PriceHolder(this);
	    convertView = inflater.inflate(R.layout.price_table_subitem, parent,
		    false);

	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.tv_price_item_name);
	    holder.priceView = (TextView) convertView
		    .findViewById(R.id.tv_price_item_price);
	    holder.priceEdit = (EditText) convertView
		    .findViewById(R.id.et_price);
	    holder.saveButton = (Button) convertView.findViewById(R.id.save);
	    holder.modButton = (Button) convertView.findViewById(R.id.mod);

	    // These tags let ModifyPriceListener find this holder from the clicked button.
	    holder.modButton.setTag(holder);
	    holder.saveButton.setTag(holder);
	    holder.modButton.setOnClickListener(new ModifyPriceListener(this,
		    groupPosition, childPosition));

	    convertView.setTag(holder);
	} else {
	    holder = (PriceHolder) convertView.getTag();
	}

	ClosePrice price = (ClosePrice) ((List) groupedPrices
		.get(groupKeys[groupPosition])).get(childPosition);
	holder.nameView.setText(((ClosePrice) ((List) groupedPrices
		.get(groupKeys[groupPosition])).get(childPosition)).getSName());
	// For example, a price of 15 shows as "15￥".
	holder.priceView.setText(((ClosePrice) ((List) groupedPrices
		.get(groupKeys[groupPosition])).get(childPosition)).getPrice()
		+ "￥");
	// This ClosePrice is the one ConfirmPriceListener submits, and it is refreshed on every bind.
	holder.priceView.setTag(price);

	// Prices saved in this session override the listed price. They are keyed by jwId and hold
	// the price text as entered.
	if (updatedPrices.containsKey(price.getJwId())) {
	    String updatedPrice = (String) updatedPrices
		    .get(price.getJwId());
	    holder.priceView.setText(updatedPrice + "￥");
	}

	return convertView;
    }

    public int getChildrenCount(int groupPosition) {
	return ((List) groupedPrices.get(groupKeys[groupPosition])).size();
    }

    public Object getGroup(int groupPosition) {
	return null;
    }

    public int getGroupCount() {
	// The count comes from the map, while positions are resolved through groupKeys, so both must
	// describe the same keys.
	return groupedPrices.size();
    }

    public long getGroupId(int groupPosition) {
	return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
	    View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.price_table_item, parent,
		    false);
	}

	TextView tv_name = (TextView) convertView
		.findViewById(R.id.tv_price_item_name);
	// The group title is the kind of the group's first ClosePrice, indented by five spaces.
	tv_name.setText("     "
		+ ((ClosePrice) ((List) groupedPrices
			.get(groupKeys[groupPosition])).get(0)).getKind());

	return convertView;
    }

    public boolean hasStableIds() {
	return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return false;
    }

}
