/*
 * Stores and reloads ProvisionedMeshNode objects in the SQLite table nodes through Room's
 * statement adapters. The constructor prepares three reusable statements: an insert-or-replace, an
 * update keyed by uuid and a delete that empties the table. The write methods run those statements
 * inside a database transaction. Both bind routines write the same 27 columns in the same order,
 * turning booleans into 1 or 0, key and element lists into JSON strings and three nested settings
 * objects into their own columns. The two read methods share one row-to-object mapping and differ
 * only in how their mesh UUID filter treats null.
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

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;

/**
 * Every method runs synchronously on the caller's thread and returns only after its database work
 * has finished or thrown.
 */
public final class ProvisionedMeshNodesDao_Impl implements ProvisionedMeshNodesDao {
  /**
   * The single database that all three prepared statements and every transaction below use, so
   * writes from one method share one connection's transaction.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement and binds one node per execution, so a list of nodes reuses one
   * statement instead of preparing the SQL again for each row.
   */
  private final EntityInsertionAdapter<ProvisionedMeshNode> __insertionAdapterOfProvisionedMeshNode;

  /**
   * Runs the UPDATE below once per node, locating each row by the node's own uuid.
   */
  private final EntityDeletionOrUpdateAdapter<ProvisionedMeshNode> __updateAdapterOfProvisionedMeshNode;

  /**
   * Reusable DELETE statement that is borrowed with acquire and must be handed back with release
   * after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * An instance is needed because fromJsonToElements is called on an object, while the key
   * converters and the element serialiser are called statically. It is used only when reading
   * elements back from a row.
   */
  private final MeshTypeConverters meshTypeConverters = new MeshTypeConverters();

