package no.nordicsemi.android.mesh.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Interface for database access to a single node.
 */
@Dao
public interface ProvisionedMeshNodeDao {

    /**
     * Inserts a {@link ProvisionedMeshNode} to the database.
     * @param node {@link ProvisionedMeshNode}
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProvisionedMeshNode node);

    /**
     * Updates a {@link ProvisionedMeshNode} in the database.
     * @param node {@link ProvisionedMeshNode}
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ProvisionedMeshNode node);

    /**
     * Deletes a {@link ProvisionedMeshNode} from the database.
     * @param node {@link ProvisionedMeshNode}
     */
    @Delete
    void delete(ProvisionedMeshNode node);
}
