/*
 * Lets the user pick a color from a circular color-disk image that is set as this view's
 * background. Each touch is held inside the disk and turned into a hue angle and a radius
 * percentage (hvs_h, hvs_v). These are reported to one listener together with the bitmap pixel
 * under the point. onDraw samples the same pixel again and draws an inverted-color crosshair
 * there. onMeasure makes the view square and computes scalX and scalY, which map view coordinates
 * to bitmap pixels. setCurrentHVS and setCurrentColor place the marker from the current size, so
 * they belong after layout.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ColorPoolView extends AppCompatImageView implements View.OnTouchListener {
    private Context mContext;
    /**
     * Background pixels, captured once in initView; a background set later is not sampled, and
     * while this is null onDraw skips the marker and onTouch skips sampling.
     */
    private Bitmap mBitmap;
    /**
     * Marker position in view pixels; onMeasure puts it back at the center on every pass.
     */
    private int mTouchX;
    private int mTouchY;
    private int mColorValue;
    /**
     * Hue in degrees, measured clockwise from the top of the disk, from 0 to 360.
     */
    private int hvs_h;
    /**
     * Distance from the center as a percentage of the radius; onTouch keeps it between 0 and 100.
     */
    private int hvs_v;

    /**
     * Bitmap pixels per view pixel on each axis; both are divided by the view width, which matches
     * the height because the view is square.
     */
    private float scalX,scalY;
    private OnColorValueChangeListener valueDelegate;

    public ColorPoolView(Context context) {
        super(context);
        initView(context);
    }

    public ColorPoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColorPoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        mContext = context;
        setOnTouchListener(this);
        //将颜色盘的图片转化为bitmap
        if (getBackground() instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable)getBackground()).getBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap background there is nothing to sample or mark.
        if (mBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        //画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        //防止超出颜色盘的范围
        if ( (mTouchX * scalX) >= mBitmap.getWidth()) {
            // Keeps the sampled coordinate inside the image. With a 600 px bitmap in a 300 px
            // view, scalX is 2, so a touch at x 300 maps to 600 and mTouchX becomes 599 / 2 = 299.
            mTouchX = (int) ((mBitmap.getWidth() - 1) / scalX);
        } else if (mTouchX <= 0) {
            mTouchX = 0;
        }
        if ((mTouchY * scalY) >= mBitmap.getHeight()) {
            mTouchY = (int) ((mBitmap.getHeight() - 1) / scalY);
        } else if (mTouchY <= 0) {
            mTouchY = 0;
        }
        //获取颜色盘选取点的颜色值
        int pixel = mBitmap.getPixel((int) (mTouchX * scalX), (int) (mTouchY * scalY));

        // The crosshair uses the complement of the sampled color so it shows against that spot;
        // for example, pure red gives cyan.
        paint.setARGB(0xFF,0xFF - Color.red(pixel),0xFF - Color.green(pixel),0xFF - Color.blue(pixel));
        //绘制选点的十字线和半透明圆
        canvas.drawLine(mTouchX - 10, mTouchY, mTouchX + 10, mTouchY, paint);
        canvas.drawLine(mTouchX, mTouchY - 10, mTouchX, mTouchY + 10, paint);
        // Only the circle is translucent, because the lines were already drawn at full alpha.
        paint.setAlpha(50);
        canvas.drawCircle(mTouchX,mTouchY,30,paint);
        // Replaces the value stored by onTouch with the pixel at the clamped point.
        mColorValue = pixel;
        super.onDraw(canvas);
    }
    private void updateHVS() {
        double distance = getDistance(mTouchX, mTouchY);
        Log.e("ColorPoolView", "distance=" + distance);
        if (distance != 0) {
            // asin of the horizontal offset over the distance gives -90 to 90 degrees, and the
            // branches below fold it into 0 to 360. Here the value uses the raw distance, so it
            // can exceed 100.
            hvs_h = (int) (Math.asin((float) (mTouchX - getWidth() / 2) / distance) * 180 / Math.PI);
            if (mTouchY > getWidth() / 2) {
                hvs_h = 180 - hvs_h;
            } else if (mTouchX < getWidth() / 2) {
                hvs_h += 360;
            }
        }
        hvs_v = (int)(distance *100/(getWidth() / 2));
        Log.e("ColorPoolView", "getWidth() = " + getWidth() + ", hvs_h=" + hvs_h + "; hvs_v=" + hvs_v);
    }
    /**
     * Straight-line distance from the view center, with the center found by integer division.
     */
    private double getDistance(float x, float y) {
        return Math.sqrt(Math.pow(x - getWidth() / 2, 2) + Math.pow(y - getHeight() / 2, 2));
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mBitmap != null) {
            // Multiplying by 1.d forces floating-point division; a 600 px bitmap measured at 300
            // px gives 2.0.
            scalX = (float)(mBitmap.getWidth() / (width * 1.d));
            scalY = (float)(mBitmap.getHeight() / (width * 1.d));
        } else {
            scalX = 1;
            scalY = 1;
        }
        // Recenters the marker on every measure pass, which drops any position set earlier.
        mTouchX = mTouchY = width / 2;
        // Passing the width spec for both dimensions makes the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        double distance = getDistance(x, y);
        // Inside the disk the touch point is kept; a distance of 75 with a radius of 150 gives a
        // value of 50.
        if (distance <= getWidth() / 2) {
            mTouchX = (int) x;
            mTouchY = (int) y;
            hvs_v = (int)(distance * 100 / (getWidth() / 2));
        } else {//如果超出view，则应该固定在场边界
            // Outside the disk, the point is pulled onto the rim along the same direction. With
            // center 150,150 and a touch at 450,150, the distance is 300 and mTouchX = 150 + 150 *
            // 300 / 300 = 300.
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            float offsetX =(x - centerX);
            float offsetY = (y - centerY);
            // The radius centerX is used for both axes, which relies on the view being square.
            mTouchX = (int) (centerX + centerX * offsetX / distance);
            mTouchY = (int) (centerY + centerX * offsetY / distance);
            hvs_v = 100;
        }
        if (distance != 0) {
            // The touch point's own offset over its own distance, so a point projected onto the
            // rim keeps the angle of the touch.
            hvs_h = (int) (Math.asin((x - getWidth() / 2) / distance) * 180 / Math.PI);
            // Folds the angle clockwise from the top. Right of center stays 90, straight down
            // becomes 180 - 0 = 180, and straight left becomes -90 + 360 = 270.
            if (mTouchY > getWidth() / 2) {
                hvs_h = 180 - hvs_h;
            } else if (mTouchX < getWidth() / 2) {
                hvs_h += 360;
            }
        }
        // Sampled here as well, so the listeners below get the color at this touch.
        if (mBitmap != null) {
            mColorValue = mBitmap.getPixel(Math.min((int) (mTouchX * scalX), mBitmap.getWidth() - 1),
                    Math.min((int) (mTouchY * scalY), mBitmap.getHeight() - 1));
        }

        // Schedules onDraw, which moves the marker to the new point.
        postInvalidate();

        // Each action goes to its own callback with a new array holding hue and then value; other
        // actions, such as ACTION_CANCEL, notify nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (valueDelegate != null) {
                valueDelegate.touchUP(v, mColorValue, new int[]{hvs_h, hvs_v});
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (valueDelegate != null) {
                valueDelegate.valueChange(this, mColorValue, new int[]{hvs_h, hvs_v});
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (valueDelegate != null) {
                valueDelegate.touchDown(v, mColorValue, new int[]{hvs_h, hvs_v});
            }
        }

        // Returning true consumes every event, so the view keeps receiving the whole gesture.
        return true;
    }

    public long getHVS() {
        // Packs the hue above the low 8 bits and the value into them; hue 90 with value 50 gives
        // 90 * 256 + 50 = 23090.
        return hvs_h << 8 | (hvs_v & 0xFF);
    }

    public  void setCurrentHVS(long value) {
        long h = (value >> 8) & 0xFFFF; //h 0-360
        long v = value & 0xFF; //v 0-100

        // Turns the hue back into a point, with sine for x and cosine for y, matching the
        // clockwise-from-top angle. Hue 90 at value 100 lands on the right rim, and y is
        // subtracted because screen y grows downward.
        double radian = Math.PI * h / 180;

        Double x = Math.sin(radian) * (getWidth() / 2) ;
        Double y = Math.cos(radian) * (getWidth() / 2) ;

        double percent = v / 100.f;
        mTouchX = (int)(x * percent) + getWidth() / 2;
        mTouchY = getHeight() / 2 - (int)(y * percent);

        postInvalidate();
    }

    public void setCurrentColor(int colorValue) {
        mColorValue = colorValue;

        float[] hsv = new float[3];
        Color.colorToHSV(colorValue, hsv);
        // Hue sets the angle and saturation (0 to 1) scales the radius, so a fully saturated color
        // sits on the rim; hvs_h and hvs_v keep their earlier values.
        mTouchX = (int) (Math.sin(Math.PI * hsv[0]/180) * (getWidth() / 2) * hsv[1]) + getWidth() / 2;
        mTouchY = getHeight() / 2 - (int) (Math.cos(Math.PI * hsv[0]/180) * (getWidth() / 2) * hsv[1]);
        postInvalidate();

    }
    public int getColorValue() {
        return mColorValue;
    }

    public void setValueChangeDelegate(OnColorValueChangeListener delegate) {
        valueDelegate = delegate;
    }

    /**
     * Each callback receives the sampled color and a two-element array of hue, then value.
     */
    public interface OnColorValueChangeListener{

        void touchDown(View view, int color, int[] hvsValue);
        void touchUP(View view, int color, int[] hvsValue);
        void valueChange(View view, int color, int[] hvsValue);
    }

}
