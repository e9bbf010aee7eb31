/*
 * Lets the user set hue, saturation and brightness with three sliders and plus/minus buttons, and
 * copies each value into a linked CanshuXianshiView, into the Light held by LeftViewManager and
 * into the OnCanshuChangeListener. Any slider change, whether from touch, a button or a setter,
 * goes through seekBarChangeListener. A command reaches the light only while a touch or a button
 * press is in progress, and once more when the touch ends. Brightness is also shared over
 * EventBus: CHANGE_PROGRESS_SHOW moves the brightness slider, and SWITCH_LD_CHANGE_HSI sets
 * brightness to 0 and locks it, then restores the saved level when HSI turns off.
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

/**
 * Panel of three sliders (hue, saturation, brightness) that pushes each change to the listener, to
 * a linked CanshuXianshiView and to the current Light.
 */
public class CanshuTiaojieView2 extends LinearLayout {
    private Context mContext;
    private Light mLight;
    private OnCanshuChangeListener listener;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, every progress
     * step of a drag is sent to the light.
     */
    private boolean isTouchDown;
    /**
     * Set for the span of a button click so that the setProgress the click makes counts as user
     * input in onProgressChanged.
     */
    private boolean isBtnDown;
    private boolean isfirst;
    /**
     * Last values seen by onProgressChanged or given to the setters, returned by the getters.
     */
    private int HValue;
    private int SValue;
    private int VValue;

    private SeekBar sexiangSeek;
    private SeekBar baoheduSeek;
    private ImageView liangduSubImageView;
    private ImageView liangduAddImageView;
    private SeekBar liangduSeek;
    /**
     * Brightness bar of the newest instance, which getLianDuProgress reads.
     */
    private static SeekBar lastLiangduSeek;

    private TextView tip1View;
    private TextView tip2View;
    private TextView tip3View;

    private CanshuXianshiView canshuXianshiView;//参数显示组件
    /**
     * Set false by any SWITCH_LD_CHANGE_HSI event and true again only by HSI_OFF; while false, the
     * brightness buttons do nothing.
     */
    private boolean isopen=true;


    /**
     * Last brightness received through CHANGE_PROGRESS_SHOW; it is static, so all instances share
     * it.
     */
    private static long receiveProgress;


    public static long getReceiveProgress() {
        return receiveProgress;
    }

    /**
     * Brightness saved when HSI turns on and restored when it turns off; it is static, so one
     * instance can restore a level another saved, and it is 0 until the first save.
     */
    private static int lDSeekValue;

    public static void setReceiveProgress(long receiveProgress) {
        CanshuTiaojieView2.receiveProgress = receiveProgress;
    }

    public CanshuTiaojieView2(Context context) {
        super(context);

        initView(context);
    }

