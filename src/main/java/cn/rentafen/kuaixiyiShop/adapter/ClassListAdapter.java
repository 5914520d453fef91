/*
 * Lists AccInfo entries as rows of a name and a number. Recycled rows are reused through a
 * ClassViewHolder kept in the view tag. The backing list is held by reference and returned by
 * getClassList.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.AccInfo;

import java.util.List;

public class ClassListAdapter extends BaseAdapter {

	/**
	 * Elements must be AccInfo; getView casts each one.
	 */
	private List classList;
	private final Context context;

	public ClassListAdapter(Context context, List classList) {
		this.context = context;
		this.classList = classList;
	}
	
	public List getClassList(){
		return this.classList;
	}
	
	
	@Override
	public int getCount() {
		return this.classList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			holder = new ClassViewHolder(this);
			convertView = View.inflate(context, 
					R.layout.class_list_item, null);
			
			holder.clothNameView = (TextView) convertView.findViewById(R.id.cloth_name);
			holder.clothNumView = (TextView) convertView.findViewById(R.id.cloth_num);
			

			convertView.setTag(holder);
		} else {
			holder = (ClassViewHolder) convertView.getTag();
		}

		// Marks the name view selected on every bind; a TextView set to marquee ellipsizing only
		// scrolls while selected.
		holder.clothNameView.setSelected(true);
		// Background is reapplied on every bind, recycled or not.
		convertView.setBackgroundResource(R.drawable.lv_order_item);
		holder.clothNameView.setText(((AccInfo)this.classList.get(position)).getSName());
		
		
		// StringBuilder turns the number into its default string form.
		String num = new StringBuilder().append( ( (AccInfo)this.classList.get(position) ).getNumber())
				.toString();
		holder.clothNumView.setText(num);		
		return convertView;
		
	}
	
	

}
