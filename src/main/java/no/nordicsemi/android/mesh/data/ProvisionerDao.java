package no.nordicsemi.android.mesh.data;

import java.util.List;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import no.nordicsemi.android.mesh.Provisioner;

/**
 * Interface for database access for Provisioner related operations.
 */
@Dao
public interface ProvisionerDao {

    /**
     * Inserts a list of Provisioners to the database.
     * @param provisioners {@link Provisioner} objects
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Provisioner> provisioners);

    /**
     * Inserts a Provisioner to the database.
     * @param provisioner {@link Provisioner} object
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Provisioner provisioner);

    /**
     * Updates a list of Provisioners in the database.
     * @param provisioners {@link Provisioner} objects
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<Provisioner> provisioners);

    /**
     * Updates a Provisioner in the database.
     * @param provisioner {@link Provisioner} object
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Provisioner provisioner);

    /**
     * Deletes a Provisioner from the database.
     * @param provisioner {@link Provisioner} object
     */
    @Delete
    void delete(Provisioner provisioner);

    /**
     * Returns a Provisioner.
     * @param meshId Mesh UUID
     * @param isSelected selection state of the provisioner
     * @return Provisioner {@link Provisioner} object
     */
    @Query("SELECT * FROM Provisioners WHERE mesh_uuid = :meshId AND selected = :isSelected")
    Provisioner getProvisioner(String meshId, boolean isSelected);

    /**
     * Returns list of provisioner.
     * @param meshId Mesh UUID
     * @return list of {@link Provisioner} objects
     */
    @Query("SELECT * FROM Provisioners WHERE mesh_uuid = :meshId")
    List<Provisioner> getProvisioners(String meshId);

    /**
     * Deletes all the provisioners stored in the database.
     */
    @Query("DELETE FROM Provisioners")
    void deleteAll();
}
