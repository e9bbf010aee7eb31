/*
 * Builds a vertically paged set of lighting-effect screens from a JSON asset chosen by language,
 * and ties brightness and speed seek bars, plus/minus buttons, a switch, a lock toggle, menus and
 * a battery icon to the light returned by LeftViewManager. Selecting a page shows that effect
 * view, hides every other one, resets or keeps its values, updates the titles and, unless
 * suppressed, sends a no-speed effect command whose family depends on the page index. Drags and
 * button presses write brightness or speed into the light and send commands, while EventBus
 * messages received on the main thread carry brightness, switch, page and battery changes back in.
 * The listeners share the static fields curIndexPager, lDSeekValue and receiveProgress and the
 * flags isTouchDown, isBtnDown, isUnSendCMD and isUnresetValue. initPager has to run before the
 * seek bar listeners can fire, and setRootViewPager has to run before onCreateView for the
 * vertical pager to get a non-null parent.
 */
package com.solvidex.toastlight.fragment;

import android.content.Context;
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

import androidx.viewpager.widget.ViewPager;

import com.solvidex.R;
import com.solvidex.base.BaseFragment;
import com.solvidex.toastlight.adapter.ModeViewPagerAdapter;
import com.solvidex.toastlight.fragment.cons.FragmentsConstant;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.toastlight.view.VerticalViewPager;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase10;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase11;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase12;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase13;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase3;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase4;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase5;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase6;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase7;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase8;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase9;
import com.solvidex.toastlight.view.effect.EffectCommonView;
import com.solvidex.toastlight.view.effect.EffectLightView;
import com.solvidex.toastlight.view.effect.EffectLightView2;
import com.solvidex.toastlight.view.effect.EffectLightView3;
import com.solvidex.toastlight.view.effect.EffectLightView4;
import com.solvidex.utils.DialogUtil;
import com.solvidex.utils.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The flags below connect separate callbacks: one callback sets a flag and a later callback reads
 * it and clears it.
 */
public class NewEffectModeFragment extends BaseFragment {

    /**
     * An EFFECT_ON message sets this to false after it zeroes and disables the brightness bar.
     * While it is false, the brightness plus and minus buttons do nothing, but the speed buttons
     * still work.
     */
    private boolean isopen = true;
    /**
     * Set only in onPageSelected to the selected page. The speed handlers use it to choose which
     * view's command ID to send. It is static, so every instance shares one value.
     */
    private static int curIndexPager;
    /**
     * Holds the brightness that EFFECT_ON saves before it zeroes the bar. EFFECT_OFF restores it,
     * so an OFF with no ON before it restores the static default or an older value.
     */
    private static int lDSeekValue;
    private Context mContext;
    private View mView;
    private Light mLight;
    private boolean isTouchDown;//seek滑动监听
    private boolean isBtnDown;//seek加减键监听
    private LinearLayout canshuMenuLayout;
    private LinearLayout canshuTiaojieView;
    private ImageView canshuMenuShowBtn;
    private ImageView canshuMenuCloseBtn;
    private VerticalViewPager verticalViewPager;
    private ModeViewPagerAdapter mAdapter;
    private ArrayList<Integer> effectIndex;
    private ArrayList<View> effectViews;
    private TextView effectTitle;
    private TextView effectSubTitle;
    private SeekBar brightnessSeek;
    private SeekBar speedSeek;
    private TextView brightnessValueTextView;
    private TextView speedValueTextView;
    private Switch leftSwitch;
    private AnimationManager animationManager;
    /**
     * Static, so the value outlives the view. onEventMessage stores the raw long here and then
     * reads it back cast to int for the bar.
     */
    private static long receiveProgress;//接收到的亮度进度值
    private MyViewPager rootViewPager;
    private ImageView lockBtn;
    private ImageView unlockBtn;
    /**
     * When true, the next onPageSelected skips sending the effect command and clears the flag. It
     * is set together with isUnresetValue when a page-change event moves the pager.
     */
    private boolean isUnSendCMD;
    /**
     * When true, the next onPageSelected keeps the view's current values instead of calling
     * resetValue. It sets the command ID from the page position and then clears the flag.
     */
    private boolean isUnresetValue;
    private ImageView mBatteryImage;
    private LinearLayout valueShowLayout;

