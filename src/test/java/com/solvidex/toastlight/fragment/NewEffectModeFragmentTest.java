package com.solvidex.toastlight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.MyViewPager;
import com.solvidex.toastlight.view.VerticalViewPager;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase13;
import com.solvidex.toastlight.view.effect.AlarmCarViewCase3;
import com.solvidex.toastlight.view.effect.EffectLightView3;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The effect page hosted as the main screen will host it, with a Light connected through the BLE
 * stand-in: the frames read are the messages the light received.
 */
@RunWith(RobolectricTestRunner.class)
public class NewEffectModeFragmentTest {

    private ActivityController<AppCompatActivity> controller;
    private NewEffectModeFragment fragment;
    private View root;
    private VerticalViewPager pager;

    private static final String LIGHT = "5a02" + LightTestSupport.SERIAL;

    @Before
    public void setUp() {
        LightTestSupport.connectLight();
        Light.setIsUpdate(false); // process-wide, as in a new process (the update screen sets it)
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        fragment = new NewEffectModeFragment();
        fragment.setRootViewPager(new MyViewPager(activity));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        pager = root.findViewById(R.id.vertical_viewpager);
        // Runs work posted while the view was built.
        ShadowLooper.idleMainLooper();
        // A selected page's preview animates without end: frames then come only as the clock
        // moves (settle), so the looper can be run until a time.
        ShadowChoreographer.setPaused(true);
        // Drains frames sent during setup.
        LightTestSupport.sentMessages();
    }

    @After
    public void tearDown() {
        // Destroying the view unregisters the fragment from the default EventBus, so no page of an
        // earlier test answers this test's events.
        controller.pause().stop().destroy();
    }

    /** The only message the light received since the last look (writes go through the main looper). */
    private static String onlySent() {
        // Settles first so the send has reached the light. Any count other than one fails.
        settle();
        List<String> sent = LightTestSupport.sentMessages();
        assertEquals(sent.toString(), 1, sent.size());
        return sent.get(0);
    }

    /** A light-control message: length of the payload, command 0001, payload (family byte first). */
    private static String frame(String payload) {
        // Length is in bytes, half the hex digits. For example, frame("0203") is LIGHT + "0002" +
        // "0001" + "0203".
        return LIGHT + String.format("%04x", payload.length() / 2) + "0001" + payload;
    }

    private static void settle() {
        // Moves the looper's clock 50 ms and runs what falls due. It does not move the wall clock
        // the throttle reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Light drops an unforced frame within 45 ms (wall clock) of the last one. */
    private static void passThrottle() throws InterruptedException {
        // 60 ms clears the 45 ms window with a margin.
        Thread.sleep(60);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: the first match wins, and the result is null if none is found.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The pager holds the current page and its neighbours; a class here is used by one page. */
    private <T extends View> T page(Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) return type.cast(pager.getChildAt(i));
        }
        return null;
    }

    @Test
    public void fifteenPagesFromTheAssetEachSendItsFamilyAndCommand() {
        assertEquals(15, pager.getAdapter().getCount());
        TextView title = root.findViewById(R.id.effect_title);

        pager.setCurrentItem(2);            // CCT page: family 02, command 3, no speed
        assertEquals(frame("0203"), onlySent());
        assertEquals("Cool white flash", title.getText().toString());
        assertNotNull(page(EffectLightView3.class));
        pager.setCurrentItem(6);            // RGB page: family 03
        assertEquals(frame("0303"), onlySent());
        assertEquals("Strobe", title.getText().toString());
        pager.setCurrentItem(14);           // police page: family 04
        assertEquals(frame("0406"), onlySent());
        assertEquals("Blue police light", title.getText().toString());
        assertNotNull(page(AlarmCarViewCase13.class));
    }

    @Test
    public void speedAndBrightnessButtonsSendTheirFrames() throws InterruptedException {
        pager.setCurrentItem(5);
        // Drains the page-change frame.
        onlySent();
        SeekBar speed = root.findViewById(R.id.sudu_seek);
        speed.setProgress(49);               // set by code: stored, nothing sent
        settle();
        assertTrue(LightTestSupport.sentMessages().isEmpty());

        // The page change was sent within the window, so wait it out before the button.
        passThrottle();
        root.findViewById(R.id.sudu_add_img).performClick();
        assertEquals(frame("030232"), onlySent()); // RGB effect 2 at speed 50
        assertEquals("50", ((TextView) root.findViewById(R.id.sudu_valtext)).getText().toString());

        passThrottle();
        root.findViewById(R.id.liangdu_add_img).performClick();
        // Brightness family 05 with one byte, so level 1 is "0501".
        assertEquals(frame("0501"), onlySent());
        assertEquals("1", ((TextView) root.findViewById(R.id.liangdu_valtext)).getText().toString());
    }

