// Stand-in for the BLE client library's connect callback (see BleStandIn): code 0 on success, data = the services the light offers.
package com.inuker.bluetooth.library.connect.response;

import java.util.List;
import java.util.UUID;

public interface BleConnectResponse {
    void onResponse(int code, List<UUID> data);
}
