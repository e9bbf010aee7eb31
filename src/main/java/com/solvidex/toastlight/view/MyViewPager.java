/*
 * A ViewPager whose touch interception can be switched off or forced from outside.
 * disableViewScroll(true) makes onInterceptTouchEvent return false, so children receive every
 * gesture, though onTouchEvent still scrolls the pager for touches that reach it directly.
 * setMove(true) makes the pager claim each ACTION_MOVE it intercepts until an ACTION_UP passing
 * through either handler clears the flag.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean isScrollDisabled;
    private float oldX;
    private float oldY;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, the pager no longer intercepts touch events.
     */
    public void disableViewScroll(boolean isScrollDisabled)
    {
        this.isScrollDisabled=isScrollDisabled;
    }

    /**
     * Set only through setMove; while true, moves seen by onInterceptTouchEvent are taken from the
     * child.
     */
    private boolean isMove;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if(isScrollDisabled) return false;

        // Returning true on a move makes the pager take over the gesture: the child gets
        // ACTION_CANCEL and the rest of the gesture goes to onTouchEvent.
        if(event.getAction() == MotionEvent.ACTION_MOVE && isMove)
        {
            return isMove;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            isMove=false;
        }
        Log.e("TouchEvent","MyViewPage onInterceptTouchEvent"+event.getAction()+", isMove"+isMove);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            isMove = false;
        }
        Log.e("TouchEvent","MyViewPage onTouchEvent"+event.getAction());
        return super.onTouchEvent(event);
    }


    public void setMove (Boolean isMove)
    {
        Log.e("TouchEvent","MyViewPage setMove"+isMove);
        this.isMove= isMove;
    }
}
