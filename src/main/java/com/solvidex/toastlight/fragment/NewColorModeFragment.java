/*
 * Hosts the color-control screen: a vertical pager with a free color pool on page 0 and one page
 * per stored color preset, a parameter panel and display, and a slide-up control menu. Color
 * changes flow from the pages or the parameter sliders through ColorChangeListener and
 * OnCanshuChangeListener into the shared Light from LeftViewManager, which is re-read before
 * nearly every use because the connected light can change at any time. EventBus messages, received
 * on the main thread between onCreateView and onDestroyView, drive battery icons, dialogs, page
 * rebuilds and resyncs. Page selection, user dragging and lifecycle callbacks all end in
 * refreshHSI so both parameter views show the same values.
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvidex.R;
import com.solvidex.base.BaseFragment;
import com.solvidex.manager.ToastManager;
import com.solvidex.toastlight.adapter.ModeViewPagerAdapter;
import com.solvidex.toastlight.fragment.cons.FragmentsConstant;
import com.solvidex.toastlight.impl.ColorChangeListener;
import com.solvidex.toastlight.impl.ColorModeView;
import com.solvidex.toastlight.manager.AnimationManager;
import com.solvidex.toastlight.model.ColorYusheBean;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.CanshuTiaojieView;
import com.solvidex.toastlight.view.CanshuXianshiView;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.toastlight.view.NewColorPoolView;
import com.solvidex.toastlight.view.VerticalViewPager;
import com.solvidex.utils.ByteUtils;
import com.solvidex.utils.DialogUtil;
import com.solvidex.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Implements both listener interfaces so the color pages and the parameter panel report their
 * changes straight back to this fragment.
 */
