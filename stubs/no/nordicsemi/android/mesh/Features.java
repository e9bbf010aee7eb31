/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * the states of a node's friend, low power, proxy and relay features.
 */
package no.nordicsemi.android.mesh;

import java.util.Objects;

public class Features {
    private final int friend;
    private final int lowPower;
    private final int proxy;
    private final int relay;

    public Features(int friend, int lowPower, int proxy, int relay) {
        this.friend = friend;
        this.lowPower = lowPower;
        this.proxy = proxy;
        this.relay = relay;
    }

    public int getFriend() {
        return friend;
    }

    public int getLowPower() {
        return lowPower;
    }

    public int getProxy() {
        return proxy;
    }

    public int getRelay() {
        return relay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Features that = (Features) o;
        return friend == that.friend && lowPower == that.lowPower && proxy == that.proxy && relay == that.relay;
    }

    @Override
    public int hashCode() {
        return Objects.hash(friend, lowPower, proxy, relay);
    }
}
