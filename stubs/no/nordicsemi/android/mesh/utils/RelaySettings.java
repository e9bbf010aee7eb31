/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * how often and how far apart a node relays a message.
 */
package no.nordicsemi.android.mesh.utils;

import java.util.Objects;

public class RelaySettings {
    private final int relayTransmitCount;
    private final int relayIntervalSteps;

    public RelaySettings(int relayTransmitCount, int relayIntervalSteps) {
        this.relayTransmitCount = relayTransmitCount;
        this.relayIntervalSteps = relayIntervalSteps;
    }

    public int getRelayTransmitCount() {
        return relayTransmitCount;
    }

    public int getRelayIntervalSteps() {
        return relayIntervalSteps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RelaySettings that = (RelaySettings) o;
        return relayTransmitCount == that.relayTransmitCount && relayIntervalSteps == that.relayIntervalSteps;
    }

    @Override
    public int hashCode() {
        return Objects.hash(relayTransmitCount, relayIntervalSteps);
    }
}
