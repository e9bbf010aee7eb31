/*
 * Drives a light's colour-temperature mode from three seek bars: brightness from 0 to 100,
 * temperature as progress times 100 plus 3200 kelvin, and tint shown as progress minus 10. Each
 * bar change writes its value into the Light held by LeftViewManager, but sends it only when a
 * touch or a plus/minus button caused the change. Brightness and temperature changes also recolour
 * the root view and its text. The fragment is registered with EventBus while its view exists and
 * reacts on the main thread to page changes, brightness syncs, the left switch and battery
 * reports. The bars and value labels are static, so the static sync method sees the last view
 * built, and getQRCodeInfo packs the current values into a four-byte record.
 */
package com.solvidex.toastlight.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.base.BaseFragment;
import com.solvidex.toastlight.adapter.ModeViewPagerAdapter;
import com.solvidex.toastlight.fragment.cons.FragmentsConstant;
import com.solvidex.toastlight.impl.ColorModeView;
import com.solvidex.toastlight.manager.AnimationManager;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.MyCCTViewBG;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.toastlight.view.VerticalViewPager;
import com.solvidex.utils.ByteUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CCT模式fragment
 */
public class NewCCTModeFragment extends BaseFragment {
    /**
     * Root of the inflated layout; the brightness and temperature listeners paint its background.
     */
    private View mview;
    /**
     * Background base colours as ARGB ints, indexed by kelvin / 100 minus 28 (73 entries,
     * 2800K to 10000K).
     */
    private static final int[] cctBGColors = {
            -19877, -18846, -18071, -17041, -16266, -15492, -14718, -13945,
            -13427, -12654, -12137, -11364, -10847, -10330, -9813, -9297,
            -8780, -8264, -7748, -7488, -6972, -6712, -6196, -5936,
            -5421, -5161, -4646, -4386, -4127, -3868, -3609, -3094,
            -2835, -2576, -2317, -2059, -1800, -1541, -1539, -66817,
            -198401, -329729, -526849, -658177, -789505, -921089, -1052417, -1118209,
            -1249537, -1380865, -1446657, -1578241, -1709569, -1775105, -1840897, -1972225,
            -2038017, -2103809, -2235137, -2300929, -2366721, -2432257, -2498049, -2563841,
            -2629633, -2695169, -2760961, -2826753, -2892289, -2958081, -3023617, -3089409,
            -3155201};

