/*
 * Measures views and sizes them as fractions of the screen in pixels, read from the Activity's
 * default display. Three setters apply the same scaling to views whose parents are RelativeLayout,
 * LinearLayout or FrameLayout.
 */
package cn.rentafen.kuaixiyiShop.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 屏幕自适应工具类
 */
public class ScreenUtils {
	/**
	 * 获取view的宽度
	 */
	public static float getViewWidth(View view){
		//重新测量  
		view.measure(View.MeasureSpec.makeMeasureSpec(0,  
	            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  
	            View.MeasureSpec.UNSPECIFIED));  
		//得到测量结果  
		@SuppressWarnings("unused")  
        int height = view.getMeasuredHeight();  
        // With UNSPECIFIED specs the view takes its natural content size regardless of parent
        // limits, so this is the width it wants, not the laid-out one.
        int width = view.getMeasuredWidth();  
        return width;
	}
	/**
	 * For example, a 270 px view on a 1080 px screen gives 0.25.
	 */
	public static float getViewWidthRatio(View view,Context mContext){
		float width = getViewWidth(view);
		float screenWidth = getScreenWidth(mContext);
		return width/screenWidth;
	}
	/**
	 * 屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();  
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
	}
	/**
	 * 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();  
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
	}
	/**
	 * 设置相对布局组件宽度比例
	 * @param wScale 宽度占屏幕宽度的比例
	 * @param hScale 高度占屏幕高度的比例，为0时不设置高度
	 */
	public static void setRelativeLayoutSize(Context context,View view,double wScale,double hScale) {
		// The view's params must be RelativeLayout.LayoutParams or the cast throws. wScale 0.33 on
		// a 1080 px screen gives 356 px, since the int cast truncates 356.4; an hScale of 0 keeps
		// the current height.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int)(getScreenWidth(context)*wScale);
    	if(hScale!=0){
    		layoutParams.height = (int)(getScreenHeight(context)*hScale);
    	}
    	// Setting the params back makes the view request a new layout.
    	view.setLayoutParams(layoutParams);
	}
	/**
	 * 设置线性布局组件宽度比例
	 * @param wScale 宽度占屏幕宽度的比例
	 * @param hScale 高度占屏幕高度的比例，为0时不设置高度
	 */
	public static void setLinearLayoutSize(Context context,View view,double wScale,double hScale) {
		// Same scaling for a view whose params are LinearLayout.LayoutParams.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int)(getScreenWidth(context)*wScale);
    	if(hScale!=0){
    		layoutParams.height = (int)(getScreenHeight(context)*hScale);
    	}
    	view.setLayoutParams(layoutParams);
	}
	/**
	 * 设置框架布局组件宽度比例
	 * @param wScale 宽度占屏幕宽度的比例
	 * @param hScale 高度占屏幕高度的比例，为0时不设置高度
	 */
	public static void setFrameLayoutSize(Context context,View view,double wScale,double hScale) {
		// Same scaling for a view whose params are FrameLayout.LayoutParams.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = (int)(getScreenWidth(context)*wScale);
    	if(hScale!=0){
    		layoutParams.height = (int)(getScreenHeight(context)*hScale);
    	}
    	view.setLayoutParams(layoutParams);
	}
}
