package pl.bridavik.zamawiaj24.printers;

import java.nio.charset.Charset;

public class BluetoothCodes {
    public byte[] LF() {
        byte[] bytes = {0x0D, 0x0A};
        return bytes;
    }

    public String GetLF() {
        byte _0x0A = 0x0A;
        byte[] bytes = {_0x0A};
        // new String uses the platform default charset to turn these bytes into characters.
        return new String(bytes);
    }

    public String GetFF() {
        byte _0x0C = 0x0C;
        byte[] bytes = {_0x0C};
        return new String(bytes);
    }

    public String SetLF() {
        byte[] bytes = {0x0D, 0x0A};
        return new String(bytes);
    }

    // 10 cpi
    public String cpi10() {
        byte[] bytes = {0x12, 0x1B, 0x50};
        return new String(bytes);
    }

    // Latin2
    public String cLatin2() {
        byte[] bytes = {0x1B, 0x50};
        return new String(bytes);
    }

    // 12 cpi
    public String cpi12() {
        byte[] bytes = {0x12, 0x1B, 0x4D};
        return new String(bytes);
    }

    // 17 cpi
    public String cpi17() {
        byte[] bytes = {0x1B, 0x50, 0x1B, 0x0F};
        return new String(bytes);
    }

    // 20 cpi
    public String cpi20() {
        byte[] bytes = {0x1B, 0x4D, 0x1B, 0x0F};
        return new String(bytes);
    }

    // For Datecs printers
    public String Datecs_cpi(int mode) {
        // Only the low 8 bits of mode are kept, e.g. 0x1FF becomes 0xFF, stored as -1.
        byte modeByte = (byte) mode;
        byte[] bytes = {0x1B, 0x21, modeByte};
        return new String(bytes, Charset.forName("ISO-8859-1"));
    }

    //For Datecs printers - cpi20 Bold Double Width
    public String Datecs_cpiDhDwB() {
        // The cast is required because 0xFF is an int literal above 127; the byte holds -1.
        byte _0xFF = (byte) 0xFF; // after (byte) is with sign!
        byte[] bytes = {0x1B, 0x21, _0xFF};
        return new String(bytes, Charset.forName("ISO-8859-1"));
    }

    //For Datecs printers - cpi10 clear A
    public String Datecs_cpiDhDwBClearA() {
        // 0x00 already fits in a byte, so this cast changes nothing.
        byte _0x00 = (byte) 0x00; // after (byte) is with sign!
        byte[] bytes = {0x1B, 0x21, _0x00};
        return new String(bytes);
    }

    //For Datecs printers - cpi10 clear B
    public String Datecs_cpiDhDwBClearB() {
        // 0x80 is also above 127, so after the cast the byte holds -128.
        byte _0x80 = (byte) 0x80; // after (byte) is with sign!
        byte[] bytes = {0x1B, 0x21, _0x80};
        return new String(bytes, Charset.forName("ISO-8859-1"));
    }

    public String Datecs_cpiDhDw() {
        byte[] bytes = {0x1B, 0x21, 0x1F};
        return new String(bytes);
    }


}
