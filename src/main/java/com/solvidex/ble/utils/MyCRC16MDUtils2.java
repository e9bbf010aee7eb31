package com.solvidex.ble.utils;

import java.text.DecimalFormat;

public class MyCRC16MDUtils2 {

    //CRC16计算（多项式0x1021）
    private static String CRC16_XMODEM(byte[] data) {
        // The seed is 0xace1, the same as in MyCRC16MDUtils, so both classes produce matching CRCs
        // for the same bytes.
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
        // The result string is unpadded hex of 1 to 4 digits.
        return Integer.toHexString(crc);
    }

    /**
     * s is a hex string. The returned frame is those bytes followed by the CRC high byte and low
     * byte, with no leading 0x00, unlike MyCRC16MDUtils.frameWithCrc. Returns null only if the CRC string
     * matches no pattern.
     */
    public static byte[] appendCrc(String s) {
        byte[] data = ByteUtils1.hexStr2Bytes(s);
        String crcHex = CRC16_XMODEM(data);
        System.err.println("appendCrc: CRC校验补零前：" + crcHex);
        byte[] result = null;
        DecimalFormat df = new DecimalFormat("0000");

        if (crcHex.matches("^[0-9]+$")) {
            // Decimal padding gives four digits; the digits are the same as the hex digits, so the
            // bytes produced do not change.
            String paddedCrc = df.format(Integer.parseInt(crcHex, 10));
            System.err.println("10:CRC校验结果：：" + paddedCrc);
            result = toYunSuan(paddedCrc, data);
        } else if (crcHex.matches("^[A-Fa-f0-9]+$")) {
            System.err.println("16:CRC校验结果：：" + crcHex);
            result = toYunSuan(crcHex, data);
        }
        return result;
    }

    /**
     * s is a hex message. The frame is 0x00, the message bytes, then the CRC high byte and low
     * byte, as MyCRC16MDUtils.frameWithCrc builds it.
     */
    public static byte[] frameHexWithCrc(String s) {
        return MyCRC16MDUtils.frameWithCrc(ByteUtils1.hexStr2Bytes(s));
    }

    /**
     * Appends the two CRC bytes after data, high byte first. Example: "1a2" gives 0x01 then 0xa2.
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

        //将数组扩容，并将crc数据放入尾部
        byte[] expandedArray = new byte[data.length + 1 + 1]; // 1表示要添加的单个字节的长度
        System.arraycopy(data, 0, expandedArray, 0, data.length); // 将原始数组复制到新数组中
        System.arraycopy(firstTwoDigits2, 0, expandedArray, data.length, 1); // 将crc前两位数添加到新数组的末尾
        System.arraycopy(lastTwoDigits2, 0, expandedArray, data.length + 1, 1); // 将crc后两位数添加到新数组的末尾
        return expandedArray;
    }
}
