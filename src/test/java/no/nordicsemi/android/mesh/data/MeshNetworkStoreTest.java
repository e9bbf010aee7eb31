/*
 * Robolectric test that opens a fresh in-memory MeshNetworkDb before each test and closes it
 * afterwards. It drives ProvisionerDao and the two node DAOs through insert, read by mesh, update
 * and delete. Records are spread over two meshes, so every read also shows that only its own mesh
 * comes back. The helpers build fully populated Provisioner and ProvisionedMeshNode objects and
 * compare them field by field with what is read back. find locates a row by UUID because the DAOs'
 * result order is never asserted.
 */
package no.nordicsemi.android.mesh.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.AllocatedGroupRange;
import no.nordicsemi.android.mesh.AllocatedSceneRange;
import no.nordicsemi.android.mesh.AllocatedUnicastRange;
import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.MeshNetworkDb;
import no.nordicsemi.android.mesh.NodeKey;
import no.nordicsemi.android.mesh.Provisioner;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provisioner and node DAOs against an in-memory MeshNetworkDb. */
@RunWith(RobolectricTestRunner.class)
public class MeshNetworkStoreTest {
    /**
     * Two mesh UUIDs let each query be checked for filtering: rows of the other mesh must never
     * appear.
     */
    private static final String MESH_A = "mesh-a";
    private static final String MESH_B = "mesh-b";

    private MeshNetworkDb db;

