/*
 * Pins Crc16.formatCRC: four uppercase hex digits, 31C3 for "123456789" and 0000 for "", and "ą"
 * checksummed as the single byte 0xB9.
 */
package pl.bridavik.zamawiaj24.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Crc16Test {
    @Test
    public void formatsTheCcittChecksumAsFourHexDigits() {
        assertEquals("31C3", Crc16.formatCRC("123456789"));
        assertEquals("0000", Crc16.formatCRC(""));
    }

    @Test
    public void polishLettersAreSummedAsWindows1250Bytes() {
        assertEquals(String.format("%04X", Crc16.crc(new byte[]{(byte) 0xB9})), Crc16.formatCRC("ą"));
    }
}
