/*
 * Holds the Bluetooth service and characteristic UUIDs for two device kinds, a light and a
 * slideway, plus the pair of service UUIDs used for scanning. A static subType can be set, and the
 * light getters branch on it.
 */
package com.solvidex.toastlight.myModel;

import java.util.UUID;

public class UUIDConstant {

	/**
	 * Each UUID uses the Bluetooth base UUID form, with the short identifier in the first eight
	 * hex digits.
	 */
	public static final UUID LIGHT_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
	public static final UUID LIGHT_WRITE_UUID = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");
	public static final UUID LIGHT_NOTIFY_UUID = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");

	public static final UUID SLIDEWAY_SERVICE_UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
	public static final UUID SLIDEWAY_WRITE_UUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
	public static final UUID SLIDEWAY_NOTIFY_UUID = UUID.fromString("0000FFE2-0000-1000-8000-00805F9B34FB");

	/**
	 * Holds both service UUIDs, so a scan filtered on this array can match either device kind.
	 */
	public static final UUID[] SCAN_UUIDS1 = {LIGHT_SERVICE_UUID,SLIDEWAY_SERVICE_UUID};

	private static int subType = 1;

	public static void setSubType(int subType) {
		UUIDConstant.subType = subType;
	}

	/**
	 * Returns LIGHT_SERVICE_UUID whatever subType holds, and the write and notify getters below
	 * likewise return one constant on both branches.
	 */
	public static UUID getLightServiceUuid() {
		if (subType == 1) {
			return LIGHT_SERVICE_UUID;
		} else {
			return LIGHT_SERVICE_UUID;
		}

	}

	public static UUID getLightWriteUuid() {
		if (subType == 1) {
			return LIGHT_WRITE_UUID;
		} else {
			return LIGHT_WRITE_UUID;
		}

	}

	public static UUID getLightNotifyUuid() {
		if (subType == 1) {
			return LIGHT_NOTIFY_UUID;
		} else {
			return LIGHT_NOTIFY_UUID;
		}

	}
}
