/*
 * Builds a framed packet from raw bytes. It computes a 16-bit CRC and renders it as a hex string,
 * then splits that string back into a high byte and a low byte. It returns 0x00, then the data,
 * then the high and low bytes. frameWithCrc is the entry point: it calls CRC16_XMODEM, then
 * toYunSuan, which calls prependZeroByte. No state is kept between calls.
 */
package com.solvidex.ble.utils;

import java.text.DecimalFormat;

public class MyCRC16MDUtils {

    //CRC16计算（多项式0x1021）
    public static String CRC16_XMODEM(byte[] data) {
        // The register starts at 0xace1 and takes each byte's bits most significant first, with no
        // final XOR. Bits shifted above bit 15 never feed back into the lower bits, so the mask
        // below leaves the true 16-bit value.
        int crc = 0xace1;
        int polynomial = 0x1021;
        for (byte b : data) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }
        crc &= 0xffff;

        // toHexString gives lowercase hex with no leading zeros, so the string is 1 to 4
        // characters long; 0x0a3f comes out as "a3f".
        return Integer.toHexString(crc);
    }


    /**
     * Returns a new array one byte longer, with 0x00 at index 0; the input array is not written
     * to.
     */
    private static byte[] prependZeroByte(byte[] originalArray) {
        byte[] newArray = new byte[originalArray.length + 1];
        newArray[0] = 0x00; // 在新数组的第一个元素位置设置为0
        System.arraycopy(originalArray, 0, newArray, 1, originalArray.length); // 复制原始数组元素到新数组中
        return newArray;
    }

    public static byte[] frameWithCrc(byte[] data) {
        String s = CRC16_XMODEM(data);
        DecimalFormat df = new DecimalFormat("0000");
        byte[] result = null;
        // An all-digit string such as "12" is read as decimal and padded to "0012". That splits to
        // 0x00 and 0x12, the same bytes the hex branch would give for "12".
        if (s.matches("^[0-9]+$")) {
            result = toYunSuan(df.format(Integer.parseInt(s, 10)), data);
        } else if (s.matches("^[A-Fa-f0-9]+$")) {
            result = toYunSuan(s, data);
        }
        return result;
    }

    /**
     * Splits a 1 to 4 digit hex CRC into a high byte and a low byte and appends them, high byte
     * first, after a 0x00-prefixed copy of data. Example: "ace" gives 0x0a and 0xce.
     */
    private static byte[] toYunSuan(String inputStr, byte[] data) {
        //进行切割取得前两位及后两位数
        String firstTwoDigits = null;
        String lastTwoDigits = null;
        switch (inputStr.length()) {
            case 1:
                lastTwoDigits = "0" + inputStr;
                firstTwoDigits = "00";
                break;
            case 2:
                lastTwoDigits = inputStr;
                firstTwoDigits = "00";
                break;
            case 3:
                firstTwoDigits = "0" + inputStr.substring(0, 1);
                lastTwoDigits = inputStr.substring(1);
                break;
            case 4:
                firstTwoDigits = inputStr.substring(0, 2);
                lastTwoDigits = inputStr.substring(2);
                break;
            default:
        }

        byte[] firstTwoDigits2 = new byte[1];
        byte[] lastTwoDigits2 = new byte[1];
        lastTwoDigits2[0] = (byte) Integer.valueOf(lastTwoDigits, 16).intValue();
        firstTwoDigits2[0] = (byte) Integer.valueOf(firstTwoDigits, 16).intValue();

        byte[] newArray = prependZeroByte(data);//在数组前面添加一个00位凑数据

        //将数组扩容，并将crc数据放入尾部
        byte[] expandedArray = new byte[newArray.length + 1 + 1]; // 1表示要添加的单个字节的长度
        System.arraycopy(newArray, 0, expandedArray, 0, newArray.length); // 将原始数组复制到新数组中
        System.arraycopy(firstTwoDigits2, 0, expandedArray, newArray.length, 1); // 将crc前两位数添加到新数组的末尾
        System.arraycopy(lastTwoDigits2, 0, expandedArray, newArray.length + 1, 1); // 将crc后两位数添加到新数组的末尾
        return expandedArray;
    }

}
