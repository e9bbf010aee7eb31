/*
 * An image view that repeats its click while held. ACTION_DOWN starts a chain of main-thread posts
 * that calls the stored click listener every 60 ms and reposts itself while isTouchDown stays
 * true. ACTION_UP or ACTION_CANCEL clears the flag, so the next post ends the chain. Touches still
 * reach the normal ImageView handling, so a tap also clicks the ordinary way.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class LongImageView extends AppCompatImageView {
    Handler mHandler = new Handler(Looper.getMainLooper());
    boolean isTouchDown;
    LongImageView instance;
    View.OnClickListener clickListener;
    public LongImageView(Context context) {
        super(context);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Keeps its own reference to the listener so the repeat posts can call it.
        clickListener = l;
        super.setOnClickListener(l);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isTouchDown = true;
                // Drops a repeat still queued from the last press, so only one chain runs.
                mHandler.removeCallbacksAndMessages(null);
                touchDownRun();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isTouchDown = false;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holding for about 200 ms gives repeats near 60, 120 and 180 ms; a press shorter than 60 ms
     * gives none.
     */
    private void touchDownRun() {
        this.instance = this;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isTouchDown) {
                    if (null != clickListener) {
                        clickListener.onClick(instance);
                    }
                    touchDownRun();
                }
            }
        }, 60);
    }
}
