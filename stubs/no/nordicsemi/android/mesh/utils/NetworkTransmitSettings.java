/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * how often and how far apart a node sends its own messages.
 */
package no.nordicsemi.android.mesh.utils;

import java.util.Objects;

public class NetworkTransmitSettings {
    private final int networkTransmitCount;
    private final int networkIntervalSteps;

    public NetworkTransmitSettings(int networkTransmitCount, int networkIntervalSteps) {
        this.networkTransmitCount = networkTransmitCount;
        this.networkIntervalSteps = networkIntervalSteps;
    }

    public int getNetworkTransmitCount() {
        return networkTransmitCount;
    }

    public int getNetworkIntervalSteps() {
        return networkIntervalSteps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkTransmitSettings that = (NetworkTransmitSettings) o;
        return networkTransmitCount == that.networkTransmitCount && networkIntervalSteps == that.networkIntervalSteps;
    }

    @Override
    public int hashCode() {
        return Objects.hash(networkTransmitCount, networkIntervalSteps);
    }
}
