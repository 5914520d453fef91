/*
 * Shows OrderShop entries as rows with the customer name, address, a VIP tag and a colored order
 * state label. It extends ArrayAdapter but overrides count, item and view, so every read goes
 * through the orders list given to the constructor. Each bind also resizes the name and address
 * containers through ScreenUtils.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.OrderShop;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import java.util.List;

public class OrderStateListAdapter extends ArrayAdapter{
	
	private Context context;
    /**
     * Elements must be OrderShop; every read casts to it.
     */
    private List  orders;
    /**
     * Assigned each time getView inflates a new row.
     */
    private LinearLayout nameLayout;
    private LinearLayout addrLayout;
	
	public OrderStateListAdapter(Context context, int resource,int TextViewResourceId,
			List  orders) {
		super(context, resource,TextViewResourceId,orders);
		this.context = context;
		this.orders  = orders;
	}
	
	/**
	 * Sizes both layouts through ScreenUtils with factors 0.7 and 0.049; getView must have
	 * inflated a row first, or the fields are still null.
	 */
	private void scaleLayouts(){
		ScreenUtils.setLinearLayoutSize(context, nameLayout, 0.7, 0.049);
		ScreenUtils.setLinearLayoutSize(context, addrLayout, 0.7, 0.049);
	}
	
	public OrderShop  getOrder(int position){
		return (OrderShop) this.orders.get(position);
	}
	
	public List getOrders(){
		return this.orders;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {		
		// Unlike the other adapters here, returns the actual order at the position.
		return this.getOrder(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// A new row and holder are made only when no recycled view is offered.
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = View.inflate(context, R.layout.order_item_layout,
					null);
			
			nameLayout = (LinearLayout)convertView.findViewById(R.id.ll_name);
		    addrLayout = (LinearLayout)convertView.findViewById(R.id.ll_addr);
			
		    
			holder.clientNameView = (TextView) convertView
					.findViewById(R.id.client_name);
			holder.addrView = (TextView) convertView
					.findViewById(R.id.order_addr);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_state);
			holder.vipView = (TextView) convertView
					.findViewById(R.id.vip);

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		scaleLayouts();
		
		// Background is reapplied on every bind, recycled or not.
		convertView.setBackgroundResource(R.drawable.lv_order_item);
		holder.clientNameView.setText(((OrderShop) orders.get(position)).getUserName());
		holder.addrView.setText(((OrderShop) orders.get(position)).getDzContent());
		int orderState=((OrderShop) orders.get(position)).getOrderState();
		
		// Any vip value above zero shows the tag; zero or below sets empty text, which also clears
		// a recycled row.
		if(((OrderShop) orders.get(position)).getVip()>0)
		{
			holder.vipView.setText(" VIP");
		}
		else
		{
			holder.vipView.setText("");
		}
		
		// Maps state codes 1 to 10 to a label and a fixed color. Codes 7 and 8 share one label and
		// color, as do 9 and 10.
		switch (orderState) {
		case 1:
			holder.stateView.setText("已下单");
			holder.stateView.setTextColor(Color.parseColor("#ffb024"));
			break;
			
		case 2:
			holder.stateView.setText("已接单");
			holder.stateView.setTextColor(Color.parseColor("#3a9aff"));
			break;
		case 3:
			holder.stateView.setText("未支付");
			holder.stateView.setTextColor(Color.parseColor("#28b98b"));
			break;
		case 4:
			holder.stateView.setText("已支付");
			holder.stateView.setTextColor(Color.parseColor("#ea3c48"));
			break;
		case 5:
			holder.stateView.setText("已送出");
			holder.stateView.setTextColor(Color.parseColor("#00c0e4"));
			break;
		case 6:
			holder.stateView.setText("已签收");
			holder.stateView.setTextColor(Color.parseColor("#ff3af8"));
			break;
		case 7:
			holder.stateView.setText("已取消");
			holder.stateView.setTextColor(Color.parseColor("#666666"));
			break;
		case 8:
			holder.stateView.setText("已取消");
			holder.stateView.setTextColor(Color.parseColor("#666666"));
			break;
		case 9:
			holder.stateView.setText("已评价");
			holder.stateView.setTextColor(Color.parseColor("#999999"));
			break;			
		case 10:
			holder.stateView.setText("已评价");
			holder.stateView.setTextColor(Color.parseColor("#999999"));
			break;
			
			
		default:
			// Any other code shows its number after the prefix, in red, e.g. 0 shows "未知状态:0".
			holder.stateView.setText("未知状态:"+orderState);
			holder.stateView.setTextColor(Color.RED);
			break;
			
			
		}
		
		
		
		
		return convertView;
	}



}