    public CanshuTiaojieView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CanshuTiaojieView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public CanshuTiaojieView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setListener(OnCanshuChangeListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {

        Log.e("1111111111111","--------------------"+"initView2");
        this.mContext = context;
        // Read once here and again in each handler, so a light chosen after construction is still
        // reached; it may be null, and every use checks for that.
        mLight = LeftViewManager.getInstance().getmLight();

        LayoutInflater.from(context).inflate(R.layout.view_canshutiaojie2, this);
        // Registered during inflation, so brightness and HSI events reach the view from the start;
        // clearmsg undoes this.
        EventBus.getDefault().register(this);


        ImageView sexiangSubImageView = (ImageView) findViewById(R.id.sexiang_sub_img);
        sexiangSubImageView.setOnClickListener(btnClick);

        ImageView sexiangAddImageView = (ImageView) findViewById(R.id.sexiang_add_img);
        sexiangAddImageView.setOnClickListener(btnClick);

        sexiangSeek = (SeekBar) findViewById(R.id.sexiang_seek);
        sexiangSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        ImageView baoheduSubImageView = (ImageView) findViewById(R.id.baohedu_sub_img);
        baoheduSubImageView.setOnClickListener(btnClick);

        ImageView baoheduAddImageView = (ImageView) findViewById(R.id.baohedu_add_img);
        baoheduAddImageView.setOnClickListener(btnClick);

        baoheduSeek = (SeekBar) findViewById(R.id.baohedu_seek);
        baoheduSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        liangduSubImageView = (ImageView) findViewById(R.id.liangdu_sub_img);
        liangduSubImageView.setOnClickListener(btnClick);

         liangduAddImageView = (ImageView) findViewById(R.id.liangdu_add_img);
        liangduAddImageView.setOnClickListener(btnClick);

        liangduSeek = (SeekBar) findViewById(R.id.liangdu_seek);
        liangduSeek.setOnSeekBarChangeListener(seekBarChangeListener);
        // Static so getLianDuProgress can read brightness without a reference to the view; each
        // new instance replaces it.
        lastLiangduSeek = liangduSeek;

        tip1View = (TextView) findViewById(R.id.tip1);
        tip2View = (TextView) findViewById(R.id.tip2);
        tip3View = (TextView) findViewById(R.id.tip3);

    }
  /**
   * Handles brightness events posted elsewhere in the app; the SWITCH_LD_CHANGE_SEND_VALUE case is
   * accepted but changes nothing here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMessage(EventBusMessage event) {
            switch (event.getCode()){
                case EventBusMessage.SWITCH_LD_CHANGE_SEND_VALUE:
                    break;

                case EventBusMessage.CHANGE_PROGRESS_SHOW:
                    setReceiveProgress(event.getValue());
                    // Moves the slider with neither the touch flag nor the button flag set, so
                    // onProgressChanged updates the display and the listener but sends nothing to
                    // the light; the long is narrowed to int.
                    liangduSeek.setProgress((int) getReceiveProgress());
                    Log.d("亮度","CanShuTiaoJie亮度: "+getReceiveProgress());
                    break;

                case EventBusMessage.SWITCH_LD_CHANGE_HSI:
                    mLight = LeftViewManager.getInstance().getmLight();
                    isopen=false;
                    Log.e("1111111111111","--------------------");
                    if(event.getMessage().equals(FragmentsConstant.HSI_ON)){
                        // Saves the level before zeroing so HSI_OFF can put it back, e.g. a slider
                        // at 70 is stored, shown as 0, and later restored to 70.
                        lDSeekValue=liangduSeek.getProgress();
                        Log.e("1111111111111","--------------------"+lDSeekValue);
                        liangduSeek.setProgress(0);
                        // This view is itself subscribed, so the post also runs its own
                        // CHANGE_PROGRESS_SHOW case and sets receiveProgress to 0; the display
                        // view shows 0 even though its setVValue ignores 0.
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW,0L));
                        if (mLight != null) {
                            // Sent directly because the setProgress above runs with no touch or
                            // button flag set and so sends nothing.
                            mLight.sendLight(false,0);
                        }
                        // Disabling blocks touch only; the brightness buttons are blocked
                        // separately by isopen.
                        liangduSeek.setEnabled(false);
                        Log.e("HSI","1.参数调节视图--开>"+lDSeekValue);
                    }else if(event.getMessage().equals(FragmentsConstant.HSI_OFF)){
                        Log.e("1111111111111","--------------------"+lDSeekValue);
                        isopen=true;
                        // Restores the saved level, or 0 if no HSI_ON has been handled since the
                        // class loaded.
                        liangduSeek.setProgress(lDSeekValue);
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW,lDSeekValue));
                        if (mLight != null) {
                            mLight.sendLight(false,lDSeekValue);
                        }
                        liangduSeek.setEnabled(true);
                        Log.e("HSI","1.参数调节视图--关>"+lDSeekValue);
                    }
                    break;
                default:
                    break;
            }

        }




    /**
     * Steps a slider by one and clamps it to its range: hue 0 to 360, saturation and brightness 0
     * to 100. At a bound the progress does not change, e.g. hue 360 plus one clamps back to 360,
     * so no change callback fires.
     */
    private OnClickListener btnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before setProgress so the change callback, which SeekBar runs during setProgress
            // on the UI thread, treats the step as user input and sends it to the light.
            isBtnDown = true;
            switch (v.getId()) {
                case R.id.sexiang_sub_img:
                    int HProgress = sexiangSeek.getProgress() - 1;
                    if (HProgress < 0) {
                        HProgress = 0;
                    }
                    sexiangSeek.setProgress(HProgress);
                    break;

                case R.id.sexiang_add_img:
                    HProgress = sexiangSeek.getProgress() + 1;
                    if (HProgress > 360) {
                        HProgress = 360;
                    }
                    sexiangSeek.setProgress(HProgress);
                    break;

                case R.id.baohedu_sub_img:
                    int SProgress = baoheduSeek.getProgress() - 1;
                    if (SProgress < 0) {
                        SProgress = 0;
                    }
                    baoheduSeek.setProgress(SProgress);
                    break;

                case R.id.baohedu_add_img:
                    SProgress = baoheduSeek.getProgress() + 1;
                    if (SProgress > 100) {
                        SProgress = 100;
                    }
                    baoheduSeek.setProgress(SProgress);
                    break;

                case R.id.liangdu_sub_img:
                    // Brightness buttons are ignored while HSI has locked brightness.
                    if(isopen==true) {
                        int VProgress = liangduSeek.getProgress() - 1;
                        if (VProgress < 0) {
                            VProgress = 0;
                        }
                        liangduSeek.setProgress(VProgress);
                    }
                    break;

                case R.id.liangdu_add_img:
                    if(isopen==true) {
                        int VProgress2 = liangduSeek.getProgress() + 1;
                        if (VProgress2 > 100) {
                            VProgress2 = 100;
                        }
                        liangduSeek.setProgress(VProgress2);
                    }
                    break;
            }
            isBtnDown = false;
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // With no listener, a change reaches neither the display view nor the light, so
            // setListener must be called before the sliders have any effect while moving.
            if (listener == null) {
                return;
            }
            // Re-read on each change so the current light is used.
            mLight = LeftViewManager.getInstance().getmLight();
            switch (seekBar.getId()) {
                case R.id.sexiang_seek:
                    HValue = progress;
                    if (canshuXianshiView != null) {
                        canshuXianshiView.setHValue(progress);
                    }
                    if (mLight != null) {
                        mLight.setColorHue(progress);
                    }
                    listener.onHChange(progress);
                    // Changes from events and setters pass this test only while a press or touch
                    // is in progress, so they update state without sending a command.
                    if (isTouchDown || isBtnDown) {
                        // Cleared after one use, so a single press sends a single command. The
                        // click also clears it, for a press that changes nothing.
                        isBtnDown = false;

                        if (mLight != null) {
                            mLight.sendHSIModel(false);
                        }
                    }
                    break;
                case R.id.baohedu_seek:
                    SValue = progress;
                    if (canshuXianshiView != null) {
                        canshuXianshiView.setSValue(progress);
                    }
                    if (mLight != null) {
                        mLight.setColorSaturation(progress);
                    }
                    listener.onSChange(progress);
                    if (isTouchDown || isBtnDown) {
                        isBtnDown = false;

                        if (mLight != null) {
                            mLight.sendHSIModel(false);
                        }
                    }
                    break;
                case R.id.liangdu_seek:
                    VValue = progress;
                    // CanshuXianshiView.setVValue ignores 0, so moving brightness to 0 keeps its
                    // old number unless a CHANGE_PROGRESS_SHOW event shows the 0.
                    if (canshuXianshiView != null) {
                        canshuXianshiView.setVValue(progress);
                    }
                    if (mLight != null) {
                        mLight.setColorLight(progress);
                    }
                    listener.onVChange(progress);
                    if (isTouchDown || isBtnDown) {
                        isBtnDown = false;
                        /**
                         * 调节灯光亮度
                         */
                        if (mLight != null) {
                            // During a drag, this sends one brightness command per progress step.
                            mLight.sendLight(false,progress);
                        }else {
                            Log.e("abc","mLight:"+mLight);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchDown = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared first so any setProgress that follows, such as from this view's own
            // CHANGE_PROGRESS_SHOW handler, sends nothing more.
            isTouchDown = false;
            mLight = LeftViewManager.getInstance().getmLight();
            // The final value is applied and sent again here without needing a listener, so the
            // light ends at the value where the finger stopped.
            int progress = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sexiang_seek:
                    if (listener != null) {
                        listener.onHChange(progress);
                    }
                    if (mLight != null) {
                        mLight.setColorHue(progress);
                    }

                    if (mLight != null) {
                        mLight.sendHSIModel(false);
                    }
                    break;
                case R.id.baohedu_seek:
                    if (listener != null) {
                        listener.onSChange(progress);
                    }
                    if (mLight != null) {
                        mLight.setColorSaturation(progress);
                    }

                    if (mLight != null) {
                        mLight.sendHSIModel(false);
                    }
                    break;
                case R.id.liangdu_seek:
                    if (listener != null) {
                        listener.onVChange(progress);
                    }
                    if (mLight != null) {
                        mLight.setColorLight(progress);
                    }

                    // Posted only for brightness, so the display view and other subscribers show
                    // the released level; this view also receives the post and sets its slider to
                    // the same value, which fires no change.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW,progress));
                    if (mLight != null) {
                        mLight.sendLight(false,progress);
                    }
                    break;
            }
        }
    };

    public void setTextColor(int color) {
        tip1View.setTextColor(color);
        tip2View.setTextColor(color);
        tip3View.setTextColor(color);
    }

    public int getHValue() {
        return HValue;
    }

    /**
     * Moves the slider with no touch or press in progress, so onProgressChanged updates the
     * display, light state and listener but sends no command.
     */
    public void setHValue(int h) {
        HValue = h;
        sexiangSeek.setProgress(h);
    }

    public int getSValue() {
        return SValue;
    }

    public void setSValue(int s) {
        SValue = s;
        baoheduSeek.setProgress(s);
    }

    public int getVValue() {
        return VValue;
    }

    /**
     * Values of 0 or below are ignored, so this setter cannot bring brightness to 0.
     */
    public void setVValue(int v) {
        if (v>0){
            VValue = v;
            liangduSeek.setProgress(v);

        }
    }

    public CanshuXianshiView getCanshuXianshiView() {
        return canshuXianshiView;
    }

    public void setCanshuXianshiView(CanshuXianshiView canshuXianshiView) {
        this.canshuXianshiView = canshuXianshiView;
    }

    public interface OnCanshuChangeListener {
        void onHChange(int h);

        void onSChange(int s);

        void onVChange(int v);
    }

    /**
     * Reads the newest instance's slider; returns 0 before any instance has inflated it.
     */
    public static int getLianDuProgress() {
        if(lastLiangduSeek != null){
            return lastLiangduSeek.getProgress();
        }else {
            return 0;
        }
    }

    /**
     * initView already registers the view, so this is only for use after clearmsg; EventBus throws
     * if the subscriber is already registered.
     */
    public void registmeg(){
        EventBus.getDefault().register(this);
    }
    /**
     * After this, the view stops following brightness and HSI events until registmeg is called.
     */
    public void clearmsg(){
        EventBus.getDefault().unregister(this);
    }
}
