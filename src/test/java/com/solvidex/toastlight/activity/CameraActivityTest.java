/*
 * Robolectric tests of CameraActivity's colour pick. JTCameraView.setPicture supplies the picture
 * that a take returns. The first take shows the centre colour on the result view and in the hue,
 * saturation and value sliders. A second take sends that colour to the light connected through
 * LightTestSupport and finishes the activity. tearDown clears the static picture and destroys the
 * activity, so the next test starts without either.
 */
package com.solvidex.toastlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.laikang.jtcameraview.JTCameraView;
import com.solvidex.R;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.myModel.Light;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private ActivityController<CameraActivity> controller;

    @After
    public void tearDown() {
        JTCameraView.setPicture(null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pickedColourGoesToSlidersAndThenToTheLight() {
        Light light = LightTestSupport.connectLight();
        // The captured messages are lowercase hex, so the serial is compared in lowercase too.
        String sn = light.snNumber.toLowerCase();
        // black picture with a centre of rgb(102, 102, 204): hue 240, saturation 0.5 (+0.1), value 0.8
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        // Only a 12-by-12 square at the centre has the colour, so the reading must come from the
        // centre and not from the black rest of the picture.
        for (int x = 14; x < 26; x++) {
            for (int y = 14; y < 26; y++) {
                picture.setPixel(x, y, Color.rgb(102, 102, 204));
            }
        }
        JTCameraView.setPicture(picture);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        View result = activity.findViewById(R.id.result_img);
        Button take = activity.findViewById(R.id.take_btn);
        // Discards messages sent while the activity started, so later reads hold only what the
        // clicks caused.
        LightTestSupport.sentMessages();

        take.performClick();
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearlayout).getVisibility());
        SeekBar hue = activity.findViewById(R.id.sexiang_seek);
        SeekBar saturation = activity.findViewById(R.id.baohedu_seek);
        SeekBar value = activity.findViewById(R.id.liangdu_seek);
        assertEquals(240, hue.getProgress());
        // The sliders read hue in degrees and saturation and value as percentages, so 0.6 shows as
        // 60 and 0.8 as 80.
        assertEquals(60, saturation.getProgress());
        assertEquals(80, value.getProgress());
        assertEquals("240", ((TextView) activity.findViewById(R.id.sexiang_valtext)).getText().toString());
        assertEquals(Color.rgb(102, 102, 204), ((ColorDrawable) result.getBackground()).getColor());

        // The minus button lowers the hue by one, and the preview is recomputed from the slider
        // values 239, 0.6 and 0.8.
        activity.findViewById(R.id.sexiang_sub_img).performClick();
        idle();
        assertEquals(239, hue.getProgress());
        assertEquals(Color.HSVToColor(new float[]{239, 0.6f, 0.8f}), ((ColorDrawable) result.getBackground()).getColor());
        LightTestSupport.sentMessages();

        take.performClick();
        idle();
        // The second take finishes the activity.
        assertTrue(activity.isFinishing());
        List<String> sent = LightTestSupport.sentMessages();
        // The second-to-last message carries hue 239 as 00ef and saturation 60 as 3c. The last
        // carries 05 with value 80 as 50.
        assertEquals("5a02" + sn + "0004" + "0001" + "00" + "00ef" + "3c", sent.get(sent.size() - 2).toLowerCase());
        assertEquals("5a02" + sn + "0002" + "0001" + "05" + "50", sent.get(sent.size() - 1).toLowerCase());
    }

    @Test
    public void pickedColourGoesToItsOwnSlidersWithASecondScanScreenOpen() {
        LightTestSupport.connectLight();
        // plain rgb(102, 102, 204): hue 240, saturation 0.5 (+0.1), value 0.8
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(102, 102, 204));
        JTCameraView.setPicture(picture);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        // A second CameraActivity is open. Its hue slider must stay at 0, so the picked colour
        // reaches only the activity whose button was pressed.
        ActivityController<CameraActivity> second = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        try {
            activity.findViewById(R.id.take_btn).performClick();
            idle();
            assertEquals(240, ((SeekBar) activity.findViewById(R.id.sexiang_seek)).getProgress());
            assertEquals(60, ((SeekBar) activity.findViewById(R.id.baohedu_seek)).getProgress());
            assertEquals(80, ((SeekBar) activity.findViewById(R.id.liangdu_seek)).getProgress());
            assertEquals(0, ((SeekBar) second.get().findViewById(R.id.sexiang_seek)).getProgress());
        } finally {
            // Destroying the second activity in finally keeps a failed assertion from leaving it
            // open for later tests.
            second.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
