/*
 * A ColorModeView with an orange background and an optional mode in which it takes every touch
 * itself. With enableScrollChange(true), onTouchEvent records the press time and a moving flag,
 * requests a redraw, and returns true without calling the parent's handler. Otherwise, touches go
 * to ColorModeView.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvidex.toastlight.impl.ColorModeView;

import java.util.Date;

public class MyCCTViewBG extends ColorModeView {
    /**
     * False until enableScrollChange(true), so by default touches go to the parent class.
     */
    private boolean isCanScroll;
    /**
     * True from ACTION_DOWN through ACTION_MOVE and false after ACTION_UP; ACTION_CANCEL leaves it
     * unchanged.
     */
    boolean isMove;
    /**
     * Wall-clock time in milliseconds of the last press, taken only while scrolling is enabled.
     */
    long lastTime = 0;

    public MyCCTViewBG(Context context) {
        super(context);
        initView(context);
    }

    public MyCCTViewBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCCTViewBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void enableScrollChange(boolean enable) {
        isCanScroll = enable;
    }

    private void initView(Context context) {
        // Parsed from an RGB hex string, so the color is fully opaque.
        setBackgroundColor(Color.parseColor("#F3A841"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastTime = new Date().getTime();
                    isMove = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    isMove = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    isMove = false;
                    break;
                }

            }
            // Redraws after every event handled in this mode, including ones outside the three
            // cases.
            postInvalidate();
        } else {
            int action = event.getAction();
        }
        // The || skips super.onTouchEvent when scrolling is enabled, so ColorModeView never sees
        // those events.
        return isCanScroll || super.onTouchEvent(event);
    }
}
