/*
 * Part of the mesh network store replacement (see MeshNetworkDb.java): the tables, written by hand,
 * and the DAO implementations Room hands out. Room.databaseBuilder finds this class by its name.
 */
package no.nordicsemi.android.mesh;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import no.nordicsemi.android.mesh.data.ProvisionedMeshNodeDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodeDao_Impl;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodesDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodesDao_Impl;
import no.nordicsemi.android.mesh.data.ProvisionerDao;
import no.nordicsemi.android.mesh.data.ProvisionerDao_Impl;

public final class MeshNetworkDb_Impl extends MeshNetworkDb {
    private static final int VERSION = 1;
    /**
     * A fixed identity hash that RoomOpenHelper stores and checks on each open. Room-generated
     * code computes this hash from the schema instead.
     */
    private static final String IDENTITY = "mesh-network-db-1";

    private static final String CREATE_PROVISIONER = "CREATE TABLE IF NOT EXISTS `provisioner` ("
            + "`mesh_uuid` TEXT, `provisioner_uuid` TEXT NOT NULL, `name` TEXT, "
            + "`allocated_unicast_ranges` TEXT, `allocated_group_ranges` TEXT, `allocated_scene_ranges` TEXT, "
            + "`provisioner_address` INTEGER, `global_ttl` INTEGER NOT NULL, `last_selected` INTEGER NOT NULL, "
            + "PRIMARY KEY(`provisioner_uuid`))";

    private static final String CREATE_NODES = "CREATE TABLE IF NOT EXISTS `nodes` ("
            + "`timestamp` INTEGER NOT NULL, `name` TEXT, `ttl` INTEGER, `blacklisted` INTEGER NOT NULL, "
            + "`secureNetworkBeacon` INTEGER, `mesh_uuid` TEXT, `uuid` TEXT NOT NULL, `security` INTEGER NOT NULL, "
            + "`unicast_address` INTEGER NOT NULL, `configured` INTEGER NOT NULL, `device_key` BLOB, "
            + "`seq_number` INTEGER NOT NULL, `cid` INTEGER, `pid` INTEGER, `vid` INTEGER, `crpl` INTEGER, "
            + "`netKeys` TEXT, `appKeys` TEXT, `mElements` TEXT, `networkTransmitCount` INTEGER, "
            + "`networkIntervalSteps` INTEGER, `relayTransmitCount` INTEGER, `relayIntervalSteps` INTEGER, "
            + "`friend` INTEGER, `lowPower` INTEGER, `proxy` INTEGER, `relay` INTEGER, PRIMARY KEY(`uuid`))";

    private volatile ProvisionerDao provisionerDao;
    private volatile ProvisionedMeshNodesDao provisionedMeshNodesDao;
    private volatile ProvisionedMeshNodeDao provisionedMeshNodeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_PROVISIONER);
                db.execSQL(CREATE_NODES);
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `provisioner`");
                db.execSQL("DROP TABLE IF EXISTS `nodes`");
            }

            // Room-generated code calls the callbacks given to the builder's addCallback from
            // onCreate and onOpen. This class never calls them, so such callbacks never run here.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY, IDENTITY);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "provisioner", "nodes");
    }

    /**
     * Room-generated code first asserts that it is not on the main thread, and after the deletes
     * it runs a WAL checkpoint and VACUUM. This version only deletes the rows.
     */
    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `provisioner`");
            db.execSQL("DELETE FROM `nodes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ProvisionerDao provisionerDao() {
        if (provisionerDao == null) {
            synchronized (this) {
                if (provisionerDao == null) {
                    provisionerDao = new ProvisionerDao_Impl(this);
                }
            }
        }
        return provisionerDao;
    }

    @Override
    public ProvisionedMeshNodesDao provisionedMeshNodesDao() {
        if (provisionedMeshNodesDao == null) {
            synchronized (this) {
                if (provisionedMeshNodesDao == null) {
                    provisionedMeshNodesDao = new ProvisionedMeshNodesDao_Impl(this);
                }
            }
        }
        return provisionedMeshNodesDao;
    }

    @Override
    public ProvisionedMeshNodeDao provisionedMeshNodeDao() {
        if (provisionedMeshNodeDao == null) {
            synchronized (this) {
                if (provisionedMeshNodeDao == null) {
                    provisionedMeshNodeDao = new ProvisionedMeshNodeDao_Impl(this);
                }
            }
        }
        return provisionedMeshNodeDao;
    }
}
