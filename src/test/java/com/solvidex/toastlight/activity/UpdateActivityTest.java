/*
 * Drives UpdateActivity against a fake connected light whose messages are hex strings: the test
 * reads the commands the screen sent and answers with replies built in the same layout.
 * openWithFirmware runs the shared opening exchange, answering the 7004 and 7803 requests with a
 * device-info reply that carries the chosen firmware version. From there the tests cover an old
 * version sent block by block with an MD5 confirmation, a current version left alone, a light that
 * never answers the 7801 poll, and a retry after a transfer that timed out. The firmware file is
 * read from the app's assets, so the expected blocks match what the screen sends.
 */
package com.solvidex.toastlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.ble.LightTestSupport;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.utils.ByteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    private static final String FIRMWARE = "ENERGYTURE V2.5_3 20210910.bin";

    private Light light;
    private String sn;
    private ActivityController<UpdateActivity> controller;

    @Before
    public void setUp() {
        light = LightTestSupport.connectLight();
        // Lower case so it matches the lower-case hex that String.format and commands produce.
        sn = light.snNumber.toLowerCase();
        // Drops the messages sent while connecting.
        LightTestSupport.sentMessages();
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the screen itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private UpdateActivity openWithFirmware(String version) {
        controller = Robolectric.buildActivity(UpdateActivity.class).setup();
        idle();
        assertTrue(commands(LightTestSupport.sentMessages()).contains("7004"));
        LightTestSupport.reply(reply("f004", "64"));
        idle();
        assertTrue(commands(LightTestSupport.sentMessages()).contains("7803"));
        // device info: type "E1", firmware, hardware "H1.0", in ASCII
        LightTestSupport.reply(reply("f803", ascii("E1" + version + "H1.0")));
        idle();
        return controller.get();
    }

    @Test
    public void oldFirmwareIsSentBlockByBlockThenConfirmed() throws Exception {
        UpdateActivity activity = openWithFirmware("V2.4");
        TextView firmware = activity.findViewById(R.id.firmware_txt);
        assertEquals(activity.getString(R.string.update_firmware) + "V2.4", firmware.getText().toString());

        // sync and channel are read before they are changed, and put back after the update
        List<String> sent = commands(LightTestSupport.sentMessages());
        assertEquals(Arrays.asList("6106", "6104", "6103", "6105", "78f0"), sent.subList(0, 5));
        // Answers the two reads. The same payload bytes, 0000002a and 07, come back in the 6105
        // and 6103 messages expected at the end.
        LightTestSupport.reply("5502" + sn + "0004e1060000002a");
        LightTestSupport.reply("5502" + sn + "0001e10407");
        // The 7801 poll may already be in the first batch or still to come on its timer.
        if (!sent.contains("7801")) {
            waitForMessage("7801");
        }

        byte[] file = asset(FIRMWARE);
        LightTestSupport.reply(reply("f801", ""));
        idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Rounds up to whole 128-byte blocks; a 300-byte file, for example, gives 3 blocks, the
        // last holding 44 bytes.
        int blocks = (file.length + 127) / 128;
        assertEquals(blocks, dialog.getMax());
        for (int i = 0; i < blocks; i++) {
            byte[] part = Arrays.copyOfRange(file, i * 128, Math.min(file.length, i * 128 + 128));
            // Each block starts with an eight-hex-digit address that begins at 0x8006000 and grows
            // by 128 per block, so block 2 carries 08006100.
            String payload = String.format("%08x", 0x8006000 + i * 128) + ByteUtils.byteToString(part);
            // The length field counts payload bytes at two hex characters each: a full block is 4
            // + 128 = 132 bytes, written 0084.
            assertEquals("5a02" + sn + String.format("%04x", payload.length() / 2) + "78f1" + payload,
                    onlyMessage(LightTestSupport.sentMessages()));
            // Progress counts the blocks already acknowledged, so it still reads i while block i
            // waits.
            assertEquals(i, dialog.getProgress());
            LightTestSupport.reply(reply("f8f1", ""));
            idle();
        }
        String md5 = ByteUtils.byteToString(MessageDigest.getInstance("MD5").digest(file));
        List<String> last = withoutPolls(LightTestSupport.sentMessages());
        // The closing message's length 0x14 is 20 bytes: 4 for the file length and 16 for the MD5
        // digest. After it, the saved values are written back.
        assertEquals(Arrays.asList("5a02" + sn + "001478f2" + String.format("%08x", file.length) + md5,
                "5502" + sn + "000461050000002a", "5502" + sn + "0001610307"), last);
        assertEquals(blocks, dialog.getProgress());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentFirmwareIsNotUpdated() {
        UpdateActivity activity = openWithFirmware("V2.5");
        TextView firmware = activity.findViewById(R.id.firmware_txt);
        assertEquals(activity.getString(R.string.update_firmware) + "V2.5", firmware.getText().toString());
        List<String> sent = commands(LightTestSupport.sentMessages());
        assertFalse(sent.contains("78f0"));
        // the light keeps its channel (6103) and sync (6105): only an update moves it, and puts them back
        assertFalse(sent.contains("6103"));
        assertFalse(sent.contains("6105"));
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(light.getIsUpdate());
    }

    @Test
    public void silentLightEndsTheSerialPoll() throws Exception {
        // six polls a second apart, then the screen gives up and the poll stops; a second try polls six times again
        for (int attempt = 0; attempt < 2; attempt++) {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            UpdateActivity activity = openWithFirmware("V2.4");
            int polls = 0;
            long end = System.currentTimeMillis() + 8000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                idle();
                polls += Collections.frequency(commands(LightTestSupport.sentMessages()), "7801");
            }
            assertTrue(activity.isFinishing());
            // The light never answers 7801, so the screen polls exactly six times, shows the error
            // toast and finishes; the second pass checks that the count starts over.
            assertEquals(6, polls);
            assertEquals(activity.getString(R.string.light_update_error_tip2), ShadowToast.getTextOfLatestToast());
        }
        // Waits past another poll interval to show the timer stopped instead of polling on.
        Thread.sleep(1500);
        idle();
        assertFalse(commands(LightTestSupport.sentMessages()).contains("7801"));
    }

    @Test
    public void anUpgradeThatTimedOutCanBeStartedAgain() throws Exception {
        UpdateActivity activity = openWithFirmware("V2.4");
        // Starts the transfer but never acknowledges a block.
        LightTestSupport.reply(reply("f801", ""));
        // the light acknowledges no block: the watchdog gives up after two ticks 10 s apart
        long end = System.currentTimeMillis() + 25000;
        String tip = activity.getString(R.string.light_update_error_tip);
        while (!tip.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // A fresh screen must start a full transfer again: the progress dialog shows, and
        // acknowledging every block ends with the screen finishing.
        activity = openWithFirmware("V2.4");
        LightTestSupport.reply(reply("f801", ""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < (asset(FIRMWARE).length + 127) / 128; i++) {
            LightTestSupport.reply(reply("f8f1", ""));
        }
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForMessage(String command) throws InterruptedException {
        // Gives the command up to 3 s of real time, idling the main looper each round because the
        // poll runs on another thread.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (commands(LightTestSupport.sentMessages()).contains(command)) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + command + " sent");
    }

    private String reply(String command, String payload) {
        // Builds a reply from the 5a02 prefix, sn, a four-digit byte count and the command; for
        // payload 64 the count is 0001.
        return "5a02" + sn + String.format("%04x", payload.length() / 2) + command + payload;
    }

    private static String ascii(String text) {
        return ByteUtils.byteToString(text.getBytes());
    }

    /**
     * Takes the four-character command that follows the prefix, sn and length field. It sits at
     * offset 24 when sn is 16 hex characters long.
     */
    private static List<String> commands(List<String> messages) {
        List<String> commands = new ArrayList<>();
        for (String m : messages) {
            commands.add(m.substring(24, 28).toLowerCase());
        }
        return commands;
    }

    /** The serial poll runs on its own timer thread until the serial reply; it may slip in. */
    private static List<String> withoutPolls(List<String> messages) {
        List<String> kept = new ArrayList<>();
        for (String m : messages) {
            if (!m.substring(24, 28).equals("7801")) {
                kept.add(m.toLowerCase());
            }
        }
        return kept;
    }

    private static String onlyMessage(List<String> messages) {
        List<String> kept = withoutPolls(messages);
        assertEquals(kept.toString(), 1, kept.size());
        return kept.get(0);
    }

    /**
     * Reads the whole asset in 256-byte chunks.
     */
    private static byte[] asset(String name) throws Exception {
        InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
