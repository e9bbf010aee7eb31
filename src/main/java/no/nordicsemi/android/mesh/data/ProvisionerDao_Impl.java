/*
 * Stores Provisioner objects in the `provisioner` table through Room, mapping each object field to
 * a column and back again. The constructor prepares four reusable statements: insert, delete,
 * update and delete-all. Each write method runs one of them inside its own transaction, so a
 * failure rolls back the whole call, including every row of a list. The three allocated-range
 * lists travel as JSON text through MeshTypeConverters in both directions. The two read methods
 * run a parameterised SELECT, rebuild each Provisioner from its constructor plus setters, and
 * close the cursor and release the query whether mapping succeeds or throws.
 */
package no.nordicsemi.android.mesh.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.AllocatedGroupRange;
import no.nordicsemi.android.mesh.AllocatedSceneRange;
import no.nordicsemi.android.mesh.AllocatedUnicastRange;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.Provisioner;

@SuppressWarnings("unchecked")
public final class ProvisionerDao_Impl implements ProvisionerDao {
  /**
   * Database that every adapter and query below is bound to; it also opens, commits and ends the
   * transactions used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts on the key or a unique constraint is removed
   * and the new row written in its place; insert therefore also overwrites existing provisioners.
   */
  private final EntityInsertionAdapter<Provisioner> __insertionAdapterOfProvisioner;

  private final EntityDeletionOrUpdateAdapter<Provisioner> __deletionAdapterOfProvisioner;

  private final EntityDeletionOrUpdateAdapter<Provisioner> __updateAdapterOfProvisioner;

