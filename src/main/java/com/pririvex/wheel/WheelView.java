package com.pririvex.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows the visible items of its adapter around the current one, which is marked;
 * dragging or flinging it up and down moves the current item.
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	/** Pixels the items are moved from their rest position while scrolling */
	private int scrollingOffset = 0;
	private int lastScrollY;
	private boolean isScrollingPerformed;
	private View itemView;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint markPaint = new Paint();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		markPaint.setColor(Color.argb(80, 128, 128, 128));
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7fffffff, 0x7fffffff);
				post(flingStep);
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		itemView = null;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item, kept inside the adapter's items; listeners hear of each change. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
			return;
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, currentItem);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		View view = getItemView(currentItem);
		return view == null ? 1 : Math.max(1, view.getMeasuredHeight());
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
			return null;
		itemView = viewAdapter.getItem(index, itemView, null);
		// Before the wheel has a width the item takes the width its text needs.
		itemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
		return itemView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * Math.max(visibleItems, 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int top = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, top, getWidth(), top + itemHeight, markPaint);
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || viewAdapter == null || i >= viewAdapter.getItemsCount())
				continue;
			canvas.save();
			canvas.translate(0, top + (i - currentItem) * itemHeight + scrollingOffset);
			getItemView(i).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null)
			return true;
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
				&& scroller.isFinished() && isScrollingPerformed)
			finishScrolling();
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners)
				listener.onScrollingStarted(this);
		}
	}

	/** Moves the items by delta pixels, a whole item height at a time changing the current item. */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		int count = scrollingOffset / itemHeight;
		int target = Math.max(0, Math.min(currentItem - count, viewAdapter.getItemsCount() - 1));
		scrollingOffset -= (currentItem - target) * itemHeight;
		setCurrentItem(target);
		if (target == 0 && scrollingOffset > 0 || target == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0)
			scrollingOffset = 0;
		invalidate();
	}

	/** Rests on the nearest item and tells the listeners that scrolling ended. */
	private void finishScrolling() {
		if (Math.abs(scrollingOffset) > getItemHeight() / 2)
			doScroll(scrollingOffset > 0 ? getItemHeight() : -getItemHeight());
		scrollingOffset = 0;
		isScrollingPerformed = false;
		invalidate();
		for (OnWheelScrollListener listener : scrollingListeners)
			listener.onScrollingFinished(this);
	}

	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			boolean atEnd = currentItem == 0 && y > 0 || currentItem == viewAdapter.getItemsCount() - 1 && y < 0;
			if (more && !atEnd && Math.abs(scroller.getCurrVelocity()) > 1)
				postOnAnimation(this);
			else {
				scroller.forceFinished(true);
				finishScrolling();
			}
		}
	};
}
