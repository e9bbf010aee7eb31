package com.solvidex.toastlight.myModel;

import java.util.UUID;

/**
 * A BLE device known by name and MAC. The category tells BLEManager what kind it is (1 slideway,
 * 2 stabiliser, 3 light); each kind names its own service, notify and write UUIDs.
 */
public abstract class YCDevice implements IBleListener {
    protected String name;
    protected String mac;
    /**
     * This is 0 until setCategoryId is called.
     */
    private int categoryId;

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Each subclass names the GATT service that holds its notify and write characteristics.
     */
    public abstract UUID getServiceUUID();

    public abstract UUID getNotifyUUID();

    public abstract UUID getWriteUUID();
}
