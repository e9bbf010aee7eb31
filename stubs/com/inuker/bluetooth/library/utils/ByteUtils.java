// Replacement for the BLE client library's byte helper: bytes as lowercase hex, two digits each.
package com.inuker.bluetooth.library.utils;

public class ByteUtils {

    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}
