/*
 * Replacement for the wheel picker of the com.ycuwq.datepicker library, which no registry serves.
 * Written from its one caller (IntPicker): a vertical wheel of items drawn as text with the current
 * item in the middle row. Dragging by whole rows, or tapping a row above or below the middle,
 * changes the current position and tells the change listener.
 */

package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker<T> extends View {

    private static final int VISIBLE_ROWS = 5;

    private List<T> mDataList = new ArrayList<>();
    private int mCurrentPosition;
    private OnWheelChangeListener<T> mOnWheelChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTouchSlop;
    private float mDownY;
    private float mDragOffset;

    /**
     * Only this constructor exists here, unlike the library's picker, which also has the
     * two-argument one that layout inflation calls.
     */
    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mTouchSlop = mItemHeight / 4;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        mOnWheelChangeListener = listener;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        if (mCurrentPosition >= mDataList.size()) {
            mCurrentPosition = Math.max(0, mDataList.size() - 1);
        }
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Moves to the position (kept inside the list) and tells the listener. There is no scroll
     * animation, so smoothScroll changes nothing.
     */
    public void setCurrentPosition(int currentPosition, boolean smoothScroll) {
        if (mDataList.isEmpty()) {
            return;
        }
        mCurrentPosition = Math.max(0, Math.min(currentPosition, mDataList.size() - 1));
        mDragOffset = 0;
        invalidate();
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(mCurrentPosition), mCurrentPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f + mDragOffset;
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mDataList.size(); i++) {
            float y = centerY + (i - mCurrentPosition) * mItemHeight;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            mPaint.setColor(i == mCurrentPosition ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mDataList.get(i)), getWidth() / 2f, y - textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset = event.getY() - mDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                int rows;
                if (Math.abs(dy) < mTouchSlop) {
                    // a tap: the row under the finger comes to the middle
                    rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                } else {
                    // a drag up brings the following items to the middle
                    rows = -Math.round(dy / mItemHeight);
                }
                mDragOffset = 0;
                if (rows != 0) {
                    setCurrentPosition(mCurrentPosition + rows, true);
                } else {
                    invalidate();
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
