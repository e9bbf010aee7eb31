/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a provisioner of a mesh network (a row of table provisioner), with the address, group and scene
 * ranges it may allocate.
 */
package no.nordicsemi.android.mesh;

import java.util.List;

public class Provisioner {
    private final String provisionerUuid;
    private final String meshUuid;
    private final List<AllocatedUnicastRange> allocatedUnicastRanges;
    private final List<AllocatedGroupRange> allocatedGroupRanges;
    private final List<AllocatedSceneRange> allocatedSceneRanges;
    private String provisionerName;
    private Integer provisionerAddress;
    private int globalTtl;
    private boolean lastSelected;

    public Provisioner(String provisionerUuid, List<AllocatedUnicastRange> allocatedUnicastRanges,
                       List<AllocatedGroupRange> allocatedGroupRanges,
                       List<AllocatedSceneRange> allocatedSceneRanges, String meshUuid) {
        this.provisionerUuid = provisionerUuid;
        this.allocatedUnicastRanges = allocatedUnicastRanges;
        this.allocatedGroupRanges = allocatedGroupRanges;
        this.allocatedSceneRanges = allocatedSceneRanges;
        this.meshUuid = meshUuid;
    }

    public String getProvisionerUuid() {
        return provisionerUuid;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public List<AllocatedUnicastRange> getAllocatedUnicastRanges() {
        return allocatedUnicastRanges;
    }

    public List<AllocatedGroupRange> getAllocatedGroupRanges() {
        return allocatedGroupRanges;
    }

    public List<AllocatedSceneRange> getAllocatedSceneRanges() {
        return allocatedSceneRanges;
    }

    public String getProvisionerName() {
        return provisionerName;
    }

    /**
     * Any name is kept here, empty or null. The library's setter throws IllegalArgumentException
     * for an empty name.
     */
    public void setProvisionerName(String provisionerName) {
        this.provisionerName = provisionerName;
    }

    public Integer getProvisionerAddress() {
        return provisionerAddress;
    }

    /**
     * Any value is kept here. The library's setter throws IllegalArgumentException for an address
     * that is not a valid unicast address.
     */
    public void setProvisionerAddress(Integer provisionerAddress) {
        this.provisionerAddress = provisionerAddress;
    }

    public int getGlobalTtl() {
        return globalTtl;
    }

    public void setGlobalTtl(int globalTtl) {
        this.globalTtl = globalTtl;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }
}
