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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.inuker.bluetooth.library.BleStandIn;
import com.solvidex.R;
import com.solvidex.ble.DeviceListView;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.fragment.NewCCTModeFragment;
import com.solvidex.toastlight.fragment.NewColorModeFragment;
import com.solvidex.toastlight.fragment.NewEffectModeFragment;
import com.solvidex.toastlight.fragment.NewFenliangFragment;
import com.solvidex.toastlight.model.ColorYusheBean;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.LeftMenuView;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.toastlight.view.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /**
     * Wildcard type because the launcher class is only known at run time.
     */
    private ActivityController<? extends Activity> controller;
    private NewMainActivity activity;
    private MyViewPager pager;

    @Before
    public void startLauncher() throws Exception {
        BleStandIn.reset();
        LightTestSupport.forgetConnectedLight();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).setup();
        // The cast fails unless the launcher activity is NewMainActivity.
        activity = (NewMainActivity) controller.get();
        pager = activity.findViewById(R.id.root_viewpager);
    }

    @After
    public void finish() {
        // Runs the rest of the lifecycle so each test's activity is torn down before the next one
        // starts.
        controller.pause().stop().destroy();
    }

    /**
     * The tests rely on getItem returning the fragment the pager already holds, since they read
     * its view and call methods on it.
     */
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
            // A non-null view for every page means all four were created at the start and none was
            // dropped while off screen.
            assertNotNull("page " + i + " kept alive", page(i).getView());
        }
        LightTestSupport.connectLight();
        // The channel-mix page (3) sends nothing: Light.sendRGBCW only stores the levels.
        for (int i : new int[]{1, 0, 2}) {
            Thread.sleep(50); // past Light's 40 ms throttle, which reads the wall clock
            // Discards earlier messages so the check below sees only what this page change sent.
            LightTestSupport.sentMessages();
            pager.setCurrentItem(i, false);
            if (i == 2) {
                // the effect page's previews chain view animations until stopAnimation: leave it first
                pager.setCurrentItem(0, false);
            }
            // Runs up to 100 ms of main-looper work so that sends posted on the page change go
            // out.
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
        // isShown also requires the menu itself to be visible, which the click above made it.
        assertTrue(menu.findViewById(R.id.top_panel).isShown());

        EventBus.getDefault().post(new EventBusMessage(14));
        assertEquals(View.GONE, menu.getVisibility());

        Class<?>[] targets = {HelpActivity.class, UpdateActivity.class};
        int[] tabs = {R.id.rb_tab_effect, R.id.rb_tab_update};
        for (int i = 0; i < 2; i++) {
            // Each tab click hides the menu, so the menu is opened again before every tab.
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
        // Decodes the dialog's image and expects exactly the text that page 1 reports.
        assertEquals(((NewCCTModeFragment) page(1)).getQRCodeInfo(), shownQrCode());

        EventBus.getDefault().post(new EventBusMessage(13));
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the QR code in the dialog on top. */
    private static String shownQrCode() throws Exception {
        // Assumes the newest dialog holds its ImageView as the first child of the content frame
        // and that its drawable is a BitmapDrawable; any other layout fails a cast. getPixels
        // fills ARGB values row by row with a stride of the width, RGBLuminanceSource turns them
        // into grey levels and HybridBinarizer into black and white, and then QRCodeReader decodes
        // them. A missing or unreadable code throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The channel-mix page, built at the start, works on the light connected later through the menu. */
    @Test
    public void channelMixPageDrivesTheLightConnectedAfterTheStart() throws Exception {
        activity.findViewById(R.id.left_menu_btn).performClick();
        // Connects after the pages were built, so the channel-mix page must pick up the light at
        // use time rather than at creation.
        Light light = LightTestSupport.connectThrough(activity.findViewById(R.id.top_panel));
        // Hides the menu again before the page is used.
        EventBus.getDefault().post(new EventBusMessage(14));
        pager.setCurrentItem(3, false);
        View mix = page(3).getView();
        for (int i = 0; i < 5; i++) {
            // Five taps bring red to the 5 checked below.
            mix.findViewById(R.id.red_add_img).performClick();
        }
        ((SeekBar) mix.findViewById(R.id.white_seek)).setProgress(40);

        assertEquals(5, light.getColorR());
        assertEquals(40, light.getColorW());
        // red 5*255/100 = 12; white 40 adds 102/100/100
        assertEquals(Color.rgb(114, 100, 100), ((ColorDrawable) mix.getBackground()).getColor());
        // Sharing from this page shows a QR code whose text must equal the fixed string expected
        // for the levels set above.
        mix.findViewById(R.id.share_btn).performClick();
        assertEquals("040500000028", shownQrCode());
    }

    /** The colour page's Presets dialog shows every preset and the add tile at a size a finger can hit. */
    @Test
    public void presetTilesAreTappableInTheDialog() {
        View colour = page(0).getView();
        colour.findViewById(R.id.yushe_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out its grid so the tiles exist and have heights.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dialog.findViewById(R.id.yushe_grid);
        int presets = LitePal.findAll(ColorYusheBean.class).size();
        // One tile for each stored preset, plus the add tile at index presets.
        assertEquals(presets + 1, grid.getChildCount());
        float dp = grid.getResources().getDisplayMetrics().density;
        for (int i = 0; i <= presets; i++) {
            // Each tile must be at least 40 dp tall, converted with the display density; at
            // density 2, for example, that is 80 px.
            assertTrue("tile " + i + " is " + grid.getChildAt(i).getHeight() + " px", grid.getChildAt(i).getHeight() >= 40 * dp);
        }

        // the add tile saves the current colour and the dialog shows it; a tap on it picks its page
        tapChild(grid, presets);
        assertTrue(dialog.isShowing());
        assertEquals(presets + 1, LitePal.findAll(ColorYusheBean.class).size());
        assertEquals(presets + 2, grid.getChildCount());
        // After the add, index presets holds the new preset and the add tile moves to presets + 1.
        // This tap picks the new preset, closes the dialog and moves the colour page's pager to
        // presets + 1, one past the tile's grid index.
        tapChild(grid, presets);
        assertFalse(dialog.isShowing());
        VerticalViewPager presetPager = colour.findViewById(R.id.vertical_viewpager);
        assertEquals(presets + 1, presetPager.getCurrentItem());
    }

    /** A finger down and up on the middle of the grid's child i. */
    private static void tapChild(GridView grid, int i) {
        // Child positions are relative to the grid, the same space in which the grid receives its
        // own touch events.
        View tile = grid.getChildAt(i);
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down time and event time are 0 with no meta state; the grid takes the down-up pair
            // as a tap on that tile.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        // Gives the list's posted click and the dialog's follow-up work up to 500 ms to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** 200007 asks the light for its channel and then its sync, both reaching the light. */
    @Test
    public void channelRequestSendsBothReads() throws Exception {
        LightTestSupport.connectLight();
        Thread.sleep(50); // Light's 40 ms throttle reads the wall clock
        // Drains the messages from connecting so the first batch holds only what the event causes.
        LightTestSupport.sentMessages();
        EventBus.getDefault().post(new EventBusMessage(200007, 1L));
        // Only one read goes out at once; the second waits, as the single message in the first
        // batch shows.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> first = LightTestSupport.sentMessages();
        assertEquals(1, first.size());
        assertTrue(first.get(0), first.get(0).endsWith("6104"));
        // Lets wall-clock time pass the throttle before idling for the delayed second read.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> second = LightTestSupport.sentMessages();
        assertEquals(1, second.size());
        assertTrue(second.get(0), second.get(0).endsWith("6106"));
    }
}
