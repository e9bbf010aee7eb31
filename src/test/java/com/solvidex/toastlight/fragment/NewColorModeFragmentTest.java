/*
 * Hosts the colour page in a bare activity with a light connected through LightTestSupport, and
 * checks the whole frames the light receives when the colour field, the hue, saturation and
 * brightness controls, the presets, the on/off switch and the radio dialog are used, as well as
 * how replies from the light change the page. settle runs the main looper, waits out the light's
 * throttle and discards what was sent, so each later check reads only the frames of the action
 * after it. hsi and brightness build full light frames: the LIGHT prefix, payload length, command
 * 0001, then the payload. pool finds the colour field among the pages the vertical pager has
 * created.
 */
package com.solvidex.toastlight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.model.ColorYusheBean;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.CanshuTiaojieView;
import com.solvidex.toastlight.view.IntPicker;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.toastlight.view.NewColorPoolView;
import com.solvidex.toastlight.view.VerticalViewPager;
import com.solvidex.toastlight.view.YusheGridView;
import com.solvidex.utils.PrefUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The colour page hosted as the main screen hosts it, with a light connected through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewColorModeFragmentTest {

    /**
     * Prefix of each frame sent to the light, serial included; RADIO differs only in its first
     * byte and prefixes the radio dialog's frames and replies.
     */
    private static final String LIGHT = "5a02" + LightTestSupport.SERIAL;
    private static final String RADIO = "5502" + LightTestSupport.SERIAL;

    private Light light;
    private ActivityController<AppCompatActivity> controller;
    private NewColorModeFragment fragment;
    private View root;

    @Before
    public void setUp() {
        light = LightTestSupport.connectLight();
        Light.setIsUpdate(false); // process-wide, as in a new process (the update screen sets it)
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        fragment = new NewColorModeFragment();
        fragment.setRootViewPager(new MyViewPager(activity));
        // commitNow builds the view at once, so getView below returns it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Lets queued work from creating the page run before root is read; settle then throws away
        // the frames sent while the page came up.
        ShadowLooper.idleMainLooper();
        root = fragment.getView();
        settle();
    }

    @After
    public void tearDown() {
        // Tears the activity and its page down between tests.
        controller.pause().stop().destroy();
    }

    /** Light drops a second command within 45 ms of the last one: wait that out, forget what was sent. */
    private void settle() {
        // Idles first so writes queued before the wait are delivered and then discarded by the
        // sent call below.
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Only the draining matters here; the returned list is ignored.
        sent();
    }

    /** What the light received since the last look (writes reach it through the main looper). */
    private static List<String> sent() {
        ShadowLooper.idleMainLooper();
        return LightTestSupport.sentMessages();
    }

    private static String hsi(int hue, int saturation) {
        // Four-byte payload, hence length 0004: a zero byte, hue as two bytes and saturation as
        // one, so hsi(180, 25) ends "0000b419".
        return LIGHT + "00040001" + String.format("00%04x%02x", hue, saturation);
    }

    private static String brightness(int value) {
        // Two-byte payload, family byte 05 then the level, so brightness(60) ends "053c".
        return LIGHT + "00020001" + String.format("05%02x", value);
    }

    private String shown(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; recycle hands the event back once it has
        // been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A vertical finger swipe of dy pixels starting at (10, 100); the last idle runs any work the
     * gesture posted.
     */
    private static void drag(View view, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 100);
        touch(view, MotionEvent.ACTION_MOVE, 10, 100 + dy);
        touch(view, MotionEvent.ACTION_UP, 10, 100 + dy);
        ShadowLooper.idleMainLooper();
    }

    private NewColorPoolView pool() {
        VerticalViewPager pager = root.findViewById(R.id.vertical_viewpager);
        // Looks only at pages the pager has created as children and fails if the colour field is
        // not among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof NewColorPoolView) return (NewColorPoolView) pager.getChildAt(i);
        }
        throw new AssertionError("no colour pool page");
    }

    @Test
    public void tapOnThePoolSendsHueSaturationAndTheLightsBrightness() {
        NewColorPoolView pool = pool();
        float dp = pool.getResources().getDisplayMetrics().density;
        // The field loses 100 dp to its top and bottom margins, so the view must be taller than
        // that to leave a range.
        assertTrue(pool.getHeight() > 100 * dp);
        // Set on the model directly: the tap sends the brightness stored on the light, 60 here.
        light.setColorLight(60);

        // hue runs 0..360 down the field less 30dp at the top and 70dp at the bottom,
        // saturation 0..100 across it less 15dp on each side
        float y = 30 * dp + (pool.getHeight() - 100 * dp) / 2;
        // Halfway down the field gives hue 360 / 2 = 180; a quarter of the way across gives
        // saturation 100 / 4 = 25.
        float x = 15 * dp + (pool.getWidth() - 30 * dp) / 4;
        touch(pool, MotionEvent.ACTION_DOWN, x, y);
        touch(pool, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();

        // One tap sends the colour first and the brightness second, both within this first drain.
        assertEquals(Arrays.asList(hsi(180, 25), brightness(60)), sent());
        assertEquals("180", shown(R.id.sexiang_valtext));
        assertEquals("25", shown(R.id.baohedu_valtext));
        assertEquals("60", shown(R.id.liangdu_valtext));
    }

    @Test
    public void unlockedPoolTakesTheColourWhereTheFingerLeaves() {
        // Unlocking swaps the visible button: lock appears and unlock goes.
        root.findViewById(R.id.unlock_btn).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.lock_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.unlock_btn).getVisibility());
        NewColorPoolView pool = pool();
        float dp = pool.getResources().getDisplayMetrics().density;

        // Down at the field's top-left corner, which is hue 0 and saturation 0.
        touch(pool, MotionEvent.ACTION_DOWN, 15 * dp, 30 * dp);
        // Up halfway across and a quarter down: saturation 50 and hue 360 / 4 = 90.
        touch(pool, MotionEvent.ACTION_UP, 15 * dp + (pool.getWidth() - 30 * dp) / 2,
                30 * dp + (pool.getHeight() - 100 * dp) / 4);
        assertEquals(hsi(90, 50), sent().get(0));

        // locked again, a tap takes the colour where the finger came down
        root.findViewById(R.id.lock_btn).performClick();
        // Clears frames and waits out the throttle so the next tap's frame is not dropped.
        settle();
        touch(pool, MotionEvent.ACTION_DOWN, 15 * dp, 30 * dp);
        touch(pool, MotionEvent.ACTION_UP, 15 * dp + (pool.getWidth() - 30 * dp) / 2,
                30 * dp + (pool.getHeight() - 100 * dp) / 4);
        assertEquals(hsi(0, 0), sent().get(0));
    }

    @Test
    public void slidersAndStepButtonsShowAndSendTheirValues() {
        ((SeekBar) root.findViewById(R.id.baohedu_seek)).setProgress(50);
        // Saturation is set and drained first, so the hue change below sends the pair 120 and 50.
        settle();
        ((SeekBar) root.findViewById(R.id.sexiang_seek)).setProgress(120);
        assertEquals("120", shown(R.id.sexiang_valtext));
        // Setting the bar from code sends exactly one frame, with the other value kept from
        // before.
        assertEquals(Collections.singletonList(hsi(120, 50)), sent());
        settle();

        // Step buttons move by one: hue 120 to 121 here, and saturation 50 to 49 below.
        root.findViewById(R.id.sexiang_add_img).performClick();
        assertEquals("121", shown(R.id.sexiang_valtext));
        assertEquals(Collections.singletonList(hsi(121, 50)), sent());
        settle();

        root.findViewById(R.id.baohedu_sub_img).performClick();
        assertEquals("49", shown(R.id.baohedu_valtext));
        assertEquals(Collections.singletonList(hsi(121, 49)), sent());
        settle();

        ((SeekBar) root.findViewById(R.id.liangdu_seek)).setProgress(40);
        assertEquals("40", shown(R.id.liangdu_valtext));
        assertEquals(Collections.singletonList(brightness(40)), sent());
        settle();

        root.findViewById(R.id.liangdu_add_img).performClick();
        assertEquals("41", shown(R.id.liangdu_valtext));
        // With hue 121, saturation 49 and brightness 41, the QR string below holds them as 0079,
        // 31 and 29 in hex after the mode byte.
        assertEquals(Collections.singletonList(brightness(41)), sent());

        // what the share button (12) has the main screen show as a QR code: HSI mode 3, hue, saturation, brightness
        assertEquals("03007931" + "29", fragment.getQRCodeInfo());
    }

    @Test
    public void currentColourSavedAsPresetGainsAPageAndItsDeletionRebuildsThePager() {
        VerticalViewPager pager = root.findViewById(R.id.vertical_viewpager);
        ((SeekBar) root.findViewById(R.id.baohedu_seek)).setProgress(100);
        ((SeekBar) root.findViewById(R.id.sexiang_seek)).setProgress(120);
        // Hue 120 at full saturation is the colour the new preset will save.
        settle();

        root.findViewById(R.id.yushe_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        YusheGridView grid = dialog.findViewById(R.id.yushe_grid);
        // The grid has one extra trailing tile, so the preset count is its count less one; the
        // pager has one page more than there are presets.
        int presets = grid.getAdapter().getCount() - 1;
        assertEquals(presets + 1, pager.getAdapter().getCount());

        // the trailing tile saves the current colour; the dialog stays, showing the new preset
        grid.performItemClick(null, presets, presets);
        // Saving grows the pager and the grid by one, and the new preset takes the position the
        // trailing tile had.
        assertEquals(presets + 2, pager.getAdapter().getCount());
        assertEquals(presets + 2, grid.getAdapter().getCount());
        List<ColorYusheBean> saved = LitePal.findAll(ColorYusheBean.class);
        // The newest stored bean is the one just saved: a user preset, not a system one, with hue
        // 120.
        ColorYusheBean bean = saved.get(saved.size() - 1);
        assertFalse(bean.isSys());
        assertEquals(120, bean.getH());
        assertTrue(dialog.isShowing());

        // picking it goes to its page, which sends its colour
        grid.performItemClick(null, presets, presets);
        // Clicking the same position again now picks the new preset instead of saving another.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Its page is the pager's last one, index presets + 1.
        assertEquals(presets + 1, pager.getCurrentItem());
        List<String> sent = sent();
        assertTrue(sent.contains(hsi(120, 100)));
        // The brightness frame comes last, after the hue and saturation frame.
        assertEquals(brightness(100), sent.get(sent.size() - 1));

        // a long press turns on delete mode; a tap on the user's preset deletes it (message 9)
        root.findViewById(R.id.yushe_btn).performClick();
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.yushe_grid);
        // Calls the long-press listener directly with a null view; a press on position 0 turns
        // delete mode on.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // In delete mode the same tap deletes the user's preset instead of picking it.
        grid.performItemClick(null, presets, presets);
        ShadowLooper.idleMainLooper();
        assertEquals(presets + 1, pager.getAdapter().getCount());
        // The database then holds exactly the grid's presets again, with none left over.
        assertEquals(presets, LitePal.findAll(ColorYusheBean.class).size());

        // the rebuilt pager handles a page change once: one forced brightness frame
        pager.setCurrentItem(1);
        // Drains the first page change, so the count below covers only the move from page 1 to
        // page 2.
        settle();
        pager.setCurrentItem(2);
        int brightnessFrames = 0;
        for (String message : sent()) {
            // Counts frames by the brightness prefix; more than one would mean the change was
            // handled more than once.
            if (message.startsWith(LIGHT + "00020001")) brightnessFrames++;
        }
        assertEquals(1, brightnessFrames);
    }

    @Test
    public void leftSwitchForcesBrightnessToZeroAndRestoresIt() {
        SeekBar seek = root.findViewById(R.id.liangdu_seek);
        // Brightness 40 is the value the switch must restore.
        seek.setProgress(40);
        settle();
        Switch leftSwitch = root.findViewById(R.id.left_switch);

        // Turning the switch on forces the bar to 0, disables it and sends brightness 0 at once.
        leftSwitch.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals(0, seek.getProgress());
        assertFalse(seek.isEnabled());
        assertEquals("0", shown(R.id.liangdu_valtext));
        assertEquals(Collections.singletonList(brightness(0)), sent());
        settle();
        root.findViewById(R.id.liangdu_add_img).performClick();
        assertEquals(0, seek.getProgress());

        // Turning it off restores 40 and enables the bar again; the only frame since the last
        // settle is brightness 40, so the plus click while the switch was on sent nothing.
        leftSwitch.setChecked(false);
        ShadowLooper.idleMainLooper();
        assertEquals(40, seek.getProgress());
        assertTrue(seek.isEnabled());
        assertEquals("40", shown(R.id.liangdu_valtext));
        assertEquals(Collections.singletonList(brightness(40)), sent());
    }

    @Test
    public void leftSwitchRestoresBrightnessWithASecondColourPageOpen() {
        ((SeekBar) root.findViewById(R.id.liangdu_seek)).setProgress(40);
        // A second activity hosts a separate page instance while the first one stays alive.
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        NewColorModeFragment other = new NewColorModeFragment();
        other.setRootViewPager(new MyViewPager(second.get()));
        second.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, other).commitNow();
        SeekBar seek = other.getView().findViewById(R.id.liangdu_seek);
        seek.setProgress(40);
        Switch leftSwitch = other.getView().findViewById(R.id.left_switch);
        try {
            leftSwitch.setChecked(true);
            ShadowLooper.idleMainLooper();
            assertEquals(0, seek.getProgress());
            leftSwitch.setChecked(false);
            ShadowLooper.idleMainLooper();
            assertEquals(40, seek.getProgress());
        } finally {
            // Destroys the second activity even when an assertion fails.
            second.pause().stop().destroy();
            // the first page's onDestroyView clears only the newest panel, so its own is cleared here
            ((CanshuTiaojieView) root.findViewById(R.id.canshu_layout)).clearmsg();
        }
    }

    @Test
    public void channelAndSyncRepliesOpenTheRadioDialogWhoseChangesAreSent() {
        // Two replies from the radio side open the dialog; after them it shows the light's serial
        // and channel 5.
        LightTestSupport.reply(RADIO + "0002e1040005");
        LightTestSupport.reply(RADIO + "0004e1060000002a");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(LightTestSupport.SERIAL, ((TextView) dialog.findViewById(R.id.shepin_sn)).getText().toString());
        IntPicker picker = dialog.findViewById(R.id.shepin_picker);
        assertEquals(5, picker.getCurrentShow());
        // One wheel row is 40 dp tall, so a drag of one row moves the wheel by one value.
        float row = 40 * picker.getResources().getDisplayMetrics().density;

        // the wheel is locked until the switch is on
        drag(picker, -row);
        assertEquals(5, picker.getCurrentShow());
        ((Switch) dialog.findViewById(R.id.shepin_switch)).setChecked(true);
        // The switch state is stored in shared preferences under SWITCH_KEY.
        assertTrue(PrefUtils.getBoolean(dialog.getContext(), "SWITCH_KEY", false));

        // With the switch on, dragging up one row raises the channel to 6 and sends exactly one
        // radio frame.
        drag(picker, -row);
        assertEquals(6, picker.getCurrentShow());
        assertEquals(Collections.singletonList(RADIO + "0001610306"), sent());

        GridView tags = dialog.findViewById(R.id.shepin_tags);
        // Tapping the second tag sets the wheel to 42 without sending anything.
        tags.performItemClick(null, 1, 1);
        assertEquals(42, picker.getCurrentShow());
        assertTrue(sent().isEmpty());
        // Dragging down one row lowers it to 41, sent as the four bytes "00000029" because 41 is
        // 0x29.
        drag(picker, row);
        assertEquals(41, picker.getCurrentShow());
        assertEquals(Collections.singletonList(RADIO + "00046105" + "00000029"), sent());
    }

    @Test
    public void pageViewBuiltAgainWithoutDestroyingThePageStillShowsTheBattery() {
        // Detach and attach rebuild the view while the fragment instance stays.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ImageView battery = fragment.getView().findViewById(R.id.BatteryImage);
        // A battery reply after the rebuild must reach the new view's icon.
        LightTestSupport.reply(LIGHT + "0002f004001d");
        assertEquals(R.mipmap.icon_battery_low, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void batteryReplyPicksTheIconFromTheLevel() {
        ImageView battery = root.findViewById(R.id.BatteryImage);
        // The replies differ only in their last byte: 4b gives full, 1e gives mid and 1d, one
        // lower, gives low, so the boundary between low and mid lies between 1d and 1e.
        LightTestSupport.reply(LIGHT + "0002f004004b");
        assertEquals(R.mipmap.icon_battery_full, shadowOf(battery.getDrawable()).getCreatedFromResId());
        LightTestSupport.reply(LIGHT + "0002f004001e");
        assertEquals(R.mipmap.icon_battery_mid, shadowOf(battery.getDrawable()).getCreatedFromResId());
        LightTestSupport.reply(LIGHT + "0002f004001d");
        assertEquals(R.mipmap.icon_battery_low, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }
}
