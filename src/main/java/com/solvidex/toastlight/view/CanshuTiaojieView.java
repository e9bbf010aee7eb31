/*
 * Lets the user set hue, saturation and brightness for the current light through three seek bars
 * with minus and plus buttons, and sends each change to the Light held by LeftViewManager. The
 * buttons only move a bar. The bar's change listener then updates the cached H/S/V fields, the
 * optional CanshuXianshiView, the registered OnCanshuChangeListener and the light. Each instance
 * registers itself with the default EventBus when it is built and stays registered until clearmsg
 * is called. Through that bus it keeps the brightness bar in step with CHANGE_PROGRESS_SHOW posts,
 * including its own. On SWITCH_LD_CHANGE_HSI it either zeroes and locks the brightness bar or
 * restores and unlocks it.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.toastlight.fragment.cons.FragmentsConstant;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CanshuTiaojieView extends LinearLayout {

    private Context mContext;
    private OnCanshuChangeListener listener;
    /**
     * These hold the last hue, saturation and brightness set through the setters or seen by the
     * change listener, which updates them only when an OnCanshuChangeListener is set. The getters
     * return these cached values, not the bars' live progress.
     */
    private int HValue;
    private int SValue;
    private int VValue;
    private SeekBar sexiangSeek; //色相
    private SeekBar baoheduSeek; //饱和度
    private SeekBar liangduSeek; //亮度
    /**
     * Brightness bar of the last constructed instance, which getLianDuProgress reads.
     */
    private static SeekBar lastLiangduSeek;
    private TextView tip1View;
    private TextView tip2View;
    private TextView tip3View;
    private boolean isTouchDown;
    private boolean isBtnDown;
    private CanshuXianshiView canshuXianshiView;
    private View visibility;
    private Light mLight;
    /**
     * This is false while HSI mode holds brightness at zero, and the brightness step buttons do
     * nothing until an HSI_OFF message sets it back.
     */
    private boolean isopen = true;
    /**
     * Holds the last brightness received through CHANGE_PROGRESS_SHOW. It is static, so all
     * instances share it and it can be read without an instance.
     */
    private static long receiveProgress = 0;
    private ImageView liangduSubImageView;
    private ImageView liangduAddImageView;
    /**
     * Holds the brightness saved when HSI_ON zeroes the bar, restored on HSI_OFF. It is static, so
     * with several instances the restore uses whichever instance saved last.
     */
    private static int lDSeekValue;

    public static long getReceiveProgress() {
        return receiveProgress;
    }

    public static void setReceiveProgress(long receiveProgress) {
        CanshuTiaojieView.receiveProgress = receiveProgress;
    }

    /**
     * All four constructors call initView, so every way of creating the view inflates the layout
     * and registers it with EventBus.
     */
    public CanshuTiaojieView(Context context) {
        super(context);
        initView(context);
    }

    public CanshuTiaojieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CanshuTiaojieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CanshuTiaojieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setListener(OnCanshuChangeListener listener) {
        this.listener = listener;
    }

    private void setVis(View view) {
        visibility = view;
    }

    /**
     * Inflates the layout into this LinearLayout, registers for events and wires each step button
     * and seek bar to the shared listeners. The inflate must come before the findViewById calls,
     * which search the inflated children.
     */
    private void initView(Context context) {

        Log.e("1111111111111", "--------------------initView");
        mContext = context;

        mLight=LeftViewManager.getInstance().getmLight();

        LayoutInflater.from(context).inflate(R.layout.view_canshutiaojie, this);
        // Pairs with clearmsg; until that runs, EventBus keeps delivering messages to this
        // instance.
        EventBus.getDefault().register(this);

        ImageView sexiangSubImageView = findViewById(R.id.sexiang_sub_img);
        sexiangSubImageView.setOnClickListener(btnClick);
        ImageView sexiangAddImageView = findViewById(R.id.sexiang_add_img);
        sexiangAddImageView.setOnClickListener(btnClick);
        sexiangSeek = findViewById(R.id.sexiang_seek);
        sexiangSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        ImageView baoheSubImageView = findViewById(R.id.baohedu_sub_img);
        baoheSubImageView.setOnClickListener(btnClick);
        ImageView baoheduAddImageView = findViewById(R.id.baohedu_add_img);
        baoheduAddImageView.setOnClickListener(btnClick);
        baoheduSeek = findViewById(R.id.baohedu_seek);
        baoheduSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        liangduSubImageView = findViewById(R.id.liangdu_sub_img);
        liangduSubImageView.setOnClickListener(btnClick);
        liangduAddImageView = findViewById(R.id.liangdu_add_img);
        liangduAddImageView.setOnClickListener(btnClick);
        liangduSeek = findViewById(R.id.liangdu_seek);
        liangduSeek.setOnSeekBarChangeListener(seekBarChangeListener);
        lastLiangduSeek = liangduSeek;

        tip1View = findViewById(R.id.tip1);
        tip2View = findViewById(R.id.tip2);
        tip3View = findViewById(R.id.tip3);

    }

    /**
     * A step button only moves its bar by one and clamps it; the bar's change listener does the
     * sending. For example, hue at 360 plus one gives 361, which is clamped back to 360, so the
     * bar stays where it is.
     */
    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isBtnDown = true;
            switch (v.getId()) {
                case R.id.sexiang_sub_img:
                    int sexiangSeekValue = sexiangSeek.getProgress() - 1;
                    if (sexiangSeekValue < 0) sexiangSeekValue = 0;
                    sexiangSeek.setProgress(sexiangSeekValue);
                    break;
                case R.id.sexiang_add_img:
                    int sexiangValue = sexiangSeek.getProgress() + 1;
                    if (sexiangValue > 360) sexiangValue = 360;
                    sexiangSeek.setProgress(sexiangValue);
                    break;
                case R.id.baohedu_sub_img:
                    int baoheduValue = baoheduSeek.getProgress() - 1;
                    if (baoheduValue < 0) baoheduValue = 0;
                    baoheduSeek.setProgress(baoheduValue);
                    break;
                case R.id.baohedu_add_img:
                    int baoheduAddValue = baoheduSeek.getProgress() + 1;
                    if (baoheduAddValue > 100) baoheduAddValue = 100;
                    baoheduSeek.setProgress(baoheduAddValue);
                    break;
                case R.id.liangdu_sub_img:
                    // Brightness steps are ignored while HSI mode holds the bar at zero, matching
                    // the disabled bar.
                    if(isopen){
                        int liangduValue = liangduSeek.getProgress() - 1;
                        if (liangduValue < 0) liangduValue = 0;
                        liangduSeek.setProgress(liangduValue);
                    }
                    break;
                case R.id.liangdu_add_img:
                    if(isopen){
                        int liangduAddValue = liangduSeek.getProgress() + 1;
                        if (liangduAddValue > 100) liangduAddValue = 100;
                        liangduSeek.setProgress(liangduAddValue);
                    }
                    break;
            }
        }
    };

    /**
     * Handles user drags and also programmatic setProgress calls from the buttons, the setters and
     * onEventMessage, so every path that moves a bar ends up here.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // With no OnCanshuChangeListener set, this whole block is skipped: the cached field,
            // the display view and the light all stay untouched. In that case only
            // onStopTrackingTouch still reaches the light.
            if (listener != null) {
                Log.e("abcd", "----" + progress);
                // Fetched again on every change, so the values go to whichever light
                // LeftViewManager holds at that moment.
                mLight=LeftViewManager.getInstance().getmLight();
                switch (seekBar.getId()) {
                    case R.id.sexiang_seek://色相
                        HValue = progress;
                        if (canshuXianshiView != null)
                            canshuXianshiView.setHValue(progress);
                        if (mLight!=null) {
                            mLight.setColorHue(progress);
                        }

                        listener.onHChange(progress);

                        if (mLight!=null) {
                            mLight.sendHSIModel(false);
                        }
                        break;
                    case R.id.baohedu_seek://饱和度
                        SValue = progress;

                        if (canshuXianshiView != null)
                            canshuXianshiView.setSValue(progress);

                        if (mLight!=null) {
                            mLight.setColorSaturation(progress);
                        }
                        listener.onSChange(progress);
                        if (mLight!=null) {
                            mLight.sendHSIModel(false);
                        }

                        break;
                    case R.id.liangdu_seek://亮度
                        VValue = progress;
                        if (canshuXianshiView != null)
                            canshuXianshiView.setVValue(progress);

                        if (mLight!=null) {
                            mLight.setColorLight(progress);
                        }
                        listener.onVChange(progress);
                        if (mLight!=null) {
                            // Brightness is passed straight to sendLight, while the hue and
                            // saturation cases call sendHSIModel after storing the value on the
                            // light.
                            mLight.sendLight(false, progress);
                        }

                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchDown = true;
        }

        // On release the final value is sent once more. Here the light is updated even when no
        // listener is set.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTouchDown = false;
            mLight=LeftViewManager.getInstance().getmLight();
            int progress = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sexiang_seek://色相
                    if (listener != null)
                        listener.onHChange(progress);

                    if (mLight!=null) {
                        mLight.setColorHue(progress);
                    }
                    if (mLight!=null) {
                        mLight.sendHSIModel(false);
                    }

                    break;
                case R.id.baohedu_seek://饱和度
                    if (listener != null)
                        listener.onSChange(progress);

                    if (mLight!=null) {
                        mLight.setColorSaturation(progress);
                    }
                    if (mLight!=null) {
                        mLight.sendHSIModel(false);
                    }
                    break;
                case R.id.liangdu_seek://亮度
                    if (listener != null)
                        listener.onVChange(progress);

                    if (mLight!=null) {
                        mLight.setColorLight(progress);
                    }

                    // Broadcasts the released brightness, so other subscribers and this view's own
                    // onEventMessage show the same value.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, progress));

                    if (mLight!=null) {
                        mLight.sendLight(false, progress);
                    }


                    break;
            }
        }
    };

    /**
     * Delivered on the main thread, so the seek bars can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//主线程更新UI
    public void onEventMessage(EventBusMessage eventBusMessage){
        switch (eventBusMessage.getCode()){
            case EventBusMessage.CHANGE_PROGRESS_SHOW:
                setReceiveProgress(eventBusMessage.getValue());
                // Moving the bar to a different value fires onProgressChanged, so a received
                // brightness is also cached and sent to the light when a listener is set.
                liangduSeek.setProgress((int) getReceiveProgress());
                Log.d("亮度", "CanShuTiaoJie亮度: " + CanshuTiaojieView.getReceiveProgress());
                break;
            case EventBusMessage.SWITCH_LD_CHANGE_HSI:

                mLight=LeftViewManager.getInstance().getmLight();

                // isopen is cleared before the message is checked and is set back only in the
                // HSI_OFF branch. Any other message text therefore also leaves the step buttons
                // locked.
                isopen=false;
                Log.e("1111111111111", "--------------------");
                if (eventBusMessage.getMessage().equals(FragmentsConstant.HSI_ON)){
                    // Saves the brightness before zeroing it so HSI_OFF can restore it. For
                    // example, a bar at 70 is stored as 70, set to 0, and later put back to 70.
                    lDSeekValue = liangduSeek.getProgress();
                    Log.e("1111111111111", "--------------------" + lDSeekValue);
                    liangduSeek.setProgress(0);
                    // Posting 0 also reaches this view's own CHANGE_PROGRESS_SHOW case, which sets
                    // the bar to 0 again and records 0 as the received progress.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, 0L));

                    if (mLight!=null) {
                        mLight.sendLight(false, 0);
                    }

                    // Disabled after the programmatic changes, so the user can no longer drag
                    // brightness while HSI is on; later setProgress calls still work.
                    liangduSeek.setEnabled(false);

                    Log.e("HSI", "1.参数调节视图--开>"+lDSeekValue);
                }else if(eventBusMessage.getMessage().equals(FragmentsConstant.HSI_OFF)){
                    Log.e("1111111111111", "--------------------" + lDSeekValue);
                    isopen=true;
                    liangduSeek.setProgress(lDSeekValue);
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, lDSeekValue));

                    if (mLight!=null) {
                        mLight.sendLight(false, lDSeekValue);
                    }

                    liangduSeek.setEnabled(true);

                    Log.e("HSI", "1.参数调节视图--关>"+lDSeekValue);
                }
                break;
        }
    }


    /**
     * Applies one color to all three tip labels, which initView looks up in every constructor.
     */
    public void setTextColor(int color) {
        tip1View.setTextColor(color);
        tip2View.setTextColor(color);
        tip3View.setTextColor(color);
    }

    public int getHValue() {
        return HValue;
    }

    /**
     * Moving the bar to a new value also triggers onProgressChanged, which sends the hue to the
     * light when a listener is set.
     */
    public void setHValue(int HValue) {
        this.HValue = HValue;
        sexiangSeek.setProgress(HValue);
    }

    public int getSValue() {
        return SValue;
    }

    public void setSValue(int SValue) {
        this.SValue = SValue;
        baoheduSeek.setProgress(SValue);
    }

    public int getVValue() {
        return VValue;
    }

    /**
     * Values of zero or below are ignored, so setVValue(0) leaves both the field and the bar
     * unchanged; HSI_ON zeroes the bar directly instead.
     */
    public void setVValue(int VValue) {
        if (VValue > 0) {
            this.VValue = VValue;
            liangduSeek.setProgress(VValue);
        }
    }

    public CanshuXianshiView getCanshuXianshiView() {
        return canshuXianshiView;
    }

    public void setCanshuXianshiView(CanshuXianshiView canshuXianshiView) {
        this.canshuXianshiView = canshuXianshiView;
    }

    /**
     * Receives each hue, saturation or brightness value. During a drag, each step and the final
     * release both call it, so the last value arrives twice.
     */
    public interface OnCanshuChangeListener {
        void onHChange(int value);

        void onSChange(int value);

        void onVChange(int value);
    }

    /**
     * Reads the last constructed instance's bar; 0 when no instance has been inflated yet.
     */
    public static int getLianDuProgress(){
        if (lastLiangduSeek!=null){
            return lastLiangduSeek.getProgress();
        }else {
            return 0;
        }
    }

    /**
     * Call this when the view is discarded. Otherwise the default EventBus keeps this instance
     * subscribed and keeps moving its brightness bar.
     */
    public void clearmsg(){

        EventBus.getDefault().unregister(this);

    }


}
