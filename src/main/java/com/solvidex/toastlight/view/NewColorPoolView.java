/*
 * A hue and saturation picker drawn over a background picture. The vertical touch position maps to
 * hue 0 to 360 and the horizontal position to saturation 0 to 100, and each pick is sent to the
 * inherited listener as onColorChange(H, S, -1). With enableScrollChange(true), onTouchEvent
 * tracks drags itself, sending at most one update per 50 ms while moving and one on lift.
 * Otherwise a press only records its point and the click listener makes the pick. setCurH and
 * setCurS take values from outside, recompute curColor and move the crosshair marker to the
 * matching point unless a drag is under way.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solvidex.R;
import com.solvidex.toastlight.impl.ColorChangeListener;
import com.solvidex.toastlight.impl.ColorModeView;
import com.solvidex.utils.ScreenUtils;

import java.util.Date;

public class NewColorPoolView extends ColorModeView {
    public NewColorPoolView(Context context) {
        super(context);
        initView(context);

    }

    public NewColorPoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NewColorPoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }
    /**
     * Chooses between drag mode (true) and click mode (false) in onTouchEvent.
     */
    private boolean isCanScroll;
    /**
     * Marker position in view pixels, read by onDraw and by the hue and saturation formulas.
     */
    private float mTouchX;
    private float mTouchY;
    private ColorChangeListener valueDelegate;

    public void enableScrollChange(boolean isCanScroll)
    {
        this.isCanScroll=isCanScroll;
    }

    private void initView(Context context) {

        setBackgroundResource(R.mipmap.pic_colorpool);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hue band starts 30 dp from the top and spans the height less 100 dp. If 30
                // dp is 30 px and the height is 460 px with 100 dp as 100 px, y = 210 gives (210 -
                // 30) * 360 / 360 = 180.
                H = (int) ((mTouchY - ScreenUtils.dpToPx(context, 30)) * 360f / (getHeight() - ScreenUtils.dpToPx(context, 100)));
                // The saturation band has a 15 dp margin each side. With width 230 px, x = 115
                // gives (115 - 15) * 100 / 200 = 50.
                S = (int) ((mTouchX - ScreenUtils.dpToPx(context, 15)) * 100f / (getWidth() - ScreenUtils.dpToPx(context, 30)));
                if (H < 0) {
                    H = 0;
                } else if (H > 360) {
                    H = 360;
                }
                if (S < 0) {
                    S = 0;
                } else if (S > 100) {
                    S = 100;
                }
                if (listener != null) {
                    listener.onColorChange(H, S, -1);
                }
                Log.e("NewColorPool", "H = " + H + ", S = " + S);
            }
        });


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Centres the marker from the size of the last layout; getWidth and getHeight are 0 until
        // the view has been laid out once.
        mTouchX = getWidth() / 2;
        mTouchY = getHeight() / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Time in ms of the last update sent during a drag. With moves every 20 ms after a down at t =
     * 0, updates go out at 60, 120 and so on, about every third event.
     */
    long lastTime = 0;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL in drag mode; setCurH and setCurS
     * leave the marker under the finger while it is set.
     */
    boolean isMove;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true here claims the whole gesture, and super.onTouchEvent is never called, so
        // the click listener does not fire in drag mode.
        if(isCanScroll) {
            // The marker follows the finger on every event, even between throttled updates,
            // because each one ends in postInvalidate.
            mTouchX = event.getX();
            mTouchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTime = new Date().getTime();
                    isMove = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    long curTime = new Date().getTime();
                    isMove = true;
                    // throttle colour updates while dragging
                    if (curTime - lastTime > 50) {
                        lastTime = curTime;
                        H = (int) ((mTouchY - ScreenUtils.dpToPx(mContext, 30)) * 360f / (getHeight() - ScreenUtils.dpToPx(mContext, 100)));
                        S = (int) ((mTouchX - ScreenUtils.dpToPx(mContext, 15)) * 100f / (getWidth() - ScreenUtils.dpToPx(mContext, 30)));
                        if (H < 0) {
                            H = 0;
                        } else if (H > 360) {
                            H = 360;
                        }
                        if (S < 0) {
                            S = 0;
                        } else if (S > 100) {
                            S = 100;
                        }
                        if (listener != null) {
                            listener.onColorChange(H, S, -1);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    isMove = false;
                    // The lift always sends the final position, whatever the throttle, so the last
                    // reported colour matches where the finger stopped.
                    H = (int) ((mTouchY - ScreenUtils.dpToPx(mContext, 30)) * 360f / (getHeight() - ScreenUtils.dpToPx(mContext, 100)));
                    S = (int) ((mTouchX - ScreenUtils.dpToPx(mContext, 15)) * 100f / (getWidth() - ScreenUtils.dpToPx(mContext, 30)));
                    if (H < 0) {
                        H = 0;
                    } else if (H > 360) {
                        H = 360;
                    }
                    if (S < 0) {
                        S = 0;
                    } else if (S > 100) {
                        S = 100;
                    }
                    if (listener != null) {
                        listener.onColorChange(H, S, -1);
                    }

                    break;
                // A cancel keeps the last colour sent and ends the drag, so setCurH and setCurS
                // move the marker again.
                case MotionEvent.ACTION_CANCEL:
                    isMove = false;
                    break;


            }
            postInvalidate();
            return true;
        } else{
            // In click mode only the down point is kept; the click fired by View's handling then
            // computes the colour from that point, not from where the finger lifted.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchX = event.getX();
                mTouchY = event.getY();
            }
            return super.onTouchEvent(event);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(3F);
        // Integer.MAX_VALUE is 0x7FFFFFFF, a half-transparent white, filling a circle of radius 30
        // px under a black cross 20 px wide.
        paint.setColor(Integer.MAX_VALUE);
        canvas.drawCircle(mTouchX, mTouchY, 30, paint);
        paint.setColor(Color.BLACK);
        canvas.drawLine(mTouchX - 10, mTouchY, mTouchX + 10, mTouchY, paint);
        canvas.drawLine(mTouchX, mTouchY - 10, mTouchX, mTouchY + 10, paint);


    }

    /**
     * These three overrides do nothing, so such calls leave the picker, its colour and its
     * background picture unchanged.
     */
    @Override
    public void resetColor() {
    }

    @Override
    public void setCurColor(int color) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setCurH(int H) {
        // H is stored and curColor updated even during a drag; only the marker move is skipped.
        this.H = H;
        // Value (brightness) is fixed at 1; S is scaled from 0–100 to 0–1.
        curColor = Color.HSVToColor(new float[]{this.H, this.S / 100f, 1});
        if (isMove) {
            return;
        }

        // Inverse of the touch mapping: with width 230 px and 15 dp as 15 px, S = 50 gives 50 *
        // 200 / 100 + 15 = 115.
        mTouchX = this.S * (getWidth() - ScreenUtils.dpToPx(mContext, 30)) / 100 + ScreenUtils.dpToPx(mContext, 15);
        mTouchY = this.H * (getHeight() - ScreenUtils.dpToPx(mContext, 100)) / 360 + ScreenUtils.dpToPx(mContext, 30);
        postInvalidate();
    }

    @Override
    public void setCurS(int S) {
        this.S = S;
        curColor = Color.HSVToColor(new float[]{this.H, this.S / 100f, 1});
        if (isMove) {
            return;
        }
        mTouchX = this.S * (getWidth() - ScreenUtils.dpToPx(mContext, 30)) / 100 + ScreenUtils.dpToPx(mContext, 15);
        mTouchY = this.H * (getHeight() - ScreenUtils.dpToPx(mContext, 100)) / 360 + ScreenUtils.dpToPx(mContext, 30);
        postInvalidate();
    }
}