    private Context mContext;
    /**
     * Toggling it only posts an event; this fragment receives its own post, and onEventMessage
     * does the actual zeroing and restoring of brightness.
     */
    private Switch leftSwitch;

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView; leaving it out would keep delivering events to
        // a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Pushes the bars' current values into the light, then sends the CCT mode with true and asks
     * for the battery level, whose answer arrives as EVENT_BLE_ELECTRICITY. A temperature bar at
     * 24 gives the light 5600K, and a tint bar at 12 is shown as 2. It reads the static widgets,
     * so the view must already be created.
     */
    public void onViewShow() {
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null) {
            mLight.setColorTemperature((sewenSeek.getProgress() * 100 + 3200));
            mLight.setColorCompensate(seDiaoSeek.getProgress());
            seDiaoValText.setText(((seDiaoSeek.getProgress() - 10) + ""));
            mLight.sendCCTModel(true);
            mLight.sendGetElectricity();
        }
    }

    private VerticalViewPager viewPager;
    /**
     * Outer pager; initPager hands it to the inner pager at view creation and the lock buttons
     * call it, so it needs setting through setRootViewPager before onCreateView.
     */
    private MyViewPager rootViewPager;

    private ImageView lockBtn,unlockBtn;
    ArrayList<ColorModeView> modeViews;

    /**
     * The first holds the parameter, scan and share buttons; the second is the panel with the
     * three adjustment bars.
     */
    private LinearLayout canshuMenuLayout, canshuTiaojieView;
    private ImageView canshuMenuShowBtn, canshuMenuCloseBtn,mBatteryImage;

    private TextView canshuBtn, scanBtn, shareBtn;
    private AnimationManager animationManager;
    /**
     * Shared by all three bars: any bar's touch start sets it and its touch end clears it, and
     * changes made while it is true are sent to the light.
     */
    private boolean isTouchDown;//seek bar是否触屏
    /**
     * Set by a plus/minus click just before setProgress, which calls the change listener at once;
     * that listener clears it after one send.
     */
    private boolean isBtnDown;//加号、减号是否按下

    /**
     * Scratch value between the clamp and setProgress in the brightness buttons.
     */
    int liangDValue;
    private TextView liangduTipText, sewenTipText, seDiaoTipText, tip1, tip2, tip0;

    /**
     * Last brightness delivered by a CHANGE_PROGRESS_SHOW event, shared across instances.
     */
    private static long receiveProgress;

    /**
     * Read back by the CHANGE_PROGRESS_SHOW handler right after it stores the value.
     */
    public static long getReceiveProgress() {
        return receiveProgress;
    }

    public static void setReceiveProgress(long receiveProgress) {
        NewCCTModeFragment.receiveProgress = receiveProgress;
    }

    /**
     * Static so synchronizationCCTValue can reach them without an instance; each new view replaces
     * them, and they stay null until the first initView.
     */
    private static SeekBar liangduSeek, sewenSeek, seDiaoSeek;
    private static TextView liangduValText, sewenValText, seDiaoValText;
    /**
     * Fetched again from LeftViewManager before each use, because no light may be selected; every
     * store and send is guarded by a null check.
     */
    private Light mLight;

    /**
     * Indexed by battery band: 0 for 75 and up, 1 for 30 to 74, 2 below 30.
     */
    private final int[] batteryImgs={R.mipmap.icon_battery_full, R.mipmap.icon_battery_mid, R.mipmap.icon_battery_low};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on every view creation and unregistration in onDestroyView, so
        // a view built again while the fragment lives on registers once more.
        EventBus.getDefault().register(this);
        // Inflated without a parent, so layout params declared on the root in XML are not applied.
        mview = inflater.inflate(R.layout.fragment_newcct, null);
        mContext = getContext();
        animationManager = new AnimationManager(mContext);
        initView(mview);
        return mview;
    }


    //初始化模式详情页
    private void initPager() {
        // The vertical pager shows a single page, the CCT background view.
        modeViews = new ArrayList<>();
        modeViews.add(new MyCCTViewBG(mContext));
        viewPager.setAdapter(new ModeViewPagerAdapter(modeViews));
        // Passes rootViewPager as it stands now, which is null if setRootViewPager has not yet
        // run.
        viewPager.setParentViewPager(rootViewPager);
    }

    private void switchListener() {
        // Posts CCT_ON when checked and CCT_OFF when cleared; the handler in onEventMessage zeroes
        // or restores brightness.
        leftSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.SWITCH_LD_CHANGE_CCT, FragmentsConstant.CCT_ON));
            } else {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.SWITCH_LD_CHANGE_CCT, FragmentsConstant.CCT_OFF));
            }
        });
    }

    // 初始化视图
    private void initView(View mview) {
        // Looks up every widget and wires the listeners: all plus/minus images share btnClick, and
        // each bar has its own change listener. It ends by showing the adjustment panel with the
        // white down arrow as the start state.
        canshuMenuLayout = (LinearLayout) mview.findViewById(R.id.control_menu_layout);

        canshuMenuShowBtn = (ImageView) mview.findViewById(R.id.control_menu_btn);
        canshuMenuShowBtn.setOnClickListener(btnClick);
        canshuMenuCloseBtn = (ImageView) mview.findViewById(R.id.close_menu_btn);
        canshuMenuCloseBtn.setOnClickListener(btnClick);

        canshuTiaojieView = (LinearLayout) mview.findViewById(R.id.canshutiaojie_layout);
        canshuBtn = (TextView) mview.findViewById(R.id.canshu_btn);
        canshuBtn.setOnClickListener(btnClick);
        scanBtn = (TextView) mview.findViewById(R.id.scan_btn);
        scanBtn.setOnClickListener(btnClick);
        shareBtn = (TextView) mview.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(btnClick);
        leftSwitch = (Switch) mview.findViewById(R.id.left_switch);
        switchListener();
        //下级的viewpager
        viewPager = (VerticalViewPager) mview.findViewById(R.id.vertical_viewpager);
        initPager();

        lockBtn = (ImageView) mview.findViewById(R.id.lock_btn);
        unlockBtn = (ImageView) mview.findViewById(R.id.unlock_btn);
        // The unlock listener is attached only if the button is visible at this point; a layout
        // that starts with it hidden leaves it without one.
        if (unlockBtn.getVisibility() == View.VISIBLE) {
            unlockBtn.setOnClickListener(v -> {
                // Unlock calls disableViewScroll(true) on both pagers and lock calls it with
                // false; each click swaps which of the two buttons is visible.
                viewPager.disableViewScroll(true);
                rootViewPager.disableViewScroll(true);
                unlockBtn.setVisibility(View.GONE);
                lockBtn.setVisibility(View.VISIBLE);
            });
        }
        lockBtn.setOnClickListener(v -> {
            rootViewPager.disableViewScroll(false);
            viewPager.disableViewScroll(false);
            lockBtn.setVisibility(View.GONE);
            unlockBtn.setVisibility(View.VISIBLE);

        });
        //提示字样
        liangduTipText = (TextView) mview.findViewById(R.id.liangdu_tip);
        //数值显示
        liangduValText = (TextView) mview.findViewById(R.id.liangdu_valtext);

        sewenTipText = (TextView) mview.findViewById(R.id.sewen_tip);

        sewenValText = (TextView) mview.findViewById(R.id.sewen_valtext);

        seDiaoTipText = (TextView) mview.findViewById(R.id.se_diao_tip);

        seDiaoValText = (TextView) mview.findViewById(R.id.se_diao_valtext);
        tip1 = (TextView) mview.findViewById(R.id.tip1);
        tip0 = (TextView) mview.findViewById(R.id.tip0);
        tip2 = (TextView) mview.findViewById(R.id.tip2);
        //减亮度按钮
        ImageView liangduSubImg = (ImageView) mview.findViewById(R.id.liangdu_sub_img);
        liangduSubImg.setOnClickListener(btnClick);

        //加亮度按钮
        ImageView liangduAddImg = (ImageView) mview.findViewById(R.id.liangdu_add_img);
        liangduAddImg.setOnClickListener(btnClick);
        //亮度调节滑杆
        liangduSeek = (SeekBar) mview.findViewById(R.id.liangdu_seek);
        // Every change, from code or from the user, updates the label and the light's stored
        // brightness; only changes from a touch or a button send it and recolour the screen.
        liangduSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //显示亮度值
                liangduValText.setText(progress + "");
                // Fetched on every change, so a different selected light takes effect in the
                // middle of a drag.
                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    //更新全局存储亮度
                    mLight.setColorLight(progress);
                }
                // Clearing isBtnDown here limits a button press to one send, even if more changes
                // follow.
                if (isTouchDown || isBtnDown) {
                    isBtnDown = false;
                    if (mLight != null) {
                        //发送亮度数据
                        mLight.sendLight(false);

                        try {
                            if (mLight != null) {
                                //色温
                                int temperature = 0;
                                //色温索引
                                int temperatureStep = 0;
                                //亮度
                                int brightness = 0;
                                temperature = mLight.getColorTemperature();

                                // Step 0 is 3200K and 5600K gives 24; the step is used below only
                                // in the log and the text-colour test.
                                temperatureStep = (temperature - 3200) / 100;

                                brightness = mLight.getColorLight();
                                Log.e("蓝牙数据", "亮度滑动 色温=" + temperatureStep + ", 亮度=" + brightness);
                                //更新背景颜色
                                int newColor = cctBGColors[(temperature / 100 - 28)];
                                // Splits out the three 8-bit channels; alpha is dropped, and
                                // Color.rgb rebuilds the colour opaque.
                                int blue = newColor & 0x0000FF;
                                int green = newColor & 0x00FF00;
                                green >>= 8;
                                int redColor = newColor & 0xFF0000;
                                redColor >>= 16;
                                // Scales each channel by brightness as a percent with integer
                                // division: a channel of 200 at brightness 50 becomes 100, and
                                // brightness 0 gives black.
                                redColor = redColor * brightness / 100;
                                green = green * brightness / 100;
                                blue = blue * brightness / 100;
                                mview.setBackgroundColor(Color.rgb(redColor, green, blue));
                                //改变控件字体颜色
                                int textColor = 0xffffffff;
                                // Black text and arrows only when brightness is above 100 and the
                                // step is above 50, which is 8300K or more; every other case keeps
                                // white.
                                if (brightness > 100 && temperatureStep > 50) {
                                    textColor = 0xff000000;
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_down_black);
                                    canshuMenuCloseBtn.setImageResource(R.drawable.vector_down_black);
                                } else {
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_down_white);
                                    canshuMenuCloseBtn.setImageResource(R.drawable.vector_down_white);
                                }
                                liangduTipText.setTextColor(textColor);
                                liangduValText.setTextColor(textColor);

                                sewenValText.setTextColor(textColor);
                                sewenTipText.setTextColor(textColor);

                                seDiaoTipText.setTextColor(textColor);
                                seDiaoValText.setTextColor(textColor);

                                canshuBtn.setTextColor(textColor);
                                scanBtn.setTextColor(textColor);
                                shareBtn.setTextColor(textColor);

                                tip1.setTextColor(textColor);
                                tip0.setTextColor(textColor);
                                tip2.setTextColor(textColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            //手指开始触屏
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchDown = true;
            }

            //手指离开屏幕
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release it clears the flag, posts the final brightness so
                // CHANGE_PROGRESS_SHOW subscribers, this fragment included, pick it up, and sends
                // the value with true.
                isTouchDown = false;
                mLight = LeftViewManager.getInstance().getmLight();
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW,seekBar.getProgress() ));
                if (mLight != null) {
                    mLight.setColorLight(seekBar.getProgress());
                    mLight.sendLight(true);

                }
            }
        });


        //色温减
        ImageView sewenSubImg = (ImageView) mview.findViewById(R.id.sewen_sub_img);
        sewenSubImg.setOnClickListener(btnClick);

        //色温加
        ImageView sewenAddImg = (ImageView) mview.findViewById(R.id.sewen_add_img);
        sewenAddImg.setOnClickListener(btnClick);
        //色温调节滑杆
        sewenSeek = (SeekBar) mview.findViewById(R.id.sewen_seek);
        sewenSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //显示色温值
                sewenValText.setText((progress * 100 + 3200) + "K");

                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    //更新全局存储色温
                    mLight.setColorTemperature(progress * 100 + 3200);
                }
                if (isTouchDown || isBtnDown) {
                    isBtnDown = false;
                    if (mLight != null) {
                        //发送色温数据
                        mLight.sendCCTModel(false);

                        try {
                            if (mLight != null) {
                                //色温
                                int temperature = 0;
                                //色温索引
                                int temperatureStep = 0;
                                //亮度
                                int brightness = 0;
                                temperature = mLight.getColorTemperature();

                                // Same step and background computation as the brightness listener,
                                // so a change to one belongs in the other.
                                temperatureStep = (temperature - 3200) / 100;

                                brightness = mLight.getColorLight();
                                Log.e("蓝牙数据", "色温滑动 色温=" + temperatureStep + ", 亮度=" + brightness);
                                //更新背景颜色
                                int newColor = cctBGColors[(temperature / 100 - 28)];
                                int blue = newColor & 0x0000FF;
                                int green = newColor & 0x00FF00;
                                green >>= 8;
                                int redColor = newColor & 0xFF0000;
                                redColor >>= 16;
                                redColor = redColor * brightness / 100;
                                green = green * brightness / 100;
                                blue = blue * brightness / 100;
                                mview.setBackgroundColor(Color.rgb(redColor, green, blue));
                                //改变控件字体颜色
                                int textColor = 0xffffffff;
                                // Same black-or-white rule as the brightness listener: brightness
                                // above 100 and step above 50.
                                if (brightness > 100 && temperatureStep > 50) {
                                    textColor = 0xff000000;
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_down_black);
                                    canshuMenuCloseBtn.setImageResource(R.drawable.vector_down_black);
                                } else {
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_down_white);
                                    canshuMenuCloseBtn.setImageResource(R.drawable.vector_down_white);
                                }
                                sewenTipText.setTextColor(textColor);
                                sewenValText.setTextColor(textColor);

                                liangduValText.setTextColor(textColor);
                                liangduTipText.setTextColor(textColor);

                                seDiaoTipText.setTextColor(textColor);
                                seDiaoValText.setTextColor(textColor);

                                canshuBtn.setTextColor(textColor);
                                scanBtn.setTextColor(textColor);
                                shareBtn.setTextColor(textColor);

                                tip1.setTextColor(textColor);
                                tip0.setTextColor(textColor);
                                tip2.setTextColor(textColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchDown = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, stores and sends the temperature for the final thumb position.
                isTouchDown = false;
                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    mLight.setColorTemperature(seekBar.getProgress() * 100 + 3200);
                    mLight.sendCCTModel(false);
                }
            }
        });

        //色调减
        ImageView seDiaoSubImg = (ImageView) mview.findViewById(R.id.se_diao_sub_img);
        seDiaoSubImg.setOnClickListener(btnClick);

        //色调加
        ImageView seDiaoAddImg = (ImageView) mview.findViewById(R.id.se_diao_add_img);
        seDiaoAddImg.setOnClickListener(btnClick);
        //色度调节滑杆
        seDiaoSeek = (SeekBar) mview.findViewById(R.id.se_diao_seek);
        seDiaoSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 10 shows 0, 0 shows -10 and 20 shows 10; the light stores the raw
                // progress, not the shown value.
                seDiaoValText.setText((progress - 10) + "");
                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    //更新全局变量色度
                    mLight.setColorCompensate(progress);
                }
                // Tint changes send through sendCCTModel but do not recolour the background.
                if (isTouchDown || isBtnDown) {
                    isBtnDown = false;
                    if (mLight != null) {
                        //发送色度数据
                        mLight.sendCCTModel(false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchDown = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, stores and sends the final tint progress.
                isTouchDown = false;
                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    mLight.setColorCompensate(seekBar.getProgress());
                    mLight.sendCCTModel(false);
                }
            }
        });
        // Battery icon, set from EVENT_BLE_ELECTRICITY reports.
        mBatteryImage = (ImageView) mview.findViewById(R.id.BatteryImage);
        // Start state: the adjustment panel is visible with a white down arrow, the same state
        // canshu_btn restores.
        canshuTiaojieView.setVisibility(View.VISIBLE);
        canshuMenuShowBtn.setImageResource(R.drawable.vector_down_white);

    }

    /**
     * 参数调节相关按钮事件监听
     */
    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One handler for menu, scan, share and plus/minus clicks, chosen by view id.
            switch (v.getId()) {
                case R.id.control_menu_btn://控制菜单按钮
                    // While the adjustment panel is shown, this button hides it with an animation;
                    // otherwise it opens the menu layout and hides itself until close_menu_btn
                    // brings it back.
                    if (canshuTiaojieView.getVisibility() == View.VISIBLE) {
                        animationManager.simpleAnimation(canshuTiaojieView, R.anim.view_canshu_hide, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Chooses the arrow by temperature: 3500K to 5000K (progress 3 to
                                // 18) gets vector_up and other temperatures get vector_up_white;
                                // 4200K, for example, takes vector_up.
                                int selectedValue = 3200 + sewenSeek.getProgress() * 100;
                                if (selectedValue > 3400 && selectedValue < 5038) {
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_up);
                                } else {
                                    canshuMenuShowBtn.setImageResource(R.drawable.vector_up_white);
                                }
                                // The panel goes only when the animation ends, so it stays on
                                // screen while the animation plays.
                                canshuTiaojieView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {

                        canshuMenuLayout.setVisibility(View.VISIBLE);
                        // Disabled and hidden so it cannot be tapped again while the menu slides
                        // up.
                        canshuMenuShowBtn.setEnabled(false);
                        canshuMenuShowBtn.setVisibility(View.INVISIBLE);
                        animationManager.simpleAnimation(canshuMenuLayout, R.anim.view_up_show, null);
                    }
                    break;
                case R.id.close_menu_btn://关闭菜单按钮
                    // Slides the menu down; when the animation ends it hides the menu and restores
                    // the show button.
                    animationManager.simpleAnimation(canshuMenuLayout, R.anim.view_down_hide, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            canshuMenuLayout.setVisibility(View.GONE);
                            canshuMenuShowBtn.setEnabled(true);
                            canshuMenuShowBtn.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                case R.id.canshu_btn://参数调节按钮
                    // Shows the panel, then calls this listener with the close button to slide the
                    // menu away and bring back the show button.
                    canshuTiaojieView.setVisibility(View.VISIBLE);
                    btnClick.onClick(canshuMenuCloseBtn);
                    canshuMenuShowBtn.setImageResource(R.drawable.vector_down_white);
                    break;
                case R.id.scan_btn://扫码按钮
                    // Scan and share only post events; their subscribers open the matching
                    // screens.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_SCAN));
                    break;
                case R.id.share_btn://分享按钮
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_SHARE));
                    break;
                case R.id.liangdu_sub_img://减亮度按钮
                    // Ignored while the left switch holds brightness at 0, which is when isopen is
                    // false.
                    if (isopen) {
                        isBtnDown = true;
                        int currentProgress = liangduSeek.getProgress();
                        // Steps down by 1 and clamps at 0. At 0 the value stays 0, so setProgress
                        // sees no change and the listener does not run, and the flag is then
                        // cleared after the switch.
                        liangDValue = currentProgress - 1;

                        if (liangDValue < 0) {
                            liangDValue = 0;
                        }
                        liangduSeek.setProgress(liangDValue);
                    }
                    break;
                case R.id.liangdu_add_img://加亮度按钮
                    if (isopen) {
                        isBtnDown = true;
                        int currentProgress = liangduSeek.getProgress();
                        liangDValue = currentProgress + 1;

                        // Clamps at 100, the top of the brightness range used by the background
                        // scaling.
                        if (liangDValue > 100) {
                            liangDValue = 100;
                        }
                        liangduSeek.setProgress(liangDValue);
                    }
                    break;
                case R.id.sewen_sub_img://减色温按钮
                    // The temperature buttons ignore isopen. They step by 1 and clamp at 0 and
                    // 6200, and the bar itself keeps progress within its own min and max.
                    isBtnDown = true;
                    int progress = sewenSeek.getProgress();
                    int newProgress = progress - 1;
                    if (newProgress < 0) {
                        newProgress = 0;
                    }
                    sewenSeek.setProgress(newProgress);
                    break;
                case R.id.sewen_add_img://加色温按钮
                    isBtnDown = true;
                    progress = sewenSeek.getProgress();
                    newProgress = progress + 1;
                    if (newProgress > 6200) {
                        newProgress = 6200;
                    }
                    sewenSeek.setProgress(newProgress);
                    break;
                case R.id.se_diao_sub_img://减色度按钮
                    // Tint steps by 1, clamped between -10 and 20 here; setProgress still keeps
                    // the value within the bar's own min and max.
                    isBtnDown = true;
                    progress = seDiaoSeek.getProgress();
                    newProgress = progress - 1;
                    if (newProgress < -10) {
                        newProgress = -10;
                    }
                    seDiaoSeek.setProgress(newProgress);
                    break;
                case R.id.se_diao_add_img://加色度按钮
                    isBtnDown = true;
                    progress = seDiaoSeek.getProgress();
                    newProgress = progress + 1;
                    if (newProgress > 20) {
                        newProgress = 20;
                    }
                    seDiaoSeek.setProgress(newProgress);
                    break;
            }
            // A step at the bar's end fires no change; the flag is cleared here, not left for the
            // next change an event makes.
            isBtnDown = false;
        }
    };


    /**
     * Call before onCreateView, because initPager passes this pager on when the view is created.
     */
    public void setRootViewPager(MyViewPager rootViewPager) {
        this.rootViewPager = rootViewPager;
    }


    /**
     * Brightness saved when the switch zeroes it and restored when the switch is cleared; it is
     * static, so all instances share it.
     */
    private static int lDSeekValue;
    /**
     * False while the switch holds brightness at 0; the brightness plus/minus buttons check it.
     */
    private boolean isopen = true;


    /**
     * Delivered on the main thread, so the handler may touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage busMessage) {
        switch (busMessage.getCode()) {
            case EventBusMessage.EVENT_SHOWPAGE_CHANGE:

                // Value 2 reloads temperature and brightness from the light, so 5600K gives
                // temperature progress 24. The setProgress calls run the bar listeners, which
                // write the same values back without sending while neither flag is set.
                if (busMessage.getValue() == 2) {
                    mLight = LeftViewManager.getInstance().getmLight();
                    if (mLight != null) {
                        sewenValText.setText(mLight.getColorTemperature() + "K");
                        liangduValText.setText(mLight.getColorLight() + "");
                        sewenSeek.setProgress((mLight.getColorTemperature() - 3200) / 100);
                        liangduSeek.setProgress(mLight.getColorLight());
                    }
                }

                break;

            case EventBusMessage.CHANGE_PROGRESS_SHOW:
                // Stores the brightness in the static field and moves the bar. The label is set
                // here as well, since the listener does not run when progress is unchanged.
                setReceiveProgress(busMessage.getValue());
                liangduSeek.setProgress((int) getReceiveProgress());
                liangduValText.setText((int) getReceiveProgress() + "");
                break;

            case EventBusMessage.SWITCH_LD_CHANGE_CCT:
                mLight = LeftViewManager.getInstance().getmLight();
                // CCT_ON saves the current brightness, drops the bar to 0, which stores 0 in the
                // light through the listener, and sends 0 directly. It then locks the bar and the
                // plus/minus buttons; CCT_OFF reverses all of this with the saved value.
                if (busMessage.getMessage().equals(FragmentsConstant.CCT_ON)) {
                    lDSeekValue = liangduSeek.getProgress();
                    liangduSeek.setProgress(0);
                    // Tells every subscriber, this fragment included, that brightness is now 0.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, 0L));

                    if (mLight != null) {
                        mLight.sendLight(false, 0);
                    }
                    Log.e("HSI", "1.参数调节视图--开>" + lDSeekValue);
                    liangduSeek.setEnabled(false);
                    isopen = false;
                } else if (busMessage.getMessage().equals(FragmentsConstant.CCT_OFF)) {
                    // Restores whatever lDSeekValue holds, which is 0 if no CCT_ON has run yet, or
                    // the value saved by the last instance that handled one.
                    liangduSeek.setProgress(lDSeekValue);
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, lDSeekValue));
                    if (mLight != null) {
                        mLight.sendLight(false, lDSeekValue);
                    }
                    liangduSeek.setEnabled(true);
                    isopen = true;
                }
                break;
            case EventBusMessage.EVENT_BLE_ELECTRICITY:
                // Chooses the icon by band: 80 shows full, 50 shows mid and 20 shows low.
                long power = busMessage.getValue();
                Log.d("蓝牙数据", "电量: \n" + power);
                if (power>=75){
                    mBatteryImage.setImageResource(batteryImgs[0]);
                }else if(power>=30){
                    mBatteryImage.setImageResource(batteryImgs[1]);
                }else {
                    mBatteryImage.setImageResource(batteryImgs[2]);
                }

                break;
        }
    }

    //同步CCT数值到界面
    public static void synchronizationCCTValue(int sewenVlue, int sediaoValue, int liangduVlue) {
        // Needs a created view, since the widgets are static fields set in initView. 5600 gives
        // progress 24, and 3250 gives 0 by integer division. Each setProgress runs its listener,
        // which stores the value in the light and writes the label; the line that follows then
        // replaces the label.
        sewenSeek.setProgress((sewenVlue - 3200) / 100);
        sewenValText.setText(sewenVlue + "");

        seDiaoSeek.setProgress(sediaoValue);
        // A tint value of 10 shows 0, the same offset the listener uses.
        seDiaoValText.setText((sediaoValue-10) + "");

        liangduSeek.setProgress(liangduVlue);
        liangduValText.setText(liangduVlue + "");
    }




    /**
     * Raw progress of temperature, tint and brightness, or zeros while the bars do not exist; used
     * only when no light is selected.
     */
    private int[] getQRValues() {
        if (liangduSeek != null && seDiaoSeek != null && sewenSeek != null) {
            return new int[]{sewenSeek.getProgress(), seDiaoSeek.getProgress(), liangduSeek.getProgress()};
        } else {
            return new int[]{0, 0, 0};
        }
    }

    /**
     * Builds a four-byte record of 2, temperature step, tint and brightness, and each cast keeps
     * only the low 8 bits. Values come from the light if one is selected, otherwise from the bars.
     */
    public String getQRCodeInfo() {
        mLight = LeftViewManager.getInstance().getmLight();

        if (mLight != null){
            //获取色温数据值
            int colorTemperature = mLight.getColorTemperature();
            int colorCompensate = mLight.getColorCompensate();//色度值

           int colorLight=mLight.getColorLight();

            // For example, 5600K gives step 24.
            colorTemperature=(colorTemperature-3200)/100;

           // Step 0 (3200K) is written as 1, so 3200K and 3300K give the same byte; the bar path
           // below leaves 0 as it is.
           if (colorTemperature==0){
                colorTemperature=1;
            }

            //打印二维码数据
            Log.d("蓝牙数据", "CCTQRCodeInfo -->\ncolorTemperature: " + colorTemperature + "\tcolorCompensate: " + colorCompensate +
                    "+ \tcolorLight: " + colorLight);
            // 生成字节数据
            byte[] sendData = new byte[]{2, (byte) colorTemperature, (byte) colorCompensate, (byte) colorLight};
            return ByteUtils.byteToString(sendData);

        }else {
            // Same layout built from raw bar progress: bars at 24, 10 and 80 give the bytes 2, 24,
            // 10, 80.
            int[] values=getQRValues();
            int colorTemperature=values[0];

            int colorCompensate=values[1];
            int colorLight=values[2];

            Log.d("蓝牙数据", "CCTQRCodeInfo -->\ncolorTemperature: " + colorTemperature + "\tcolorCompensate: " + colorCompensate +
                    "+ \tcolorLight: " + colorLight);
            // 生成字节数据
            byte[] sendData = new byte[]{2, (byte) colorTemperature, (byte) colorCompensate, (byte) colorLight};



            return ByteUtils.byteToString(sendData);


        }

    }
}
