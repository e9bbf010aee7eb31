package com.solvidex.utils;

import android.content.Context;
import android.util.Log;

import com.solvidex.ble.utils.ByteUtils1;
import com.solvidex.ble.utils.MyCRC16MDUtils2;
import com.solvidex.ble.utils.SubPackUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Cuts a firmware file from the assets into blocks of ready-to-write packets. Light.update
 * (Light:763) calls getFileData with the light's serial and the start address 0x8006000;
 * Light.UpdateNotify (Light:814-822) writes one block per acknowledgement through sendOtaData
 * (Light:614-619), which turns each string into bytes and writes it as it is, so each block is
 * already framed and cut here.
 *
 * Where each part comes from:
 * - the frame "5a02" + serial + payload length ("%04x", bytes) + command + payload is the one
 *   BleOperationUtil builds for every command (BleOperationUtil.kt:74, 252);
 * - the command 78F1: the upgrade commands are 78F0 (bootloader, BleOperationUtil.kt:259) and 78F2
 *   (confirm, :252), and the light acknowledges each block with F8F1 (DeviceListView, case 63729,
 *   which calls Light.UpdateNotify for the next block), as it answers 78F2 with F8F2;
 * - the payload is the block's flash address (u32, startAddress + offset; Light:761-763 passes
 *   0x8006000 as the file's address) followed by up to BLOCK_SIZE bytes of the file;
 * - the CRC and the 40/80/c0 packets are made as Light.sendFenBaoGT40 makes them for long messages
 *   (Light:631, 636): MyCRC16MDUtils2.frameHexWithCrc, then SubPackUtils.fenBaoSend;
 * - a serial that is null puts "null" into the frame, which is kept as it is, as
 *   sendFenBaoGT40 (Light:630) and sendOtaData (Light:615) do, so those blocks are never written.
 */
public class MYBinaryFileFirmwareUpgrade {
    /**
     * Sets both the payload length of a full block and the step between block addresses.
     */
    private static final int BLOCK_SIZE = 128; // 每块固件字节数
    private static final String COMMAND = "78F1"; // 写固件块

    public static ArrayList<ArrayList<String>> getFileData(Context context, String file, String sn, int startAddress) {
        ArrayList<ArrayList<String>> blocks = new ArrayList<>();
        byte[] fileData;
        try {
            fileData = MD5Utils.readAsset(context, file);
        } catch (IOException e) {
            Log.e("abc", "读取固件出错: " + file);
            // A file that can't be read gives an empty list, so no block is ever written.
            return blocks;
        }
        // An empty file gives no blocks, and the last block may be short. Example: 300 bytes give
        // blocks at offsets 0, 128 and 256, the last holding 44 bytes.
        for (int offset = 0; offset < fileData.length; offset += BLOCK_SIZE) {
            byte[] part = Arrays.copyOfRange(fileData, offset, Math.min(offset + BLOCK_SIZE, fileData.length));
            // Address as 8 hex digits: with startAddress 0x8006000, the block at offset 256 starts
            // with 08006100.
            String payload = String.format("%08x", startAddress + offset) + ByteUtils.byteToString(part);
            // The length counts payload bytes, 4 address bytes plus the block. A full block gives
            // 132, written 0084.
            String frame = "5a02" + sn + String.format("%04x", payload.length() / 2) + COMMAND + payload;
            ArrayList<String> packets = new ArrayList<>();
            if (frame.contains("null")) {
                packets.add(frame);
            } else {
                packets.addAll(SubPackUtils.fenBaoSend(ByteUtils1.bytes2HexStr(MyCRC16MDUtils2.frameHexWithCrc(frame))));
            }
            blocks.add(packets);
        }
        Log.e("abc", "固件块数: " + blocks.size());
        return blocks;
    }
}