  /**
   * One statement shared across deleteAll calls; it must be acquired before use and released
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProvisionerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisioner = new EntityInsertionAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 9, which bind() must follow
        // exactly; adding or moving a column means changing both together.
        return "INSERT OR REPLACE INTO `provisioner` (`mesh_uuid`,`provisioner_uuid`,`name`,`allocated_unicast_ranges`,`allocated_group_ranges`,`allocated_scene_ranges`,`provisioner_address`,`global_ttl`,`last_selected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        // Each nullable value is checked and bound as SQL NULL explicitly instead of being passed
        // to bindString.
        if (value.getMeshUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUuid());
        }
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvisionerUuid());
        }
        if (value.getProvisionerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProvisionerName());
        }
        final String _tmp;
        // The range list is turned into JSON text; if the converter returns null the column stores
        // NULL, and the read methods hand that NULL back to the matching fromJson converter.
        _tmp = MeshTypeConverters.allocatedUnicastRangeToJson(value.getAllocatedUnicastRanges());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MeshTypeConverters.allocatedGroupRangeToJson(value.getAllocatedGroupRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = MeshTypeConverters.allocatedSceneRangeToJson(value.getAllocatedSceneRanges());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // The address is an Integer, so an absent address is stored as NULL and the read methods
        // restore it as null rather than as a number.
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProvisionerAddress());
        }
        // TTL is a primitive int and is always bound, never NULL.
        stmt.bindLong(8, value.getGlobalTtl());
        final int _tmp_3;
        // The flag is stored as 1 or 0; the read methods treat any non-zero value as true.
        _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
      }
    };
    this.__deletionAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // Only the uuid is matched, so every other field of the passed object is ignored. With a
        // null uuid the bound NULL makes `= NULL` false for every row, and nothing is deleted.
        return "DELETE FROM `provisioner` WHERE `provisioner_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProvisionerUuid());
        }
      }
    };
    this.__updateAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values clash with a unique constraint held by another row,
        // that other row is removed so the update can go through.
        return "UPDATE OR REPLACE `provisioner` SET `mesh_uuid` = ?,`provisioner_uuid` = ?,`name` = ?,`allocated_unicast_ranges` = ?,`allocated_group_ranges` = ?,`allocated_scene_ranges` = ?,`provisioner_address` = ?,`global_ttl` = ?,`last_selected` = ? WHERE `provisioner_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getMeshUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUuid());
        }
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvisionerUuid());
        }
        if (value.getProvisionerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProvisionerName());
        }
        final String _tmp;
        _tmp = MeshTypeConverters.allocatedUnicastRangeToJson(value.getAllocatedUnicastRanges());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MeshTypeConverters.allocatedGroupRangeToJson(value.getAllocatedGroupRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = MeshTypeConverters.allocatedSceneRangeToJson(value.getAllocatedSceneRanges());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProvisionerAddress());
        }
        stmt.bindLong(8, value.getGlobalTtl());
        final int _tmp_3;
        _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        // The uuid is bound twice, as the new value in slot 2 and as the match in slot 10. Both
        // come from the same getter, so an update cannot change a provisioner's uuid, and an
        // object whose uuid is not stored changes no row.
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProvisionerUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so rows of every mesh are removed, not just the current one.
        final String _query = "DELETE FROM provisioner";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Provisioner provisioner) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvisioner.insert(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written inside one transaction, so either every provisioner in the list is
      // stored or, on an exception, none is.
      __insertionAdapterOfProvisioner.insert(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Provisioner provisioner) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows reported by handle is discarded.
      __deletionAdapterOfProvisioner.handle(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Provisioner provisioner) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProvisioner.handle(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, in list order, all within this one
      // transaction.
      __updateAdapterOfProvisioner.handleMultiple(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in the finally block after it ends, so
    // the shared statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Provisioner> getProvisioners(final String meshUuid) {
    // Uses `=`, so a null meshUuid binds NULL, matches no row and yields an empty list;
    // getProvisioner uses IS, which does match NULL.
    final String _sql = "SELECT * from provisioner WHERE mesh_uuid = ?";
    // The 1 is the number of bound arguments; the pooled query is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfProvisionerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_uuid");
      final int _cursorIndexOfProvisionerName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAllocatedUnicastRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_unicast_ranges");
      final int _cursorIndexOfAllocatedGroupRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_group_ranges");
      final int _cursorIndexOfAllocatedSceneRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_scene_ranges");
      final int _cursorIndexOfProvisionerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_address");
      final int _cursorIndexOfGlobalTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "global_ttl");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      // Presized to the row count; with no matching rows the method returns an empty list, never
      // null.
      final List<Provisioner> _result = new ArrayList<Provisioner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Provisioner _item;
        final String _tmpMeshUuid;
        _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        final String _tmpProvisionerUuid;
        _tmpProvisionerUuid = _cursor.getString(_cursorIndexOfProvisionerUuid);
        final List<AllocatedUnicastRange> _tmpAllocatedUnicastRanges;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAllocatedUnicastRanges);
        _tmpAllocatedUnicastRanges = MeshTypeConverters.fromJsonToAllocatedUnicastRanges(_tmp);
        final List<AllocatedGroupRange> _tmpAllocatedGroupRanges;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAllocatedGroupRanges);
        _tmpAllocatedGroupRanges = MeshTypeConverters.fromJsonToAllocatedGroupRanges(_tmp_1);
        final List<AllocatedSceneRange> _tmpAllocatedSceneRanges;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAllocatedSceneRanges);
        _tmpAllocatedSceneRanges = MeshTypeConverters.fromJsonToAllocatedSceneRanges(_tmp_2);
        // The constructor takes the uuid, the three range lists and the mesh uuid; name, address,
        // TTL and the selection flag are applied afterwards through setters.
        _item = new Provisioner(_tmpProvisionerUuid,_tmpAllocatedUnicastRanges,_tmpAllocatedGroupRanges,_tmpAllocatedSceneRanges,_tmpMeshUuid);
        _item.setProvisionerName(_cursor.getString(_cursorIndexOfProvisionerName));
        final Integer _tmpProvisionerAddress;
        // The NULL check keeps a stored NULL address as null instead of reading it as a number.
        if (_cursor.isNull(_cursorIndexOfProvisionerAddress)) {
          _tmpProvisionerAddress = null;
        } else {
          _tmpProvisionerAddress = _cursor.getInt(_cursorIndexOfProvisionerAddress);
        }
        _item.setProvisionerAddress(_tmpProvisionerAddress);
        final int _tmpGlobalTtl;
        _tmpGlobalTtl = _cursor.getInt(_cursorIndexOfGlobalTtl);
        _item.setGlobalTtl(_tmpGlobalTtl);
        final boolean _tmpLastSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLastSelected);
        // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false.
        _tmpLastSelected = _tmp_3 != 0;
        _item.setLastSelected(_tmpLastSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Provisioner getProvisioner(final String meshUuid, final boolean lastSelected) {
    // IS treats NULL as equal to NULL, so a null meshUuid matches rows whose mesh_uuid is NULL.
    // The flag is bound as 1 or 0, matching the values that bind() stores.
    final String _sql = "SELECT * from provisioner WHERE mesh_uuid IS ? AND last_selected IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = lastSelected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfProvisionerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_uuid");
      final int _cursorIndexOfProvisionerName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAllocatedUnicastRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_unicast_ranges");
      final int _cursorIndexOfAllocatedGroupRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_group_ranges");
      final int _cursorIndexOfAllocatedSceneRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_scene_ranges");
      final int _cursorIndexOfProvisionerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_address");
      final int _cursorIndexOfGlobalTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "global_ttl");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final Provisioner _result;
      // Only the first matching row is mapped; there is no ORDER BY, so if several rows match,
      // SQLite decides which comes first. With no match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpMeshUuid;
        _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        final String _tmpProvisionerUuid;
        _tmpProvisionerUuid = _cursor.getString(_cursorIndexOfProvisionerUuid);
        final List<AllocatedUnicastRange> _tmpAllocatedUnicastRanges;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAllocatedUnicastRanges);
        _tmpAllocatedUnicastRanges = MeshTypeConverters.fromJsonToAllocatedUnicastRanges(_tmp_1);
        final List<AllocatedGroupRange> _tmpAllocatedGroupRanges;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAllocatedGroupRanges);
        _tmpAllocatedGroupRanges = MeshTypeConverters.fromJsonToAllocatedGroupRanges(_tmp_2);
        final List<AllocatedSceneRange> _tmpAllocatedSceneRanges;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAllocatedSceneRanges);
        _tmpAllocatedSceneRanges = MeshTypeConverters.fromJsonToAllocatedSceneRanges(_tmp_3);
        _result = new Provisioner(_tmpProvisionerUuid,_tmpAllocatedUnicastRanges,_tmpAllocatedGroupRanges,_tmpAllocatedSceneRanges,_tmpMeshUuid);
        _result.setProvisionerName(_cursor.getString(_cursorIndexOfProvisionerName));
        final Integer _tmpProvisionerAddress;
        if (_cursor.isNull(_cursorIndexOfProvisionerAddress)) {
          _tmpProvisionerAddress = null;
        } else {
          _tmpProvisionerAddress = _cursor.getInt(_cursorIndexOfProvisionerAddress);
        }
        _result.setProvisionerAddress(_tmpProvisionerAddress);
        final int _tmpGlobalTtl;
        _tmpGlobalTtl = _cursor.getInt(_cursorIndexOfGlobalTtl);
        _result.setGlobalTtl(_tmpGlobalTtl);
        final boolean _tmpLastSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLastSelected);
        _tmpLastSelected = _tmp_4 != 0;
        _result.setLastSelected(_tmpLastSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
