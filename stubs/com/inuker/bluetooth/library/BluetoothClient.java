// Stand-in for the BLE client library's client: every call goes to the one radio and set of lights in BleStandIn.
package com.inuker.bluetooth.library;

import android.content.Context;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

public class BluetoothClient {

    /**
     * The context is ignored here, unlike the library, which builds its client from it.
     */
    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        // Always true in this stub, unlike the library, which reports whether the adapter is on.
        return true;
    }

    public void search(SearchRequest request, SearchResponse response) {
        BleStandIn.search(request, response);
    }

    public void stopSearch() {
        BleStandIn.requestStopSearch();
    }

    public int getConnectStatus(String mac) {
        return BleStandIn.getConnectStatus(mac);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        BleStandIn.registerConnectStatusListener(mac, listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        BleStandIn.unregisterConnectStatusListener(mac, listener);
    }

    public void connect(String mac, BleConnectResponse response) {
        BleStandIn.connect(mac, response);
    }

    /**
     * The options are dropped here, whereas the library applies their retries and timeouts.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BleStandIn.connect(mac, response);
    }

    public void disconnect(String mac) {
        BleStandIn.disconnect(mac);
    }

    public void changeMTU(String mac, BleMtuResponse response) {
        BleStandIn.changeMTU(mac, response);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        BleStandIn.notify(mac, service, character, response);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        BleStandIn.unnotify(mac, service, character, response);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BleStandIn.write(mac, service, character, value, response);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BleStandIn.write(mac, service, character, value, response);
    }
}
