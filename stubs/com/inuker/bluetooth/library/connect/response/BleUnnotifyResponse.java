// Stand-in for the BLE client library's unsubscribe callback (see BleStandIn).
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
