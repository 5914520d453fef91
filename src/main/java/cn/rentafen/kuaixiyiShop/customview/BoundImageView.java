/*
 * Shows the image from the bound_view layout with a numeric badge over it. Each constructor stores
 * the context and calls initView, which inflates the layout, wraps its image in a BadgeView, adds
 * the layout to this view and creates one AnimationLoopThread for this view. setBound shows a
 * positive count as white size-12 text and starts that thread the first time such a count arrives.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyiShop.R;

public class BoundImageView extends LinearLayout {
	private View rootView;
	private ImageView badgeIcon;
	Context context;
	private BadgeView badgeView;
	private Thread pulseThread;

	public BoundImageView(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	public BoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	@SuppressLint("NewApi")
	public BoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initView();
	}
	private void initView(){
		rootView = View.inflate(context, R.layout.bound_view, null);
		badgeIcon = (ImageView) rootView.findViewById(R.id.image);
		badgeView = new BadgeView(context,badgeIcon);
	    addView(rootView);
	    pulseThread=new AnimationLoopThread(this);
	}
	public void setBound(int num){
		// A count of zero or below only hides the badge, and a thread that was already started
		// keeps running.
		if(num>0){
			badgeView.setText(num+"");
			badgeView.setTextColor(Color.WHITE);
			badgeView.setTextSize(12);
			badgeView.show();
			// 线程只能启动一次，重复启动时忽略
			try{
				pulseThread.start();
			} catch(IllegalThreadStateException e){
			}
		}else{
			badgeView.hide();
		}
	}
}
