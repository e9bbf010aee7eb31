/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a block of group addresses a provisioner may hand out.
 */
package no.nordicsemi.android.mesh;

import java.util.Objects;

public class AllocatedGroupRange {
    private final int lowAddress;
    private final int highAddress;

    public AllocatedGroupRange(int lowAddress, int highAddress) {
        this.lowAddress = lowAddress;
        this.highAddress = highAddress;
    }

    public int getLowAddress() {
        return lowAddress;
    }

    public int getHighAddress() {
        return highAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AllocatedGroupRange that = (AllocatedGroupRange) o;
        return lowAddress == that.lowAddress && highAddress == that.highAddress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lowAddress, highAddress);
    }
}
