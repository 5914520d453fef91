/*
 * Lists OrderShop entries, showing each order's date, user name and price in a recycled row whose
 * views are cached in an OrderHolder tag. getOrders returns the backing list itself, so a caller
 * can change it and then call notifyDataSetChanged.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private final Context context;
    private List orders;

    public OrderListAdapter(Context context, List orders) {
	this.context = context;
	this.orders = orders;
    }

    public List getOrders() {
	return orders;
    }

    @Override
    public int getCount() {
	return orders.size();
    }

    @Override
    public Object getItem(int position) {
	// Returns null for every position; getView reads rows straight from orders, and getItemId
	// gives 0 for all.
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	OrderHolder holder;
	if (convertView == null) {
	    holder = new OrderHolder(this);
	    convertView = View.inflate(context, R.layout.orderlist_item, null);
	    holder.dateView = (TextView) convertView.findViewById(R.id.date);
	    holder.nameView = (TextView) convertView.findViewById(R.id.name);
	    holder.amountView = (TextView) convertView
		    .findViewById(R.id.amount);
	    convertView.setTag(holder);
	} else {
	    holder = (OrderHolder) convertView.getTag();
	}

	// All three texts are rewritten on every bind, so a recycled row never keeps a previous
	// order's values.
	holder.dateView.setText(((OrderShop) orders.get(position))
		.getOrderDate());
	// Appending "" shows a null user name as the text "null".
	holder.nameView.setText(((OrderShop) orders.get(position)).getUserName()
		+ "");
	holder.amountView.setText((((OrderShop) orders.get(position))
		.getPrice()) + "");
	return convertView;
    }

}
