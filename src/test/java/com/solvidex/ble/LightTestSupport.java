package com.solvidex.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.inuker.bluetooth.library.BleStandIn;
import com.solvidex.R;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A light connected through the device list, what it received and what it answers (for tests). */
public class LightTestSupport {

    public static final String NAME = "ENERGY TUBE";
    public static final String MAC = "C8:47:8C:00:10:01";
    public static final String SERIAL = "1122334455667788";

    /** Flags, complete local name, and manufacturer data for company 0x0504: 0102 then the serial. */
    static byte[] advertisement(String name, String serial) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Flags structure: length 2, type 0x01, value 0x06.
        out.write(2); out.write(0x01); out.write(0x06);
        // The length counts the type byte, so it is the name length plus one. Type 0x09 is the
        // complete local name.
        out.write(name.length() + 1); out.write(0x09);
        out.write(name.getBytes(), 0, name.length());
        // Length 13 covers the type, id bytes 04 05, 01 02 and 8 serial bytes, so the serial must
        // be 16 hex digits.
        out.write(13); out.write(0xFF); out.write(0x04); out.write(0x05); out.write(0x01); out.write(0x02);
        byte[] sn = hex(serial);
        out.write(sn, 0, sn.length);
        return out.toByteArray();
    }

    /** No light connected or chosen, as in a new process (these are process-wide). */
    public static void forgetConnectedLight() throws Exception {
        Field mac = DeviceListView.class.getDeclaredField("connectedDevMac");
        mac.setAccessible(true);
        // A fresh one-element array holding null clears the stored mac.
        mac.set(null, new String[1]);
        LeftViewManager.getInstance().setmLight(null);
    }

    /** Shows a DeviceListView in an activity, its process-wide state fresh as in a new process. */
    static DeviceListView showDeviceList() throws Exception {
        forgetConnectedLight();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListView view = new DeviceListView(activity);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** Taps the listed row with this name. */
    static void tap(DeviceListView view, String name) {
        ListView list = view.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains("name=" + name)) {
                shadowOf(list).performItemClick(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    public static Light connectLight() {
        try {
            BleStandIn.reset();
            return connectThrough(showDeviceList());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Places the light in reach, taps it in this device list (the left menu's, say) and forgets what it was sent. */
    public static Light connectThrough(DeviceListView list) {
        BleStandIn.placeLight(NAME, MAC, advertisement(NAME, SERIAL));
        ShadowLooper.idleMainLooper();
        tap(list, NAME);
        // Cleared so a test sees only the commands it sends itself.
        BleStandIn.written(MAC).clear();
        return LeftViewManager.getInstance().getmLight();
    }

    /** Messages the light received since the last call, as hex without the leading 00 and the CRC. */
    public static List<String> sentMessages() {
        List<String> messages = new ArrayList<>();
        StringBuilder frame = new StringBuilder();
        for (byte[] packet : BleStandIn.written(MAC)) {
            String p = hex(packet);
            // The first byte is the packet type: 00 for a whole frame, 40 for the first part, 80
            // for a middle part, c0 for the last.
            if (!p.startsWith("40") && !p.startsWith("80") && !p.startsWith("c0") && !p.startsWith("00")) {
                throw new AssertionError("packet type " + p);
            }
            // 00 and 40 start a new frame, dropping any unfinished one.
            if (p.startsWith("00") || p.startsWith("40")) {
                frame.setLength(0);
            }
            frame.append(p.substring(2));
            if (p.startsWith("00") || p.startsWith("c0")) {
                // This CRC has no final XOR, so running it over a frame with its big-endian CRC
                // appended gives 0.
                assertEquals("CRC of " + frame, 0, crc(hex(frame.toString())));
                messages.add(frame.substring(0, frame.length() - 4));
            }
        }
        BleStandIn.written(MAC).clear();
        return messages;
    }

    /** The light sends this message: CRC added, one 00 packet or 40/80/c0 packets of 19 bytes. */
    public static void reply(String messageHex) {
        String frame = messageHex.toLowerCase() + String.format("%04x", crc(hex(messageHex)));
        // 38 hex digits are 19 bytes, which fill one 20-byte packet with the type byte.
        if (frame.length() <= 38) {
            BleStandIn.notifyFromLight(MAC, hex("00" + frame));
        } else {
            for (int from = 0; from < frame.length(); from += 38) {
                int to = Math.min(from + 38, frame.length());
                // The first part is 40, the last is c0 and any part between is 80.
                String type = from == 0 ? "40" : to == frame.length() ? "c0" : "80";
                BleStandIn.notifyFromLight(MAC, hex(type + frame.substring(from, to)));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** CRC-16, polynomial 0x1021, register 0xACE1, most significant bit first. */
    static int crc(byte[] data) {
        int crc = 0xACE1;
        for (byte b : data) {
            // Each byte enters the top of the 16-bit register before eight shifts.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Shifts leave bits above bit 15 in the int, so only the low 16 bits are kept.
        return crc & 0xFFFF;
    }

    static byte[] hex(String s) {
        // An odd final hex digit is dropped.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
