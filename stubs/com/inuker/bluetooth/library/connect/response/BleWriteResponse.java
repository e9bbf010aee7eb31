// Stand-in for the BLE client library's write callback (see BleStandIn): code 0 when the light took the packet.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
