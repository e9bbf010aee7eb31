/*
 * A wheel picker over the integers from mStart to mEnd in steps of mStep, with range and step read
 * from the mNumberPicker styleable attributes. Each wheel change hands the selected integer to one
 * OnValueSelectedListener. Unless flex is set, setCurrentShow rebuilds the list as a window of 100
 * steps either side of the requested number, floored at 0, before selecting it.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvidex.R;
import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class IntPicker extends WheelPicker<Integer> {

    /**
     * Reports the flag from the latest setCurrentShow call, or true once a touch has begun since
     * then.
     */
    public boolean isCallback() {
        return isCallback;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    private OnValueSelectedListener mOnValueSelectedListener;
    int mStart = 0;
    int mEnd = 1;
    int mStep = 1;
    boolean isCallback = true; // 是否执行回调
    boolean isFlex = false; // 是否灵活
    List<Integer> dataList;
    public IntPicker(Context context) {
        this(context, null);
    }

    public IntPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mNumberPicker);
        // Attributes are read as floats and truncated toward zero, so 2.5 becomes 2.
        mStart = (int)a.getFloat(R.styleable.mNumberPicker_start, 0);
        mStep = (int)a.getFloat(R.styleable.mNumberPicker_step, 1);
        mEnd = (int)a.getFloat(R.styleable.mNumberPicker_end, 1);
        isFlex = a.getBoolean(R.styleable.mNumberPicker_flex, false);
        a.recycle();

        updateNumber();
        // Passes the selected list item, which is the integer itself, not its position.
        setOnWheelChangeListener((item, position) -> {
            if (null != mOnValueSelectedListener) {
                mOnValueSelectedListener.onValueSelected(item);
            }
        });
    }

    /**
     * Requires mStep above 0 for the loop to end, and the list is empty when mStart exceeds mEnd.
     * Start 0, end 10 and step 5 give 0, 5, 10.
     */
    private void updateNumber() {
        dataList = new ArrayList<>();
        for (int i = mStart; i <= mEnd; i += mStep) {
            dataList.add(i);
        }
        setDataList(dataList);
    }

    public void setCurrentShow(int number) {
        setCurrentShow(number, true);
    }

    public void setCurrentShow(int number, boolean isCallback) {
        this.isCallback = isCallback;
        if (!isFlex) {
            // With step 5 and number 1000, the window runs from 500 to 1500 and the position is
            // (1000 - 500) / 5 = 100. With step 1 and number 50, the start of -50 is raised to 0
            // and the position is 50.
            mStart = number - mStep * 100;
            if (mStart <= 0) mStart = 0;
            mEnd = number + mStep * 100;
        }
        updateNumber();
        // The list index is the number of steps from mStart.
        setSelectedPosition((number - mStart) / mStep);
    }

    public int getCurrentShow() {
        // The inverse of the mapping in setCurrentShow: position 100 with start 500 and step 5
        // gives 1000.
        return mStart + getCurrentPosition() * mStep;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    public void setSelectedPosition(int position, boolean smoothScroll) {
        this.setCurrentPosition(position, smoothScroll);
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        mOnValueSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled picker returns false and leaves the touch unconsumed.
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch resets the flag to true after a setCurrentShow(number, false) call.
            isCallback = true;
        }
        return super.onTouchEvent(event);
    }
}
