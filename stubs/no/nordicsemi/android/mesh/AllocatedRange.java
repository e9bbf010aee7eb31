/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * the two ends of a block of addresses or scene numbers a provisioner may hand out.
 */
package no.nordicsemi.android.mesh;

import java.util.Objects;

public abstract class AllocatedRange {
    final int low;
    final int high;

    AllocatedRange(int low, int high) {
        this.low = low;
        this.high = high;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AllocatedRange that = (AllocatedRange) o;
        return low == that.low && high == that.high;
    }

    @Override
    public int hashCode() {
        return Objects.hash(low, high);
    }
}
