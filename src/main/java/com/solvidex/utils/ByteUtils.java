package com.solvidex.utils;

import com.solvidex.ble.utils.ByteUtils1;

/**
 * For example, {0x0A, (byte) 0xFF} gives "0aff".
 */
public class ByteUtils {

    /**
     * Lowercase hex, two digits a byte, no separators; "" for null or empty.
     */
    public static String byteToString(byte[] bytes) {
        return bytes == null ? "" : ByteUtils1.bytes2HexStr(bytes);
    }
}
