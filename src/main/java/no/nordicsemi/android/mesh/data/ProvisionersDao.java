/*
 * Declares list-based write operations that replace rows on conflict, a delete of every
 * provisioner row, and a lookup of one mesh's provisioners by mesh uuid, for Room to carry out
 * against the `provisioner` table.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import no.nordicsemi.android.mesh.Provisioner;

@Dao
public interface ProvisionersDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(final List<Provisioner> provisioners);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(final List<Provisioner> provisioners);

    @Query("DELETE FROM provisioner")
    void deleteAll();

    @Query("SELECT * from provisioner WHERE mesh_uuid = :meshUuid")
    List<Provisioner> getProvisioners(final String meshUuid);
}
