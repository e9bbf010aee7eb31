/*
 * Persists single provisioned mesh node objects to the `nodes` table. The constructor builds three
 * statement adapters on one shared database, and each adapter pairs a SQL string with a bind
 * method that copies node properties into numbered placeholders. The insert, delete and update
 * methods each run one adapter inside their own transaction. Insert and update write the same 27
 * columns in the same order, update adds the node's uuid as a 28th parameter for its WHERE clause,
 * and delete binds only the uuid. Nullable values become SQL NULL, booleans become 1 or 0, and key
 * lists and elements are stored as JSON text.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;

@SuppressWarnings("unchecked")
public final class ProvisionedMeshNodeDao_Impl implements ProvisionedMeshNodeDao {
  /**
   * Database shared by all three adapters and by the transaction calls in insert, delete and
   * update; each adapter prepares its statement against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProvisionedMeshNode> __insertionAdapterOfProvisionedMeshNode;

  private final EntityDeletionOrUpdateAdapter<ProvisionedMeshNode> __deletionAdapterOfProvisionedMeshNode;

  private final EntityDeletionOrUpdateAdapter<ProvisionedMeshNode> __updateAdapterOfProvisionedMeshNode;

  /**
   * Builds every adapter up front, so each later call only binds values and executes an already
   * defined statement.
   */
  public ProvisionedMeshNodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisionedMeshNode = new EntityInsertionAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing unique or primary key
        // replaces that row instead of failing, so inserting a node that is already stored
        // overwrites it. The column order here fixes placeholder indices 1 to 27 used by bind
        // below; changing one without the other writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `nodes` (`timestamp`,`name`,`ttl`,`blacklisted`,`secureNetworkBeacon`,`mesh_uuid`,`uuid`,`security`,`unicast_address`,`configured`,`device_key`,`seq_number`,`cid`,`pid`,`vid`,`crpl`,`netKeys`,`appKeys`,`mElements`,`networkTransmitCount`,`networkIntervalSteps`,`relayTransmitCount`,`relayIntervalSteps`,`friend`,`lowPower`,`proxy`,`relay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
        // Statement indices start at 1, so index 1 is the first listed column, timestamp, read
        // straight from the node's field.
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
        // A plain boolean is stored as an integer, for example a blacklisted node writes 1 and any
        // other writes 0.
        _tmp = value.isBlackListed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The nullable Boolean keeps three states in its column: null stays NULL, TRUE becomes 1
        // and FALSE becomes 0, so an unknown value stays distinct from false.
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
        stmt.bindLong(8, value.getSecurity());
        stmt.bindLong(9, value.getUnicastAddress());
        final int _tmp_2;
        _tmp_2 = value.isConfigured() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getDeviceKey() == null) {
          stmt.bindNull(11);
        } else {
          // The device key is bound as a blob, keeping the raw byte array rather than a text form.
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
        final String _tmp_3;
        // The net key list is turned into a JSON string by the shared converter, and a null result
        // is stored as NULL.
        _tmp_3 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final String _tmp_5;
        // Elements are serialized to JSON the same way, so the whole element structure fits in one
        // text column.
        _tmp_5 = MeshTypeConverters.elementsToJson(value.getElements());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }
        // Both network transmit values come from one settings object, so a node without it gets
        // NULL in columns 20 and 21 rather than zero.
        final NetworkTransmitSettings _tmpTransmitSettings = value.getNetworkTransmitSettings();
        if(_tmpTransmitSettings != null) {
          stmt.bindLong(20, _tmpTransmitSettings.getNetworkTransmitCount());
          stmt.bindLong(21, _tmpTransmitSettings.getNetworkIntervalSteps());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Relay count and interval steps follow the same rule: both are read from one object, or
        // both are NULL when it is absent.
        final RelaySettings _tmpRelaySettings = value.getRelaySettings();
        if(_tmpRelaySettings != null) {
          stmt.bindLong(22, _tmpRelaySettings.getRelayTransmitCount());
          stmt.bindLong(23, _tmpRelaySettings.getRelayIntervalSteps());
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // The four feature columns come from one Features object and become NULL together when the
        // node has none.
        final Features _tmpFeatures = value.getNodeFeatures();
        if(_tmpFeatures != null) {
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
    this.__deletionAdapterOfProvisionedMeshNode = new EntityDeletionOrUpdateAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uuid only. If the node's uuid is null, `uuid = NULL` never evaluates
        // true in SQL, so nothing is deleted.
        return "DELETE FROM `nodes` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfProvisionedMeshNode = new EntityDeletionOrUpdateAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, new values that clash with a unique constraint held by another
        // row make SQLite delete that other row instead of aborting. The SET list mirrors the
        // insert columns so bind reuses indices 1 to 27, and the 28th placeholder is the uuid that
        // selects the row.
        return "UPDATE OR REPLACE `nodes` SET `timestamp` = ?,`name` = ?,`ttl` = ?,`blacklisted` = ?,`secureNetworkBeacon` = ?,`mesh_uuid` = ?,`uuid` = ?,`security` = ?,`unicast_address` = ?,`configured` = ?,`device_key` = ?,`seq_number` = ?,`cid` = ?,`pid` = ?,`vid` = ?,`crpl` = ?,`netKeys` = ?,`appKeys` = ?,`mElements` = ?,`networkTransmitCount` = ?,`networkIntervalSteps` = ?,`relayTransmitCount` = ?,`relayIntervalSteps` = ?,`friend` = ?,`lowPower` = ?,`proxy` = ?,`relay` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
        // Indices 1 to 27 must stay in step with the insert adapter's bind, which writes the same
        // values in the same order.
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
        final String _tmp_3;
        _tmp_3 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = MeshTypeConverters.elementsToJson(value.getElements());
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_5);
        }

        final NetworkTransmitSettings _tmpTransmitSettings = value.getNetworkTransmitSettings();
        if(_tmpTransmitSettings != null) {
          stmt.bindLong(20, _tmpTransmitSettings.getNetworkTransmitCount());
          stmt.bindLong(21, _tmpTransmitSettings.getNetworkIntervalSteps());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final RelaySettings _tmpRelaySettings = value.getRelaySettings();
        if(_tmpRelaySettings != null) {
          stmt.bindLong(22, _tmpRelaySettings.getRelayTransmitCount());
          stmt.bindLong(23, _tmpRelaySettings.getRelayIntervalSteps());
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        final Features _tmpFeatures = value.getNodeFeatures();
        if(_tmpFeatures != null) {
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
        // Parameter 28 fills the WHERE clause with the same uuid written to column 7, so the
        // update never changes a row's uuid; a null uuid matches no row.
        if (value.getUuid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUuid());
        }
      }
    };
  }

  @Override
  public void insert(final ProvisionedMeshNode node) {
    // This Room check fails fast when the method is called inside a suspending transaction, before
    // a blocking transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvisionedMeshNode.insert(node);
      // This marks the work for commit. If the adapter throws, this line is skipped and
      // endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProvisionedMeshNode node) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the node's uuid and runs the DELETE, and its count of affected rows is
      // discarded, so a missing node is not reported.
      __deletionAdapterOfProvisionedMeshNode.handle(node);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ProvisionedMeshNode node) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 28 parameters and runs the UPDATE. When no row has this uuid, nothing
      // changes and no error is raised, unlike insert, which would add the row.
      __updateAdapterOfProvisionedMeshNode.handle(node);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
