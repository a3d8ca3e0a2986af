package pl.bridavik.zamawiaj24.utils;

import java.nio.charset.Charset;

/**
 * CRC-16/CCITT as the fiscal printer protocol uses it: polynomial 0x1021, start value 0, over the
 * command's Windows-1250 bytes.
 */
public class Crc16 {

    public static int crc(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; ++i) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * Four hex digits, e.g. "123456789" gives "31C3".
     */
    public static String formatCRC(String command) {
        return String.format("%04X", crc(command.getBytes(Charset.forName("Windows-1250"))));
    }
}
