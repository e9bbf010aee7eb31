/*
 * Part of the mesh network store replacement (see no/nordicsemi/android/mesh/MeshNetworkDb.java):
 * a provisioned node of a mesh network (a row of table nodes): its identity, keys, elements,
 * features and transmit settings.
 */
package no.nordicsemi.android.mesh.transport;

import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.NodeKey;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;

public class ProvisionedMeshNode {
    /** When the node was provisioned, in milliseconds since the epoch. */
    public long mTimeStampInMillis;
    private String nodeName;
    private Integer ttl;
    private boolean blackListed;
    private Boolean secureNetworkBeaconSupported;
    private String meshUuid;
    private String uuid;
    private int security;
    private int unicastAddress;
    private boolean configured;
    private byte[] deviceKey;
    private int sequenceNumber;
    private Integer companyIdentifier;
    private Integer productIdentifier;
    private Integer versionIdentifier;
    private Integer crpl;
    private List<NodeKey> addedNetKeys;
    private List<NodeKey> addedAppKeys;
    private Map<Integer, Element> elements;
    private NetworkTransmitSettings networkTransmitSettings;
    private RelaySettings relaySettings;
    private Features nodeFeatures;

    public ProvisionedMeshNode() {
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Integer getTtl() {
        return ttl;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    public boolean isBlackListed() {
        return blackListed;
    }

    public void setBlackListed(boolean blackListed) {
        this.blackListed = blackListed;
    }

    public Boolean isSecureNetworkBeaconSupported() {
        return secureNetworkBeaconSupported;
    }

    public void setSecureNetworkBeaconSupported(Boolean secureNetworkBeaconSupported) {
        this.secureNetworkBeaconSupported = secureNetworkBeaconSupported;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public void setMeshUuid(String meshUuid) {
        this.meshUuid = meshUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Integer getCompanyIdentifier() {
        return companyIdentifier;
    }

    public void setCompanyIdentifier(Integer companyIdentifier) {
        this.companyIdentifier = companyIdentifier;
    }

    public Integer getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(Integer productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public Integer getVersionIdentifier() {
        return versionIdentifier;
    }

    public void setVersionIdentifier(Integer versionIdentifier) {
        this.versionIdentifier = versionIdentifier;
    }

    public Integer getCrpl() {
        return crpl;
    }

    public void setCrpl(Integer crpl) {
        this.crpl = crpl;
    }

    public List<NodeKey> getAddedNetKeys() {
        return addedNetKeys;
    }

    public void setAddedNetKeys(List<NodeKey> addedNetKeys) {
        this.addedNetKeys = addedNetKeys;
    }

    public List<NodeKey> getAddedAppKeys() {
        return addedAppKeys;
    }

    public void setAddedAppKeys(List<NodeKey> addedAppKeys) {
        this.addedAppKeys = addedAppKeys;
    }

    public Map<Integer, Element> getElements() {
        return elements;
    }

    public void setElements(Map<Integer, Element> elements) {
        this.elements = elements;
    }

    public NetworkTransmitSettings getNetworkTransmitSettings() {
        return networkTransmitSettings;
    }

    public void setNetworkTransmitSettings(NetworkTransmitSettings networkTransmitSettings) {
        this.networkTransmitSettings = networkTransmitSettings;
    }

    public RelaySettings getRelaySettings() {
        return relaySettings;
    }

    public void setRelaySettings(RelaySettings relaySettings) {
        this.relaySettings = relaySettings;
    }

    public Features getNodeFeatures() {
        return nodeFeatures;
    }

    public void setNodeFeatures(Features nodeFeatures) {
        this.nodeFeatures = nodeFeatures;
    }
}
