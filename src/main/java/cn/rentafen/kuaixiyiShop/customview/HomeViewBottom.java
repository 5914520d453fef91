/*
 * A four-tab bottom navigation bar (home, order, account, mine). initView inflates
 * home_view_bottom, sizes the tabs and the bar through ScreenUtils, highlights tab 0 and adds the
 * layout to this view. It also casts the hosting context to TabSelectListener and gives each tab
 * its own BottomTabClickListener that holds this bar. setBottomBackground then redraws the
 * highlight for a given tab index.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;
import cn.rentafen.kuaixiyiShop.view.BottomBackgroundView;

public class HomeViewBottom extends LinearLayout implements BottomBackgroundView{
	
	/**
	 * This is the hosting context itself, cast in initView. It is null only until that cast runs.
	 */
	TabSelectListener callback;
	
	private View rootView;
	
	private Context context;
	//Tab四个标签的大四个布局分别的引用
	//home tab：
	private LinearLayout homeTab;
	private LinearLayout orderTab;
	private LinearLayout accountTab;
	private LinearLayout mineTab;
	
	//Tab四个标签的图标ImageView引用
	private ImageView homeIcon;
	private ImageView orderIcon;
	private ImageView accountIcon;
	private ImageView mineIcon;
	
	//Tab四个标签的文字TextView引用
	private TextView homeLabel;
	private TextView orderLabel;
	private TextView accountLabel;
	private TextView mineLabel;
	//最底部的背景layout的引用
	private LinearLayout bottomBar;
	

	
	public HomeViewBottom(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	
	public HomeViewBottom(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		initView();
	}
	
	@TargetApi(11)
	public HomeViewBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

	/**
	 * 初始化底部导航栏的视图
	 */
	private void initView(){
		// Inflated without a parent and attached later with addView, after the tab references,
		// sizing and initial highlight are set.
		rootView = View.inflate(this.context, R.layout.home_view_bottom, null);		
		
		//Tab四个标签的大四个布局分别的引用
		homeTab = (LinearLayout)rootView.findViewById(R.id.ll_img_home);
		orderTab = (LinearLayout)rootView.findViewById(R.id.ll_img_order);
		accountTab = (LinearLayout)rootView.findViewById(R.id.ll_img_account);
		mineTab = (LinearLayout)rootView.findViewById(R.id.ll_img_mine);
		
		//Tab四个标签的图标ImageView引用
		homeIcon = (ImageView)rootView.findViewById(R.id.img_home);
		orderIcon = (ImageView)rootView.findViewById(R.id.img_order);
		accountIcon = (ImageView)rootView.findViewById(R.id.img_account);
		mineIcon = (ImageView)rootView.findViewById(R.id.img_mine);
		
		//Tab四个标签的文字TextView引用
		homeLabel = (TextView)rootView.findViewById(R.id.text_home);
		orderLabel = (TextView)rootView.findViewById(R.id.text_order);
		accountLabel = (TextView)rootView.findViewById(R.id.text_account);
		mineLabel = (TextView)rootView.findViewById(R.id.text_mine);
		
		//最底部的背景layout的引用
		bottomBar = (LinearLayout)rootView.findViewById(R.id.my_bottom);		
		
		applyTabScaling();
		// Starts with the home tab selected, before any click has happened.
		setBottomBackground(0);
		
		this.addView(rootView);
		
		// The hosting context must implement TabSelectListener, otherwise this cast throws
		// ClassCastException while the bar is being built.
		callback = (TabSelectListener)this.context;
		
		//添加按钮点击的监听器，参数为该监听器所依附的视图
		homeTab.setOnClickListener(new BottomTabClickListener(HomeViewBottom.this));
		accountTab.setOnClickListener(new BottomTabClickListener(HomeViewBottom.this));
		orderTab.setOnClickListener(new BottomTabClickListener(HomeViewBottom.this));
		mineTab.setOnClickListener(new BottomTabClickListener(HomeViewBottom.this));
	}
	
	/**
	 * Each of the four tabs gets 0.25, which adds up to the 1 given to the whole bar. Only the bar
	 * also gets a second value, 0.092, and the tabs get 0.
	 */
	private void applyTabScaling() {
		
		ScreenUtils.setLinearLayoutSize(context, homeTab, 0.25, 0f);
		ScreenUtils.setLinearLayoutSize(context, orderTab, 0.25, 0f);
		ScreenUtils.setLinearLayoutSize(context, accountTab, 0.25, 0f);
		ScreenUtils.setLinearLayoutSize(context, mineTab, 0.25, 0f);
		ScreenUtils.setLinearLayoutSize(context, bottomBar, 1, 0.092);
	}
	
	/**
	 * 设置底部导航栏的样式
	 * @param tabIndex
	 */
	@Override
	public void setBottomBackground(int tabIndex){
		
		// Indices 0 to 3 map to home, order, account and mine. The selected tab gets its pressed
		// drawable and #39a2ef text, and every other tab gets its normal drawable and #708090
		// text. Each case resets all four tabs, so the old highlight is cleared. Any other index
		// leaves the bar unchanged.
		switch (tabIndex) {
        
        case 0:
        	
            homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_pressed));
            homeLabel.setTextColor(Color.parseColor("#39a2ef"));
            orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.order));
            orderLabel.setTextColor(Color.parseColor("#708090"));
            accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.accounts));
            accountLabel.setTextColor(Color.parseColor("#708090"));
            mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine));
            mineLabel.setTextColor(Color.parseColor("#708090"));

            break;
        case 1:
        	
            homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home));
            homeLabel.setTextColor(Color.parseColor("#708090"));
            orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.order_pressed));
            orderLabel.setTextColor(Color.parseColor("#39a2ef"));
            accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.accounts));
            accountLabel.setTextColor(Color.parseColor("#708090"));
            mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine));
            mineLabel.setTextColor(Color.parseColor("#708090"));
            break;
        case 2:
        	
        	homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home));
            homeLabel.setTextColor(Color.parseColor("#708090"));
            orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.order));
            orderLabel.setTextColor(Color.parseColor("#708090"));
            accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.accounts_pressed));
            accountLabel.setTextColor(Color.parseColor("#39a2ef"));
            mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine));
            mineLabel.setTextColor(Color.parseColor("#708090"));
            
            break;
        case 3:
          
        	homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home));
            homeLabel.setTextColor(Color.parseColor("#708090"));
            orderIcon.setImageDrawable(getResources().getDrawable(R.drawable.order));
            orderLabel.setTextColor(Color.parseColor("#708090"));
            accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.accounts));
            accountLabel.setTextColor(Color.parseColor("#708090"));
            mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine_pressed));
            mineLabel.setTextColor(Color.parseColor("#39a2ef"));
            break;
        }
	}

}
