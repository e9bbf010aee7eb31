/*
 * A seek bar that returns true for ACTION_DOWN without passing it to AppCompatSeekBar, so a press
 * alone does not reach the seek bar's own touch handling. Every other action, such as moves and
 * the lift, goes to the normal seek-bar handling.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MySeekBar extends androidx.appcompat.widget.AppCompatSeekBar {
    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
