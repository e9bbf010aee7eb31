/*
 * Robolectric test that hosts NewFenliangFragment in a plain AppCompatActivity, using a Light
 * connected through LightTestSupport, and drives its five level rows (red, green, blue, warm,
 * white) with button clicks and simulated drags. After each step, assertRow reads one level from
 * four places: the SeekBar, the MoveTextView label, the value text and the matching Light getter.
 * The preview test reads the root view's ColorDrawable background and the share string. The last
 * test rebuilds the view by detach and attach, then posts an EventBus message.
 */
package com.solvidex.toastlight.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvidex.R;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.MoveTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewFenliangFragmentTest {
    /**
     * Row order must match the levels array built in assertRow (R, G, B, C, W), because both are
     * indexed by the same i.
     */
    private static final int[][] ROWS = {
            // seek, sub, add, label, value text
            {R.id.red_seek, R.id.red_sub_img, R.id.red_add_img, R.id.red_v, R.id.red_valtext},
            {R.id.green_seek, R.id.green_sub_img, R.id.green_add_img, R.id.green_v, R.id.green_valtext},
            {R.id.blue_seek, R.id.blue_sub_img, R.id.blue_add_img, R.id.blue_v, R.id.blue_valtext},
            {R.id.warm_seek, R.id.warm_sub_img, R.id.warm_add_img, R.id.warm_v, R.id.warm_valtext},
            {R.id.white_seek, R.id.white_sub_img, R.id.white_add_img, R.id.white_v, R.id.white_valtext},
    };

    private ActivityController<AppCompatActivity> controller;
    private NewFenliangFragment fragment;
    private View root;
    private Light light;

    @Before
    public void setUp() {
        light = LightTestSupport.connectLight();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new NewFenliangFragment();
        // commitNow runs the add synchronously, so getView() is already non-null on the next line.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        fragment.onViewShow();
    }

    @After
    public void tearDown() {
        // Runs the rest of the activity lifecycle, so the fragment is torn down after every test.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachSliderAndButtonMovesTextLabelAndLevel() {
        for (int i = 0; i < ROWS.length; i++) {
            // The first plus is expected to give 1, so every level starts at 0 here. The second
            // plus gives 2 and the minus brings it back to 1.
            root.findViewById(ROWS[i][2]).performClick();
            assertRow(i, 1);
            root.findViewById(ROWS[i][2]).performClick();
            root.findViewById(ROWS[i][1]).performClick();
            assertRow(i, 1);
            // A drag to 37 followed by one minus gives 36, which checks that the buttons also step
            // from a dragged value.
            drag(ROWS[i][0], 37);
            assertRow(i, 37);
            root.findViewById(ROWS[i][1]).performClick();
            assertRow(i, 36);
        }
    }

    @Test
    public void previewAndShareFollowTheFiveLevels() {
        // Red 40 gives 40*255/100 = 102. At 41 the exact value 104.55 is expected as 104, so the
        // expected preview truncates.
        drag(R.id.red_seek, 40);
        assertEquals(Color.rgb(102, 0, 0), background());
        root.findViewById(R.id.red_add_img).performClick();
        assertEquals(Color.rgb(104, 0, 0), background());
        root.findViewById(R.id.red_sub_img).performClick();
        assertEquals(Color.rgb(102, 0, 0), background());
        // With levels 40/60/20/10, the bases 102, 153 and 51 plus warm's 25.5, 20.8 and 15.3 give
        // 127.5, 173.8 and 66.3, which are expected as 127, 173 and 66.
        drag(R.id.green_seek, 60);
        drag(R.id.blue_seek, 20);
        drag(R.id.warm_seek, 10);
        // Warm adds 255/208/153 per 100 to red/green/blue.
        assertEquals(Color.rgb(127, 173, 66), background());
        // The value text is expected white over this darker preview and black once white lifts the
        // preview to (216, 255, 162).
        assertEquals(Color.WHITE, ((TextView) root.findViewById(R.id.red_valtext)).getCurrentTextColor());

        drag(R.id.white_seek, 50);
        // White adds 255/252/251 per 100; green reaches 299, so all three are scaled by 255/299.
        assertEquals(Color.rgb(216, 255, 162), background());
        assertEquals(Color.BLACK, ((TextView) root.findViewById(R.id.red_valtext)).getCurrentTextColor());

        assertEquals(50, light.getColorW());
        // The share string is compared with a fixed value after all five levels are set, so a
        // change to its encoding or to its level order breaks this line.
        assertEquals("04283c140a32", fragment.getQRCodeInfo());
    }

    @Test
    public void pageViewBuiltAgainWithoutDestroyingThePageStillReloadsLevels() {
        // Detach and attach destroy and rebuild only the view hierarchy, so the fragment instance
        // and its fields survive, and root must be fetched again.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        root = fragment.getView();
        // The level is changed on the Light directly rather than through the view, so 30 can reach
        // the red row only if the fragment reloads after the posted message.
        light.setColorR(30);
        EventBus.getDefault().post(new EventBusMessage(5, 4L));
        assertRow(0, 30);
    }

    /** Row i shows this level on its bar, label and text, and the light holds it as level i. */
    private void assertRow(int i, int level) {
        assertEquals(level, ((SeekBar) root.findViewById(ROWS[i][0])).getProgress());
        assertEquals(level, ((MoveTextView) root.findViewById(ROWS[i][3])).getProgress());
        assertEquals(level + "", ((TextView) root.findViewById(ROWS[i][4])).getText().toString());
        int[] levels = {light.getColorR(), light.getColorG(), light.getColorB(), light.getColorC(), light.getColorW()};
        assertEquals(level, levels[i]);
    }

    /** A finger drag: start tracking, move the thumb, lift. */
    private void drag(int id, int progress) {
        SeekBar bar = root.findViewById(id);
        // Robolectric's shadow returns the listener that the fragment set on the bar.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // setProgress reports a change with fromUser false between start and stop, so the listener
        // sees a real drag's callbacks except for that flag.
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    private int background() {
        // The cast assumes the root background is a plain color; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) root.getBackground()).getColor();
    }
}
