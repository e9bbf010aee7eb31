/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a block of scene numbers a provisioner may hand out.
 */
package no.nordicsemi.android.mesh;

public class AllocatedSceneRange extends AllocatedRange {

    public AllocatedSceneRange(int firstScene, int lastScene) {
        super(firstScene, lastScene);
    }

    public int getFirstScene() {
        return low;
    }

    public int getLastScene() {
        return high;
    }
}
