/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a network or application key a node holds, by its key index, and whether the node has the
 * key's updated value.
 */
package no.nordicsemi.android.mesh;

import java.util.Objects;

public class NodeKey {
    private final int index;
    private final boolean updated;

    public NodeKey(int index, boolean updated) {
        this.index = index;
        this.updated = updated;
    }

    public int getIndex() {
        return index;
    }

    public boolean isUpdated() {
        return updated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NodeKey that = (NodeKey) o;
        return index == that.index && updated == that.updated;
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, updated);
    }
}
