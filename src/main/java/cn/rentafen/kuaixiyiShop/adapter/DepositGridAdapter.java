package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;

/**
 * Recharge tab's four cells, in the order DepositFragment.onItemClick opens them.
 */
public class DepositGridAdapter extends BaseAdapter {
	private String[] labels = new String[]{
			"返现活动",
			"折扣活动",
			"当面充值",
			"充值管理"
	};
	private int[] icons = new int[]{
			android.R.drawable.ic_menu_add,
			R.drawable.ico_dicount,
			android.R.drawable.ic_menu_edit,
			android.R.drawable.ic_menu_manage
	};
	private Context context;

	public DepositGridAdapter(Context context) {
		this.context = context;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.grid_text)).setText(labels[position]);
		return convertView;
	}
}
