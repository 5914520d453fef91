/*
 * Reusable title bar. Every constructor inflates the top_view layout, scales its inner bar with
 * ScreenUtils, adds it to this layout and hooks the back area to TopViewBackListener. Screens then
 * set the title, the left and right text and whether the back arrow shows.
 */
package cn.rentafen.kuaixiyiShop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyiShop.R;
import cn.rentafen.kuaixiyiShop.util.ScreenUtils;

public class TopView extends RelativeLayout{
	Context context;
    private View rootView;
    private LinearLayout backLayout;
    private TextView titleText;
    private RelativeLayout topLayout;
    public TextView leftText;
    public TextView rightText;

	public TopView(Context context) {
		super(context);
		this.context=context;
		initView();
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		initView();
	}
	
    private void initView() {
    	rootView = View.inflate(context, R.layout.top_view, null);
        backLayout=(LinearLayout)rootView.findViewById(R.id.ll_goback);
        titleText=(TextView)rootView.findViewById(R.id.title);
        topLayout=(RelativeLayout)rootView.findViewById(R.id.top_view);
        leftText = (TextView)rootView.findViewById(R.id.tv_left);
        rightText=(TextView)rootView.findViewById(R.id.tv_right);
        
        // Scaling uses the fixed factors 1.0 and 0.076 and runs before addView, on the detached
        // inflated tree.
        applyScale();
        addView(rootView);
        backLayout.setOnClickListener(new TopViewBackListener(this));
    }
    
	private void applyScale() {
		ScreenUtils.setRelativeLayoutSize(context, topLayout, 1.0, 0.076);
	}
    
    public void setArrow(boolean isShow) {
        if (isShow) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also removes the back area from the layout.
            backLayout.setVisibility(View.GONE);
        }
    }
    
    public void setLeft(String left) {
        leftText.setText(left);
    }
    
    public void setRight(String right) {
        rightText.setText(right);
        // Only setRight forces its view visible; setLeft changes the text alone.
        rightText.setVisibility(View.VISIBLE);
    }
    
    public void setTitle(String title) {
        titleText.setText(title);
    }

}
