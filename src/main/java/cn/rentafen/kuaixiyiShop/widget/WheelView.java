/*
 * Draws and drives a vertical number picker. pos holds the scroll position in items. moveTo clamps
 * pos to the item range, rounds it into current and tells changing listeners when current changes.
 * A drag moves pos directly, and a fast release starts a Scroller fling that computeScroll
 * converts into moveTo calls. startSnap then animates the remaining fraction, and finishScroll
 * settles on a whole item and reports the start and end item to scrolling listeners.
 */
package cn.rentafen.kuaixiyiShop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's items in visibleItems rows, the current one in the middle.
 * Dragging or flinging scrolls it, and it stops on a whole item.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	private int visibleItems = 5;
	/** Scroll position in items; the current item is this rounded. */
	private float pos;
	/**
	 * Rounded pos as set by moveTo, and the index getCurrentItem returns.
	 */
	private int current;
	/**
	 * current when the gesture began, reported as the old value in onScrollingFinished.
	 */
	private int startItem;
	private boolean scrolling;
	/**
	 * Tells computeScroll whether the running animation is the final snap, which finishes
	 * afterwards, or a fling, which snaps afterwards.
	 */
	private boolean snapping;
	private float lastY;
	/**
	 * Previous Scroller y, so each computeScroll applies only the change since the last frame.
	 */
	private int lastScrollY;
	private VelocityTracker tracker;
	private final Scroller scroller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		adapter.wheel = this;
		setViewAdapter(adapter);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the old index into the new range, and with no items this gives 0.
		current = Math.max(0, Math.min(current, count() - 1));
		pos = current;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		// Stops any fling or snap so it cannot move the wheel away from the item being set.
		scroller.forceFinished(true);
		if (count() == 0) {
			return;
		}
		moveTo(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		// Integer division, e.g. 250 px and 5 rows give 50 px. The value is 0 before layout, which
		// the touch and draw paths check.
		return getHeight() / visibleItems;
	}

	/** Moves to the position p (in items) and tells the changing listeners of a new item. */
	private void moveTo(float p) {
		// With no items count()-1 is -1, and the clamp yields 0.
		pos = Math.max(0, Math.min(p, count() - 1));
		// Math.round sends 2.5 to 3, so the current item changes halfway between rows.
		int item = Math.round(pos);
		if (item != current) {
			int old = current;
			current = item;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, item);
			}
		}
	}

	private void startSnap() {
		// Pixels still off the nearest item, e.g. pos 2.3 with 50 px items gives round(0.3*50) =
		// 15, and scrolling by it brings pos back to 2.0.
		int d = Math.round((pos - Math.round(pos)) * itemHeight());
		if (d == 0) {
			finishScroll();
			return;
		}
		snapping = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, d, 200);
		invalidate();
	}

	private void finishScroll() {
		snapping = false;
		// Rounding removes any fraction left by the pixel-rounded snap.
		moveTo(Math.round(pos));
		invalidate();
		// Only a touch sets scrolling, so listeners hear once per touch gesture and never after
		// setCurrentItem.
		if (scrolling) {
			scrolling = false;
			for (WheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this, startItem, current);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		// Scroller y grows with a downward fling, which lowers pos in the same direction as a
		// downward drag.
		float want = pos - (float) (y - lastScrollY) / itemHeight();
		lastScrollY = y;
		moveTo(want);
		// pos differs from want when moveTo clamped it at either end, so the fling stops there and
		// a snap or finish follows.
		if (scroller.isFinished() || pos != want) {
			scroller.forceFinished(true);
			if (snapping) {
				finishScroll();
			} else {
				startSnap();
			}
		} else {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items or before layout there is nothing to scroll, and a 0 item height would
		// make the float divisions below infinite or NaN.
		if (count() == 0 || itemHeight() == 0) {
			return false;
		}
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			scroller.forceFinished(true);
			// A down that interrupts a fling or snap keeps the first startItem of the gesture.
			if (!scrolling) {
				scrolling = true;
				startItem = current;
			}
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger down by one item height lowers pos by 1, which shows the previous
			// item.
			moveTo(pos - (event.getY() - lastY) / itemHeight());
			lastY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second. Above 300 px/s the release flings, otherwise
			// it snaps.
			tracker.computeCurrentVelocity(1000);
			int velocity = (int) tracker.getYVelocity();
			tracker.recycle();
			tracker = null;
			if (Math.abs(velocity) > 300) {
				snapping = false;
				lastScrollY = 0;
				// The bounds of ±1000000 px hardly limit the fling, because moveTo's clamp stops
				// it at the ends of the list.
				scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
				invalidate();
			} else {
				startSnap();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Two text heights per row, e.g. text of 36 px at density 2 and 5 rows ask for 360 px.
		int height = (int) (paint.getTextSize() * 2 * visibleItems);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		int h = itemHeight();
		if (n == 0 || h == 0) {
			return;
		}
		int base = Math.round(pos);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float textOffset = -(paint.ascent() + paint.descent()) / 2;
		// Draws one extra row on each side for items partly scrolled into view, e.g. with 5
		// visible rows i runs from -3 to 3.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = base + i;
			if (index < 0 || index >= n) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// y follows the fractional pos so rows move smoothly, e.g. index 4 at pos 3.5 sits
			// half an item below the centre.
			canvas.drawText(adapter.getItemText(index), cx, cy + (index - pos) * h + textOffset, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
		canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
	}
}
