/*
 * Hosts the CCT page in a bare activity with a light connected through LightTestSupport, and
 * checks through the hex command tails the light receives how the temperature, tint and brightness
 * controls, the on/off switch and EventBus brightness updates behave. Each press or drag first
 * waits out the light's send throttle with pause. sent then runs the main looper and returns what
 * reached the light since its previous call, so a control action must come before the assertSent
 * that checks it. cct and brightness build only the trailing command of a frame, which is why the
 * checks use endsWith.
 */
package com.solvidex.toastlight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvidex.R;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NewCCTModeFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private View root;
    private Light light;

    @Before
    public void setUp() {
        // Connected before the page is built so that the frames sent while it is shown are
        // recorded and can be checked.
        light = LightTestSupport.connectLight();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        NewCCTModeFragment fragment = new NewCCTModeFragment();
        fragment.setRootViewPager(new MyViewPager(activity));
        // commitNow creates the view synchronously, so getView below already returns it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        // The main screen calls this when the page is shown: CCT frame of the bars, then a battery query.
        fragment.onViewShow();
    }

    @After
    public void tearDown() {
        // Tears the activity and its fragment down so no page outlives its test.
        controller.pause().stop().destroy();
    }

    @Test
    public void slidersAndButtonsSendCctAndBrightnessFrames() {
        // Shown: the bars' temperature and tint, then the battery query.
        List<String> shown = sent();
        // This is the test's first drain, so nothing else may be sent while the page is created
        // and shown.
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).endsWith(cct(3200, 10)));
        assertTrue(shown.get(1).endsWith("00007004"));

        press(R.id.sewen_add_img);
        assertSent(cct(3300, 10));
        assertEquals("3300K", text(R.id.sewen_valtext));
        press(R.id.sewen_sub_img);
        assertSent(cct(3200, 10));
        // Progress 24 maps to 3200 + 24 × 100 = 5600 K, the same 100 K step the plus button uses.
        drag(R.id.sewen_seek, 24);
        assertSent(cct(5600, 10));
        assertEquals("5600K", text(R.id.sewen_valtext));
        // The drag also stores the value on the light model, not only in the frame.
        assertEquals(5600, light.getColorTemperature());

        press(R.id.se_diao_add_img);
        // The tint is sent as 0..20 but shown less 10: the sent 11 reads "1", and progress 0 below
        // sends 0 and reads "-10".
        assertSent(cct(5600, 11));
        assertEquals("1", text(R.id.se_diao_valtext));
        press(R.id.se_diao_sub_img);
        assertSent(cct(5600, 10));
        drag(R.id.se_diao_seek, 0);
        assertSent(cct(5600, 0));
        assertEquals("-10", text(R.id.se_diao_valtext));
        // At the bottom of the range the minus button leaves "-10" shown.
        root.findViewById(R.id.se_diao_sub_img).performClick();
        assertEquals("-10", text(R.id.se_diao_valtext));

        press(R.id.liangdu_add_img);
        // Brightness starts at 0 here, so one step up sends "00010501".
        assertSent(brightness(1));
        press(R.id.liangdu_sub_img);
        assertSent(brightness(0));
        drag(R.id.liangdu_seek, 80);
        assertSent(brightness(80));
        assertEquals("80", text(R.id.liangdu_valtext));
        assertEquals(80, light.getColorLight());
    }

    @Test
    public void backgroundFollowsTemperatureAcrossWholeRange() {
        // Full brightness first, so the background colour is not scaled down.
        drag(R.id.liangdu_seek, 100);
        // The bar is moved off 0 first so the drag to 0 below is a real change and reports 3200 K,
        // the bottom of the range.
        press(R.id.sewen_add_img);
        drag(R.id.sewen_seek, 0);
        assertEquals(Color.rgb(255, 192, 118), background());

        Set<Integer> seen = new HashSet<>();
        seen.add(background());
        SeekBar sewen = root.findViewById(R.id.sewen_seek);
        // Every 100 K step up to the top of the bar must give a colour not seen before, which the
        // set's add result reports.
        for (int step = 1; step <= sewen.getMax(); step++) {
            root.findViewById(R.id.sewen_add_img).performClick();
            assertEquals((3200 + 100 * step) + "K", text(R.id.sewen_valtext));
            assertTrue("no new background at " + (3200 + 100 * step) + "K", seen.add(background()));
        }
        assertEquals(Color.rgb(255, 249, 251), background());
        // The extra click checks the upper end of the range: the label must read 6500 K after it.
        root.findViewById(R.id.sewen_add_img).performClick();
        assertEquals("6500K", text(R.id.sewen_valtext));

        // The colour is scaled by the brightness.
        drag(R.id.liangdu_seek, 50);
        // Sub then add lands on 6500 K again and redraws at brightness 50: 255, 249 and 251 halved
        // and truncated give 127, 124 and 125.
        press(R.id.sewen_sub_img);
        press(R.id.sewen_add_img);
        assertEquals(Color.rgb(127, 124, 125), background());
    }

    @Test
    public void cctSwitchForcesBrightnessToZeroAndRestoresIt() {
        drag(R.id.liangdu_seek, 60);
        SeekBar liangdu = root.findViewById(R.id.liangdu_seek);
        Switch left = root.findViewById(R.id.left_switch);
        // Drains the drag's frames so the checks below see only what the switch sends.
        sent();

        // Waits out the throttle so the switch's brightness frame is not dropped.
        pause();
        left.setChecked(true);
        assertEquals(0, liangdu.getProgress());
        assertEquals("0", text(R.id.liangdu_valtext));
        assertFalse(liangdu.isEnabled());
        assertSent(brightness(0));
        // With the switch on, the plus button is ignored and nothing is sent, even after the wait
        // inside press.
        press(R.id.liangdu_add_img);
        assertEquals(0, liangdu.getProgress());
        assertTrue(sent().isEmpty());

        pause();
        left.setChecked(false);
        // Turning the switch off restores the 60 held before, enables the bar again and sends 60.
        assertEquals(60, liangdu.getProgress());
        assertTrue(liangdu.isEnabled());
        assertSent(brightness(60));
        press(R.id.liangdu_add_img);
        assertSent(brightness(61));
    }

    @Test
    public void pageViewBuiltAgainWithoutDestroyingThePageStillFollowsBrightness() {
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment page = fm.findFragmentById(android.R.id.content);
        // Detach then attach rebuilds only the fragment's view; the instance stays, so root is
        // fetched again below.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        root = page.getView();
        // Code 16 carries a brightness of 42 and must still update the rebuilt view's label.
        EventBus.getDefault().post(new EventBusMessage(16, 42L));
        assertEquals("42", text(R.id.liangdu_valtext));
    }

    /**
     * Builds only the tail of a CCT frame, kelvin as four hex digits then tint as two: cct(5600,
     * 0) gives "00010115e000".
     */
    private static String cct(int kelvin, int tint) {
        return String.format("000101%04x%02x", kelvin, tint);
    }

    private static String brightness(int level) {
        // Tail of a brightness frame with the level as two hex digits: brightness(80) gives
        // "00010550".
        return String.format("000105%02x", level);
    }

    /** The last message that reached the light since the previous check carries this command. */
    private static void assertSent(String command) {
        List<String> sent = sent();
        assertFalse("nothing sent, expected " + command, sent.isEmpty());
        String last = sent.get(sent.size() - 1);
        // Only the newest frame is checked, so earlier frames from the same action are allowed.
        assertTrue(last + " does not carry " + command, last.endsWith(command));
    }

    /** What reached the light since the previous call (writes are delivered on the main looper). */
    private static List<String> sent() {
        // Running the main looper first delivers queued writes so they are included.
        ShadowLooper.idleMainLooper();
        return LightTestSupport.sentMessages();
    }

    /** Light drops a non-immediate send that comes within 45 ms (wall clock) of the previous one. */
    private static void pause() {
        try {
            // Real time must pass because the throttle uses the wall clock, which running the
            // looper does not move.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void press(int id) {
        pause();
        root.findViewById(id).performClick();
    }

    /** A finger drag: start tracking, move the thumb, lift. */
    private void drag(int id, int progress) {
        pause();
        SeekBar bar = root.findViewById(id);
        // The shadow gives the listener the fragment registered, so the tracking callbacks can be
        // called directly around setProgress.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int background() {
        // Fails with ClassCastException if the page's background is not a plain colour.
        return ((ColorDrawable) root.getBackground()).getColor();
    }
}
