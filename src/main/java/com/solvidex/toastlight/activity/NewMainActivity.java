/*
 * Hosts the four mode pages in one swipeable pager, with a left device menu, and reacts to
 * app-wide EventBus messages on the main thread. onCreate builds the pages once and keeps them all
 * alive. On each page change it stops the effect animation when leaving that page and tells the
 * newly selected page it is shown. Incoming events open the preset dialog, a QR code of the
 * current page's parameters or the scanner, close the menu, or send two reads to the selected
 * light, the second delayed through handler.
 */
package com.solvidex.toastlight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvidex.R;
import com.solvidex.base.BaseActivity;
import com.solvidex.toastlight.fragment.NewCCTModeFragment;
import com.solvidex.toastlight.fragment.NewColorModeFragment;
import com.solvidex.toastlight.fragment.NewEffectModeFragment;
import com.solvidex.toastlight.fragment.NewFenliangFragment;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.LeftMenuView;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：左右滑动切换颜色、色温、特效、通道四个模式页面，左侧菜单为设备列表。
 */
public class NewMainActivity extends BaseActivity {
    /**
     * Set to the newest instance in onCreate.
     */
    public static Activity mActivity;
    private MyViewPager rootViewPager;
    private LeftMenuView leftMenuView;
    private NewColorModeFragment colorModeFragment;
    private NewCCTModeFragment cctModeFragment;
    private NewEffectModeFragment effectModeFragment;
    private NewFenliangFragment fenliangFragment;
    private Fragment[] fragments;
    /**
     * Index into fragments of the selected page. It starts at 0, the pager's first page, and
     * changes only in onPageSelected.
     */
    private int currentPage;
    /**
     * Main-thread handler for the delayed sendGetAisle; onDestroy drops anything still queued on
     * it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered for the whole life of the activity and unregistered in onDestroy, so events
        // arrive even while another page is selected.
        EventBus.getDefault().register(this);
        rootViewPager = findViewById(R.id.root_viewpager);
        leftMenuView = findViewById(R.id.left_menu);
        findViewById(R.id.left_menu_btn).setOnClickListener(v -> leftMenuView.setVisibility(View.VISIBLE));

        // 页面在创建视图前拿到根ViewPager
        colorModeFragment = new NewColorModeFragment();
        colorModeFragment.setRootViewPager(rootViewPager);
        cctModeFragment = new NewCCTModeFragment();
        cctModeFragment.setRootViewPager(rootViewPager);
        effectModeFragment = new NewEffectModeFragment();
        effectModeFragment.setRootViewPager(rootViewPager);
        fenliangFragment = new NewFenliangFragment();
        // This order fixes the page positions: 0 colour, 1 CCT, 2 effect, 3 fenliangFragment.
        // currentPage and the adapter both index this array.
        fragments = new Fragment[]{colorModeFragment, cctModeFragment, effectModeFragment, fenliangFragment};

        // 四个页面都保持存活：它们只在视图存在时注册EventBus，接收别的页面发的消息
        rootViewPager.setOffscreenPageLimit(3);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed and the
        // others are held at STARTED, so onResume alone does not mark a page change;
        // onPageSelected calls onViewShow explicitly.
        rootViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        rootViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage still holds the page being left. The effect page is the only one
                // with an animation to stop.
                if (fragments[currentPage] == effectModeFragment) {
                    effectModeFragment.stopAnimation();
                }
                // currentPage is updated before the new page is told it is shown, so events
                // handled afterwards see the new page.
                currentPage = position;
                if (fragments[position] == colorModeFragment) {
                    colorModeFragment.onViewShow();
                } else if (fragments[position] == cctModeFragment) {
                    cctModeFragment.onViewShow();
                } else if (fragments[position] == effectModeFragment) {
                    // Only the effect page gets both onViewShow and startAnimation. For example, a
                    // swipe from 2 to 3 stops the effect animation, sets currentPage to 3 and
                    // calls fenliangFragment.onViewShow.
                    effectModeFragment.onViewShow();
                    effectModeFragment.startAnimation();
                } else {
                    fenliangFragment.onViewShow();
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open left menu first; only a second press reaches the default handling.
        if (leftMenuView.getVisibility() == View.VISIBLE) {
            leftMenuView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        switch (event.getCode()) {
            case EventBusMessage.EVENT_SHOW_YSDialog:
                colorModeFragment.showYusheDialog();
                break;
            case EventBusMessage.EVENT_SHOW_SHARE:
                // Only the colour, CCT and fenliang pages give share info. On the effect page, or
                // when getQRCodeInfo returns null, no dialog appears.
                String info = null;
                if (fragments[currentPage] == colorModeFragment) {
                    info = colorModeFragment.getQRCodeInfo();
                } else if (fragments[currentPage] == cctModeFragment) {
                    info = cctModeFragment.getQRCodeInfo();
                } else if (fragments[currentPage] == fenliangFragment) {
                    info = fenliangFragment.getQRCodeInfo();
                }
                if (info != null) {
                    showQRCodeDialog(info);
                }
                break;
            case EventBusMessage.EVENT_SHOW_SCAN:
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case EventBusMessage.EVENT_DISABLE_LEFTMENU:
                leftMenuView.setVisibility(View.GONE);
                break;
            case EventBusMessage.EVENT_LIGHT_CHANNEL_START:
                // 两条读取命令间隔超过Light的40ms限制，否则第二条会被丢掉
                final Light light = LeftViewManager.getInstance().getmLight();
                // With no selected light nothing is sent and nothing is queued.
                if (light != null) {
                    light.sendGetChannel();
                    // The method reference binds this light now, so the delayed call goes to the
                    // same light even if the selection changes within the 100 ms.
                    handler.postDelayed(light::sendGetAisle, 100);
                }
                break;
        }
    }

    /*把页面的参数显示成二维码*/
    private void showQRCodeDialog(String info) {
        // Side in pixels for 240 dp. The same value is used for both the matrix and the bitmap, so
        // each bitmap pixel maps to exactly one matrix cell.
        int size = (int) ScreenUtils.dpToPx(this, 240);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(info, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Copies cell by cell, black where the matrix is set and white elsewhere. That is size ×
        // size setPixel calls, for example 518,400 at 720 px.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        // The dialog is not kept in a field; it closes the usual way, with back or an outside tap.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(imageView);
        dialog.show();
    }
}
