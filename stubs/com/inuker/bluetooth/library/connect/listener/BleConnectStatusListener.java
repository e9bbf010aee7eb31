// Stand-in for the BLE client library's connection listener (see BleStandIn): status 16 connected, 32 disconnected.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
