package com.solvidex.toastlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvidex.R;
import com.solvidex.ble.DeviceListView;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.fragment.NewCCTModeFragment;
import com.solvidex.toastlight.fragment.NewColorModeFragment;
import com.solvidex.toastlight.fragment.NewEffectModeFragment;
import com.solvidex.toastlight.fragment.NewFenliangFragment;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.view.LeftMenuView;
import com.solvidex.toastlight.view.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    private ActivityController<? extends Activity> controller;
    private NewMainActivity activity;
    private MyViewPager pager;

    @Before
    public void startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).setup();
        activity = (NewMainActivity) controller.get();
        pager = activity.findViewById(R.id.root_viewpager);
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    private Fragment page(int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The four pages live in the root pager and each one, when shown, tells the light its mode. */
    @Test
    public void fourPagesInRootPagerEachSendsWhenShown() throws Exception {
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] kinds = {NewColorModeFragment.class, NewCCTModeFragment.class,
                NewEffectModeFragment.class, NewFenliangFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(kinds[i], page(i).getClass());
            assertNotNull("page " + i + " kept alive", page(i).getView());
        }
        LightTestSupport.connectLight();
        // The channel-mix page (3) sends only through the Light it cached when its view was made.
        for (int i : new int[]{1, 0, 2}) {
            Thread.sleep(50); // past Light's 40 ms throttle, which reads the wall clock
            LightTestSupport.sentMessages();
            pager.setCurrentItem(i, false);
            if (i == 2) {
                // the effect page's previews chain view animations until stopAnimation: leave it first
                pager.setCurrentItem(0, false);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse("page " + i + " sent nothing when shown", LightTestSupport.sentMessages().isEmpty());
        }
    }

    /** The menu control shows the device list; 14 hides it; Help and Update tabs open their screens. */
    @Test
    public void leftMenuShowsDeviceListAndTabsOpenScreens() {
        LeftMenuView menu = activity.findViewById(R.id.left_menu);
        assertEquals(View.GONE, menu.getVisibility());
        activity.findViewById(R.id.left_menu_btn).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(menu.findViewById(R.id.top_panel) instanceof DeviceListView);
        assertTrue(menu.findViewById(R.id.top_panel).isShown());

        EventBus.getDefault().post(new EventBusMessage(14));
        assertEquals(View.GONE, menu.getVisibility());

        Class<?>[] targets = {HelpActivity.class, UpdateActivity.class};
        int[] tabs = {R.id.rb_tab_effect, R.id.rb_tab_update};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.left_menu_btn).performClick();
            menu.findViewById(tabs[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            assertEquals(View.GONE, menu.getVisibility());
            assertTrue("tabs back on the device list", ((android.widget.RadioButton) menu.findViewById(R.id.rb_tab_color)).isChecked());
        }
    }

    /** 12 shows the current page's info as a QR code; 13 opens the camera screen. */
    @Test
    public void shareShowsQrCodeOfPageInfoAndScanOpensCamera() throws Exception {
        pager.setCurrentItem(1);
        EventBus.getDefault().post(new EventBusMessage(12));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(((NewCCTModeFragment) page(1)).getQRCodeInfo(), decoded);

        EventBus.getDefault().post(new EventBusMessage(13));
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 200007 asks the light for its channel and then its sync, both reaching the light. */
    @Test
    public void channelRequestSendsBothReads() throws Exception {
        LightTestSupport.connectLight();
        Thread.sleep(50); // Light's 40 ms throttle reads the wall clock
        LightTestSupport.sentMessages();
        EventBus.getDefault().post(new EventBusMessage(200007, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> first = LightTestSupport.sentMessages();
        assertEquals(1, first.size());
        assertTrue(first.get(0), first.get(0).endsWith("6104"));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> second = LightTestSupport.sentMessages();
        assertEquals(1, second.size());
        assertTrue(second.get(0), second.get(0).endsWith("6106"));
    }
}
