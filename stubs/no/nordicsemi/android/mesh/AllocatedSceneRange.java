/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a block of scene numbers a provisioner may hand out.
 */
package no.nordicsemi.android.mesh;

import java.util.Objects;

public class AllocatedSceneRange {
    private final int firstScene;
    private final int lastScene;

    public AllocatedSceneRange(int firstScene, int lastScene) {
        this.firstScene = firstScene;
        this.lastScene = lastScene;
    }

    public int getFirstScene() {
        return firstScene;
    }

    public int getLastScene() {
        return lastScene;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AllocatedSceneRange that = (AllocatedSceneRange) o;
        return firstScene == that.firstScene && lastScene == that.lastScene;
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstScene, lastScene);
    }
}
