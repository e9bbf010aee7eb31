/*
 * A colour swatch that fills a rounded rectangle with the colour passed to setColor and, after
 * drawAdd(true), draws a grey plus sign at its centre. Each press plays the view_scan_big
 * animation through AnimationManager, then hands the event to View's default handling so click
 * listeners still run. borderColor is only stored and returned.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvidex.R;
import com.solvidex.toastlight.manager.AnimationManager;

public class RectView extends View {
    public RectView(Context context) {
        super(context);
        animationManager = new AnimationManager(context);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationManager = new AnimationManager(context);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationManager = new AnimationManager(context);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        animationManager = new AnimationManager(context);
    }
    private AnimationManager  animationManager;
    private int color;
    private int borderColor;

    public int getColor() {
        return color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * postInvalidate schedules the redraw, so this may be called off the UI thread.
     */
    public void setColor(int color, int borderColor) {
        this.color = color;
        this.borderColor = borderColor;
        postInvalidate();
    }


    boolean  isDrawAdd;
    public void drawAdd(boolean  isDrawAdd)
    {
        this.isDrawAdd=isDrawAdd;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(color);
        // Only the fill colour is used; the border colour is not drawn.
        // The insets keep the rounded corners inside the view's bounds.
        canvas.drawRoundRect(3, 3, getWidth() - 5, getHeight() - 4, 16, 16, paint);
        if(isDrawAdd)
        {
            Paint paint1 = new Paint();
            paint1.setColor(0xFF515151);
            paint1.setStrokeWidth(5);
            // Each arm of the plus is 30 px from the centre, stroked 5 px wide.
            canvas.drawLine(getWidth()/2-30,getHeight()/2,getWidth()/2+30,getHeight()/2,paint1);
            canvas.drawLine(getWidth()/2,getHeight()/2-30,getWidth()/2,getHeight()/2+30,paint1);

        }
    }

    private void playAnimation() {
        animationManager.simpleAnimation(this,R.anim.view_scan_big,null);
    }
    /**
     * True between a press and its release or cancel.
     */
    private boolean isTouchDown;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("TOuchEventwww",""+event.getAction());
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            isTouchDown=true;
            // The animation starts on the press itself, before any click is recognised.
            playAnimation();
        }
        else if((event.getAction() == MotionEvent.ACTION_UP) ||
                (event.getAction() == MotionEvent.ACTION_CANCEL))
        {
            isTouchDown =false;
        }
        // If the view is not clickable, View returns false for the down event, so the rest of the
        // gesture, including the lift that clears isTouchDown, is not delivered here.
        return super.onTouchEvent(event);
    }
}