    @Before
    public void open() {
        // allowMainThreadQueries together with a Runnable::run executor makes every Room call run
        // synchronously on the test thread. The database exists only until close, so tests share
        // no rows.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MeshNetworkDb.class)
                .allowMainThreadQueries().setQueryExecutor(Runnable::run).build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Each provisioner gets two unicast ranges, low..low+0x0FFF plus a fixed 0x7000..0x7FFF, one
     * group range 0xC000..0xC0FF and the scene range low..low+9. For example, low 0x1000 gives
     * 0x1000..0x1FFF and scenes 0x1000..0x1009, so lists with more than one entry must survive
     * storage. address is an Integer so that a provisioner without an address (null) can be
     * stored.
     */
    private static Provisioner provisioner(String uuid, String mesh, int low, String name, Integer address,
                                           int ttl, boolean selected) {
        Provisioner p = new Provisioner(uuid,
                Arrays.asList(new AllocatedUnicastRange(low, low + 0x0FFF), new AllocatedUnicastRange(0x7000, 0x7FFF)),
                Collections.singletonList(new AllocatedGroupRange(0xC000, 0xC0FF)),
                Collections.singletonList(new AllocatedSceneRange(low, low + 9)), mesh);
        p.setProvisionerName(name);
        p.setProvisionerAddress(address);
        p.setGlobalTtl(ttl);
        p.setLastSelected(selected);
        return p;
    }

    /**
     * Compares field by field rather than through Provisioner.equals. The range lists use
     * List.equals, which depends on element order and on each range's equals.
     */
    private static void assertProvisioner(Provisioner expected, Provisioner actual) {
        assertEquals(expected.getProvisionerUuid(), actual.getProvisionerUuid());
        assertEquals(expected.getMeshUuid(), actual.getMeshUuid());
        assertEquals(expected.getProvisionerName(), actual.getProvisionerName());
        assertEquals(expected.getAllocatedUnicastRanges(), actual.getAllocatedUnicastRanges());
        assertEquals(expected.getAllocatedGroupRanges(), actual.getAllocatedGroupRanges());
        assertEquals(expected.getAllocatedSceneRanges(), actual.getAllocatedSceneRanges());
        assertEquals(expected.getProvisionerAddress(), actual.getProvisionerAddress());
        assertEquals(expected.getGlobalTtl(), actual.getGlobalTtl());
        assertEquals(expected.isLastSelected(), actual.isLastSelected());
    }

    /**
     * A linear scan that fails with AssertionError("not found") instead of a NullPointerException
     * when a stored row is missing.
     */
    private static <T> T find(List<T> list, java.util.function.Predicate<T> match) {
        for (T item : list) {
            if (match.test(item)) {
                return item;
            }
        }
        throw new AssertionError("not found");
    }

    @Test
    public void provisionersOfAMeshAreStoredReadUpdatedAndDeleted() {
        ProvisionerDao dao = db.provisionerDao();
        Provisioner first = provisioner("p1", MESH_A, 0x0001, "Phone", 0x0001, 5, true);
        Provisioner second = provisioner("p2", MESH_A, 0x1000, "Tablet", null, 7, false);
        Provisioner other = provisioner("p3", MESH_B, 0x2000, "Other", 0x2000, 3, true);
        // Both the list insert and the single insert are exercised, across two meshes.
        dao.insert(Arrays.asList(first, second));
        dao.insert(other);

        List<Provisioner> meshA = dao.getProvisioners(MESH_A);
        assertEquals(2, meshA.size());
        assertProvisioner(first, find(meshA, p -> p.getProvisionerUuid().equals("p1")));
        assertProvisioner(second, find(meshA, p -> p.getProvisionerUuid().equals("p2")));
        // getProvisioner(mesh, flag) is expected to return the provisioner whose lastSelected
        // equals the flag. MESH_B holds only a selected one, so asking it for an unselected one
        // gives null.
        assertProvisioner(first, dao.getProvisioner(MESH_A, true));
        assertProvisioner(second, dao.getProvisioner(MESH_A, false));
        assertProvisioner(other, dao.getProvisioner(MESH_B, true));
        assertNull(dao.getProvisioner(MESH_B, false));

        // The selection moves to the second provisioner, which also gets an address.
        first.setLastSelected(false);
        second.setLastSelected(true);
        second.setProvisionerAddress(0x1000);
        second.setProvisionerName("Tablet 2");
        // The list update must persist both flags, so afterwards only second reads back as
        // selected in MESH_A; the single update of other follows.
        dao.update(Arrays.asList(first, second));
        assertProvisioner(second, dao.getProvisioner(MESH_A, true));
        other.setGlobalTtl(9);
        dao.update(other);
        assertProvisioner(other, dao.getProvisioners(MESH_B).get(0));

        // Deleting one row of MESH_A must leave the MESH_B row untouched.
        dao.delete(first);
        meshA = dao.getProvisioners(MESH_A);
        assertEquals(1, meshA.size());
        assertProvisioner(second, meshA.get(0));
        assertEquals(1, dao.getProvisioners(MESH_B).size());

        // deleteAll takes no mesh argument and is expected to empty every mesh.
        dao.deleteAll();
        assertTrue(dao.getProvisioners(MESH_A).isEmpty());
        assertTrue(dao.getProvisioners(MESH_B).isEmpty());
    }

    /**
     * The timestamp, name, device key byte and element addresses all derive from address, so nodes
     * built with different addresses differ in those fields. For example, 0x0002 gives elements at
     * 0x0002 and 0x0003. The LinkedHashMap keeps the elements in insertion order.
     */
    private static ProvisionedMeshNode node(String uuid, String mesh, int address) {
        ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.mTimeStampInMillis = 1_700_000_000_000L + address;
        node.setUuid(uuid);
        node.setMeshUuid(mesh);
        node.setUnicastAddress(address);
        node.setNodeName("Light " + address);
        node.setTtl(5);
        node.setSecureNetworkBeaconSupported(true);
        node.setSecurity(1);
        node.setConfigured(true);
        node.setDeviceKey(new byte[]{1, 2, 3, (byte) address});
        node.setSequenceNumber(42);
        node.setCompanyIdentifier(0x0059);
        node.setProductIdentifier(0x0001);
        node.setVersionIdentifier(0x0002);
        node.setCrpl(32);
        node.setAddedNetKeys(Collections.singletonList(new NodeKey(0, false)));
        node.setAddedAppKeys(Arrays.asList(new NodeKey(0, false), new NodeKey(1, true)));
        Map<Integer, Element> elements = new LinkedHashMap<>();
        elements.put(address, new Element(address, 0x0100, Arrays.asList(0x0000, 0x1000)));
        elements.put(address + 1, new Element(address + 1, 0x0101, Collections.singletonList(0x1300)));
        node.setElements(elements);
        node.setNetworkTransmitSettings(new NetworkTransmitSettings(2, 1));
        node.setRelaySettings(new RelaySettings(3, 2));
        node.setNodeFeatures(new Features(0, 2, 1, 1));
        return node;
    }

    /**
     * The device key is compared with assertArrayEquals because array equals is identity. Keys,
     * elements, settings and features are compared with their own equals.
     */
    private static void assertNode(ProvisionedMeshNode expected, ProvisionedMeshNode actual) {
        assertEquals(expected.mTimeStampInMillis, actual.mTimeStampInMillis);
        assertEquals(expected.getUuid(), actual.getUuid());
        assertEquals(expected.getMeshUuid(), actual.getMeshUuid());
        assertEquals(expected.getUnicastAddress(), actual.getUnicastAddress());
        assertEquals(expected.getNodeName(), actual.getNodeName());
        assertEquals(expected.getTtl(), actual.getTtl());
        assertEquals(expected.isBlackListed(), actual.isBlackListed());
        assertEquals(expected.isSecureNetworkBeaconSupported(), actual.isSecureNetworkBeaconSupported());
        assertEquals(expected.getSecurity(), actual.getSecurity());
        assertEquals(expected.isConfigured(), actual.isConfigured());
        assertArrayEquals(expected.getDeviceKey(), actual.getDeviceKey());
        assertEquals(expected.getSequenceNumber(), actual.getSequenceNumber());
        assertEquals(expected.getCompanyIdentifier(), actual.getCompanyIdentifier());
        assertEquals(expected.getProductIdentifier(), actual.getProductIdentifier());
        assertEquals(expected.getVersionIdentifier(), actual.getVersionIdentifier());
        assertEquals(expected.getCrpl(), actual.getCrpl());
        assertEquals(expected.getAddedNetKeys(), actual.getAddedNetKeys());
        assertEquals(expected.getAddedAppKeys(), actual.getAddedAppKeys());
        assertEquals(expected.getElements(), actual.getElements());
        assertEquals(expected.getNetworkTransmitSettings(), actual.getNetworkTransmitSettings());
        assertEquals(expected.getRelaySettings(), actual.getRelaySettings());
        assertEquals(expected.getNodeFeatures(), actual.getNodeFeatures());
    }

    @Test
    public void nodesRoundTripWithKeysElementsFeaturesAndSettingsThenUpdateAndDelete() {
        ProvisionedMeshNodesDao nodesDao = db.provisionedMeshNodesDao();
        ProvisionedMeshNodeDao nodeDao = db.provisionedMeshNodeDao();
        ProvisionedMeshNode lamp = node("n1", MESH_A, 0x0002);
        ProvisionedMeshNode strip = node("n2", MESH_A, 0x0004);
        // A node known only by its identity: no keys, elements, features or settings yet.
        ProvisionedMeshNode bare = new ProvisionedMeshNode();
        bare.setUuid("n3");
        bare.setMeshUuid(MESH_A);
        bare.setBlackListed(true);
        // elsewhere reuses lamp's unicast address 0x0002 in the other mesh, so the inserts must
        // accept the same address in two meshes.
        ProvisionedMeshNode elsewhere = node("n4", MESH_B, 0x0002);
        nodesDao.insert(Arrays.asList(lamp, strip));
        nodeDao.insert(bare);
        nodeDao.insert(elsewhere);

        // loadMeshNodes and getNodes are both used to read a mesh, and the test expects the same
        // rows from each.
        List<ProvisionedMeshNode> meshA = nodesDao.loadMeshNodes(MESH_A);
        assertEquals(3, meshA.size());
        assertNode(lamp, find(meshA, n -> n.getUuid().equals("n1")));
        assertNode(strip, find(meshA, n -> n.getUuid().equals("n2")));
        assertNode(bare, find(meshA, n -> n.getUuid().equals("n3")));
        assertNode(elsewhere, nodesDao.getNodes(MESH_B).get(0));

        // lamp changes go through the single-node DAO and strip changes through the list DAO, so
        // both update paths are checked.
        lamp.setNodeName("Desk lamp");
        lamp.setAddedAppKeys(Collections.singletonList(new NodeKey(2, false)));
        lamp.setNodeFeatures(new Features(2, 2, 0, 0));
        lamp.setSequenceNumber(43);
        nodeDao.update(lamp);
        // Setting relay settings and ttl to null checks that update clears stored values rather
        // than keeping the old ones.
        strip.setRelaySettings(null);
        strip.setTtl(null);
        nodesDao.update(Collections.singletonList(strip));
        meshA = nodesDao.getNodes(MESH_A);
        assertNode(lamp, find(meshA, n -> n.getUuid().equals("n1")));
        assertNode(strip, find(meshA, n -> n.getUuid().equals("n2")));

        // After deleting strip, MESH_A holds lamp and bare, hence the size of 2.
        nodeDao.delete(strip);
        meshA = nodesDao.loadMeshNodes(MESH_A);
        assertEquals(2, meshA.size());
        assertTrue(meshA.stream().noneMatch(n -> n.getUuid().equals("n2")));

        // deleteAll on the nodes DAO is expected to empty both meshes.
        nodesDao.deleteAll();
        assertTrue(nodesDao.loadMeshNodes(MESH_A).isEmpty());
        assertTrue(nodesDao.loadMeshNodes(MESH_B).isEmpty());
    }
}
