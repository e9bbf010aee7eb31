/*
 * Callbacks for a BLE device's connection state, incoming notification bytes and completed notify
 * subscription.
 */
package com.solvidex.toastlight.myModel;

public interface IBleListener {
    public void connectStateChange(int state);

    public void onDataReceive(byte[] data);

    public void onNotifityed();
}
