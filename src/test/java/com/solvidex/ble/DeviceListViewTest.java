/*
 * Robolectric tests of DeviceListView and of the bytes it exchanges with a light through
 * BleStandIn. They cover which scanned names are listed, what a tap sets on screen and in
 * LeftViewManager, and how commands get a CRC and are split into 00 or 40/80/c0 packets. They also
 * cover how replies are checked, joined and posted on the EventBus, and what a second list or a
 * destroyed screen keeps. Connection state is process-wide, so most tests reset it through
 * BleStandIn.reset and LightTestSupport before they build a view.
 */
package com.solvidex.ble;

import static com.solvidex.ble.LightTestSupport.MAC;
import static com.solvidex.ble.LightTestSupport.SERIAL;
import static com.solvidex.ble.LightTestSupport.advertisement;
import static com.solvidex.ble.LightTestSupport.connectLight;
import static com.solvidex.ble.LightTestSupport.crc;
import static com.solvidex.ble.LightTestSupport.hex;
import static com.solvidex.ble.LightTestSupport.reply;
import static com.solvidex.ble.LightTestSupport.showDeviceList;
import static com.solvidex.ble.LightTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.inuker.bluetooth.library.BleStandIn;
import com.solvidex.R;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceListViewTest {

    /**
     * Collects every EventBusMessage posted while it is registered. Tests register it after
     * connecting, so messages posted during the connection are not counted.
     */
    public static class Events {
        final List<EventBusMessage> got = new ArrayList<>();

        @Subscribe
        public void on(EventBusMessage m) {
            got.add(m);
        }
    }

    private final Events events = new Events();

    /**
     * Unregistering after each test keeps the process-wide EventBus from delivering into this
     * collector during a later test.
     */
    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Appends the CRC as four hex digits, high byte first. The 00 packet prefix is not part of the
     * CRC input.
     */
    private static String framed(String message) {
        return message + String.format("%04x", crc(hex(message)));
    }

    private static List<String> listed(DeviceListView view) {
        ListView list = view.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.address)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheLightsByNameAndConnectsTheTappedOne() throws Exception {
        BleStandIn.reset();
        // The expected rows leave out DESK LAMP and keep both ENERGY lights, in the order they
        // were placed.
        BleStandIn.placeLight("ENERGY TUBE", "C8:47:8C:00:10:0A", advertisement("ENERGY TUBE", "0101010101010101"));
        BleStandIn.placeLight("DESK LAMP", "C8:47:8C:00:10:0B", advertisement("DESK LAMP", "0202020202020202"));
        BleStandIn.placeLight("ENERGY TURE", "C8:47:8C:00:10:0C", advertisement("ENERGY TURE", "a1b2c3d4e5f60718"));
        DeviceListView view = showDeviceList();
        assertEquals(Arrays.asList("ENERGY TUBE C8:47:8C:00:10:0A", "ENERGY TURE C8:47:8C:00:10:0C"), listed(view));

        tap(view, "ENERGY TURE");
        assertEquals("ENERGY TURE\nC8:47:8C:00:10:0C", ((TextView) view.findViewById(R.id.connect_dev_name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.connectStatus).getVisibility());
        Light light = LeftViewManager.getInstance().getmLight();
        assertEquals("C8:47:8C:00:10:0C", light.getMac());
        // The serial is the one carried in the tapped light's advertisement.
        assertEquals("a1b2c3d4e5f60718", light.snNumber);
        assertTrue(light.isDeviceConnected());
    }

    @Test
    public void commandsReachTheLightAsOneFrameOrAsPackets() {
        Light light = connectLight();
        light.sendLight(true, 50);
        ShadowLooper.idleMainLooper();
        // Brightness 50 is 0x32 after 05. The framed message is 18 bytes, so with the 00 prefix it
        // fits one 19-byte packet.
        String brightness = framed("5a02" + SERIAL + "0002" + "0001" + "0532");
        assertEquals(Arrays.asList("00" + brightness), packets());

        light.setColorHue(300);
        light.setColorSaturation(80);
        light.sendHSIModel(true);
        ShadowLooper.idleMainLooper();
        // Hue 300 is 012c and saturation 80 is 50. The framed message is 20 bytes (40 hex digits),
        // one byte more than a packet holds. It therefore goes as a 40 packet with the first 19
        // bytes and a c0 packet with the last byte.
        String hsi = framed("5a02" + SERIAL + "0004" + "0001" + "00012c50");
        assertEquals(Arrays.asList("40" + hsi.substring(0, 38), "c0" + hsi.substring(38)), packets());
    }

    private static List<String> packets() {
        List<String> packets = new ArrayList<>();
        for (byte[] p : BleStandIn.written(MAC)) {
            packets.add(hex(p));
        }
        // Clearing the captured writes makes each call return only what was written since the
        // previous call.
        BleStandIn.written(MAC).clear();
        return packets;
    }

    @Test
    public void batteryReplyIsPostedAndAFrameWithABadCrcIsDropped() {
        connectLight();
        EventBus.getDefault().register(events);
        String battery = "5a02" + SERIAL + "0001" + "f004" + "50";
        String bad = framed(battery);
        // Changing the last hex digit of the CRC makes the check fail, and no event may come from
        // that frame.
        bad = bad.substring(0, bad.length() - 1) + (bad.endsWith("0") ? "1" : "0");
        BleStandIn.notifyFromLight(MAC, hex("00" + bad));
        ShadowLooper.idleMainLooper();
        assertTrue(events.got.isEmpty());

        reply(battery);
        assertEquals(1, events.got.size());
        // The f004 reply with payload 50 is posted as code 20024 with value 80 (0x50).
        assertEquals(20024, events.got.get(0).getCode());
        assertEquals(80, events.got.get(0).getValue());
    }

    @Test
    public void aReplyInSeveralPacketsIsJoinedBeforeItIsRead() {
        connectLight();
        EventBus.getDefault().register(events);
        // The payload is the ten bytes of text. With the header and CRC the frame is 26 bytes, so
        // reply sends it as a 40 packet and a c0 packet, and these must be joined before parsing.
        String info = "5a02" + SERIAL + "000a" + "f803" + hex("E1V2.4H1.0".getBytes());
        reply(info);
        // One reply gives two events: V2.4 under code 20025, then H1.0.
        assertEquals(2, events.got.size());
        assertEquals(20025, events.got.get(0).getCode());
        assertEquals("V2.4", events.got.get(0).getMessage());
        assertEquals("H1.0", events.got.get(1).getMessage());
    }

    @Test
    public void aListShownAgainKeepsTheConnectedLight() throws Exception {
        Light light = connectLight();
        // There is no reset here, so the second list starts with the light that connectLight left
        // connected. It shows that light and no scan rows.
        DeviceListView again = showDeviceListKeepingState();
        assertEquals(LightTestSupport.NAME + "\n" + MAC, ((TextView) again.findViewById(R.id.connect_dev_name)).getText().toString());
        assertTrue(listed(again).isEmpty());
        light.sendGetElectricity();
        ShadowLooper.idleMainLooper();
        // The kept Light still reaches the device: 7004 with length 0000 carries no payload.
        assertEquals(Arrays.asList("5a02" + SERIAL + "00007004"), LightTestSupport.sentMessages());
    }

    @Test
    public void aDestroyedScreenNoLongerHoldsItsList() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        DeviceListView view = new DeviceListView(screen.get());
        screen.get().setContentView(view);
        screen.pause().stop().destroy();
        // Destroying the host activity must leave the view unregistered from the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(view));
    }

    private static DeviceListView showDeviceListKeepingState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListView view = new DeviceListView(activity);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void disconnectReturnsTheListToScanning() throws Exception {
        BleStandIn.reset();
        BleStandIn.placeLight(LightTestSupport.NAME, MAC, advertisement(LightTestSupport.NAME, SERIAL));
        DeviceListView view = showDeviceList();
        tap(view, LightTestSupport.NAME);
        Light light = LeftViewManager.getInstance().getmLight();
        assertTrue(light.isDeviceConnected());
        // While a light is connected, the list shows no rows.
        assertTrue(listed(view).isEmpty());

        // Clicking the status control disconnects. The control hides, the name field shows the
        // connect-failed text, and the light is listed again as a scanned row.
        view.findViewById(R.id.connectStatus).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(light.isDeviceConnected());
        assertEquals(View.GONE, view.findViewById(R.id.connectStatus).getVisibility());
        assertEquals(view.getResources().getString(R.string.connectStateFailed),
                ((TextView) view.findViewById(R.id.connect_dev_name)).getText().toString());
        assertEquals(Arrays.asList(LightTestSupport.NAME + " " + MAC), listed(view));
    }
}
