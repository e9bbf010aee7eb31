package no.nordicsemi.android.mesh.data;

import java.util.List;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Interface for database access to nodes.
 */
@Dao
public interface ProvisionedMeshNodesDao {

    /**
     * Inserts a list of {@link ProvisionedMeshNode} to the database.
     * @param nodes {@link ProvisionedMeshNode}
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ProvisionedMeshNode> nodes);

    /**
     * Updates a list of {@link ProvisionedMeshNode} in the database.
     * @param nodes {@link ProvisionedMeshNode}
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<ProvisionedMeshNode> nodes);

    /**
     * Returns the list of  {@link ProvisionedMeshNode} for the provided meshUuid from the database.
     * @param meshUuid {@link String}
     * @return {@link ProvisionedMeshNode}
     */
    @Query("SELECT * FROM nodes WHERE mesh_uuid = :meshUuid")
    List<ProvisionedMeshNode> loadMeshNodes(String meshUuid);

    /**
     * Returns the list of  {@link ProvisionedMeshNode} for the provided meshUuid from the database.
     * @param meshUuid {@link String} mesh UUID
     * @return {@link ProvisionedMeshNode}
     */
    @Query("SELECT * FROM nodes WHERE mesh_uuid = :meshUuid")
    List<ProvisionedMeshNode> getNodes(String meshUuid);

    /**
     * Deletes all the provisioned mesh nodes from the database.
     */
    @Query("DELETE FROM nodes")
    void deleteAll();
}
