// Stand-in for the BLE client library's MTU callback (see BleStandIn): code 0 and the MTU in use.
package com.inuker.bluetooth.library.connect.response;

public interface BleMtuResponse {
    void onResponse(int code, Integer data);
}
