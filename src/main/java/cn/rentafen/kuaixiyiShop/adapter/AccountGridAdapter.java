/*
 * Fills a grid of four fixed cells, each pairing labels[position] with amounts[position]. Cells
 * are built from account_gridview_item. An AccountGridHolder is stored in each cell's tag, so the
 * text views are looked up only when a new cell is inflated.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;

public class AccountGridAdapter extends BaseAdapter {
	/**
	 * Fixed cell titles; their count drives getCount.
	 */
	private String[] labels = new String[]{
			"总单数",
			"总收入",
			"现金",
			"支付宝"
	};
	/**
	 * Indexed by the same positions as labels, so it must hold at least four entries.
	 */
	private String[] amounts;
	private Context context;
	
	public AccountGridAdapter(Context context, String[] amounts){
		this.context=context;
		this.amounts = amounts;
	}
	
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountGridHolder holder=null;
		// Inflates only when no recycled cell is offered; otherwise the cached holder is reused.
		if(convertView==null)
		{
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.account_gridview_item, parent,
					false);
			holder = new AccountGridHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.item);
			holder.amountView = (TextView)convertView.findViewById(R.id.amount);
			
			convertView.setTag(holder);
		}else
		{
			holder = (AccountGridHolder)convertView.getTag();
		}
		
		holder.nameView.setText(labels[position]);		
		holder.amountView.setText(amounts[position]);
		// Only position 0 gets the fixed accent color.
		if(position == 0)
			holder.amountView.setTextColor(Color.parseColor("#ffb024"));
		
		return convertView;
	}

}
