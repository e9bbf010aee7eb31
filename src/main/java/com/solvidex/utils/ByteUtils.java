package com.solvidex.utils;

public class ByteUtils {

    /**
     * Lowercase hex, two digits a byte, no separators; "" for null or empty.
     */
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
