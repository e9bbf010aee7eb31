/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a block of group addresses a provisioner may hand out.
 */
package no.nordicsemi.android.mesh;

public class AllocatedGroupRange extends AllocatedRange {

    public AllocatedGroupRange(int lowAddress, int highAddress) {
        super(lowAddress, highAddress);
    }

    public int getLowAddress() {
        return low;
    }

    public int getHighAddress() {
        return high;
    }
}
