/*
 * Lists DepLanuchRecord entries, each row showing the paid amount, a bonus or discount figure
 * chosen by mode, and the days left. While editing is true, each row reveals a right panel with a
 * checkbox. CheckChangeListener and ItemClickListener flip a record's beDel flag and call
 * noneMarked to switch the external actionView between "删除" and "取消". After changing editing, the
 * caller must refresh the list so getView rebinds rows in the new state.
 */
package cn.rentafen.kuaixiyiShop.adapter;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.bean.DepLanuchRecord;
import cn.rentafen.kuaixiyiShop.util.Logger;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DepositRecordAdapter extends BaseAdapter {

	/**
	 * Package-visible so the listener classes can read and mark records; elements must be
	 * DepLanuchRecord.
	 */
	List  records;
	
	 /**
	  * External button whose text the listeners switch as marks change.
	  */
	 public TextView actionView;
	
	private Context context;
	private int  mode;  //1 for extra mode, 2 for discount mode
	/**
	 * Read by getView and ItemClickListener; set from outside.
	 */
	public  boolean  editing;
	
    private LayoutTransition transition; 

	
	public DepositRecordAdapter(Context context, List records, int mode, TextView actionView){
		this.context = context;
		this.records = records;
		this.mode = mode;
		this.actionView = actionView; 
	}
	
	
	/**
	 * Gives the row a fresh LayoutTransition, with all phases lasting 300 ms. The appearing
	 * animator moves translationX from 0 to minus the right panel's width, and the disappearing
	 * one moves it from minus that width back to 0.
	 */
	private void  setupTransitions(LinearLayout rowLayout, LinearLayout rightPanel){
		transition =  new LayoutTransition();
    	rowLayout.setLayoutTransition(transition);
    	ObjectAnimator  slideIn  = ObjectAnimator.ofFloat(null, "translationX", new float[]{-ScreenUtils.getViewWidth(rightPanel), 0f}).setDuration(300);
    	transition.setAnimator(LayoutTransition.DISAPPEARING, slideIn);
    	transition.setDuration(LayoutTransition.DISAPPEARING, 300);
    	transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 300);
    	ObjectAnimator  slideOut = ObjectAnimator.ofFloat(null, "translationX", new float[]{0f, -ScreenUtils.getViewWidth(rightPanel)}).setDuration(300);
    	transition.setAnimator(LayoutTransition.APPEARING, slideOut);
    	transition.setDuration(LayoutTransition.APPEARING, 300);
    	transition.setDuration(LayoutTransition.CHANGE_APPEARING, 300);
	}
	
    /**
     * True when no record has beDel set, including for an empty list; the listeners call it after
     * each toggle.
     */
    final boolean  noneMarked(){
    	for(DepLanuchRecord  record : (List<DepLanuchRecord> )records){
    		if(record.isBeDel()){
    			return  false;
    		}
    	}
    	return true;
    }

	
	public List getRecords(){
		return this.records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DepositViewHolder holder=null;
		if(convertView==null)
		{
			// A new row is inflated only when no recycled view is offered.
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_launch_dep, parent,
					false);
			holder = new DepositViewHolder(this);
			holder.cashView = (TextView)convertView.findViewById(R.id.cash);
			holder.cashbackView = (TextView)convertView.findViewById(R.id.cashback);
			holder.cashTimeView = (TextView)convertView.findViewById(R.id.cashtime);
			holder.extraIcon = (ImageView)convertView.findViewById(R.id.img_extra_mode);
			holder.itemLeft = (LinearLayout)convertView.findViewById(R.id.item_left); 
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
			holder.rightPanel  =  (LinearLayout)convertView.findViewById(R.id.item_left0);
			holder.rowLayout = (LinearLayout)convertView.findViewById(R.id.parent);
            
			// The holder is tagged on itemLeft too, because ItemClickListener receives that view,
			// not the row.
			holder.itemLeft.setTag(holder);
			convertView.setTag(holder);
		}else
		{
			holder = (DepositViewHolder)convertView.getTag();
		}
		
		// Resizes the left block on every bind through ScreenUtils, with factors 1.0 and 0.
		ScreenUtils.setLinearLayoutSize(context, holder.itemLeft, 1.0, 0); 
		
		
		
		
		if(this.editing){
			// A new transition is built on every bind while editing.
			setupTransitions(holder.rowLayout, holder.rightPanel);

			holder.rightPanel.setVisibility(View.VISIBLE);
			// The listener is replaced before setChecked. The restored state then reaches this
			// row's record, not the record a recycled row was last bound to.
			holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
			if(((DepLanuchRecord)records.get(position)).isBeDel()){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}else{
			holder.rightPanel.setVisibility(View.GONE);
			// Lets the row finish any transition still held for the panel, so hiding takes effect
			// now.
			holder.rowLayout.endViewTransition(holder.rightPanel);
		}
		
		// Rebound each time so a recycled row's click acts on its current position.
		holder.itemLeft.setOnClickListener(new ItemClickListener(this, position));
		
		holder.cashView.setText( ((DepLanuchRecord)records.get(position)).getPay_amount());
		
		if(mode == 1){
			String extra_amount = ((DepLanuchRecord)records.get(position)).getExtra_amount();
			// Whole amounts drop the fraction, e.g. "20.0" becomes "20"; "20.5" is shown as is.
			if(extra_amount.endsWith(".0")){
				holder.cashbackView.setText(extra_amount.substring(0, extra_amount.indexOf(".")));
			}else{
				holder.cashbackView.setText(extra_amount);
			}
		}else{
			holder.extraIcon.setImageResource(R.drawable.ico_dicount);
			// The discount is scaled by 10 and given one decimal, e.g. 0.75 gives "7.5" and 0.8
			// gives "8.0". Values under 1 print with no leading zero, e.g. 0.05 gives ".5".
			String discount = new  DecimalFormat("#.0").format(((DepLanuchRecord)records.get(position)).getDiscount()*10.0);
			// Trims the last two characters, so "8.0" shows as "8".
			if(discount.endsWith(".0")){
				holder.cashbackView.setText(
				discount.substring(0, discount.length() - 2));
			}else{
			holder.cashbackView.setText(discount);
			Logger.log("devtag", "discount===" + ((DepLanuchRecord)records.get(position)).getDiscount()*10.0);
			
			}
		}
		// A dayleft of "-1" shows "永久"; any other value gets "天" appended, e.g. "30" shows "30天".
		// The value must be non-null.
		if(((DepLanuchRecord)records.get(position)).getDayleft().equals("-1")){
			holder.cashTimeView.setText("永久");
		}else{
			holder.cashTimeView.setText(((DepLanuchRecord)records.get(position)).getDayleft() + "天");
		}
		
		return convertView;
	}
}
