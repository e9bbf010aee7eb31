/*
 * Splits a hex string into packets of at most 38 characters, each prefixed with a two-character
 * marker: "40" on the first, "80" on middle ones and "c0" on the last. fenBaoSend drops the first
 * two characters before splitting.
 */
package com.solvidex.ble.utils;

import java.util.ArrayList;

public class SubPackUtils {
    public static ArrayList<String> getDiv(String result){
        ArrayList<String> list = new ArrayList<>();
        int count;
        if (result.length() % 38 == 0) {
            count = result.length() / 38;
        } else {
            count = result.length() / 38 + 1;
        }
        int from = 0;
        for (int i = 1; ; i++) {
            int length = 38;
            // 剩余字数
            int remaining = result.length() - from;
            int n = (remaining > length) ? length : remaining;
            int to = n + from;
            String substring = result.substring(from, to);
            // A single-chunk input gets only "40", since the first branch wins, and an empty
            // string yields one packet "40". Example: 80 characters give chunks of 38, 38 and 4,
            // marked 40, 80 and c0.
            if (i == 1) {
                substring = "40" + substring;
            } else if (i > 1 && i < count) {
                substring = "80" + substring;
            } else if (i == count) {
                substring = "c0" + substring;
            }
            list.add(substring);
            if (to >= result.length()) {
                break;
            }
            from = to;
        }
        return list;

    }

    public static ArrayList<String> fenBaoSend(String data){
        return getDiv(data.substring(2));//去掉开头的一个字节（两个十六进制字符）
    }
}