public class NewColorModeFragment extends BaseFragment
        implements ColorChangeListener, CanshuTiaojieView.OnCanshuChangeListener {
    private View mView;
    private VerticalViewPager viewPager;
    /**
     * Static so the static refreshHSI and the static getters used in getQRCodeInfo can reach the
     * views without an instance; each onCreateView overwrites them with the newest fragment's
     * views.
     */
    private static CanshuXianshiView canshuXianshiView;
    private static CanshuTiaojieView canshuTiaojieView;
    private ImageView she_pin, mBatteryImage;
    /**
     * Set while a page swipe is in progress; onColorChange ignores color reports while it is true,
     * so colors passing under a swipe are not sent to the light.
     */
    private boolean isPageScrolling;
    /**
     * Time in milliseconds of the last accepted she_pin click, used to drop repeat clicks.
     */
    private long lastTime = 0;

    private TextView parameterBtn, shareBtn, scanBtn, defaultBtn;
    private ImageView controlMenuBtn, hideControlMenuBtn, unlockBtn, lockBtn;

    //viewpager
    private ArrayList<ColorModeView> modeViews;
    /**
     * Built over modeViews; the preset dialog adds pages to that same list and then notifies this
     * adapter.
     */
    private ModeViewPagerAdapter mAdapter;

    /**
     * Injected from outside; initPager hands it to the vertical pager and the lock buttons toggle
     * its scrolling, so it is read during onCreateView and on those clicks.
     */
    private MyViewPager rootViewPager;
    private Switch leftSwitch;

    //灯对象
    private Light mLight;
    //控制菜单
    private LinearLayout controlLayout;
    private AnimationManager animationManager;

    /**
     * Presets loaded from LitePal in initPager; index n here matches page n + 1 in modeViews,
     * because page 0 is always the color pool.
     */
    private ArrayList<ColorYusheBean> defaultBeanArrayList;

    private Context mContext;

    /**
     * Ordered full, mid, low to match the thresholds in the battery event handler.
     */
    private final int[] batteryImgs = {R.mipmap.icon_battery_full, R.mipmap.icon_battery_mid, R.mipmap.icon_battery_low};

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so events stop reaching views that are
        // being destroyed.
        EventBus.getDefault().unregister(this);
        canshuTiaojieView.clearmsg();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Routes through the same click handler as the close button so the menu hides with its
        // animation and the menu button is re-enabled.
        if (controlLayout.getVisibility() == View.VISIBLE) {
            btnClick.onClick(hideControlMenuBtn);
        }
        // Hidden while paused; onResume makes it visible again.
        controlMenuBtn.setVisibility(View.GONE);
    }

    public void setRootViewPager(MyViewPager rootViewPager) {
        this.rootViewPager = rootViewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before initView; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_newcolor, null);
        mLight = LeftViewManager.getInstance().getmLight();
        mContext = getContext();
        animationManager = new AnimationManager(mContext);
        initView(mView);

        // Asks the light for its battery level; the answer arrives later as EVENT_BLE_ELECTRICITY.
        if (mLight != null) {
            mLight.sendGetElectricity();
        }
        return mView;
    }

    private void initView(View v) {
        viewPager = (VerticalViewPager) v.findViewById(R.id.vertical_viewpager);
        // The pager is filled first, because the lock buttons and the color callbacks below index
        // into modeViews.
        initPager();

        controlMenuBtn = v.findViewById(R.id.control_menu_btn);
        controlLayout = v.findViewById(R.id.control_menu_layout);
        controlMenuBtn.setOnClickListener(btnClick);

        //关闭按钮
        hideControlMenuBtn = v.findViewById(R.id.close_menu_btn);
        hideControlMenuBtn.setOnClickListener(btnClick);
        //参数按钮
        parameterBtn = v.findViewById(R.id.canshu_btn);
        parameterBtn.setOnClickListener(btnClick);
        shareBtn = v.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(btnClick);
        scanBtn = v.findViewById(R.id.scan_btn);
        scanBtn.setOnClickListener(btnClick);
        defaultBtn = v.findViewById(R.id.yushe_btn);
        defaultBtn.setOnClickListener(btnClick);

        canshuXianshiView = v.findViewById(R.id.valueshow_layout);
        canshuTiaojieView = v.findViewById(R.id.canshu_layout);
        canshuTiaojieView.setListener(this);
        canshuTiaojieView.setCanshuXianshiView(canshuXianshiView);

        leftSwitch = v.findViewById(R.id.left_switch);
        // The switch only broadcasts its state as HSI_ON or HSI_OFF; other components decide what
        // to do with it.
        switchListener();
        //解锁按钮
        lockBtn = v.findViewById(R.id.lock_btn);
        unlockBtn = v.findViewById(R.id.unlock_btn);
        // The unlock listener is attached only when the button is visible as inflated.
        if (unlockBtn.getVisibility() == View.VISIBLE) {
            // Unlocking sends true to disableViewScroll on both pagers and, when the pool page is
            // showing, true to the pool's enableScrollChange; lock reverses all three and swaps
            // which button shows.
            unlockBtn.setOnClickListener(v1 -> {
                if (viewPager.getCurrentItem() == 0) {
                    ((NewColorPoolView) modeViews.get(0)).enableScrollChange(true);
                }
                viewPager.disableViewScroll(true);
                rootViewPager.disableViewScroll(true);
                unlockBtn.setVisibility(View.GONE);
                lockBtn.setVisibility(View.VISIBLE);
            });
        }
        lockBtn.setOnClickListener(v2 -> {
            if (viewPager.getCurrentItem() == 0) {
                ((NewColorPoolView) modeViews.get(0)).enableScrollChange(false);
            }
            viewPager.disableViewScroll(false);
            rootViewPager.disableViewScroll(false);
            lockBtn.setVisibility(View.GONE);
            unlockBtn.setVisibility(View.VISIBLE);
        });

        she_pin = v.findViewById(R.id.she_pin);
        she_pin.setOnClickListener(v3 -> {
            // Debounce: with a previous accepted click at 1000 ms, a click at 1500 ms is dropped
            // (500 < 800) and one at 1900 ms is posted and becomes the new lastTime.
            long nowTime = new Date().getTime();
            if (nowTime - lastTime < 800) {
                return;
            }
            lastTime = nowTime;
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_LIGHT_CHANNEL_START, 1L));
        });

        mBatteryImage = v.findViewById(R.id.BatteryImage);

        // The parameter panel starts open, so the menu button starts with the down arrow that
        // collapses it.
        canshuTiaojieView.setVisibility(View.VISIBLE);
        controlMenuBtn.setImageResource(R.drawable.vector_down_black);
    }

    /**显示当前灯的 shepin dialog*/
    private void createDialog() {
        // Reads the current light again so the dialog uses the connected device rather than a
        // stale one.
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null) {
            String sn = LeftViewManager.getInstance().getmLight().getSNNumber();
            // The dialog opens only when the light has a non-empty serial number and both channel
            // and aisle are set; otherwise nothing is shown.
            if (sn != null && !sn.equals("")) {
                Integer channel = mLight.getChannel();
                Integer aisle = mLight.getAisle();
                if (channel != null && aisle != null) {
                    DialogUtil.createShepin(mContext, mLight, sn, mLight.getChannel(), mLight.getAisle(), PrefUtils.getBoolean(mContext, "SWITCH_KEY", false)).show();
                }
            }
        } else {
            // A toast appears only when no light is connected; a light with missing data is
            // skipped without a message.
            ToastManager.show(mContext, R.string.disconnectTips);
        }
    }

    private void switchListener() {
        leftSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.SWITCH_LD_CHANGE_HSI, FragmentsConstant.HSI_ON));
            } else {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.SWITCH_LD_CHANGE_HSI, FragmentsConstant.HSI_OFF));
            }
        });
    }

    private void initPager() {
        // Rebuilds the whole page list from the database each call, so presets added or removed
        // elsewhere show up after EVENT_SHOW_YSDelete.
        defaultBeanArrayList = (ArrayList<ColorYusheBean>) LitePal.findAll(ColorYusheBean.class);
        modeViews = new ArrayList<>();
        // Page 0 is always the free color pool; the lock code and onPageSelected rely on that by
        // casting or special-casing index 0.
        NewColorPoolView newColorPoolView = new NewColorPoolView(mContext);
        newColorPoolView.setListener(this);
        modeViews.add(newColorPoolView);

        if (defaultBeanArrayList != null) {
            for (ColorYusheBean bean : defaultBeanArrayList) {
                ColorModeView colorModeView = new ColorModeView(mContext, bean.getSingleColor());
                // System presets keep the brightness the view starts with; user presets restore
                // their saved V.
                if (!bean.isSys()) {
                    colorModeView.setCurV(bean.getV());
                }
                colorModeView.setListener(this);
                modeViews.add(colorModeView);
            }
        }

        mAdapter = new ModeViewPagerAdapter(modeViews);
        viewPager.setAdapter(mAdapter);
        viewPager.setParentViewPager(rootViewPager);
        // Removing before adding keeps exactly one registration when initPager runs again after a
        // preset delete.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // A nonzero offset means the swipe sits between two pages; the value display is dimmed
            // to 0.3 until a page settles or the scroll state changes.
            if (v != 0) {
                isPageScrolling = true;
                canshuXianshiView.setAlpha(0.3f);
            }
        }

        @Override
        public void onPageSelected(int i) {
            isPageScrolling = false;
            canshuXianshiView.setAlpha(1f);
            ColorModeView colorModeView = modeViews.get(i);
            mLight = LeftViewManager.getInstance().getmLight();
            // Preset pages reset to their stored color; the pool page instead takes the light's
            // current hue, saturation and brightness so it opens where the light already is.
            if (i > 0) {
                colorModeView.resetColor();
            } else if (mLight != null) {
                colorModeView.setCurH(mLight.getColorHue());
                colorModeView.setCurS(mLight.getColorSaturation());
                colorModeView.setCurV(mLight.getColorLight());
            }
            // Text colors are recomputed before the values are shown, since brightness and page
            // index decide black or white.
            changeShowColor();
            int[] hsi = colorModeView.getHSI();
            refreshHSI(hsi[0], hsi[1], hsi[2]);
            if (mLight != null) {
                // Reads the HSI again from the page at the pager's current item and copies it into
                // the light before sending.
                hsi=modeViews.get(viewPager.getCurrentItem()).getHSI();
                mLight.setColorHue(hsi[0]);
                mLight.setColorSaturation(hsi[1]);
                mLight.setColorLight(hsi[2]);
                //预设颜色就是预设的hsi模式

                try {
                    // HSI goes out first, then the brightness after a 60 ms pause; sendLight sits
                    // in finally so brightness is still sent if the HSI send or the sleep throws.
                    mLight.sendHSIModel(true);
                    Log.d("", "预设的: ->(HSI)发送数据成功");
                    Thread.sleep(60);
                } catch (Exception e) {
                    Log.d("", "预设的: ->(HSI)发送-->错误");
                } finally {
                    mLight.sendLight(true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Any scroll state change clears the swiping flag and restores full opacity, covering
            // swipes that end without a new page.
            isPageScrolling = false;
            canshuXianshiView.setAlpha(1f);
        }
    };

    public void showYusheDialog() {
        // Positions below the last entry pick an existing preset: with 3 presets modeViews has 4
        // pages, so pos 0 to 2 open pages 1 to 3 and the callback returns false; pos 3 saves the
        // current page as a new preset and returns true.
        DialogUtil.createYusheDialog(getContext(), pos -> {
            if (pos < modeViews.size() - 1) {
                viewPager.setCurrentItem(pos + 1, true);
                return false;
            }
            ColorModeView colorModeView = modeViews.get(viewPager.getCurrentItem());
            int[] hsi = colorModeView.getHSI();
            int singleColorRgb = colorModeView.getCurColor();
            // The new preset is stored as non-system with the current page's HSI and RGB color,
            // then appended to both lists so the pager grows without reloading the database.
            ColorYusheBean bean = new ColorYusheBean(false, 1, hsi[0], hsi[1], hsi[2]);
            bean.setSingleColor(singleColorRgb);
            bean.save();
            defaultBeanArrayList.add(bean);
            ColorModeView colorModeView1 = new ColorModeView(mContext, bean.getSingleColor());
            colorModeView1.setCurV(bean.getV());
            colorModeView1.setListener(this);
            modeViews.add(colorModeView1);
            mAdapter.notifyDataSetChanged();
            return true;
        }).show();
    }

    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shared by the menu buttons, and called directly by onPause and the parameter button
            // to close the menu with its animation.
            switch (view.getId()) {
                case R.id.canshu_btn:
                    //主菜单的参数按钮点击事件
                    canshuTiaojieView.setVisibility(View.VISIBLE);
                    // Opening the parameter panel also closes the control menu.
                    btnClick.onClick(hideControlMenuBtn);
                    controlMenuBtn.setImageResource(R.drawable.vector_down_black);
                    break;
                case R.id.share_btn:
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_SHARE));
                    break;
                case R.id.scan_btn:
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_SCAN));
                    break;
                case R.id.yushe_btn:
                    showYusheDialog();
                    break;
                case R.id.control_menu_btn:
                    // The same button either slides the parameter panel away, switching to the up
                    // arrow once the animation ends, or, when the panel is already gone, slides up
                    // the control menu.
                    if (canshuTiaojieView.getVisibility() == View.VISIBLE) {
                        animationManager.simpleAnimation(canshuTiaojieView, R.anim.view_canshu_hide, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                controlMenuBtn.setImageResource(R.drawable.vector_up);
                                canshuTiaojieView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        controlLayout.setVisibility(View.VISIBLE);
                        // Disabled and made invisible while the menu is open so it cannot be
                        // pressed twice; the close-button branch restores both after its hide
                        // animation.
                        controlMenuBtn.setEnabled(false);
                        controlMenuBtn.setVisibility(View.INVISIBLE);
                        animationManager.simpleAnimation(controlLayout, R.anim.view_up_show, null);
                    }
                    break;
                case R.id.close_menu_btn:
                    animationManager.simpleAnimation(controlLayout, R.anim.view_down_hide, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The menu is set to GONE only after the hide animation ends so the
                            // animation stays visible.
                            controlLayout.setVisibility(View.GONE);
                            controlMenuBtn.setEnabled(true);
                            controlMenuBtn.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage message) {
        switch (message.getCode()) {
            case EventBusMessage.EVENT_BLE_ELECTRICITY: {
                long batteryLevel = message.getValue();
                Log.d("", batteryLevel + "");
                // Example: a level of 50 fails the 75 check, passes the 30 check and shows the mid
                // icon; anything under 30 shows the low icon.
                if (batteryLevel >= 75)
                    mBatteryImage.setImageResource(batteryImgs[0]);
                else if (batteryLevel >= 30) {
                    mBatteryImage.setImageResource(batteryImgs[1]);
                } else mBatteryImage.setImageResource(batteryImgs[2]);
                break;
            }
            case EventBusMessage.EVENT_LIGHT_DIALOG_TRUE: {
                Log.d("", "EVENT_LIGHT_DIALOG_TRUE--->处理dialog了");
                mLight = LeftViewManager.getInstance().getmLight();
                // Skips the dialog while the light reports getIsUpdate as true.
                if (mLight != null && !mLight.getIsUpdate()) {
                    createDialog();
                }
                break;
            }
            case EventBusMessage.EVENT_CONNECTSTATUS_CHANGE: {
                // Only refreshes the cached light; the views update on the next callback.
                mLight = LeftViewManager.getInstance().getmLight();
                break;
            }
            case EventBusMessage.EVENT_SHOW_YSDelete: {
                // The message value carries the page index to return to after the pages are
                // rebuilt from the database.
                int currentItem = (int) message.getValue();
                initPager();
                viewPager.setCurrentItem(currentItem);
                break;
            }
            case EventBusMessage.EVENT_SHOWPAGE_CHANGE: {
                // Only a message value of 3 resyncs this screen: the parameter views and, when
                // page 0 is the color pool, its hue, saturation and brightness are set from the
                // light's getHSV values.
                if (message.getValue() == 3) {
                    mLight = LeftViewManager.getInstance().getmLight();
                    if (mLight != null) {
                        int[] hsv = mLight.getHSV();
                        refreshHSI(hsv[0], hsv[1], hsv[2]);
                        ColorModeView colorModeView = modeViews.get(0);
                        if (colorModeView instanceof NewColorPoolView) {
                            colorModeView.setCurH(hsv[0]);
                            colorModeView.setCurS(hsv[1]);
                            colorModeView.setCurV(hsv[2]);
                        }
                    }
                }
                break;
            }
        }
    }

    public void onViewShow() {
        // Replays page selection for the current page, which resyncs the light, text colors and
        // parameter views when the screen is shown again.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onColorChange(int h, int s, int v) {
        // Color reports that arrive during a swipe are dropped entirely, including the display
        // refresh at the end.
        if (!isPageScrolling) {
            changeShowColor();
            mLight = LeftViewManager.getInstance().getmLight();
            if (mLight != null) {
                mLight.setColorHue(h);
                mLight.setColorSaturation(s);
                //滑动取色数据
                try {
                    Thread.sleep(0);
                    mLight.sendHSIModel(false);
                    Log.d("", "滑动取色发送成功");
                    // Brightness is stored only when v lies in 0 to 100; outside that range the
                    // light keeps its previous brightness and sendLight resends it.
                    if (v >= 0 && v <= 100)
                        mLight.setColorLight(v);
                } catch (Exception e) {
                    Log.d("", "滑动取色发送出错了");
                } finally {
                    // Runs even when the HSI send throws, so brightness is always resent after a
                    // color change while a light is connected.
                    mLight.sendLight(true);
                }
            }
            // The views show the reported values even with no light connected.
            refreshHSI(h, s, v);
        }
    }

    private void changeShowColor() {
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null) {
            int v = mLight.getColorLight();
            mLight.getColorSaturation();
            int color = Color.BLACK;
            // On preset pages text turns white below brightness 30 and black otherwise; for
            // example brightness 20 on page 2 gives white text and white arrows, while the pool
            // page always uses black.
            if (viewPager.getCurrentItem() > 0) {
                if (v < 30) {
                    color = Color.WHITE;
                    hideControlMenuBtn.setImageResource(R.drawable.vector_down_white);
                    controlMenuBtn.setImageResource(R.drawable.vector_up_white);
                } else {
                    color = Color.BLACK;
                    hideControlMenuBtn.setImageResource(R.drawable.vector_down_black);
                    controlMenuBtn.setImageResource(R.drawable.vector_up);
                }
            } else {
                hideControlMenuBtn.setImageResource(R.drawable.vector_down_black);
                controlMenuBtn.setImageResource(R.drawable.vector_up);
            }
            parameterBtn.setTextColor(color);
            shareBtn.setTextColor(color);
            scanBtn.setTextColor(color);
            defaultBtn.setTextColor(color);
            canshuXianshiView.setTextColor(color);
            canshuTiaojieView.setTextColor(color);
        }
    }

    /**
     * Writes the same hue, saturation and brightness into both parameter views; it uses the static
     * view fields, so it needs a fragment whose view has been created.
     */
    public static void refreshHSI(int h, int s, int v) {
        canshuXianshiView.setHValue(h);
        canshuTiaojieView.setHValue(h);
        canshuXianshiView.setSValue(s);
        canshuTiaojieView.setSValue(s);
        canshuXianshiView.setVValue(v);
        canshuTiaojieView.setVValue(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null) {
            // Brings the parameter views back in line with the light and asks for a fresh battery
            // level each time the fragment resumes.
            refreshHSI(mLight.getColorHue(), mLight.getColorSaturation(), mLight.getColorLight());
            mLight.sendGetElectricity();
        }
        controlMenuBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHChange(int h) {
        canshuXianshiView.setHValue(h);
        ColorModeView colorModeView = modeViews.get(viewPager.getCurrentItem());
        colorModeView.setCurH(h);
    }

    @Override
    public void onSChange(int s) {
        canshuXianshiView.setSValue(s);
        ColorModeView colorModeView = modeViews.get(viewPager.getCurrentItem());
        colorModeView.setCurS(s);
        // Unlike hue, saturation changes also recolor the text and then reload all three values
        // from the light rather than from the slider.
        changeShowColor();
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null) {
            refreshHSI(mLight.getColorHue(), mLight.getColorSaturation(), mLight.getColorLight());
        }
    }

    @Override
    public void onVChange(int v) {
        canshuXianshiView.setVValue(v);
        ColorModeView colorModeView = modeViews.get(viewPager.getCurrentItem());
        colorModeView.setCurV(v);
        // The display is refreshed from the light's stored values before the text colors are
        // recomputed.
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null)
            refreshHSI(mLight.getColorHue(), mLight.getColorSaturation(), mLight.getColorLight());
        changeShowColor();
    }

    public String getQRCodeInfo() {
        // Builds five bytes: a leading 3, the hue as high then low byte, saturation, and
        // brightness, then converts them with ByteUtils.byteToString.
        String info = null;
        mLight = LeftViewManager.getInstance().getmLight();
        if (mLight != null) {
            int h = mLight.getColorHue();
            int s = mLight.getColorSaturation();
            mLight.getColorLight();
            // With a light connected, brightness comes from the panel's progress value rather than
            // from the light's stored brightness.
            int brightness = CanshuTiaojieView.getLianDuProgress();
            Log.d("", "HSI -- getQRCodeInfo: " + "\n" + "色相: " + h + s + brightness);
            // Example: hue 300 gives bytes 1 and 44 (300 >> 8 is 1, and 300 truncated to 8 bits is
            // 44); saturation and brightness are also cut to their low 8 bits, so values above 127
            // become negative bytes.
            info = ByteUtils.byteToString(new byte[]{3, (byte) (h >> 8), (byte) h, (byte) s, (byte) brightness});
        } else {
            int h = CanshuXianshiView.getHValue();
            int s = CanshuXianshiView.getSValue();
            int v = CanshuXianshiView.getVValue();
            // Without a light, the display's values are used, and a brightness of 0 falls back to
            // the panel's progress value.
            if (v == 0)
                v = CanshuTiaojieView.getLianDuProgress();
            Log.d("", "HSI -- getQRCodeInfo: " + "\n" + "色相: " + h + s + v);
            info = ByteUtils.byteToString(new byte[]{3, (byte) (h >> 8), (byte) h, (byte) s, (byte) v});
        }
        return info;
    }
}
