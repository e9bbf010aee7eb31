/*
 * Callbacks for receiving a serial number string and a parameterless update notification.
 */
package com.solvidex.toastlight.mvp_view;

public interface EnergyTubleLightBleNotifyResose {

	public void getSerialNumberNotify(String serialNumber);

	public void UpdateNotify();
}