    @Test
    public void pickingAGroupInTheEffectDialogLandsOnItsPage() {
        root.findViewById(R.id.yushe_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = find(dialog.getWindow().getDecorView(), GridView.class);
        assertEquals(15, grid.getAdapter().getCount());

        // Builds tile 12 to read its label and to pass it to the click.
        View tile = grid.getAdapter().getView(12, null, grid);
        assertEquals("Red police light", ((TextView) tile.findViewById(R.id.item_text)).getText().toString());
        grid.performItemClick(tile, 12, 12);
        assertEquals(12, pager.getCurrentItem());
        // Police family 04, command 4.
        assertEquals(frame("0404"), onlySent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void effectSwitchForcesBrightnessToZeroAndRestoresIt() throws InterruptedException {
        SeekBar brightness = root.findViewById(R.id.liangdu_seek);
        // Set by code, so nothing is sent. It becomes the level to restore.
        brightness.setProgress(40);
        Switch onOff = root.findViewById(R.id.left_switch);

        onOff.setChecked(true);              // EFFECT_ON
        assertEquals(0, brightness.getProgress());
        assertFalse(brightness.isEnabled());
        // No throttle wait is needed because nothing was sent since setup.
        assertEquals(frame("0500"), onlySent());
        root.findViewById(R.id.liangdu_add_img).performClick();
        // The add button is ignored while the switch is on.
        assertEquals(0, brightness.getProgress());

        passThrottle();
        onOff.setChecked(false);             // EFFECT_OFF
        assertEquals(40, brightness.getProgress());
        assertTrue(brightness.isEnabled());
        // 40 is 0x28.
        assertEquals(frame("0528"), onlySent());
    }

    @Test
    public void lightsEffectOnTheShownPageOrPastTheGroupsLeavesTheNextSwipeSending() {
        // code 5/5 moves to the light's effect without echoing it; 0 is the page shown, 15 is past the groups
        for (int effect : new int[]{0, 15}) {
            LeftViewManager.getInstance().getmLight().setCurrentEffect(effect);
            EventBus.getDefault().post(new EventBusMessage(5, 5L));
            pager.setCurrentItem(2);
            assertEquals(frame("0203"), onlySent());
            pager.setCurrentItem(0);
            // Drains the return to page 0 so the next pass starts clean.
            onlySent();
        }
    }

    @Test
    public void pageViewBuiltAgainWithoutDestroyingThePageStillFollowsBrightness() {
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Message 16 with 42 must reach the rebuilt view's brightness text.
        EventBus.getDefault().post(new EventBusMessage(16, 42L));
        assertEquals("42", ((TextView) fragment.getView().findViewById(R.id.liangdu_valtext)).getText().toString());
    }

    @Test
    public void carLightPreviewShownAgainMidStepKeepsItsCycle() {
        // Without smooth scrolling, page 4 is current at once.
        pager.setCurrentItem(4, false);      // blue, green, red in turn
        View page = page(AlarmCarViewCase3.class);
        View blue = page.findViewById(R.id.bg3_img);
        View green = page.findViewById(R.id.bg2_img);
        // Waits at most 200 steps of 50 ms (10 s) for blue to end.
        for (int i = 0; i < 200 && blue.getVisibility() == View.VISIBLE; i++) settle();
        assertEquals(View.VISIBLE, green.getVisibility());
        // About 250 ms into green's step.
        for (int i = 0; i < 5; i++) settle();

        // left and back while green's step runs: the cycle starts again at blue, then green
        fragment.stopAnimation();
        fragment.startAnimation();
        assertEquals(View.VISIBLE, blue.getVisibility());
        for (int i = 0; i < 200 && blue.getVisibility() == View.VISIBLE; i++) settle();
        assertEquals(View.VISIBLE, green.getVisibility());
        fragment.stopAnimation();
    }

    @Test
    public void previewAnimationsStartAndStopWithThePage() {
        // Every page starts its preview when selected and stops the others; then the host's
        // start/stop calls on the page shown.
        for (int i = 0; i < 15; i++) {
            // Ends on the last page, whose preview is AlarmCarViewCase13.
            pager.setCurrentItem(i, false);
            settle();
        }
        View shown = page(AlarmCarViewCase13.class).findViewById(R.id.bg2_img);
        assertNotNull(shown.getAnimation());
        fragment.stopAnimation();
        // Cleared so the next assert shows that startAnimation set one again.
        shown.clearAnimation();
        fragment.startAnimation();
        assertNotNull(shown.getAnimation());
        fragment.stopAnimation();
        // Lets the stopped previews run out before teardown.
        settle();
    }
}
