/*
 * Draws a row of page dots under a ViewFlow, one per view in it (three when none is set), plus a
 * larger filled dot whose x position follows the scroll offset. The ViewFlow feeds it through the
 * FlowIndicator callbacks: setViewFlow stores the flow, and onScrolled records the wrapped scroll
 * offset and the page width that onDraw uses. When fadeOutDelay is positive, each scroll makes the
 * indicator visible and starts or resets a FadeOutTask. onAnimationEnd hides the view with GONE.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import cn.rentafen.kuaixiyiShop.R;

public class CircleFlowIndicator extends View implements FlowIndicator,
        Animation.AnimationListener {

		//该类负责页面下面的小圆点切换的动画效果
	
    /**
     * 默认小圆圈半径
     */
    private float radius = 4;
    /**
     * 填充色
     */
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 间隔色
     */
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;
    private int currentScroll = 0;
    /**
     * 小圆圈之间的间隔
     */
    private float itemSpace = (radius * 2 + radius);
    
    Animation fadeAnimation;
    
    /**
     * Added to the radius of the active dot only, so that dot is drawn slightly larger than the
     * row it covers.
     */
    private float gapRadius = 0.5f;
    
    private FadeOutTask fadeOutTask; 
    
    /**
     * Zero or below turns the fade-out task off, so the indicator then stays visible.
     */
    int fadeOutDelay = 0;
    
    /**
     * Width of one ViewFlow page, used to turn a scroll offset into a dot offset. It stays 0 until
     * a width is read.
     */
    private int scrolledWidth = 0;
    

	public Animation.AnimationListener animationListener = this;

	/**
	 * 代码中用的
	 * @param context
	 */
    public CircleFlowIndicator(Context context) {
        super(context);
        setupPaints(Color.WHITE, Color.WHITE, 1, 0);
    }

    /**
     * 配置文件中用的
     * @param context
     * @param attrs
     */
    @SuppressLint("Recycle")
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        // The layout attributes override the defaults that the code-only constructor uses: radius
        // 7 instead of 4, and an inactive colour of 0x44FFFFFF instead of plain white.
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleFlowIndicator);
        // Indices are positions in R.styleable.CircleFlowIndicator. The fill and stroke types
        // are read as plain ints, not colors.
        int fillType = typedArray.getInt(R.styleable.CircleFlowIndicator_activeType, 1);
        int activeColor = typedArray
                .getColor(R.styleable.CircleFlowIndicator_activeColor, Color.WHITE);
        int strokeType = typedArray.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0);
        int strokeInactiveColor = typedArray.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
        radius = typedArray.getDimension(R.styleable.CircleFlowIndicator_radius, 7);
        // The default spacing is computed from the radius just read, so with the default radius of
        // 7 the spacing is 21.
        itemSpace = typedArray
                .getDimension(R.styleable.CircleFlowIndicator_circleSeparation, (radius * 2 + radius));

        gapRadius = typedArray.getDimension(R.styleable.CircleFlowIndicator_activeRadius, 0.5f);
        fadeOutDelay = typedArray.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
        typedArray.recycle();
        setupPaints(activeColor, strokeInactiveColor, fillType, strokeType);
    }

    /**
     * Unless the width is exact, it is computed from the dot count. For example, with 3 dots,
     * radius 4 and spacing 12, the gap is 4 and the width is padding + 24 + 8 + 1 = 33 + padding.
     * Under AT_MOST this is capped at the size offered.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int widthSize = MeasureSpec.getSize(measureSpec);

        if (widthMode == MeasureSpec.EXACTLY) { // 如果是确定的尺寸
            result = widthSize;
        } else {
        
            int count = 3;
            if (viewFlow != null) {
            	
                count = viewFlow.getViewsCount();
            }
           
            float itemGap = (itemSpace - radius * 2);
            
  
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * itemGap + 1);
            
            if (widthMode == MeasureSpec.AT_MOST) {
            	result = Math.min(result, widthSize);
            }
        }
       
        return result;
    }

    /**
     * Determines the height of this view
     * 
     * @param measureSpec
     *            A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        // Unless the height is exact, it is one diameter plus vertical padding plus 1, for example
        // 9 for radius 4, capped under AT_MOST.
        int result = 0;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize = MeasureSpec.getSize(measureSpec);

        if (heightMode == MeasureSpec.EXACTLY) { // 如果是确定的尺寸
            result = heightSize;
        } else {
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (heightMode == MeasureSpec.AT_MOST) {
            	result = Math.min(result, heightSize);
            }
        }
        return result;
    }

    /**
     * A strokeType of 1 gives filled inactive dots, and any other value gives outlined ones. A
     * fillType of 0 gives an outlined active dot, and any other value gives a filled one. Both
     * constructors default to a filled active dot with outlined inactive dots.
     */
    private void setupPaints(int fillColor, int strokeColor, int fillType,
            int strokeType) {
        switch (strokeType) {
            case 1:
                paintStroke.setStyle(Paint.Style.FILL);
                break;
            default:
            	paintStroke.setStyle(Paint.Style.STROKE);
                break;
        }
        paintStroke.setColor(strokeColor);

        switch (fillType) {
            case 0:
                paintFill.setStyle(Paint.Style.STROKE);
                break;
            default:
            	paintFill.setStyle(Paint.Style.FILL);
                break;
        }
        paintFill.setColor(fillColor);
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
    	
    	//将指示器显示为可视
		this.setVisibility(View.VISIBLE);
		
		
		//重置或者创建一个定时任务来判断是否隐藏该指示器
		this.startFadeOutTask();
		// The width is read again on every scroll, so a value of 0 taken before the flow was laid
		// out gets replaced.
		scrolledWidth = viewFlow.getWidth();
			
		// The modulo wraps the offset within the total width of all pages. For example, 3 pages of
		// 480 give 1440, so h = 1500 becomes 60. A product of 0 (no views or no width yet) would
		// make the modulo throw, so h is then kept as is.
		if(viewFlow.getViewsCount() * scrolledWidth != 0) {
			
			currentScroll = h % (viewFlow.getViewsCount() * scrolledWidth);
		}else {
			
			currentScroll = h;
		}
			
    	
        invalidate();
    }
    
    
    /**
     * This does nothing unless fadeOutDelay is positive. A task that is still running has its
     * counter reset rather than a second task being started.
     */
    private void startFadeOutTask() {
		if(fadeOutDelay > 0) {
			if(fadeOutTask != null && fadeOutTask.running) {
				
				fadeOutTask.resetCounter();
			}else {
				
				fadeOutTask = new FadeOutTask(this);
				fadeOutTask.execute();
			}
			
		}
		   
	}

    /**
     * Intentionally empty: the active dot's position comes entirely from onScrolled.
     */
    @Override
    public void onSwitched(View view, int position) {
    	
    }

    /**
     * Inactive dots sit at firstCirclePos + i * itemSpace. The active dot is drawn last so it
     * covers them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = 3;
        if (viewFlow != null) {
            count = viewFlow.getViewsCount();
        }      
        float firstCirclePos = getPaddingLeft() + radius;
        /**
         * 绘制小圆圈
         */
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle(firstCirclePos + iLoop * itemSpace, getPaddingTop()
                    + radius, radius, paintStroke);

        }
        
        // The scroll is scaled from page width to dot spacing. For example, width 480, scroll 240
        // and spacing 12 give cx = 6, halfway between the first and second dots. A width of 0
        // guards the division.
        float cx = scrolledWidth != 0 ? (currentScroll * itemSpace / scrolledWidth) : 0.0f;

        canvas.drawCircle((firstCirclePos + cx), getPaddingTop() + radius, radius + gapRadius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
    	int width = measureWidth(widthMeasureSpec);
    	int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Only the active dot's paint changes, and invalidate redraws it at once. setStrokeColor does
     * the same for the inactive dots.
     */
    public void setFillColor(int fillColor) {
    	paintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
    	paintStroke.setColor(strokeColor);
        invalidate();
    }

    /**
     * The flow's width is read straight away, so a null view throws here. The width may be 0 if
     * the flow has not been laid out yet.
     */
    @Override
    public void setViewFlow(ViewFlow view) {

        startFadeOutTask();
        viewFlow = view;
        scrolledWidth = viewFlow.getWidth();
        invalidate();
    }
    
    /**
     * GONE also removes the indicator from layout. The next onScrolled makes it visible again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        
    	this.setVisibility(View.GONE);
    }

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
