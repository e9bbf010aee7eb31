/*
 * Replacement for the database of the Bluetooth mesh library (no.nordicsemi.android.mesh), which no
 * package registry serves: a Room database with the tables provisioner and nodes that hands out the
 * DAO implementations under src/main/java/no/nordicsemi/android/mesh/data. The schema and DAOs are
 * wired by hand in MeshNetworkDb_Impl (no annotation processor runs). Open it with
 * Room.databaseBuilder(context, MeshNetworkDb.class, name) or Room.inMemoryDatabaseBuilder.
 */
package no.nordicsemi.android.mesh;

import androidx.room.RoomDatabase;

import no.nordicsemi.android.mesh.data.ProvisionedMeshNodeDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodesDao;
import no.nordicsemi.android.mesh.data.ProvisionerDao;

public abstract class MeshNetworkDb extends RoomDatabase {

    public abstract ProvisionerDao provisionerDao();

    public abstract ProvisionedMeshNodesDao provisionedMeshNodesDao();

    public abstract ProvisionedMeshNodeDao provisionedMeshNodeDao();
}
