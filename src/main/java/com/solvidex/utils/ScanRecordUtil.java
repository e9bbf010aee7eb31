/*
 * Walks a BLE advertisement's length-prefixed structures once, in parseFromBytes, and keeps only
 * the manufacturer-data entries in a SparseArray keyed by company id; getManufacturerSpecificData
 * just reads that map, so it sees nothing until parseFromBytes has filled it.
 */
package com.solvidex.utils;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * Reads a BLE advertisement: a run of [length][type][data] structures. Type 0xFF is manufacturer
 * data: a 2-byte company id (little-endian) and then that company's bytes.
 */
public class ScanRecordUtil {

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();

    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ScanRecordUtil record = new ScanRecordUtil();
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            // The length byte counts the type byte and the data but not itself. A zero length, or
            // a structure that runs past the array, ends the walk, and entries read before that
            // point are kept.
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            if (type == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && length >= 3) {
                // Little-endian id: bytes 04 05 after the type byte give 0x0504, and the copy
                // takes the data after those two bytes. A repeated id keeps the later structure's
                // data.
                int companyId = ((scanRecord[pos + 2] & 0xFF) << 8) | (scanRecord[pos + 1] & 0xFF);
                record.manufacturerData.put(companyId, Arrays.copyOfRange(scanRecord, pos + 3, pos + length));
            }
            pos += length;
        }
        return record;
    }

    // 厂商ID后面的数据，没有时返回null
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerData.get(manufacturerId);
    }
}
