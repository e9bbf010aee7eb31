/*
 * Draws a vertical slider with 21 integer steps, labelled 10 at the top down to -10 at the bottom.
 * A resource bitmap stretched to 2 px wide by the view height serves as the track, and a ringed
 * circle marks the current position. The position is held as the pixel offset curY. Touch events,
 * the one-step move methods and setValue write curY, while drawPoint and getValue turn it into a
 * step with curY * LENGTH / height. Move and up touches report that step's label to an
 * OnValueChangeListner.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvidex.R;

public class VerticalSeekView extends View{
    private Context mContext;
    /**
     * Gates only the debug-level logging; the Log.e calls in setValue and changeBitmapSize run
     * regardless.
     */
    final Boolean DEBUG = true;
    final String TAG="VerticalSeekView";
    /**
     * With integer LENGTH/2 = 10 the labels run from 10 down to -10, and the middle index 10 holds
     * 0.
     */
    private int LENGTH =21;//条数
    /**
     * Index i holds the label for the i-th step counted from the top, filled by initView.
     */
    private String[] strText = new String[LENGTH];
    private int[] fps_xs = new int[bandCount];
    private float[] points = new float[bandCount];
    private int touchIndex = -1;//当前选中的点
    private static int bandCount = 2;
    private static int gain = 6;
    private long lastTime = 0;
    private String[] feqs;
    private ViewGroup parentView;

    public VerticalSeekView(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }
    public VerticalSeekView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initView();
    }
    public VerticalSeekView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    public VerticalSeekView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr,defStyleRes);
        mContext = context;
        initView();
    }

    public void setOnValueChangeListner(OnValueChangeListner onValueChangeListner) {
        this.onValueChangeListner = onValueChangeListner;
    }

    /**
     * Values outside -10..10 put curY outside the view. For example, 15 on a 210 px view gives
     * (10-15)*210/21 + 5 = -45, which getValue clamps to index 0 and reads as 10.
     */
    public void setValue(int valueV) {
        Log.e("setValue","setValue = "+valueV);
        // Inverse of getValue: the label valueV sits at index LENGTH/2 - valueV, and curY is put at
        // the middle of that step, e.g. 3 with a 210 px height gives index 7 and curY = 75.
        curY = (LENGTH/2 - valueV)*getHeight()/LENGTH + getHeight()/(2*LENGTH);
        // postInvalidate queues a redraw and may be called from any thread; setValue does not
        // notify the listener.
        postInvalidate();
    }
    /**
     * Needs a nonzero height, so call it after layout. The index is clamped because touch allows
     * curY == height, which would give 21. For example, curY 75 on a 210 px view gives 75*21/210 =
     * 7, which reads as the label "3".
     */
    public int getValue(){
        int curIndex = (curY * LENGTH / getHeight());
        if (curIndex >= LENGTH) {
            curIndex = LENGTH - 1;
        }
        if (curIndex < 0) {
            curIndex = 0;
        }
        return Integer.parseInt(strText[curIndex]);
    }

    /**
     * Moves the thumb one step down, lowering the value by one, unless that would reach the bottom
     * edge. With h = 210 the step is 10 px, so curY 195 moves to 205, but 205 stays put.
     */
    public void cutCurY() {
        if(DEBUG)Log.d(TAG,"cutCurY");
        if (curY+ getHeight() / LENGTH < getHeight()) {
            curY += getHeight() / LENGTH;
            postInvalidate();
        }
    }

    /**
     * Moves the thumb one step up, raising the value, only while the result stays above 0. With a
     * 10 px step, curY 15 goes to 5 and curY 10 stays.
     */
    public void addCurY() {
        if(DEBUG)Log.d(TAG,"addCurY");
        if (curY <= 0) {
            return;
        }
        if (curY- getHeight() / LENGTH > 0) {
            curY -= getHeight() / LENGTH;
            postInvalidate();
        }
    }

    private Paint bgPaint;
    private Paint pointPaint;
    private Paint textPaint;

    /**
     * strText[i] = -(i - 10), so index 0 is "10", index 10 is "0" and index 20 is "-10". The %
     * LENGTH leaves these unchanged because they stay within ±10.
     */
    private void initView(){
        bgPaint = new Paint();
        pointPaint = new Paint();
        pointPaint.setStrokeWidth(5);
        textPaint = new Paint();
        textPaint.setStrokeWidth(5);
        for(int i = 0;i<LENGTH;i++) {
            strText[i] = ""+(-(-LENGTH/2+i)%LENGTH);
        }
    }

    private int maxY;//最大Y
    private int minY;//最小Y
    private int RADIUS = 15;//圆点半径
    /**
     * Keeps the thumb centre at least RADIUS + 1 px inside the padded top and bottom so the whole
     * ringed circle fits; drawPoint clamps to this band using the spec size from this pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);
        if(DEBUG)Log.d(TAG,"onMeasure width:"+widthSize+"  height:"+heightSize);
        minY = getPaddingTop()+RADIUS+1;
        maxY = heightSize-getPaddingBottom()-RADIUS-1;
        // -1 means this instance has not drawn yet; only then is the thumb centred.
        if(curIndex == -1){
            curY = (maxY+minY)/2;
        }
    }

    /**
     * Thumb position in pixels from the top and the only record of the current step. Touch clamps
     * it to 0..height, but setValue may put it outside.
     */
    private int curY=0;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(DEBUG)Log.d(TAG,"onDraw y:"+curY);
        drawBG(canvas);
        drawPoint(canvas);
    }

    /**
     * Step index of the last draw, or -1 before the first one.
     */
    private int curIndex = -1;
    private void drawPoint(Canvas canvas) {
        if(DEBUG)Log.d(TAG,"drawPoint y:"+curY);
        // thumbY only limits where the circle is drawn; the label index below still comes from the
        // unclamped curY.
        int thumbY= curY;
        if(maxY<curY){
            thumbY = maxY;
        }
        if(curY<minY){
            thumbY = minY;
        }
        pointPaint.setColor(Color.parseColor("#bfbfbf"));
        // A grey circle one pixel larger, covered by the white one, leaves a 1 px grey rim.
        canvas.drawCircle(getWidth() / 2, thumbY, RADIUS+1, pointPaint);

        pointPaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2, thumbY, RADIUS, pointPaint);

        pointPaint.setColor(Color.BLACK);
        pointPaint.setTextSize(30f);
        pointPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(50f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        int curIndex = (curY * LENGTH / getHeight());
        if(curIndex>=LENGTH){
            curIndex = LENGTH-1;
        }
        if(curIndex<0){
            curIndex = 0;
        }
        // Written to this instance's field, which onMeasure reads.
        this.curIndex = curIndex;

        // Right-aligned text ends 30 px left of the centre line, with its baseline RADIUS below
        // the thumb centre.
        canvas.drawText(strText[curIndex], getWidth() / 2 - 30, thumbY+RADIUS, textPaint);
    }

    private void drawBG(Canvas canvas){
        // The track's left edge sits on the horizontal centre, so the 2 px strip runs just right
        // of the thumb's centre line.
        canvas.drawBitmap(changeBitmapSize(), getWidth()/2, 0, bgPaint);
    }

    /**
     * Decodes the resource on each call and scales it to 2 px wide by the view height. For
     * example, a 10×100 bitmap on a 210 px view gets factors 0.2 and 2.1, and createBitmap with
     * filtering on does the resampling.
     */
    private Bitmap changeBitmapSize() {
        Bitmap tempBmp = BitmapFactory.decodeResource(getResources(),R.mipmap.color_line);
        //获得图片的宽高
        int width = tempBmp.getWidth();
        int height = tempBmp.getHeight();

        int newWith = 2;
        int newHeight = getHeight();

        //计算缩放比例 android提供了一种生成所需尺寸的新位图,这里的尺寸用于生成位图与原位图呈一定的比例
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWith) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);

        //新的图片
        Bitmap newBmp = Bitmap.createBitmap(tempBmp, 0, 0, width, height, matrix, true);
        int newBmpWidth = newBmp.getWidth();
        int newBmpHeight = newBmp.getHeight();
        Log.e(TAG,"newWidth"+newBmpWidth);
        Log.e(TAG,"newHeight"+newBmpHeight);
        return newBmp;
    }

    private OnValueChangeListner onValueChangeListner;

    /**
     * Every branch takes the raw touch y, clamped to 0..height, as the new curY. Returning true
     * for every event keeps this view receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tx = event.getX(), ty = event.getY();
        if(DEBUG)Log.d(TAG,"tx:"+tx+"  ty:"+ty);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(DEBUG)Log.d(TAG,"MotionEvent.ACTION_DOWN");
                curY = (int)event.getY();
                if(curY>getHeight()){
                    curY = getHeight();
                }
                if(curY<0){
                    curY = 0;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                curY = (int)event.getY();
                if(curY > getHeight()){
                    curY = getHeight();
                }
                if(curY<0){
                    curY = 0;
                }
                postInvalidate();
                if(DEBUG)Log.d(TAG,"MotionEvent.ACTION_MOVE");
                int curIndex = (curY * LENGTH / getHeight());
                if(curIndex>=LENGTH){
                    curIndex = LENGTH-1;
                }
                if(curIndex<0){
                    curY = 0;
                }
                // Listeners are notified on move and up, not on down.
                if(onValueChangeListner!=null) {
                    onValueChangeListner.onValueChange(getValue());
                }
                break;
            case MotionEvent.ACTION_UP:
                curY = (int)event.getY();
                if(curY>getHeight()){
                    curY = getHeight();
                }
                if(curY<0){
                    curY = 0;
                }
                postInvalidate();
                if(DEBUG)Log.d(TAG,"MotionEvent.ACTION_UP");
                if(onValueChangeListner!=null) {
                    onValueChangeListner.onValueChange(getValue());
                }
                break;
        }
        return true;
    }

    /**
     * Receives the step label, for example 3 for index 7, not a pixel offset.
     */
    public interface OnValueChangeListner{
        public void onValueChange(int value);
    }

    public interface OnSeekViewTouchEvent {
        void onTouchDown(VerticalSeekView verticalSeekView, int value);
        void onTouchMove(VerticalSeekView verticalSeekView, int src, int value);
        void onTouchEnd(VerticalSeekView verticalSeekView,int which, int value);
    }

    private OnSeekViewTouchEvent listener;

    public void setListener(OnSeekViewTouchEvent l) {
        this.listener =l;
    }
}
