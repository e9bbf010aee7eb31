package com.solvidex.ble.utils;

/**
 * Hex text to bytes and back, two hex characters a byte.
 */
public class ByteUtils1 {

    // 十六进制字符串转字节数组，大小写均可
    public static byte[] hexStr2Bytes(String hex) {
        // An odd length drops the last digit, so "abc" gives one byte, 0xab.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    // 字节数组转十六进制字符串，每个字节两位
    public static String bytes2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0 to 255, so the byte -1 prints as "ff" and the byte 10 as "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
