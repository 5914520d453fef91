/*
 * Feeds a grid of icon-and-label cells, each with a count badge drawn by BoundImageView. The
 * public constructor supplies the home tab's labels and icons, and subclasses pass their own
 * arrays through the package-private one. A position indexes labels, icons and counts alike, so
 * icons needs as many entries as labels, and labels can have at most four.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.customview.BoundImageView;

/**
 * Home tab's four cells, in the order HomeFragment.onItemClick opens them. The new order count is
 * the badge of cell 0 and the reminder count that of cell 2.
 */
public class HomeGridAdapter extends BaseAdapter {
	private String[] labels;
	private int[] icons;
	private int[] counts = new int[4];
	private Context context;

	public HomeGridAdapter(Context context) {
		this(context, new String[]{
				"接单取衣",
				"我的奖励",
				"送衣提醒",
				"洗衣价格"
		}, new int[]{
				R.drawable.order,
				android.R.drawable.btn_star_big_on,
				android.R.drawable.ic_popup_reminder,
				android.R.drawable.ic_menu_sort_by_size
		});
	}

	HomeGridAdapter(Context context, String[] labels, int[] icons) {
		this.context = context;
		this.labels = labels;
		this.icons = icons;
	}

	/**
	 * Only cells 0 and 2 get a badge value, and the rest stay 0. A change shows once getView runs
	 * again, e.g. after notifyDataSetChanged.
	 */
	public void setCounts(int order, int remindNum) {
		counts[0] = order;
		counts[2] = remindNum;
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
		ImageTextHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
			holder = new ImageTextHolder(this);
			holder.image = (BoundImageView) convertView.findViewById(R.id.grid_image);
			holder.text = (TextView) convertView.findViewById(R.id.grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		((ImageView) holder.image.findViewById(R.id.image)).setImageResource(icons[position]);
		holder.text.setText(labels[position]);
		holder.image.setBound(counts[position]);
		return convertView;
	}
}
