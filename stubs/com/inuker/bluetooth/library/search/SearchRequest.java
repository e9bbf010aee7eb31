// Stand-in for the BLE client library's scan request (the radio is a device: see BleStandIn): how long and how often to scan.
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    final int duration;
    final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    /** Milliseconds the whole request scans for. */
    public int getTotalDuration() {
        return duration * times;
    }

    public static class Builder {
        private int duration;
        private int times;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
