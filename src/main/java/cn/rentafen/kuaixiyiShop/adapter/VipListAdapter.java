/*
 * Lists VipData entries as membership rows: the user name with a card-type suffix, the account id,
 * the total amount and the remaining amount. Rows are recycled through a VipHolder tag. The
 * backing list is exposed both as the public items field and through getItems, so callers can swap
 * or change it and then notify.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.VipData;

import java.util.List;

public class VipListAdapter extends BaseAdapter {

    public List items;
    private Context context;

    public VipListAdapter(Context context, List items) {
	this.context = context;
	this.items = items;
    }

    public List getItems() {
	return items;
    }

    @Override
    public int getCount() {
	// The row count is read straight from items, so any change to the list shows only after
	// notifyDataSetChanged.
	return items.size();
    }

    @Override
    public Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	// Logs the list size once for each row drawn.
	Log.i("data", "" + items.size());

	VipHolder holder;
	if (convertView == null) {

	    // Child views are looked up once per inflated row and reused through the holder
	    // afterwards.
	    holder = new VipHolder(this);
	    // 从布局文件中加载一个列表项
	    LayoutInflater inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    convertView = inflater.inflate(R.layout.item_vip_remain, parent,
		    false);
	    holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
	    holder.totalView = (TextView) convertView
		    .findViewById(R.id.tv_total_amount);
	    holder.remainView = (TextView) convertView
		    .findViewById(R.id.tv_remain_amount);
	    holder.accountView = (TextView) convertView
		    .findViewById(R.id.tv_account);
	    convertView.setTag(holder);
	} else {
	    holder = (VipHolder) convertView.getTag();
	}
	// Types 1 and 2 append different card labels to the user name. Any other type shows the name
	// alone, so a recycled row keeps no earlier label.
	if (((VipData) items.get(position)).getType() == 1) {
	    holder.nameView
		    .setText(((VipData) items.get(position)).getUsername()
			    + "-" + "充值返现卡");
	} else if (((VipData) items.get(position)).getType() == 2) {
	    holder.nameView
		    .setText(((VipData) items.get(position)).getUsername()
			    + "-" + "充值折扣卡");
	} else {
	    holder.nameView.setText(((VipData) items.get(position)).getUsername());
	}

	// total and amount are already text; appending "" shows a missing one as "null".
	holder.totalView.setText(((VipData) items.get(position)).getTotal() + "");
	holder.remainView
		.setText(((VipData) items.get(position)).getAmount() + "");
	// For example, user id 1001 shows as "账号:1001".
	holder.accountView.setText("账号:"
		+ ((VipData) items.get(position)).getUserId());

	return convertView;
    }
}
