// Stand-in for the BLE radio and the lights it reaches (no registry serves the BLE client library).
// One state per MAC, shared by every BluetoothClient. Every request is answered later on the main
// thread, in the order it was made. A light answers nothing by itself: a test or a run places a
// light, reads what the app wrote to it and delivers what the light notifies.
package com.inuker.bluetooth.library;

import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleStandIn {

    static final int REQUEST_SUCCESS = 0;
    static final int REQUEST_FAILED = -1;
    static final int STATUS_CONNECTED = 16;
    static final int STATUS_DISCONNECTED = 32;
    /** Default ATT MTU: 20 bytes of each write reach the light. */
    static final int MTU = 23;

    /** The light's GATT: service FFE0, write FFE1, notify FFE2. */
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    private static class Light {
        final String name;
        final String mac;
        final byte[] scanRecord;
        boolean connected;
        final List<byte[]> written = new ArrayList<>();
        final List<BleNotifyResponse> subscribers = new ArrayList<>();

        Light(String name, String mac, byte[] scanRecord) {
            this.name = name;
            this.mac = mac;
            this.scanRecord = scanRecord;
        }
    }

    private static class Search {
        final SearchResponse response;
        final List<String> reported = new ArrayList<>();

        Search(SearchResponse response) {
            this.response = response;
        }

        void report(Light light) {
            if (!light.connected && !reported.contains(light.mac)) {
                reported.add(light.mac);
                response.onDeviceFounded(new SearchResult(light.name, light.mac, light.scanRecord.clone()));
            }
        }
    }

    private static final Map<String, Light> lights = new LinkedHashMap<>();
    private static final Map<String, List<BleConnectStatusListener>> listeners = new HashMap<>();
    private static final List<Search> searches = new ArrayList<>();
    private static int generation;

    /** Forgets every light, listener, scan and every answer not yet delivered. */
    public static void reset() {
        generation++;
        lights.clear();
        listeners.clear();
        searches.clear();
    }

    /** A light in reach, advertising scanRecord; a running scan finds it. */
    public static void placeLight(String name, String mac, byte[] scanRecord) {
        Light light = new Light(name, mac, scanRecord);
        lights.put(mac, light);
        post(() -> {
            for (Search s : new ArrayList<>(searches)) {
                s.report(light);
            }
        });
    }

    /** Every packet the app wrote to this light, in order (the list itself: clear it to forget). */
    public static List<byte[]> written(String mac) {
        Light light = lights.get(mac);
        return light == null ? new ArrayList<>() : light.written;
    }

    /** The light notifies packet on FFE2; it reaches the app's subscriptions later on the main thread. */
    public static void notifyFromLight(String mac, byte[] packet) {
        byte[] value = packet.clone();
        post(() -> {
            Light light = lights.get(mac);
            if (light != null && light.connected) {
                for (BleNotifyResponse r : new ArrayList<>(light.subscribers)) {
                    r.onNotify(SERVICE, NOTIFY, value.clone());
                }
            }
        });
    }

    private static void post(Runnable r) {
        postDelayed(r, 0);
    }

    private static void postDelayed(Runnable r, long delay) {
        int posted = generation;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (posted == generation) {
                r.run();
            }
        }, delay);
    }

    private static void changeStatus(Light light, boolean connected) {
        light.connected = connected;
        if (!connected) {
            light.subscribers.clear();
            for (Search s : new ArrayList<>(searches)) {
                s.reported.remove(light.mac);
                s.report(light);
            }
        }
        List<BleConnectStatusListener> list = listeners.get(light.mac);
        if (list != null) {
            for (BleConnectStatusListener l : new ArrayList<>(list)) {
                l.onConnectStatusChanged(light.mac, connected ? STATUS_CONNECTED : STATUS_DISCONNECTED);
            }
        }
    }

    private static boolean connected(String mac) {
        Light light = lights.get(mac);
        return light != null && light.connected;
    }

    static void search(SearchRequest request, SearchResponse response) {
        Search search = new Search(response);
        post(() -> {
            stopSearch();
            searches.add(search);
            response.onSearchStarted();
            for (Light light : new ArrayList<>(lights.values())) {
                search.report(light);
            }
        });
        postDelayed(() -> {
            if (searches.remove(search)) {
                response.onSearchStopped();
            }
        }, request.getTotalDuration());
    }

    /** Runs on the main thread: cancels the running scans. */
    private static void stopSearch() {
        List<Search> running = new ArrayList<>(searches);
        searches.clear();
        for (Search s : running) {
            s.response.onSearchCanceled();
        }
    }

    static void requestStopSearch() {
        post(BleStandIn::stopSearch);
    }

    static int getConnectStatus(String mac) {
        return connected(mac) ? STATUS_CONNECTED : STATUS_DISCONNECTED;
    }

    static void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = listeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(mac, list);
        }
        list.add(listener);
    }

    static void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = listeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * A placed light connects on the next main-looper turn with no retry or timeout, and a MAC
     * that was never placed fails at once. The library instead waits on the radio within its
     * connect timeout.
     */
    static void connect(String mac, BleConnectResponse response) {
        post(() -> {
            Light light = lights.get(mac);
            if (light == null) {
                response.onResponse(REQUEST_FAILED, null);
                List<BleConnectStatusListener> list = listeners.get(mac);
                if (list != null) {
                    for (BleConnectStatusListener l : new ArrayList<>(list)) {
                        l.onConnectStatusChanged(mac, STATUS_DISCONNECTED);
                    }
                }
                return;
            }
            if (!light.connected) {
                changeStatus(light, true);
            }
            response.onResponse(REQUEST_SUCCESS, Collections.singletonList(SERVICE));
        });
    }

    static void disconnect(String mac) {
        post(() -> {
            Light light = lights.get(mac);
            if (light != null && light.connected) {
                changeStatus(light, false);
            }
        });
    }

    static void changeMTU(String mac, BleMtuResponse response) {
        post(() -> response.onResponse(connected(mac) ? REQUEST_SUCCESS : REQUEST_FAILED, MTU));
    }

    static void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        post(() -> {
            Light light = lights.get(mac);
            if (light != null && light.connected && SERVICE.equals(service) && NOTIFY.equals(character)) {
                light.subscribers.add(response);
                response.onResponse(REQUEST_SUCCESS);
            } else {
                response.onResponse(REQUEST_FAILED);
            }
        });
    }

    static void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        post(() -> {
            Light light = lights.get(mac);
            if (light != null && light.connected && SERVICE.equals(service) && NOTIFY.equals(character)) {
                light.subscribers.clear();
                response.onResponse(REQUEST_SUCCESS);
            } else {
                response.onResponse(REQUEST_FAILED);
            }
        });
    }

    static void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        byte[] packet = value == null ? null : Arrays.copyOf(value, value.length);
        post(() -> {
            Light light = lights.get(mac);
            if (light != null && light.connected && SERVICE.equals(service) && WRITE.equals(character)
                    && packet != null && packet.length <= MTU - 3) {
                light.written.add(packet);
                response.onResponse(REQUEST_SUCCESS);
            } else {
                response.onResponse(REQUEST_FAILED);
            }
        });
    }
}
