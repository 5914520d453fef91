/*
 * Pages horizontally through an adapter's views, keeping only a window of them as children. fill
 * builds that window around adapterIndex. snapTo starts a Scroller toward a child index and
 * records it in nextIndex, and computeScroll calls settle when the scroll ends, which shifts
 * adapterIndex by the pages moved and refills the window. Drags end in snapTo, and the optional
 * indicator hears every scroll and page change.
 */
package cn.rentafen.kuaixiyiShop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's views one page wide, side by side, and scrolls between them by swipe or,
 * once startAutoFlow has run, to the next page every timeSpan ms. The views from sideBuffer
 * positions before to sideBuffer after the current one are kept loaded.
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter adapter;
	private int sideBuffer = 3;
	private List<View> loaded = new ArrayList<View>();
	/**
	 * Adapter position of loaded's first view. bufferIndex is the current view's index in loaded,
	 * so adapterIndex equals firstPosition plus bufferIndex.
	 */
	private int firstPosition;
	private int adapterIndex;
	private int bufferIndex;
	/**
	 * Child index of a pending snap, or -1 when none is pending.
	 */
	private int nextIndex = -1;
	private FlowIndicator indicator;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private boolean dragging;
	private float lastX;
	private VelocityTracker tracker;
	private final Scroller scroller;
	private final int touchSlop;

	private final Runnable flowTask = new Runnable() {
		public void run() {
			// snapTo clamps the index, so when the current view is the last child this scroll goes
			// nowhere and the page stays put, while the task keeps posting itself again.
			snapTo(bufferIndex + 1);
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		// Old views are dropped so that none is reused as a row of the new adapter.
		loaded.clear();
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return bufferIndex < loaded.size() ? loaded.get(bufferIndex) : null;
	}

	@Override
	public void setSelection(int position) {
		// A running scroll is stopped and its pending target discarded, so a later settle cannot
		// move away from position.
		scroller.forceFinished(true);
		nextIndex = -1;
		adapterIndex = position;
		fill();
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	/** The number of pages the indicator shows. */
	public int getViewsCount() {
		return sideBuffer;
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlow() {
		autoFlow = true;
		// Removing the task first keeps at most one queued, however often this is called.
		removeCallbacks(flowTask);
		postDelayed(flowTask, timeSpan);
	}

	public void stopAutoFlow() {
		autoFlow = false;
		removeCallbacks(flowTask);
	}

	/** Loads the views around adapterIndex, reusing those already loaded for the same positions. */
	private void fill() {
		if (adapter == null) {
			return;
		}
		int first = Math.max(0, adapterIndex - sideBuffer);
		// The sum is taken as a long so it cannot overflow. With 5 items, sideBuffer 3 and
		// adapterIndex 4, first is 1, last is 4 and bufferIndex becomes 3. With an empty adapter,
		// last is -1 and no view loads.
		int last = (int) Math.min(adapter.getCount() - 1L, (long) adapterIndex + sideBuffer);
		List<View> views = new ArrayList<View>();
		for (int p = first; p <= last; p++) {
			// old is p's index in the previous window, and a view found there is passed back as
			// convertView for reuse.
			int old = p - firstPosition;
			views.add(adapter.getView(p, old >= 0 && old < loaded.size() ? loaded.get(old) : null, this));
		}
		removeAllViewsInLayout();
		for (View view : views) {
			addViewInLayout(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		loaded = views;
		firstPosition = first;
		bufferIndex = adapterIndex - first;
		requestLayout();
		invalidate();
		scrollTo(bufferIndex * getWidth(), 0);
	}

	private void snapTo(int index) {
		nextIndex = Math.max(0, Math.min(index, getChildCount() - 1));
		int dx = nextIndex * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 500);
		invalidate();
	}

	/** Makes the page the last scroll stopped on the current one. */
	private void settle() {
		if (nextIndex < 0) {
			return;
		}
		// E.g. a snap from bufferIndex 3 to child 4 raises adapterIndex by 1. A snap back to the
		// same child changes nothing, and the indicator is not told.
		int delta = nextIndex - bufferIndex;
		nextIndex = -1;
		if (delta != 0) {
			adapterIndex += delta;
			fill();
			if (indicator != null) {
				indicator.onSwitched(getSelectedView(), adapterIndex);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else {
			settle();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// The indicator sees the scroll as if every adapter position were laid out.
			indicator.onScrolled(h + (adapterIndex - bufferIndex) * getWidth(), v, oldh, oldv);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Any touch cancels the pending auto-advance, which is posted again a full timeSpan after
		// the finger lifts.
		removeCallbacks(flowTask);
		if (action == MotionEvent.ACTION_DOWN) {
			// A running snap is cut short, and settle makes its target page current at once.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				scrollTo(scroller.getCurrX(), 0);
			}
			settle();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoFlow) {
			postDelayed(flowTask, timeSpan);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int width = getWidth();
		// An unmeasured view has no pages to snap to, and width is a divisor below.
		if (width == 0) {
			return false;
		}
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			int x = getScrollX() + (int) (lastX - ev.getX());
			// The drag follows the finger, clamped between the first child and the last.
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * width)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracker.computeCurrentVelocity(1000);
			float velocity = tracker.getXVelocity();
			tracker.recycle();
			tracker = null;
			dragging = false;
			int page = getScrollX() / width;
			// Velocity is in pixels per second. With width 1000 and scrollX 1300, a velocity above
			// 600 (a fling right) gives page 1 and one below -600 gives page 2. Otherwise (1300 +
			// 500) / 1000 gives 1.
			snapTo(velocity > 600 ? page : velocity < -600 ? page + 1 : (getScrollX() + width / 2) / width);
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
		}
		// The scroll is pinned to the current page unless a drag or a snap is in control of it.
		if (!dragging && nextIndex < 0) {
			scrollTo(bufferIndex * width, 0);
		}
	}
}
