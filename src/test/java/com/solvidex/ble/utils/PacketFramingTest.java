/*
 * Unit tests of the framing helpers. MyCRC16MDUtils.CRC16_XMODEM returns the CRC as a hex string.
 * frameWithCrc puts a 00 byte before the message and the two CRC bytes after it.
 * SubPackUtils.fenBaoSend drops the frame's leading byte and cuts the rest into packets of up to
 * 19 bytes, tagged 40, 80 or c0.
 */
package com.solvidex.ble.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The BLE frame: 0x00, message, CRC16 (high, low); then 40/80/c0 packets when it is long. */
public class PacketFramingTest {

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    @Test
    public void crcMatchesTheLightsFixedFrameAndLeavesNoResidue() {
        // Light.sendRemoveNetWork holds a complete frame: 00, message, CRC 85ba.
        assertEquals("85ba", MyCRC16MDUtils.CRC16_XMODEM(hex("55020000000000001001000078FE")));
        // A CRC run over a message followed by its own CRC gives zero, which lets a received frame
        // be checked in one pass. The string comes back as "0", not "0000".
        assertEquals("0", MyCRC16MDUtils.CRC16_XMODEM(hex("55020000000000001001000078FE85BA")));
    }

    @Test
    public void frameWithCrcPrefixesZeroAndAppendsCrcHighByteFirstWithLeadingZerosKept() {
        byte[] msg = hex("5a02");
        String crc = MyCRC16MDUtils.CRC16_XMODEM(msg);
        int value = Integer.parseInt(crc, 16);
        byte[] framed = MyCRC16MDUtils.frameWithCrc(msg);
        assertArrayEquals(new byte[]{0, 0x5a, 0x02, (byte) (value >> 8), (byte) value}, framed);
        // A CRC shorter than four hex digits still gives two bytes.
        for (int i = 0; i < 256; i++) {
            byte[] m = {(byte) i, 0x11};
            byte[] f = MyCRC16MDUtils.frameWithCrc(m);
            assertEquals(5, f.length);
            // Bytes 1 to 4 are the message plus its CRC, so their CRC must be zero.
            assertEquals("0", MyCRC16MDUtils.CRC16_XMODEM(Arrays.copyOfRange(f, 1, 5)));
        }
    }

    @Test
    public void fenBaoSendDropsTheLeadingByteAndCutsInto19BytePackets() {
        StringBuilder frame = new StringBuilder("00");
        for (int i = 0; i < 45; i++) frame.append(String.format("%02x", i));
        List<String> packets = SubPackUtils.fenBaoSend(frame.toString());
        // After the dropped 00 there are 45 bytes, cut as 19 + 19 + 7, so three packets with the
        // middle one tagged 80.
        assertEquals(3, packets.size());
        assertEquals("40" + frame.substring(2, 40), packets.get(0));
        assertEquals("80" + frame.substring(40, 78), packets.get(1));
        assertEquals("c0" + frame.substring(78), packets.get(2));
        // With exactly 38 bytes there is no middle packet: 40, then c0.
        assertEquals(Arrays.asList("40" + frame.substring(2, 40), "c0" + frame.substring(40, 78)),
                SubPackUtils.fenBaoSend(frame.substring(0, 78)));
    }
}
