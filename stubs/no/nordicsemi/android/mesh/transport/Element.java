/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * one element of a node: its unicast address, location descriptor and the ids of its models.
 */
package no.nordicsemi.android.mesh.transport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps only the model ids as a list, where the library's Element holds a map from model id to
 * MeshModel object.
 */
public class Element {
    private final int elementAddress;
    private final int locationDescriptor;
    private final List<Integer> modelIds;

    public Element(int elementAddress, int locationDescriptor, List<Integer> modelIds) {
        this.elementAddress = elementAddress;
        this.locationDescriptor = locationDescriptor;
        this.modelIds = new ArrayList<>(modelIds);
    }

    public int getElementAddress() {
        return elementAddress;
    }

    public int getLocationDescriptor() {
        return locationDescriptor;
    }

    public List<Integer> getModelIds() {
        return modelIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Element that = (Element) o;
        return elementAddress == that.elementAddress && locationDescriptor == that.locationDescriptor
                && modelIds.equals(that.modelIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(elementAddress, locationDescriptor, modelIds);
    }
}
