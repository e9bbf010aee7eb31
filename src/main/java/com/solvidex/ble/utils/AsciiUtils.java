package com.solvidex.ble.utils;

/**
 * ASCII text carried as hex, e.g. "5632" is "V2".
 */
public class AsciiUtils {

    // 每两位十六进制转成一个ASCII字符
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // A trailing odd hex digit is ignored. Each pair becomes one char from 0 to 255.
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }
}
