/*
 * Shows a list of CashInfo records, one row each with the taken date and the amount as text. Each
 * row's views are reached through a CashViewHolder stored in its tag. The list is held by
 * reference and returned by getCashList, so changes made to it show once the list view is
 * refreshed.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.CashInfo;

import java.util.List;

public class CashListAdapter extends BaseAdapter {

	/**
	 * Elements must be CashInfo; getView casts each one.
	 */
	private final List  cashList;
	private final Context context;

	public CashListAdapter(Context context, List cashList) {
		this.context = context;
		this.cashList = cashList;
	}
	
	public List getCashList(){
		return this.cashList;
	}
	
	
	@Override
	public int getCount() {
		// Row count follows the backing list's current size.
		return this.cashList.size();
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
		CashViewHolder holder = null;
		// a fresh row is always inflated; the recycled view is not reused
		if (true) {
			holder = new CashViewHolder(this);
			convertView = View.inflate(context,
					R.layout.list_cash_item, null);
			
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_cash_time);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_cash_amount);
			

			convertView.setTag(holder);
		} else {
			holder = (CashViewHolder) convertView.getTag();
		}

		// Date text is taken from the record unchanged.
		holder.timeView.setText(((CashInfo)this.cashList.get(position)).getTaken_date());
		
		
		// Appending to a StringBuilder turns the amount into its default string form.
		String charge = new StringBuilder().append( ( (CashInfo)this.cashList.get(position) ).getAmount())
				.toString();
		holder.amountView.setText(charge);
		
		
		
		return convertView;
		
	}
	
	

}
