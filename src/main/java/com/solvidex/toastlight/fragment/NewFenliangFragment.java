/*
 * Builds a light-control page with five sliders (red, green, blue, warm and white, each 0 to 100)
 * that set a connected light's output and tint the page to match. A button tap or a drag changes a
 * SeekBar; the shared change listener updates that channel's labels, copies all five bar values
 * into mLight, repaints through refreshUI, and sends to the device only when the change was
 * user-driven. refreshUI mixes the five values into one background colour and switches text and
 * icons between black and white by a brightness score. EventBus page-change messages load mLight's
 * values into the bars, and getQRCodeInfo packs the same values into a string.
 */
package com.solvidex.toastlight.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.base.BaseFragment;
import com.solvidex.toastlight.manager.AnimationManager;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.MoveTextView;
import com.solvidex.utils.ByteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFenliangFragment extends BaseFragment {
    /**
     * Root view from onCreateView; refreshUI paints its background with the mixed colour, so it
     * must be set before any slider callback runs.
     */
    private View mview;
    private Context mContext;
    private Light mLight;

    /**
     * Both flags mark the next onProgressChanged as user-driven, so that only those changes are
     * sent to the device. isTouchDown holds between onStartTrackingTouch and onStopTrackingTouch;
     * isBtnDown covers one +/- tap.
     */
    private boolean isBtnDown,isTouchDown;
    /**
     * canshuMenuLayout slides up and down as a whole; inside it, canshuTiaojieView (the sliders)
     * and valueShowView (plain numbers) take turns being visible.
     */
    private LinearLayout canshuMenuLayout, canshuTiaojieView, valueShowView;
    private ImageView canshuMenuShowBtn, canshuMenuCloseBtn;
    /**
     * The tip texts only have their colour changed by refreshUI; no code here sets their text.
     */
    private TextView redTipText, greenTipText, blueTipText, warmTipText,  whiteTipText;
    private TextView rTipText, gTipText, bTipText, wwTipText, wTipText;
    private TextView canshuBtn, scanBtn, shareBtn, wanchengBtn;
    private ImageView redSubImageView, redAddImageView;
    private MoveTextView redMoveTextView;
    private SeekBar redSeek;
    private ImageView greenSubImageView, greenAddImageView;
    private MoveTextView greenMoveTextView;
    private SeekBar greenSeek;
    private ImageView blueSubImageView, blueAddImageView;
    private MoveTextView blueMoveTextView;
    private SeekBar blueSeek;
    private ImageView warmSubImageView, warmAddImageView;
    private MoveTextView warmMoveTextView;
    private SeekBar warmSeek;
    private ImageView whiteSubImageView, whiteAddImageView;
    private MoveTextView whiteMoveTextView;
    private SeekBar whiteSeek;
    private TextView redValueText, greenValueText, blueValueText, warmValueText, whiteValueText;

    /**
     * Runs every show and hide animation for the menu and panels; it needs mContext, so it is
     * built in onCreateView before initView wires the listeners that use it.
     */
    private AnimationManager animationManager;
    private static final int[] cctBGColors = new int[]{
            -19877,
            -18846,
            -18071,
            -17041,
            -16266,
            -15492,
            -14718,
            -13945,
            -13427,
            -12654,
            -12137,
            -11364,
            -10847,
            -10330,
            -9813,
            -9297,
            -8780,
            -8264,
            -7748,
            -7488,
            -6972,
            -6712,
            -6196,
            -5936,
            -5421,
            -5161,
            -4646,
            -4386,
            -4127,
            -3868,
            -3609,
            -3094,
            -2835,
            -2576,
            -2317,
            -2059,
            -1800,
            -1541,
            -1539,

            -66817,
            -198401,
            -329729,
            -526849,
            -658177,
            -789505,
            -921089,
            -1052417,
            -1118209,
            -1249537,
            -1380865,
            -1446657,
            -1578241,
            -1709569,
            -1775105,
            -1840897,
            -1972225,
            -2038017,
            -2103809,
            -2235137,
            -2300929,
            -2366721,
            -2432257,
            -2498049,
            -2563841,
            -2629633,
            -2695169,
            -2760961,
            -2826753,
            -2892289,
            -2958081,
            -3023617,
            -3089409,
            -3155201,
    };

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Re-reads the selected light and, if connected, pushes its current values with
     * sendRGBCW(true), the same call made when a drag ends; per-step sends during a drag use false
     * instead.
     */
    public void onViewShow() {
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null && mLight.isDeviceConnected()){
            mLight.sendRGBCW(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on every view creation and unregistration in onDestroyView. The
        // listener methods also touch views created here, so both ends of this pairing have to
        // stay in step.
        EventBus.getDefault().register(this);
        // With a null parent the root's layout_ attributes are not resolved against container.
        mview = inflater.inflate(R.layout.fragment_newfenliang, null);
        // mLight is taken from LeftViewManager when the view is built and again in onViewShow, so
        // the page works on the light connected when it is shown. Every later use checks it for
        // null, because no light may be selected.
        mContext = this.getContext();
        mLight = LeftViewManager.getInstance().getmLight();
        animationManager = new AnimationManager(mContext);
        // Every listener dereferences the fields set in initView, so it must finish before the
        // view is returned and any callback can fire.
        initView(mview);
        return mview;
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        // Looks up each view once; every +/- image and text button shares btnClick, and all five
        // bars share seekBarChangeListener, both of which tell the source apart by view id.
        canshuMenuLayout = (LinearLayout) view.findViewById(R.id.control_menu_layout);
        canshuMenuShowBtn = (ImageView) view.findViewById(R.id.control_menu_btn); //显示参数菜单按钮
        canshuMenuShowBtn.setOnClickListener(btnClick);
        canshuMenuCloseBtn = (ImageView) view.findViewById(R.id.close_menu_btn); //隐藏参数调节菜单
        canshuMenuCloseBtn.setOnClickListener(btnClick);
        canshuTiaojieView = (LinearLayout) view.findViewById(R.id.canshutiaojie_layout);
        valueShowView = (LinearLayout) view.findViewById(R.id.valueshow_layout);

        redTipText = (TextView) view.findViewById(R.id.red_tip);
        greenTipText = (TextView) view.findViewById(R.id.green_tip);
        blueTipText = (TextView) view.findViewById(R.id.blue_tip);
        warmTipText = (TextView) view.findViewById(R.id.warm_tip);
        whiteTipText = (TextView) view.findViewById(R.id.white_tip);

        rTipText = (TextView) view.findViewById(R.id.r_tip);
        gTipText = (TextView) view.findViewById(R.id.g_tip);
        bTipText = (TextView) view.findViewById(R.id.b_tip);
        wwTipText = (TextView) view.findViewById(R.id.ww_tip);
        wTipText = (TextView) view.findViewById(R.id.w_tip);

        canshuBtn = (TextView) view.findViewById(R.id.canshu_btn);
        canshuBtn.setOnClickListener(btnClick);
        scanBtn = (TextView) view.findViewById(R.id.scan_btn);
        scanBtn.setOnClickListener(btnClick);
        shareBtn = (TextView) view.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(btnClick);
        wanchengBtn = (TextView) view.findViewById(R.id.wancheng_btn);
        wanchengBtn.setOnClickListener(btnClick);

        redSubImageView = (ImageView) view.findViewById(R.id.red_sub_img);
        redSubImageView.setOnClickListener(btnClick);
        redAddImageView = (ImageView) view.findViewById(R.id.red_add_img);
        redAddImageView.setOnClickListener(btnClick);
        redMoveTextView = (MoveTextView) view.findViewById(R.id.red_v);
        redSeek = (SeekBar) view.findViewById(R.id.red_seek);
        redSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        greenSubImageView = (ImageView) view.findViewById(R.id.green_sub_img);
        greenSubImageView.setOnClickListener(btnClick);
        greenAddImageView = (ImageView) view.findViewById(R.id.green_add_img);
        greenAddImageView.setOnClickListener(btnClick);
        greenMoveTextView = (MoveTextView) view.findViewById(R.id.green_v);
        greenSeek = (SeekBar) view.findViewById(R.id.green_seek);
        greenSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        blueSubImageView = (ImageView) view.findViewById(R.id.blue_sub_img);
        blueSubImageView.setOnClickListener(btnClick);
        blueAddImageView = (ImageView) view.findViewById(R.id.blue_add_img);
        blueAddImageView.setOnClickListener(btnClick);
        blueMoveTextView = (MoveTextView) view.findViewById(R.id.blue_v);
        blueSeek = (SeekBar) view.findViewById(R.id.blue_seek);
        blueSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        warmSubImageView = (ImageView) view.findViewById(R.id.warm_sub_img);
        warmSubImageView.setOnClickListener(btnClick);
        warmAddImageView = (ImageView) view.findViewById(R.id.warm_add_img);
        warmAddImageView.setOnClickListener(btnClick);
        warmMoveTextView = (MoveTextView) view.findViewById(R.id.warm_v);
        warmSeek = (SeekBar) view.findViewById(R.id.warm_seek);
        warmSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        whiteSubImageView = (ImageView) view.findViewById(R.id.white_sub_img);
        whiteSubImageView.setOnClickListener(btnClick);
        whiteAddImageView = (ImageView) view.findViewById(R.id.white_add_img);
        whiteAddImageView.setOnClickListener(btnClick);
        whiteMoveTextView = (MoveTextView) view.findViewById(R.id.white_v);
        whiteSeek = (SeekBar) view.findViewById(R.id.white_seek);
        whiteSeek.setOnSeekBarChangeListener(seekBarChangeListener);

        redValueText = (TextView) view.findViewById(R.id.red_valtext);
        greenValueText = (TextView) view.findViewById(R.id.green_valtext);
        blueValueText = (TextView) view.findViewById(R.id.blue_valtext);
        warmValueText = (TextView) view.findViewById(R.id.warm_valtext);
        whiteValueText = (TextView) view.findViewById(R.id.white_valtext);
    }

    /**
     * One click handler for every button, dispatched by view id. The local index is reused: as a
     * brightness score in the canshu_btn case and as the new bar value in the +/- cases.
     */
    private final View.OnClickListener btnClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int index;
            switch (view.getId()){
                // Switches back to the slider panel, then reuses the close_menu_btn branch by
                // calling onClick directly, so the menu slides away with the same animation and
                // end listener.
                case R.id.canshu_btn: //返回调节参数界面
                    canshuTiaojieView.setVisibility(View.VISIBLE);
                    valueShowView.setVisibility(View.GONE);
                    btnClick.onClick(canshuMenuCloseBtn);
                    // Same score as refreshUI: each of red, green, blue above 70 adds 1; warm
                    // above 60 adds 2; white above 45 adds 2; all five above their low limits (30,
                    // 30, 30, 22, 10) adds 2. For example red 80 alone gives 1 and a white arrow,
                    // while white 50 alone gives 2 and the dark arrow.
                    index = 0;
                    if (redSeek.getProgress() > 70){
                        index++;
                    }
                    if (greenSeek.getProgress() > 70){
                        index++;
                    }
                    if (blueSeek.getProgress() > 70){
                        index++;
                    }
                    if (warmSeek.getProgress() > 60){
                        index++;
                        index++;
                    }
                    if (whiteSeek.getProgress() > 45){
                        index++;
                        index++;
                    }

                    if (redSeek.getProgress() > 30
                            && greenSeek.getProgress() > 30
                            && blueSeek.getProgress() > 30
                            && whiteSeek.getProgress() > 22
                            && warmSeek.getProgress() > 10){
                        index++;
                        index++;
                    }
                    // A score of 2 or more picks vector_up, the icon refreshUI pairs with black
                    // text; below 2 the white icon matches white text.
                    if (index >= 2){
                        canshuMenuShowBtn.setImageResource(R.drawable.vector_up);
                    }else{
                        canshuMenuShowBtn.setImageResource(R.drawable.vector_up_white);
                    }
                    break;
                case R.id.scan_btn://扫描参数
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_SCAN));
                    break;
                case R.id.share_btn://分享参数
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_SHARE));
                    break;
                // Both buttons share this branch. With the slider panel visible they animate it
                // out and show the value panel; otherwise they open the whole menu.
                case R.id.wancheng_btn://完成参数调节，隐藏参数调节界面
                case R.id.control_menu_btn://控制菜单 的隐藏或显示
                    if (canshuTiaojieView.getVisibility() == View.VISIBLE){
                        animationManager.simpleAnimation(canshuTiaojieView, R.anim.view_canshu_hide, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The icon is chosen again when the hide animation ends, from the
                                // bars' values at that moment, using the same scoring as the
                                // canshu_btn case.
                                int lightScore = 0;
                                if (redSeek.getProgress() > 70){
                                    lightScore++;
                                }
                                if (greenSeek.getProgress() > 70){
                                    lightScore++;
                                }
                                if (blueSeek.getProgress() > 70){
                                    lightScore++;
                                }
                                if (warmSeek.getProgress() > 60){
                                    lightScore++;
                                    lightScore++;
                                }
                                if (whiteSeek.getProgress() > 45){
                                    lightScore++;
                                    lightScore++;
                                }

                                if (redSeek.getProgress() > 30
                                        && greenSeek.getProgress() > 30
                                        && blueSeek.getProgress() > 30
                                        && whiteSeek.getProgress() > 22
                                        && warmSeek.getProgress() > 10){
                                    lightScore++;
                                    lightScore++;
                                }
                                if (lightScore >= 2){
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_up);
                                }else{
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_up_white);
                                }
                                // The swap happens only after the animation, so the slider panel
                                // stays drawn while it slides away.
                                canshuTiaojieView.setVisibility(View.GONE);
                                valueShowView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }else{
                        canshuMenuLayout.setVisibility(View.VISIBLE);
                        // The show button stays disabled and hidden while the menu is open; only
                        // the close animation's end listener turns it back on.
                        canshuMenuShowBtn.setEnabled(false);
                        canshuMenuShowBtn.setVisibility(View.INVISIBLE);
                        animationManager.simpleAnimation(canshuMenuLayout, R.anim.view_up_show, null);
                    }
                    break;
                case R.id.close_menu_btn://点击隐藏参数调节菜单
                    animationManager.simpleAnimation(canshuMenuLayout, R.anim.view_down_hide, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE is set after the slide-down finishes, so the layout collapses
                            // only once the menu is off screen.
                            canshuMenuLayout.setVisibility(View.GONE);
                            canshuMenuShowBtn.setEnabled(true);
                            canshuMenuShowBtn.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;

                case R.id.red_sub_img://红减
                    // isBtnDown marks the next onProgressChanged as user-driven, so the new value
                    // is sent to the device. setProgress does not call back when the value is
                    // unchanged, so at 0 or 100 the flag is only cleared after the switch.
                    isBtnDown = true;
                    index = redSeek.getProgress()-1;
                    if (index < 0)
                        index = 0;
                    redSeek.setProgress(index);
                    break;
                case R.id.red_add_img://红加
                    isBtnDown = true;
                    // +1 clamped at 100, the top of the 0 to 100 range every bar is treated as
                    // having; for example 99 becomes 100 and 100 stays 100.
                    index = redSeek.getProgress()+1;
                    if (index > 100)
                        index = 100;
                    redSeek.setProgress(index);
                    break;

                // The green, blue, warm and white pairs follow the red pattern exactly, each on
                // its own bar.
                case R.id.green_sub_img://绿减
                    isBtnDown = true;
                    index = greenSeek.getProgress()-1;
                    if (index < 0)
                        index = 0;
                    greenSeek.setProgress(index);
                    break;
                case R.id.green_add_img://绿加
                    isBtnDown = true;
                    index = greenSeek.getProgress()+1;
                    if (index > 100)
                        index = 100;
                    greenSeek.setProgress(index);
                    break;

                case R.id.blue_sub_img://蓝减
                    isBtnDown = true;
                    index = blueSeek.getProgress()-1;
                    if (index < 0)
                        index = 0;
                    blueSeek.setProgress(index);
                    break;
                case R.id.blue_add_img://蓝加
                    isBtnDown = true;
                    index = blueSeek.getProgress()+1;
                    if (index > 100)
                        index = 100;
                    blueSeek.setProgress(index);
                    break;

                case R.id.warm_sub_img://暖减
                    isBtnDown = true;
                    index = warmSeek.getProgress()-1;
                    if (index < 0)
                        index = 0;
                    warmSeek.setProgress(index);
                    break;
                case R.id.warm_add_img://暖加
                    isBtnDown = true;
                    index = warmSeek.getProgress()+1;
                    if (index > 100)
                        index = 100;
                    warmSeek.setProgress(index);
                    break;

                case R.id.white_sub_img://白减
                    isBtnDown = true;
                    index = whiteSeek.getProgress()-1;
                    if (index < 0)
                        index = 0;
                    whiteSeek.setProgress(index);
                    break;
                case R.id.white_add_img://白加
                    isBtnDown = true;
                    index = whiteSeek.getProgress()+1;
                    if (index > 100)
                        index = 100;
                    whiteSeek.setProgress(index);
                    break;
            }
            // Runs for every case, including the menu and scan/share buttons that never set the
            // flag, so no later programmatic change is mistaken for a tap.
            isBtnDown = false;
        }
    };

    /**
     * Fires for user drags and for programmatic setProgress calls (button taps, onEventMessage).
     * The fromUser argument is ignored; the two flags decide whether to send.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the bar that changed gets its moving label and value text updated here.
            switch (seekBar.getId()){
                case R.id.red_seek:
                    redMoveTextView.setProgress(progress);
                    redValueText.setText(progress+"");
                    break;
                case R.id.green_seek:
                    greenMoveTextView.setProgress(progress);
                    greenValueText.setText(progress+"");
                    break;
                case R.id.blue_seek:
                    blueMoveTextView.setProgress(progress);
                    blueValueText.setText(progress+"");
                    break;
                case R.id.warm_seek:
                    warmMoveTextView.setProgress(progress);
                    warmValueText.setText(progress+"");
                    break;
                case R.id.white_seek:
                    whiteMoveTextView.setProgress(progress);
                    whiteValueText.setText(progress+"");
                    break;
            }

            // All five bars are copied, not just the changed one, so mLight always holds the full
            // set that refreshUI and the device send read from.
            if (mLight != null){
                mLight.setColorR(redSeek.getProgress());
                mLight.setColorG(greenSeek.getProgress());
                mLight.setColorB(blueSeek.getProgress());
                mLight.setColorC(warmSeek.getProgress());
                mLight.setColorW(whiteSeek.getProgress());
            }
            refreshUI();
            // A tap sends once and clears isBtnDown here; during a drag isTouchDown stays true, so
            // each step sends with sendRGBCW(false). Programmatic changes with neither flag set
            // update the page without sending.
            if (isTouchDown || isBtnDown ){
                isBtnDown = false;
                if (mLight != null && mLight.isDeviceConnected())
                mLight.sendRGBCW(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // From now until release, every progress step of this drag is sent to the device.
            isTouchDown = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTouchDown = false;
            if (mLight != null){
                mLight.setColorR(redSeek.getProgress());
                mLight.setColorG(greenSeek.getProgress());
                mLight.setColorB(blueSeek.getProgress());
                mLight.setColorC(warmSeek.getProgress());
                mLight.setColorW(whiteSeek.getProgress());
                if (mLight.isDeviceConnected()){
                     mLight.sendRGBCW(true);
                }
                refreshUI();
            }
        }
    };

    /**
     * EventBus消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage mes){
        if (mes.getCode() == EventBusMessage.EVENT_SHOWPAGE_CHANGE && mes.getValue() == 4L && mLight != null){
            redValueText.setText(mLight.getColorR()+"");
            greenValueText.setText(mLight.getColorG()+"");
            blueValueText.setText(mLight.getColorB()+"");
            warmValueText.setText(mLight.getColorC()+"");
            whiteValueText.setText(mLight.getColorW()+"");
            // Setting the bars fires onProgressChanged for each bar whose value changes; neither
            // flag is set here, so those callbacks repaint the page but send nothing to the
            // device.
            redSeek.setProgress(mLight.getColorR());
            greenSeek.setProgress(mLight.getColorG());
            blueSeek.setProgress(mLight.getColorB());
            warmSeek.setProgress(mLight.getColorC());
            whiteSeek.setProgress(mLight.getColorW());
        }
    }

    /**
     * Converts each 0 to 100 value to 0 to 255 by integer math (50 gives 127). Warm at full
     * contributes (255, 208, 153) and white (255, 252, 251); these are added to the pure red,
     * green and blue parts per channel.
     */
    private void refreshUI(){
        //数据转换,根据RGB,C，W计算出总值
        if (mLight != null) {
            int red = mLight.getColorR()*255/100;
            int green = mLight.getColorG()*255/100;
            int blue = mLight.getColorB()*255/100;
            int white = mLight.getColorW()*255/100;
            int white_green = mLight.getColorW()*252/100;
            int white_blue = mLight.getColorW()*251/100;
            int warm_green = mLight.getColorC()*208/100;
            int warm = mLight.getColorC()*255/100;
            int warm_blue = mLight.getColorC()*153/100;

            int r = red + warm + white;
            int g = green + white_green + warm_green;
            int b = blue + white_blue + warm_blue;

            // If any sum passes 255, all three are scaled by 255/max, keeping their ratio. For
            // example red 100 and white 100: r = 510, g = 252, b = 251, max 510, giving r 255, g
            // 126, b 125. With everything at 0 the background is black.
            int max = Math.max(Math.max(r,g),b);

            if (max > 255){
                r = r*255/max;
                g = g*255/max;
                b = b*255/max;
            }
            mview.setBackgroundColor(Color.argb(0xFF, r, g, b));
            int textColor = Color.WHITE;
            // The background is computed from mLight, but the score reads the bars; they agree
            // because the change listener copies the bars into mLight just before calling here.
            // Score 2 or more means a light background, so text turns black and the dark icons and
            // border are used.
            int lightScore = 0;
            if (redSeek.getProgress() > 70){
                lightScore++;
            }
            if (greenSeek.getProgress() > 70){
                lightScore++;
            }
            if (blueSeek.getProgress() > 70){
                lightScore++;
            }
            if (warmSeek.getProgress() > 60){
                lightScore++;
                lightScore++;
            }
            if (whiteSeek.getProgress() > 45){
                lightScore++;
                lightScore++;
            }

            if (redSeek.getProgress() > 30
                    && greenSeek.getProgress() > 30
                    && blueSeek.getProgress() > 30
                    && whiteSeek.getProgress() > 22
                    && warmSeek.getProgress() > 10){
                lightScore++;
                lightScore++;
            }

            if (lightScore >= 2){
                textColor = Color.BLACK;
                canshuMenuCloseBtn.setImageResource(R.drawable.vector_down_black);
                canshuMenuShowBtn.setImageResource(R.drawable.vector_up);
                wanchengBtn.setBackgroundResource(R.drawable.bg_rect_bord4);
            }else{
                canshuMenuCloseBtn.setImageResource(R.drawable.vector_down_white);
                canshuMenuShowBtn.setImageResource(R.drawable.vector_up_white);
                wanchengBtn.setBackgroundResource(R.drawable.bg_rect_bord);
            }

            // Every label, moving value view and text button gets the same colour, so all of them
            // flip together when the score crosses 2.
            redValueText.setTextColor(textColor);
            greenValueText.setTextColor(textColor);
            blueValueText.setTextColor(textColor);
            warmValueText.setTextColor(textColor);
            whiteValueText.setTextColor(textColor);

            redTipText.setTextColor(textColor);
            greenTipText.setTextColor(textColor);
            blueTipText.setTextColor(textColor);
            warmTipText.setTextColor(textColor);
            whiteTipText.setTextColor(textColor);

            rTipText.setTextColor(textColor);
            gTipText.setTextColor(textColor);
            bTipText.setTextColor(textColor);
            wwTipText.setTextColor(textColor);
            wTipText.setTextColor(textColor);

            redMoveTextView.setPaintColor(textColor);
            greenMoveTextView.setPaintColor(textColor);
            blueMoveTextView.setPaintColor(textColor);
            warmMoveTextView.setPaintColor(textColor);
            whiteMoveTextView.setPaintColor(textColor);
            canshuBtn.setTextColor(textColor);
            scanBtn.setTextColor(textColor);
            shareBtn.setTextColor(textColor);
            wanchengBtn.setTextColor(textColor);
        }
    }

    /**
     * Packs a leading 4 and the five channel values, in R, G, B, warm, white order, into six bytes
     * for ByteUtils.byteToString. Values of 0 to 100 fit in a byte unchanged. With no light
     * selected the five values are zeros.
     */
    public String getQRCodeInfo() {
        if (mLight != null) {
            return ByteUtils.byteToString(new byte[]{4, (byte) mLight.getColorR(), (byte) mLight.getColorG(), (byte) mLight.getColorB(), (byte) mLight.getColorC(), (byte) mLight.getColorW()});
        }else{
            return ByteUtils.byteToString(new byte[]{4, 0, 0, 0, 0, 0});
        }
    }


}
