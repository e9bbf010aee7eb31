/*
 * Shows the current hue, saturation and brightness as numbers beside three labels.
 * CanshuTiaojieView2 writes all three through the setters, and brightness also arrives over
 * EventBus as SWITCH_LD_CHANGE_SEND_VALUE or CHANGE_PROGRESS_SHOW events. The stored values are
 * static, so the static getters return the last value given to any instance.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.toastlight.model.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CanshuXianshiView extends LinearLayout {
    private Context mContext;
    private TextView sexiangValueTextView;
    private TextView baoheduValueTextView;
    private TextView liangduValueTextView;

    private TextView tip1View;
    private TextView tip2View;
    private TextView tip3View;

    /**
     * Written only by the setters; event-driven brightness updates change the text but not VValue.
     */
    private static int HValue;
    private static int SValue;
    private static int VValue;

    private static long receiveProgress;

    public static long getReceiveProgress() {
        return receiveProgress;
    }

    public static void setReceiveProgress(long receiveProgress) {
        CanshuXianshiView.receiveProgress = receiveProgress;
    }

    public CanshuXianshiView(Context context) {
        super(context);
        initView(context);
    }

    public CanshuXianshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CanshuXianshiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CanshuXianshiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Registered before inflation, so events reach the view from construction onward.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.view_canshuxianshi, this);

        sexiangValueTextView = (TextView) findViewById(R.id.sexiang_valtext);
        baoheduValueTextView = (TextView) findViewById(R.id.baohedu_valtext);
        liangduValueTextView = (TextView) findViewById(R.id.liangdu_valtext);

        tip1View = (TextView) findViewById(R.id.tip1);
        tip2View = (TextView) findViewById(R.id.tip2);
        tip3View = (TextView) findViewById(R.id.tip3);

    }
    /**
     * Both brightness events only set the text, so an event value of 0 is shown even though
     * setVValue ignores 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        switch (event.getCode()){
            case EventBusMessage.SWITCH_LD_CHANGE_SEND_VALUE:
                long receivedProgress2 = event.getValue();
                liangduValueTextView.setText(""+receivedProgress2);
                Log.d("HSI","2.参数显示视图-->"+receivedProgress2);
                break;

            case EventBusMessage.CHANGE_PROGRESS_SHOW:
                liangduValueTextView.setText(""+event.getValue());
                break;
            default:
                break;
        }

    }

    /**
     * Colors both the numbers and their labels.
     */
    public void setTextColor(int color) {
        sexiangValueTextView.setTextColor(color);
        baoheduValueTextView.setTextColor(color);
        liangduValueTextView.setTextColor(color);
        tip1View.setTextColor(color);
        tip2View.setTextColor(color);
        tip3View.setTextColor(color);
    }



    public static int getHValue() {
        return HValue;
    }

    public void setHValue(int h) {
        HValue = h;
        sexiangValueTextView.setText(""+h);
    }

    public static int getSValue() {
        return SValue;
    }

    public void setSValue(int s) {
        SValue = s;
        baoheduValueTextView.setText(""+s);
    }

    public static int getVValue() {
        return VValue;
    }

    /**
     * Ignores 0 and negatives, so a brightness of 0 set this way leaves the previous number on
     * screen and in VValue.
     */
    public void setVValue(int v) {
        if(v>0){
            VValue = v;
            liangduValueTextView.setText(""+v);

        }

    }
}