  /**
   * Only builds the adapters and their SQL text; no statement runs against the database until one
   * of the DAO methods is called.
   */
  public ProvisionedMeshNodesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisionedMeshNode = new EntityInsertionAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that would break a uniqueness
        // constraint before inserting, so saving a node that is already stored overwrites it
        // instead of failing. The 27 placeholders map one-to-one onto the column list, and the
        // bind method below must fill them in exactly this order.
        return "INSERT OR REPLACE INTO `nodes` (`timestamp`,`name`,`ttl`,`blacklisted`,`secureNetworkBeacon`,`mesh_uuid`,`uuid`,`security`,`unicast_address`,`configured`,`device_key`,`seq_number`,`cid`,`pid`,`vid`,`crpl`,`netKeys`,`appKeys`,`mElements`,`networkTransmitCount`,`networkIntervalSteps`,`relayTransmitCount`,`relayIntervalSteps`,`friend`,`lowPower`,`proxy`,`relay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final ProvisionedMeshNode value) {
        // Placeholder indices are 1-based and follow the column list, so adding or moving a column
        // means renumbering every later bind here and in the update adapter.
        stmt.bindLong(1, value.mTimeStampInMillis);
        // A null name is written as SQL NULL rather than an empty string, and the readers restore
        // it as null.
        if (value.getNodeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNodeName());
        }
        if (value.getTtl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTtl());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers map any
        // non-zero value back to true.
        _tmp = value.isBlackListed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Keeps three states apart: null becomes NULL, true becomes 1 and false becomes 0. An
        // unknown beacon setting therefore stays distinct from an unsupported one.
        final Integer _tmp_1;
        if (value.isSecureNetworkBeaconSupported() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSecureNetworkBeaconSupported() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getMeshUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeshUuid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        // Security, unicast address and sequence number are primitives and are bound without a
        // null check. For example, a unicast address of 0x0002 is stored as the integer 2.
        stmt.bindLong(8, value.getSecurity());
        stmt.bindLong(9, value.getUnicastAddress());
        final int _tmp_2;
        _tmp_2 = value.isConfigured() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getDeviceKey() == null) {
          stmt.bindNull(11);
        } else {
          // The device key is stored as raw bytes in a BLOB column, and only a null array is
          // written as NULL.
          stmt.bindBlob(11, value.getDeviceKey());
        }
        stmt.bindLong(12, value.getSequenceNumber());
        // The company, product and version identifiers and crpl are boxed Integers, so a node that
        // has not reported them keeps NULL in these columns instead of 0.
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCompanyIdentifier());
        }
        if (value.getProductIdentifier() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getProductIdentifier());
        }
        if (value.getVersionIdentifier() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getVersionIdentifier());
        }
        if (value.getCrpl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCrpl());
        }
        // Net keys are stored as one JSON string from the static converter; if the converter
        // returns null, the column is written as NULL.
        final String _tmp_3 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // The whole element list, together with whatever it contains, is kept as a single JSON
        // text column rather than in separate tables.
        final String _tmp_5 = MeshTypeConverters.elementsToJson(value.getElements());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        // The nested transmit settings are split into two columns. A null object writes NULL into
        // both, which is the exact pattern the readers treat as absent.
        final NetworkTransmitSettings _tmpNetworkTransmitSettings = value.getNetworkTransmitSettings();
        if (_tmpNetworkTransmitSettings != null) {
          stmt.bindLong(20, _tmpNetworkTransmitSettings.getNetworkTransmitCount());
          stmt.bindLong(21, _tmpNetworkTransmitSettings.getNetworkIntervalSteps());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Relay settings follow the same two-column pattern as the network transmit settings, with
        // NULL in both columns meaning none.
        final RelaySettings _tmpRelaySettings = value.getRelaySettings();
        if (_tmpRelaySettings != null) {
          stmt.bindLong(22, _tmpRelaySettings.getRelayTransmitCount());
          stmt.bindLong(23, _tmpRelaySettings.getRelayIntervalSteps());
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // The four feature states each get their own column; a null Features object writes NULL
        // into all four, so the readers rebuild null only when every one of them is NULL.
        final Features _tmpFeatures = value.getNodeFeatures();
        if (_tmpFeatures != null) {
          stmt.bindLong(24, _tmpFeatures.getFriend());
          stmt.bindLong(25, _tmpFeatures.getLowPower());
          stmt.bindLong(26, _tmpFeatures.getProxy());
          stmt.bindLong(27, _tmpFeatures.getRelay());
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
      }
    };
    this.__updateAdapterOfProvisionedMeshNode = new EntityDeletionOrUpdateAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all 27 columns of the row whose uuid matches the 28th placeholder. OR REPLACE
        // means that if the new values collide with a uniqueness constraint on some other row,
        // SQLite deletes that other row instead of aborting the update.
        return "UPDATE OR REPLACE `nodes` SET `timestamp` = ?,`name` = ?,`ttl` = ?,`blacklisted` = ?,`secureNetworkBeacon` = ?,`mesh_uuid` = ?,`uuid` = ?,`security` = ?,`unicast_address` = ?,`configured` = ?,`device_key` = ?,`seq_number` = ?,`cid` = ?,`pid` = ?,`vid` = ?,`crpl` = ?,`netKeys` = ?,`appKeys` = ?,`mElements` = ?,`networkTransmitCount` = ?,`networkIntervalSteps` = ?,`relayTransmitCount` = ?,`relayIntervalSteps` = ?,`friend` = ?,`lowPower` = ?,`proxy` = ?,`relay` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final ProvisionedMeshNode value) {
        // Positions 1 to 27 must stay identical to the insert binding above; the two routines
        // duplicate the mapping, so a change to one has to be made in the other.
        stmt.bindLong(1, value.mTimeStampInMillis);
        if (value.getNodeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNodeName());
        }
        if (value.getTtl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTtl());
        }
        final int _tmp;
        _tmp = value.isBlackListed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final Integer _tmp_1;
        if (value.isSecureNetworkBeaconSupported() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSecureNetworkBeaconSupported() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getMeshUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeshUuid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuid());
        }
        // Primitive fields again go in unconditionally, so these three columns always hold a
        // number after an update.
        stmt.bindLong(8, value.getSecurity());
        stmt.bindLong(9, value.getUnicastAddress());
        final int _tmp_2;
        _tmp_2 = value.isConfigured() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getDeviceKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, value.getDeviceKey());
        }
        stmt.bindLong(12, value.getSequenceNumber());
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCompanyIdentifier());
        }
        if (value.getProductIdentifier() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getProductIdentifier());
        }
        if (value.getVersionIdentifier() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getVersionIdentifier());
        }
        if (value.getCrpl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCrpl());
        }
        final String _tmp_3 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // The element list is re-serialised in full on every update, so the stored JSON always
        // matches the node's current elements.
        final String _tmp_5 = MeshTypeConverters.elementsToJson(value.getElements());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        final NetworkTransmitSettings _tmpNetworkTransmitSettings = value.getNetworkTransmitSettings();
        if (_tmpNetworkTransmitSettings != null) {
          stmt.bindLong(20, _tmpNetworkTransmitSettings.getNetworkTransmitCount());
          stmt.bindLong(21, _tmpNetworkTransmitSettings.getNetworkIntervalSteps());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final RelaySettings _tmpRelaySettings = value.getRelaySettings();
        if (_tmpRelaySettings != null) {
          stmt.bindLong(22, _tmpRelaySettings.getRelayTransmitCount());
          stmt.bindLong(23, _tmpRelaySettings.getRelayIntervalSteps());
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Feature columns are all set to NULL together when the node has no Features object,
        // matching the insert path.
        final Features _tmpFeatures = value.getNodeFeatures();
        if (_tmpFeatures != null) {
          stmt.bindLong(24, _tmpFeatures.getFriend());
          stmt.bindLong(25, _tmpFeatures.getLowPower());
          stmt.bindLong(26, _tmpFeatures.getProxy());
          stmt.bindLong(27, _tmpFeatures.getRelay());
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // The 28th placeholder is the WHERE key, the node's own current uuid. A null uuid binds
        // NULL, and uuid = NULL is never true in SQL, so such a node updates no row.
        if (value.getUuid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUuid());
        }
      }
    };
    // Built once and shared, so repeated deleteAll calls reuse the same compiled statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes the nodes of every mesh, not only those of one mesh
        // UUID.
        final String _query = "DELETE from nodes";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so if any node fails, the nodes already written in
   * this call are rolled back too. An empty list commits without changing anything.
   */
  @Override
  public void insert(final List<ProvisionedMeshNode> nodes) {
    // Room guard that throws if this blocking call is made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvisionedMeshNode.insert(nodes);
      // Flags the transaction for commit; this is reached only if every insert above returned
      // without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always ends: it commits when flagged and rolls back
      // otherwise, even when an exception is propagating.
      __db.endTransaction();
    }
  }

  /**
   * Updates each node by its uuid inside one transaction. A node whose uuid matches no stored row
   * changes nothing and is not inserted, so new nodes must go through insert.
   */
  @Override
  public void update(final List<ProvisionedMeshNode> nodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the UPDATE once per node; the count of affected rows it returns is not
      // used.
      __updateAdapterOfProvisionedMeshNode.handleMultiple(nodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the nodes table in one transaction, whichever mesh the rows belong to.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction starts and given back only after the
    // transaction ends. Releasing it in finally keeps it reusable even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Must follow endTransaction so the shared statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Filters with ==, so a null meshUuid binds NULL and mesh_uuid == NULL is never true. In that
   * case the result is an empty list even when rows with a NULL mesh_uuid exist; getNodes below
   * handles that case differently.
   */
  @Override
  public List<ProvisionedMeshNode> loadMeshNodes(final String meshUuid) {
    final String _sql = "SELECT * from nodes WHERE mesh_uuid == ?";
    // Borrows a pooled query object sized for one argument; it is returned to the pool by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument goes to placeholder 1, and null is bound as SQL NULL rather than
    // rejected.
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly without copying the cursor into memory and without a cancellation
    // signal, so the cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop, so the order of SELECT * does
      // not matter. A missing column throws immediately instead of producing wrong fields.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfBlackListed = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklisted");
      final int _cursorIndexOfIsSecureNetworkBeaconSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "secureNetworkBeacon");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_address");
      final int _cursorIndexOfIsConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "configured");
      final int _cursorIndexOfDeviceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_key");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfProductIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfVersionIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfCrpl = CursorUtil.getColumnIndexOrThrow(_cursor, "crpl");
      final int _cursorIndexOfAddedNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "netKeys");
      final int _cursorIndexOfAddedAppKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "appKeys");
      final int _cursorIndexOfElements = CursorUtil.getColumnIndexOrThrow(_cursor, "mElements");
      final int _cursorIndexOfNetworkTransmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTransmitCount");
      final int _cursorIndexOfNetworkIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIntervalSteps");
      final int _cursorIndexOfRelayTransmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTransmitCount");
      final int _cursorIndexOfRelayIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "relayIntervalSteps");
      final int _cursorIndexOfFriendFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
      final int _cursorIndexOfLowPowerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPower");
      final int _cursorIndexOfProxyFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "proxy");
      final int _cursorIndexOfRelayFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "relay");
      // Presized to the row count so the list does not grow while the rows are added.
      final List<ProvisionedMeshNode> _result = new ArrayList<ProvisionedMeshNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProvisionedMeshNode _item;
        final NetworkTransmitSettings _tmpNetworkTransmitSettings;
        // The settings object is dropped only when both columns are NULL. If only one is NULL, the
        // other is still read with getInt, whose result for a NULL value depends on the Cursor
        // implementation. A node saved with null settings writes NULL into both columns and comes
        // back null.
        if (_cursor.isNull(_cursorIndexOfNetworkTransmitCount) && _cursor.isNull(_cursorIndexOfNetworkIntervalSteps)) {
          _tmpNetworkTransmitSettings = null;
        } else {
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfNetworkTransmitCount);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfNetworkIntervalSteps);
          _tmpNetworkTransmitSettings = new NetworkTransmitSettings(_tmp, _tmp_1);
        }
        final RelaySettings _tmpRelaySettings;
        // Same rule as the transmit settings: RelaySettings is null only when both relay columns
        // are NULL.
        if (_cursor.isNull(_cursorIndexOfRelayTransmitCount) && _cursor.isNull(_cursorIndexOfRelayIntervalSteps)) {
          _tmpRelaySettings = null;
        } else {
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRelayTransmitCount);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfRelayIntervalSteps);
          _tmpRelaySettings = new RelaySettings(_tmp_2, _tmp_3);
        }
        final Features _tmpFeatures;
        // Features is null only when all four columns are NULL; any non-NULL column causes all
        // four values to be read with getInt.
        if (_cursor.isNull(_cursorIndexOfFriendFeature) && _cursor.isNull(_cursorIndexOfLowPowerFeature) && _cursor.isNull(_cursorIndexOfProxyFeature) && _cursor.isNull(_cursorIndexOfRelayFeature)) {
          _tmpFeatures = null;
        } else {
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriendFeature);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLowPowerFeature);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfProxyFeature);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfRelayFeature);
          _tmpFeatures = new Features(_tmp_4, _tmp_5, _tmp_6, _tmp_7);
        }
        // Built through the no-argument constructor and then filled by setters, except the
        // timestamp, which is written straight into the field.
        _item = new ProvisionedMeshNode();
        _item.mTimeStampInMillis = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpNodeName;
        if (_cursor.isNull(_cursorIndexOfNodeName)) {
          _tmpNodeName = null;
        } else {
          _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
        }
        _item.setNodeName(_tmpNodeName);
        final Integer _tmpTtl;
        if (_cursor.isNull(_cursorIndexOfTtl)) {
          _tmpTtl = null;
        } else {
          _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
        }
        _item.setTtl(_tmpTtl);
        final boolean _tmpIsBlackListed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfBlackListed);
        // Any non-zero integer reads back as true, so a stored 1 gives true and a stored 0 gives
        // false.
        _tmpIsBlackListed = _tmp_8 != 0;
        _item.setBlackListed(_tmpIsBlackListed);
        final Boolean _tmpIsSecureNetworkBeaconSupported;
        final Integer _tmp_9;
        // Restores the three-state value: NULL becomes null, and otherwise the non-zero test gives
        // true or false.
        if (_cursor.isNull(_cursorIndexOfIsSecureNetworkBeaconSupported)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSecureNetworkBeaconSupported);
        }
        if (_tmp_9 == null) {
          _tmpIsSecureNetworkBeaconSupported = null;
        } else {
          _tmpIsSecureNetworkBeaconSupported = _tmp_9 != 0;
        }
        _item.setSecureNetworkBeaconSupported(_tmpIsSecureNetworkBeaconSupported);
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        _item.setMeshUuid(_tmpMeshUuid);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final int _tmpSecurity;
        // Security, unicast address and sequence number are read without a null check, matching
        // the unconditional binds on the write side.
        _tmpSecurity = _cursor.getInt(_cursorIndexOfSecurity);
        _item.setSecurity(_tmpSecurity);
        final int _tmpUnicastAddress;
        _tmpUnicastAddress = _cursor.getInt(_cursorIndexOfUnicastAddress);
        _item.setUnicastAddress(_tmpUnicastAddress);
        final boolean _tmpIsConfigured;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsConfigured);
        _tmpIsConfigured = _tmp_10 != 0;
        _item.setConfigured(_tmpIsConfigured);
        final byte[] _tmpDeviceKey;
        // The device key is read without a null check, and whatever the cursor returns for the
        // BLOB is passed on as it is.
        _tmpDeviceKey = _cursor.getBlob(_cursorIndexOfDeviceKey);
        _item.setDeviceKey(_tmpDeviceKey);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpCompanyIdentifier;
        // Each boxed identifier is checked for NULL first, so a missing value stays null instead
        // of becoming a number.
        if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
          _tmpCompanyIdentifier = null;
        } else {
          _tmpCompanyIdentifier = _cursor.getInt(_cursorIndexOfCompanyIdentifier);
        }
        _item.setCompanyIdentifier(_tmpCompanyIdentifier);
        final Integer _tmpProductIdentifier;
        if (_cursor.isNull(_cursorIndexOfProductIdentifier)) {
          _tmpProductIdentifier = null;
        } else {
          _tmpProductIdentifier = _cursor.getInt(_cursorIndexOfProductIdentifier);
        }
        _item.setProductIdentifier(_tmpProductIdentifier);
        final Integer _tmpVersionIdentifier;
        if (_cursor.isNull(_cursorIndexOfVersionIdentifier)) {
          _tmpVersionIdentifier = null;
        } else {
          _tmpVersionIdentifier = _cursor.getInt(_cursorIndexOfVersionIdentifier);
        }
        _item.setVersionIdentifier(_tmpVersionIdentifier);
        final Integer _tmpCrpl;
        if (_cursor.isNull(_cursorIndexOfCrpl)) {
          _tmpCrpl = null;
        } else {
          _tmpCrpl = _cursor.getInt(_cursorIndexOfCrpl);
        }
        _item.setCrpl(_tmpCrpl);
        final String _tmp_11;
        // The JSON columns are read without a null check and handed to the converters. The key
        // lists use the static method, while the elements use the instance field.
        _tmp_11 = _cursor.getString(_cursorIndexOfAddedNetKeys);
        _item.setAddedNetKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfAddedAppKeys);
        _item.setAddedAppKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfElements);
        _item.setElements(meshTypeConverters.fromJsonToElements(_tmp_13));
        // The nested settings objects built at the top of the loop are attached last, after every
        // scalar field has been set.
        _item.setNetworkTransmitSettings(_tmpNetworkTransmitSettings);
        _item.setRelaySettings(_tmpRelaySettings);
        _item.setNodeFeatures(_tmpFeatures);
        _result.add(_item);
      }
      // Rows come back in cursor order; the query has no ORDER BY, so SQL does not fix that order.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally means both are cleaned up
      // even when a converter or setter throws part way through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses IS instead of ==, so NULL compares equal to NULL: a null meshUuid returns the rows whose
   * mesh_uuid is NULL. For a non-null argument such as "abc", this method and loadMeshNodes return
   * the same rows.
   */
  @Override
  public List<ProvisionedMeshNode> getNodes(final String meshUuid) {
    final String _sql = "SELECT * from nodes WHERE mesh_uuid IS ?";
    // Borrowed from the pool like the query in loadMeshNodes and released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    // Same direct query as loadMeshNodes: the cursor is not copied and there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups by name, done once before the loop; a missing column throws before any row
      // is read.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfBlackListed = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklisted");
      final int _cursorIndexOfIsSecureNetworkBeaconSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "secureNetworkBeacon");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_address");
      final int _cursorIndexOfIsConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "configured");
      final int _cursorIndexOfDeviceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_key");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfProductIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfVersionIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfCrpl = CursorUtil.getColumnIndexOrThrow(_cursor, "crpl");
      final int _cursorIndexOfAddedNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "netKeys");
      final int _cursorIndexOfAddedAppKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "appKeys");
      final int _cursorIndexOfElements = CursorUtil.getColumnIndexOrThrow(_cursor, "mElements");
      final int _cursorIndexOfNetworkTransmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTransmitCount");
      final int _cursorIndexOfNetworkIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIntervalSteps");
      final int _cursorIndexOfRelayTransmitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTransmitCount");
      final int _cursorIndexOfRelayIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "relayIntervalSteps");
      final int _cursorIndexOfFriendFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
      final int _cursorIndexOfLowPowerFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPower");
      final int _cursorIndexOfProxyFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "proxy");
      final int _cursorIndexOfRelayFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "relay");
      // Presized to the number of matched rows.
      final List<ProvisionedMeshNode> _result = new ArrayList<ProvisionedMeshNode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProvisionedMeshNode _item;
        final NetworkTransmitSettings _tmpNetworkTransmitSettings;
        // The same all-NULL rule as loadMeshNodes decides whether the transmit, relay and feature
        // objects are rebuilt or left null.
        if (_cursor.isNull(_cursorIndexOfNetworkTransmitCount) && _cursor.isNull(_cursorIndexOfNetworkIntervalSteps)) {
          _tmpNetworkTransmitSettings = null;
        } else {
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfNetworkTransmitCount);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfNetworkIntervalSteps);
          _tmpNetworkTransmitSettings = new NetworkTransmitSettings(_tmp, _tmp_1);
        }
        final RelaySettings _tmpRelaySettings;
        if (_cursor.isNull(_cursorIndexOfRelayTransmitCount) && _cursor.isNull(_cursorIndexOfRelayIntervalSteps)) {
          _tmpRelaySettings = null;
        } else {
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRelayTransmitCount);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfRelayIntervalSteps);
          _tmpRelaySettings = new RelaySettings(_tmp_2, _tmp_3);
        }
        final Features _tmpFeatures;
        if (_cursor.isNull(_cursorIndexOfFriendFeature) && _cursor.isNull(_cursorIndexOfLowPowerFeature) && _cursor.isNull(_cursorIndexOfProxyFeature) && _cursor.isNull(_cursorIndexOfRelayFeature)) {
          _tmpFeatures = null;
        } else {
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriendFeature);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLowPowerFeature);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfProxyFeature);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfRelayFeature);
          _tmpFeatures = new Features(_tmp_4, _tmp_5, _tmp_6, _tmp_7);
        }
        // The row-to-node mapping from here on repeats loadMeshNodes field for field, so a change
        // to the columns has to be made in both readers.
        _item = new ProvisionedMeshNode();
        _item.mTimeStampInMillis = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpNodeName;
        if (_cursor.isNull(_cursorIndexOfNodeName)) {
          _tmpNodeName = null;
        } else {
          _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
        }
        _item.setNodeName(_tmpNodeName);
        final Integer _tmpTtl;
        if (_cursor.isNull(_cursorIndexOfTtl)) {
          _tmpTtl = null;
        } else {
          _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
        }
        _item.setTtl(_tmpTtl);
        final boolean _tmpIsBlackListed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfBlackListed);
        // A non-zero value means blacklisted, exactly as on the write side's 1 or 0 encoding.
        _tmpIsBlackListed = _tmp_8 != 0;
        _item.setBlackListed(_tmpIsBlackListed);
        final Boolean _tmpIsSecureNetworkBeaconSupported;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsSecureNetworkBeaconSupported)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSecureNetworkBeaconSupported);
        }
        if (_tmp_9 == null) {
          _tmpIsSecureNetworkBeaconSupported = null;
        } else {
          // NULL stays null, and any other value is tested against zero, preserving the unknown
          // state.
          _tmpIsSecureNetworkBeaconSupported = _tmp_9 != 0;
        }
        _item.setSecureNetworkBeaconSupported(_tmpIsSecureNetworkBeaconSupported);
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        _item.setMeshUuid(_tmpMeshUuid);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final int _tmpSecurity;
        _tmpSecurity = _cursor.getInt(_cursorIndexOfSecurity);
        _item.setSecurity(_tmpSecurity);
        final int _tmpUnicastAddress;
        _tmpUnicastAddress = _cursor.getInt(_cursorIndexOfUnicastAddress);
        _item.setUnicastAddress(_tmpUnicastAddress);
        final boolean _tmpIsConfigured;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsConfigured);
        _tmpIsConfigured = _tmp_10 != 0;
        _item.setConfigured(_tmpIsConfigured);
        final byte[] _tmpDeviceKey;
        // The BLOB is passed through unchecked, as in loadMeshNodes.
        _tmpDeviceKey = _cursor.getBlob(_cursorIndexOfDeviceKey);
        _item.setDeviceKey(_tmpDeviceKey);
        final int _tmpSequenceNumber;
        _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        _item.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpCompanyIdentifier;
        if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
          _tmpCompanyIdentifier = null;
        } else {
          _tmpCompanyIdentifier = _cursor.getInt(_cursorIndexOfCompanyIdentifier);
        }
        _item.setCompanyIdentifier(_tmpCompanyIdentifier);
        final Integer _tmpProductIdentifier;
        if (_cursor.isNull(_cursorIndexOfProductIdentifier)) {
          _tmpProductIdentifier = null;
        } else {
          _tmpProductIdentifier = _cursor.getInt(_cursorIndexOfProductIdentifier);
        }
        _item.setProductIdentifier(_tmpProductIdentifier);
        final Integer _tmpVersionIdentifier;
        if (_cursor.isNull(_cursorIndexOfVersionIdentifier)) {
          _tmpVersionIdentifier = null;
        } else {
          _tmpVersionIdentifier = _cursor.getInt(_cursorIndexOfVersionIdentifier);
        }
        _item.setVersionIdentifier(_tmpVersionIdentifier);
        final Integer _tmpCrpl;
        if (_cursor.isNull(_cursorIndexOfCrpl)) {
          _tmpCrpl = null;
        } else {
          _tmpCrpl = _cursor.getInt(_cursorIndexOfCrpl);
        }
        _item.setCrpl(_tmpCrpl);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfAddedNetKeys);
        // Net and app keys are rebuilt from their JSON text by the static converter.
        _item.setAddedNetKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_11));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfAddedAppKeys);
        _item.setAddedAppKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfElements);
        // Elements are the only column that needs the shared converter instance.
        _item.setElements(meshTypeConverters.fromJsonToElements(_tmp_13));
        _item.setNetworkTransmitSettings(_tmpNetworkTransmitSettings);
        _item.setRelaySettings(_tmpRelaySettings);
        _item.setNodeFeatures(_tmpFeatures);
        _result.add(_item);
      }
      // The list follows cursor order, with no sorting applied.
      return _result;
    } finally {
      // The finally block runs on both normal return and exception, so the cursor and the pooled
      // query are never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
