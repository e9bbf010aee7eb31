/*
 * Pages vertically on top of the horizontal ViewPager by swapping each touch's X and Y before the
 * base class sees it. A page transformer undoes the sideways slide and shifts pages along Y
 * instead. Moves that are more horizontal than vertical are singled out: onInterceptTouchEvent
 * claims them, and onTouchEvent then declines them and flags the parent pager through setMove. A
 * pinch that ends posts an EventBus message.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solvidex.toastlight.model.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class VerticalViewPager extends  androidx.viewpager.widget.ViewPager {

	private float oldX, oldY;
	private ScaleGestureDetector scaleGestureDetector;
	private MyViewPager parentViewPager;
	private Context mContext;

	public VerticalViewPager(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void setParentViewPager(MyViewPager parentViewPager) {
		this.parentViewPager = parentViewPager;
	}

	private void init() {
		// Passing true reverses the order in which pages are drawn.
		setPageTransformer(true, new VerticalPageTransformer());

		setOverScrollMode(View.OVER_SCROLL_NEVER);
		scaleGestureDetector = new ScaleGestureDetector(mContext,	new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				Log.e("ScalTouch", "run scale ing" + detector.getCurrentSpan());

				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				Log.e("ScalTouch", "run scale");

				return true;
			}

			// Each finished pinch posts one EVENT_SHOW_YSDialog message on the default bus,
			// whatever scale it reached.
			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				Log.e("ScalTouch", "run scale end");

				EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_YSDialog));
			}
		});
	}

	private boolean isScrollDisabled;

	/**
	 * Read only by onInterceptTouchEvent: while true this pager never intercepts and leaves the
	 * gesture to its children, though onTouchEvent still pages.
	 */
	public void disableViewScroll(boolean disable) {
		isScrollDisabled = disable;
	}

	private class VerticalPageTransformer implements PageTransformer {

		/**
		 * At position 0.5 the page is moved back by half its width and down by half its height, so
		 * it sits below the current page instead of to its right.
		 */
		@Override
		public void transformPage(View view, float position) {

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				view.setAlpha(1);

				// Counteract the default slide transition
				view.setTranslationX(view.getWidth() * -position);

				//set Y position to swipe in from top
				view.setTranslationY(position * view.getHeight());

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}

	}

	/**
	 * Swaps the X and Y coordinates of your touch event.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		// Maps each axis proportionally onto the other, so on a 1080×1920 view a touch at (0,
		// 1920) becomes (1080, 0). It changes ev in place, and a second call brings the point
		// back.
		float width = getWidth();
		float height = getHeight();

		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;

		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isScrollDisabled){
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				oldX = ev.getX();
				oldY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				float newX = ev.getX();
				float newY = ev.getY();
				// A move counts as horizontal when |dx| exceeds |dy|, for example dx 30 and dy 20
				// give 1.5. With dy = 0 the float division gives Infinity, so any sideways step
				// passes, while a zero move gives NaN, which fails.
				if ((Math.abs(newX - oldX) > 100 && newY == oldY) || Math.abs(newX - oldX) / Math.abs(newY - oldY) > 1.0f) {
					Log.d("onInterceptTouchEvent","newY");
					// Lets ancestors intercept again; returning true then sends this gesture's
					// later events to this pager's onTouchEvent.
					getParent().requestDisallowInterceptTouchEvent(false);
					return true;
				}

				break;
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev); // return touch coordinates to original reference frame for any child views
		Log.d("TouchEvent","verticalView onIntercepTOuch" + ev.getAction()+intercepted);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector gets every event in its original coordinates, before any early return or
		// swap.
		scaleGestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				oldX = ev.getX();
				oldY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				float newX = ev.getX();
				float newY = ev.getY();
				// Uses the same horizontal test as the intercept but with a 10 px threshold
				// instead of 100 px; returning false skips paging for this event.
				if ((Math.abs(newX - oldX) > 10 && newY == oldY) || Math.abs(newX - oldX) / Math.abs(newY - oldY) > 1.0f) {
					if(parentViewPager!=null){
						parentViewPager.setMove(true);
					}
					return false;
				}
				break;
		}
		Log.d("TouchEvent","verticalView onTouchEvent"+ev.getAction());
		return super.onTouchEvent(swapXY(ev));
	}
}
