/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a block of unicast addresses a provisioner may hand out.
 */
package no.nordicsemi.android.mesh;

public class AllocatedUnicastRange extends AllocatedRange {

    public AllocatedUnicastRange(int lowAddress, int highAddress) {
        super(lowAddress, highAddress);
    }

    public int getLowAddress() {
        return low;
    }

    public int getHighAddress() {
        return high;
    }
}
