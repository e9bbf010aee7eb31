// Stand-in for the BLE client library's scan result (see BleStandIn): one advertisement of a placed light.
package com.inuker.bluetooth.library.search;

public class SearchResult {

    public byte[] scanRecord;
    private final String name;
    private final String address;

    public SearchResult(String name, String address, byte[] scanRecord) {
        this.name = name == null ? "" : name;
        this.address = address;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