    public static long getReceiveProgress() {
        return receiveProgress;
    }

    public static void setReceiveProgress(long receiveProgress) {
        NewEffectModeFragment.receiveProgress = receiveProgress;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so this fragment stops getting events once
        // its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void setRootViewPager(MyViewPager rootViewPager) {
        // The lock and unlock buttons dereference this field. initPager passes its value at that
        // moment to the vertical pager, so a later call does not reach the inner pager.
        this.rootViewPager = rootViewPager;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*当该页面显示时调用*/
    public void onViewShow() {
        // Clearing the flag first makes the direct onPageSelected call below send the no-speed
        // command, even if an earlier page-change event left the flag set.
        isUnSendCMD = false;
        // Called by hand because the pager fires no selection callback when the page is already
        // the current one. This reapplies show/hide, reset and send for the current page.
        pageChangeListener.onPageSelected(verticalViewPager.getCurrentItem());
        // Only on the first page does it also send CCT effect 1 and request the battery level. The
        // battery icon itself is updated from EVENT_BLE_ELECTRICITY messages.
        if (verticalViewPager.getCurrentItem() == 0) {
            mLight = LeftViewManager.getInstance().getmLight();
            if (mLight != null) {
                mLight.sendEffectCCT(false, 1);
                mLight.sendGetElectricity(); // 获取电量
                Log.e("abc", "滑动到特效界面-->发送CCT特效 -> 1 -> 成功");
            }

        }
    }

    /*当该页面显示时调用*/
    public void startAnimation() {
        // Needs at least one effect view. With an empty list, get(0) throws. Every view is cast to
        // EffectModeView.
        EffectModeView effectModeView = (EffectModeView) effectViews.get(verticalViewPager.getCurrentItem());
        effectModeView.onViewShow();
    }

    /*当该页面不可见时调用*/
    public void stopAnimation() {
        EffectModeView effectModeView = (EffectModeView) effectViews.get(verticalViewPager.getCurrentItem());
        effectModeView.onViewHide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registers in onCreateView and unregisters in onDestroyView, so a view built again
        // without the fragment being destroyed registers once more.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_neweffect, null);
        // mContext has to be set before initView, because initPager reads the locale from its
        // resources and passes it to every effect view.
        mContext = getContext();
        animationManager = new AnimationManager(mContext);
        initView(mView);
        return mView;
    }


    private void switchListener() {
        // Checked posts EFFECT_ON and unchecked posts EFFECT_OFF. This fragment is subscribed too,
        // so onEventMessage receives its own post and zeroes or restores the brightness.
        leftSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.SWITCH_LD_CHANGE_EFFECT, FragmentsConstant.EFFECT_ON));
            } else {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.SWITCH_LD_CHANGE_EFFECT, FragmentsConstant.EFFECT_OFF));
            }
        });
    }

    /**
     * 绑定视图以及配置监听
     *
     * @param view 根视图
     */
    private void initView(View view) {
        verticalViewPager = view.findViewById(R.id.vertical_viewpager);//上下切换的ViewPager
        effectTitle = (TextView) view.findViewById(R.id.effect_title);
        effectSubTitle = (TextView) view.findViewById(R.id.effect_subtitle);
        // This must run before the seek bar listeners are attached, because those listeners index
        // effectViews and verticalViewPager, which initPager creates.
        initPager();
        canshuMenuLayout = (LinearLayout) view.findViewById(R.id.control_menu_layout);
        valueShowLayout = (LinearLayout) view.findViewById(R.id.valueshow_layout);//显示调节参数的menu布局
        canshuMenuShowBtn = (ImageView) view.findViewById(R.id.control_menu_btn);//弹出菜单的按钮
        canshuMenuShowBtn.setOnClickListener(btnClick);
        canshuMenuCloseBtn = (ImageView) view.findViewById(R.id.close_menu_btn);//关闭菜单的按钮
        canshuMenuCloseBtn.setOnClickListener(btnClick);
        canshuTiaojieView = (LinearLayout) view.findViewById(R.id.canshutiaojie_layout);//修改参数的view
        leftSwitch = view.findViewById(R.id.left_switch);//开关按钮
        switchListener();//开关按钮监听

        lockBtn = view.findViewById(R.id.lock_btn);
        unlockBtn = view.findViewById(R.id.unlock_btn);
        // The unlock listener is attached only if the button is visible right after inflation.
        // Tapping it blocks the outer pager's scrolling and swaps which of the two buttons is
        // shown.
        if (unlockBtn.getVisibility()==View.VISIBLE){
            unlockBtn.setOnClickListener(v -> {
                rootViewPager.disableViewScroll(true);
                unlockBtn.setVisibility(View.GONE);
                lockBtn.setVisibility(View.VISIBLE);
            });

        }
        // Lock undoes unlock: it lets the outer pager scroll again and shows the unlock button.
        lockBtn.setOnClickListener(v -> {
            rootViewPager.disableViewScroll(false);
            lockBtn.setVisibility(View.GONE);
            unlockBtn.setVisibility(View.VISIBLE);
        });
        ((TextView) view.findViewById(R.id.canshu_btn)).setOnClickListener(btnClick);
        ((TextView) view.findViewById(R.id.yushe_btn)).setOnClickListener(btnClick);
        ((ImageView) view.findViewById(R.id.liangdu_sub_img)).setOnClickListener(btnClick);
        ((ImageView) view.findViewById(R.id.liangdu_add_img)).setOnClickListener(btnClick);
        brightnessValueTextView = (TextView) view.findViewById(R.id.liangdu_valtext);
        brightnessSeek = (SeekBar) view.findViewById(R.id.liangdu_seek);
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including ones set in code by events, but only a
                // user drag or a button press reaches the light below.
                brightnessValueTextView.setText("" + progress);

                EffectModeView effectModeView = (EffectModeView) effectViews.get(verticalViewPager.getCurrentItem());
                if (effectModeView != null) {
                    // Programmatic setProgress calls from events leave both flags false, so they
                    // update the label and send nothing. Clearing isBtnDown here limits one button
                    // press to one send.
                    if (isTouchDown || isBtnDown) {
                        isBtnDown = false;//  重置加减键的监听事件
                        //通过单片机发送影响效果
                        mLight = LeftViewManager.getInstance().getmLight();
                        if (mLight != null) {
                            // During a drag, each step writes the brightness and calls
                            // sendLight(false). The release handler sends once more with true.
                            mLight.setColorLight(progress);

                            mLight.sendLight(false);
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
                isTouchDown = false;
                //将seek的值发送给相应类型的接口调用方
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, seekBar.getProgress()));
                //通过单片机发送影响效果
                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    // For example, releasing at 40 calls setColorLight(40) and then
                    // sendLight(true), whatever was sent during the drag.
                    mLight.setColorLight(seekBar.getProgress());
                    mLight.sendLight(true);
                }
            }
        });
        //速度加减按钮
        ((ImageView) view.findViewById(R.id.sudu_sub_img)).setOnClickListener(btnClick);
        ((ImageView) view.findViewById(R.id.sudu_add_img)).setOnClickListener(btnClick);
        speedValueTextView = (TextView) view.findViewById(R.id.sudu_valtext);
        //速度调节滑动SeekBar
        speedSeek = (SeekBar) view.findViewById(R.id.sudu_seek);
        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedValueTextView.setText("" + progress);
                EffectModeView effectModeView = (EffectModeView) effectViews.get(verticalViewPager.getCurrentItem());
                if (effectModeView != null) {
                    //将seek的值设置到灯
                    mLight = LeftViewManager.getInstance().getmLight();
                    // Unlike brightness, speed is written into the light on every change,
                    // including programmatic ones. Only the send below depends on a drag or a
                    // button press.
                    if (mLight != null) mLight.setSpeed(progress);
                    if (isTouchDown || isBtnDown) {
                        isBtnDown = false;//  重置加减键的监听事件
                        //通过单片机发送影响效果
                        if (mLight != null) {
                            // The loop runs setSendEffectAll exactly once, for curIndexPager, and
                            // only when that index is below effectViews.size().
                            for (int j = 0; j < effectViews.size(); j++) {
                                if (j == curIndexPager)
                                    setSendEffectAll(curIndexPager, mLight, false);
                            }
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
                isTouchDown = false;
                //通过单片机发送影响效果
                mLight = LeftViewManager.getInstance().getmLight();
                if (mLight != null) {
                    // On release the final speed is written again and the current page's effect is
                    // resent through setSendEffectAll with isSend false.
                    mLight.setSpeed(seekBar.getProgress());
                    for (int j = 0; j < effectViews.size(); j++) {
                        if (j == curIndexPager)
                            setSendEffectAll(curIndexPager, mLight, false);
                    }
                }

            }
        });
        mBatteryImage = view.findViewById(R.id.BatteryImage);

        // The parameter panel starts visible with the down arrow. This matches the hide branch of
        // control_menu_btn, which runs when the panel is visible.
        canshuTiaojieView.setVisibility(View.VISIBLE);
        canshuMenuShowBtn.setImageResource(R.drawable.vector_down_white);


    }

    /**
     * Only effect groups past index 14 use these backgrounds. Item j gets the pair j%9 and
     * (j+1)%9, so j=8 gets images 8 and 0.
     */
    private int[] bgImages = new int[]{
            R.mipmap.bg_effect1,
            R.mipmap.bg_effect2,
            R.mipmap.bg_effect3,
            R.mipmap.bg_effect4,
            R.mipmap.bg_effect5,
            R.mipmap.bg_effect6,
            R.mipmap.bg_effect7,
            R.mipmap.bg_effect8,
            R.mipmap.bg_effect9};

    /**
     * 读取assets中对应文件内容，根据config参数生产相应的特效界面，并添加到viewpager
     */
    private void initPager() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        JSONArray configArray;
        // Languages in this list load their own asset file and every other language loads the
        // English file. A null result from either read falls back to English. If English is also
        // null, no pages are built.
        if (locale.getLanguage().equals("de")||locale.getLanguage().equals("en")||locale.getLanguage().equals("ja")||locale.getLanguage().equals("ko")||locale.getLanguage().equals("zh")||locale.getLanguage().equals("zh-rHK")){
            configArray = FileUtils.INSTANCE.readArrayFromAsset("light_effectJson_"+locale.getLanguage()+".json");
        }else {
            configArray = FileUtils.INSTANCE.readArrayFromAsset("light_effectJson_en.json");
        }
        if (configArray == null){
            configArray = FileUtils.INSTANCE.readArrayFromAsset("light_effectJson_en.json");
        }


        effectViews = new ArrayList<View>();
        effectIndex = new ArrayList<>();
        if (configArray != null) {
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject object = configArray.optJSONObject(i);
                if (object != null) {
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    // Records where each group's first item lands in effectViews, so that a group
                    // number maps to a page. Group sizes 3 and 2 give effectIndex [0, 3] and five
                    // pages.
                    effectIndex.add(effectViews.size());
                    JSONArray items = object.optJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.optJSONObject(j);
                        // The view class is chosen by the group's position i in the array, not by
                        // its id field. Groups 0–3 use EffectLightView to EffectLightView4, groups
                        // 4–14 use AlarmCarViewCase3 to AlarmCarViewCase13, and later groups use
                        // EffectCommonView.
                        switch (i) {
                            case 0:
                                effectViews.add(new EffectLightView(mContext, id, name, item));
                                break;
                            case 1:
                                effectViews.add(new EffectLightView2(mContext, id, name, item));
                                break;
                            case 2:
                                effectViews.add(new EffectLightView3(mContext, id, name, item));
                                break;
                            case 3:
                                effectViews.add(new EffectLightView4(mContext, id, name, item));
                                break;
                            case 4:
                                effectViews.add(new AlarmCarViewCase3(mContext, id, name, item));
                                break;
                            case 5:
                                effectViews.add(new AlarmCarViewCase4(mContext, id, name, item));
                                break;
                            case 6:
                                effectViews.add(new AlarmCarViewCase5(mContext, id, name, item));
                                break;
                            case 7:
                                effectViews.add(new AlarmCarViewCase6(mContext, id, name, item));
                                break;
                            case 8:
                                effectViews.add(new AlarmCarViewCase7(mContext, id, name, item));
                                break;
                            case 9:
                                effectViews.add(new AlarmCarViewCase8(mContext, id, name, item));
                                break;
                            case 10:
                                effectViews.add(new AlarmCarViewCase9(mContext, id, name, item));
                                break;
                            case 11:
                                effectViews.add(new AlarmCarViewCase10(mContext, id, name, item));
                                break;
                            case 12:
                                effectViews.add(new AlarmCarViewCase11(mContext, id, name, item));
                                break;
                            case 13:
                                effectViews.add(new AlarmCarViewCase12(mContext, id, name, item));
                                break;
                            case 14:
                                effectViews.add(new AlarmCarViewCase13(mContext, id, name, item));
                                break;
                            default:
                                EffectCommonView effectCommonView = new EffectCommonView(mContext, id, name, item);

                                effectCommonView.setBGImage(bgImages[j % bgImages.length], bgImages[(j + 1) % bgImages.length]);

                                effectViews.add(effectCommonView);
                                break;
                        }
                    }
                }

            }
        }
        // Every entry in effectViews must implement EffectModeView, because the listeners cast to it.
        mAdapter = new ModeViewPagerAdapter(effectViews);
        verticalViewPager.setAdapter(mAdapter);
        // Hands the inner pager whatever rootViewPager holds at this moment, which is null unless
        // setRootViewPager was called before onCreateView.
        verticalViewPager.setParentViewPager(rootViewPager);
        verticalViewPager.addOnPageChangeListener(pageChangeListener);

    }

    /*
     *ViewPager滑动监听
     * */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Shows the selected view and hides every other one, and records the position in
        // curIndexPager. A position with no view leaves every view hidden and skips the rest.
        @Override
        public void onPageSelected(int position) {
            mLight = LeftViewManager.getInstance().getmLight();

            // Restores full opacity in case onPageScrolled dimmed the panel during the swipe.
            valueShowLayout.setAlpha(1f);
            EffectModeView effectModeView = null;
            for (int i = 0; i < effectViews.size(); i++) {
                EffectModeView ev = (EffectModeView) effectViews.get(i);
                if (i == position) {
                    curIndexPager = position;
                    effectModeView = ev;
                    ev.onViewShow();
                } else {
                    ev.onViewHide();
                }
            }
            if (effectModeView != null) {
                // Normally the newly shown view resets its values. After a page-change event the
                // values are kept, and the command ID is set from the position only when a light
                // exists.
                if (!isUnresetValue) {
                    effectModeView.resetValue();
                } else {
                    isUnresetValue = false;
                    if (mLight != null) effectModeView.setCmdID(position);
                }
                effectTitle.setText(effectModeView.getTitle());
                effectSubTitle.setText(effectModeView.getSubTitle());

                // Normally this sends the no-speed command for the page's band. After a
                // page-change event the send is skipped once and the flag is cleared, so the next
                // selection sends again.
                if (!isUnSendCMD) { // 是否需要发送最新指令
                    //选择模式后自动发送特效指令
                    if (mLight != null) {
                        sendNoSpeedEffect(position, effectModeView.getCmdID(), mLight);
                    }
                } else {
                    isUnSendCMD = false;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While a swipe is partway between pages, the value panel is dimmed to 0.3. It returns
            // to 1 on any scroll-state change or selection.
            if (positionOffset != 0)
                valueShowLayout.setAlpha(0.3f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            valueShowLayout.setAlpha(1f);
        }
    };

    /**
     * 各个按钮监听
     */
    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.control_menu_btn:
                    // Visible panel: it animates out, then becomes GONE and the arrow points up.
                    // Hidden panel: the menu slides up and the show button is disabled and hidden
                    // until the close animation ends.
                    if (canshuTiaojieView.getVisibility() == View.VISIBLE) {//代表参数调节视图已显示
                        animationManager.simpleAnimation(canshuTiaojieView, R.anim.view_canshu_hide, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                canshuMenuShowBtn.setImageResource(R.drawable.vector_up_white);
                                canshuTiaojieView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    } else {
                        canshuMenuLayout.setVisibility(View.VISIBLE);
                        canshuMenuShowBtn.setEnabled(false);
                        canshuMenuShowBtn.setVisibility(View.INVISIBLE);
                        animationManager.simpleAnimation(canshuMenuLayout, R.anim.view_up_show, null);
                    }
                    break;
                case R.id.canshu_btn:
                    // Shows the parameter panel again, then closes the menu by running this
                    // listener's close_menu_btn branch directly, and sets the arrow back to down.
                    canshuTiaojieView.setVisibility(View.VISIBLE);
                    btnClick.onClick(canshuMenuCloseBtn);
                    canshuMenuShowBtn.setImageResource(R.drawable.vector_down_white);
                    break;
                case R.id.yushe_btn:
                    showEffectDialog();
                    break;
                case R.id.close_menu_btn:
                    // Visibility and the show button are restored only when the animation ends, so
                    // a second tap during the animation hits a button that is still disabled.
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
                case R.id.liangdu_add_img:
                    if (isopen) {
                        isBtnDown = true;
                        int i = brightnessSeek.getProgress() + 1;
                        // Clamps the value to 0..100. At 100 the setProgress call does not change
                        // the progress, so no change callback fires; isBtnDown is cleared after the
                        // switch so a later change from an event sends nothing.
                        int s = i <= 100 ? i : 100;
                        brightnessSeek.setProgress(s);
                    }
                    break;
                case R.id.liangdu_sub_img:
                    if (isopen) {
                        isBtnDown = true;
                        int i = brightnessSeek.getProgress() - 1;
                        // The minus button clamps at 0 the same way the plus button clamps at 100.
                        // Both depend on isopen, so they do nothing while the switch has
                        // brightness zeroed.
                        int s = i >= 0 ? i : 0;
                        brightnessSeek.setProgress(s);
                    }
                    break;
                case R.id.sudu_add_img:
                    // The speed buttons do not check isopen. Setting isBtnDown before setProgress
                    // lets the speed change callback send the current page's effect.
                    isBtnDown = true;
                    int i = speedSeek.getProgress() + 1;
                    int s = i <= 100 ? i : 100;
                    speedSeek.setProgress(s);
                    break;
                case R.id.sudu_sub_img:
                    isBtnDown = true;
                    int i_ = speedSeek.getProgress() - 1;
                    int s_ = i_ >= 0 ? i_ : 0;
                    speedSeek.setProgress(s_);
                    break;
                default:
                    break;
            }
            isBtnDown = false;
        }
    };

    /**
     * 弹窗选择自定义特效(单选)
     */
    public void showEffectDialog() {
        DialogUtil.createEffectDialog(mContext, (parent, view, position, id) -> {
            // The dialog's list position is taken as a group number and mapped to that group's
            // first page. Setting the page fires onPageSelected, which resets the values and sends
            // the command unless the flags are set.
            verticalViewPager.setCurrentItem(effectIndex.get(position));

        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        switch (event.getCode()) {
            case EventBusMessage.EVENT_SHOWPAGE_CHANGE:
                // Only this message code with the value 5 moves the pager to the group given by
                // the light's current effect.
                if (event.getValue() == 5) {
                    mLight = LeftViewManager.getInstance().getmLight();
                    // Only an effect within the groups whose page is not already shown moves the
                    // pager, so a selection fires and clears the flags set below.
                    if (mLight != null && mLight.getCurrentEffect() < effectIndex.size()
                            && effectIndex.get(mLight.getCurrentEffect()) != verticalViewPager.getCurrentItem()) {
                        int targetIndex = mLight.getCurrentEffect();
                        isUnresetValue = true;
                        isUnSendCMD = true;
                        // The flags make the following onPageSelected keep the values and skip
                        // sending.
                        verticalViewPager.setCurrentItem(effectIndex.get(targetIndex));
                    }
                }
                break;
            case EventBusMessage.CHANGE_PROGRESS_SHOW:
                // The value is stored as a long and applied as an int. Neither seek flag is set
                // here, so the brightness listener updates only the label. The label is also set
                // directly because an unchanged progress fires no callback.
                setReceiveProgress(event.getValue());
                brightnessSeek.setProgress((int) getReceiveProgress());
                brightnessValueTextView.setText("" + (int) getReceiveProgress());
                break;
            case EventBusMessage.SWITCH_LD_CHANGE_EFFECT:
                mLight = LeftViewManager.getInstance().getmLight();
                // EFFECT_ON saves the brightness, for example 60, and then zeroes the bar, posts 0
                // and sends 0 and disables the bar. A later EFFECT_OFF restores 60 to the bar,
                // posts it and sends it, and enables the bar again.
                if (event.getMessage().equals(FragmentsConstant.EFFECT_ON)) {
                    lDSeekValue = brightnessSeek.getProgress();
                    brightnessSeek.setProgress(0);
                    // This fragment also receives the post, which stores 0 in receiveProgress and
                    // sets the bar to the 0 it already shows.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, 0L));
                    if (mLight != null) {
                        mLight.sendLight(false, 0);
                    }
                    brightnessSeek.setEnabled(false);
                    isopen = false;
                } else if (event.getMessage().equals(FragmentsConstant.EFFECT_OFF)) {
                    brightnessSeek.setProgress(lDSeekValue);
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, lDSeekValue));
                    if (mLight != null) {
                        mLight.sendLight(false, lDSeekValue);
                    }
                    brightnessSeek.setEnabled(true);
                    isopen = true;
                }
                break;
            case EventBusMessage.EVENT_BLE_ELECTRICITY:
                // At 75 or more it shows the first icon, from 30 to 74 the second, and below 30
                // the third. A level of 50 shows the second icon.
                long levelShow = event.getValue();
                Log.d("蓝牙数据", "电量: \n" + levelShow);
                if (levelShow >= 75) { //满电
                    mBatteryImage.setImageResource(batteryImgs[0]);
                } else if (levelShow >= 30) {  // 中等电量
                    mBatteryImage.setImageResource(batteryImgs[1]);
                } else { // 低电
                    mBatteryImage.setImageResource(batteryImgs[2]);
                }
                break;

        }
    }

    // 电量图标
    private final int batteryImgs[] = new int[]{R.mipmap.icon_battery_full, R.mipmap.icon_battery_mid,
            R.mipmap.icon_battery_low};

    /**
     * 切换发送特效指令
     *
     * @param curIndexPager 当前页索引
     * @param mLight        目标灯
     * @param isSend        指令的发送标志
     */
    private void setSendEffectAll(int curIndexPager, Light mLight, boolean isSend) {
        // The parameters hide the fields of the same names. Page indexes 0–3 send a CCT effect,
        // 4–8 an RGB effect and 9–14 a police effect, each with the view's command ID, and any
        // higher page sends nothing. Page 6 calls sendEffectRGB.
        String tag = "蓝牙数据";
        // The view is looked up before the range checks, so the index has to be a valid page, or
        // get throws even for pages that would send nothing.
        EffectModeView effectModeView = (EffectModeView) effectViews.get(curIndexPager);

        if (curIndexPager <= 3) {
            mLight.sendEffectCCT(isSend, effectModeView.getCmdID());
            Log.d(tag, "滑动CCT的cmdID: " + effectModeView.getCmdID());
        } else if (curIndexPager <= 8) {
            mLight.sendEffectRGB(isSend, effectModeView.getCmdID());
            Log.d(tag, "滑动CGB的cmdID: " + effectModeView.getCmdID());
        } else if (curIndexPager <= 14) {
            mLight.sendEffectPolice(isSend, effectModeView.getCmdID());
            Log.d(tag, "滑动police的cmdID: " + effectModeView.getCmdID());
        }
    }

    // 不需要速度的发送
    private void sendNoSpeedEffect(int curIndexPager, int cmdID, Light mLight) {
        // Uses the same page bands as setSendEffectAll but always passes true and takes the
        // command ID from the caller. Page 2 with ID 7 calls sendEffectCCTNoSpeed(true, 7), and
        // pages above 14 send nothing.
        if (curIndexPager <= 3) {
            mLight.sendEffectCCTNoSpeed(true, cmdID);
        } else if (curIndexPager <= 8) {
            mLight.sendEffectRGBNoSpeed(true, cmdID);
        } else if (curIndexPager <= 14) {
            mLight.sendEffectPoliceNoSpeed(true, cmdID);
        }

    }

}
