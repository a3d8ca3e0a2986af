/*
 * A CharsetProvider that resolves two names: one is forwarded to the platform's IBM852, and the
 * other gives a built-in single-byte Mazovia charset. Mazovia decoding and encoding both work from
 * the 128-character table UPPER_HALF, while bytes and characters below 0x80 pass through
 * unchanged. Each byte decodes to one character and each mappable character encodes to one byte,
 * so both coders declare one output unit per input unit.
 */
package pl.bridavik.zamawiaj24.printers;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The DOS code pages that receipt printers take Polish text in: "cp-852" (Latin 2, the platform's
 * IBM852) and "mazovia". Names are matched ignoring case; any other name gives null.
 */
public class DOSCharsetProvider extends CharsetProvider {

    private static final String CP852 = "cp-852";
    private static final String MAZOVIA = "mazovia";

    @Override
    public Iterator<Charset> charsets() {
        // Built through charsetForName, so the iterator holds the IBM852 charset and the Mazovia
        // singleton; Charset.forName throws if the platform has no IBM852.
        return Arrays.asList(charsetForName(CP852), charsetForName(MAZOVIA)).iterator();
    }

    @Override
    public Charset charsetForName(String charsetName) {
        if (CP852.equalsIgnoreCase(charsetName)) {
            return Charset.forName("IBM852");
        }
        if (MAZOVIA.equalsIgnoreCase(charsetName)) {
            return MazoviaCharset.INSTANCE;
        }
        return null;
    }

    /**
     * Mazovia: bytes below 0x80 are ASCII; the upper half is code page 437 with the Polish
     * letters in place of eighteen of its accented letters.
     */
    private static class MazoviaCharset extends Charset {

        static final MazoviaCharset INSTANCE = new MazoviaCharset();

        /** The characters of bytes 0x80 to 0xFF, in byte order. */
        private static final String UPPER_HALF = ""
            + "\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u0105\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u0107\u00c4\u0104" // 80-8F
            + "\u0118\u0119\u0142\u00f4\u00f6\u0106\u00fb\u00f9\u015a\u00d6\u00dc\u00a2\u0141\u00a5\u015b\u0192" // 90-9F
            + "\u0179\u017b\u00f3\u00d3\u0144\u0143\u017a\u017c\u00bf\u2310\u00ac\u00bd\u00bc\u00a1\u00ab\u00bb" // A0-AF
            + "\u2591\u2592\u2593\u2502\u2524\u2561\u2562\u2556\u2555\u2563\u2551\u2557\u255d\u255c\u255b\u2510" // B0-BF
            + "\u2514\u2534\u252c\u251c\u2500\u253c\u255e\u255f\u255a\u2554\u2569\u2566\u2560\u2550\u256c\u2567" // C0-CF
            + "\u2568\u2564\u2565\u2559\u2558\u2552\u2553\u256b\u256a\u2518\u250c\u2588\u2584\u258c\u2590\u2580" // D0-DF
            + "\u03b1\u00df\u0393\u03c0\u03a3\u03c3\u00b5\u03c4\u03a6\u0398\u03a9\u03b4\u221e\u03c6\u03b5\u2229" // E0-EF
            + "\u2261\u00b1\u2265\u2264\u2320\u2321\u00f7\u2248\u00b0\u2219\u00b7\u221a\u207f\u00b2\u25a0\u00a0"; // F0-FF

        private MazoviaCharset() {
            super("Mazovia", new String[]{MAZOVIA});
        }

        @Override
        public boolean contains(Charset cs) {
            // A charset contains another when everything the other can encode, this one can too;
            // US-ASCII qualifies because bytes below 0x80 are passed through as ASCII.
            return cs == this || cs.equals(StandardCharsets.US_ASCII);
        }

        @Override
        public CharsetDecoder newDecoder() {
            return new CharsetDecoder(this, 1f, 1f) {
                @Override
                protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
                    while (in.hasRemaining()) {
                        // Checked before a byte is read, so on OVERFLOW no input is consumed and
                        // decoding resumes at the same byte once the output has room.
                        if (!out.hasRemaining()) {
                            return CoderResult.OVERFLOW;
                        }
                        // Masking turns the signed Java byte into 0 to 255: byte 0xC5 reads as -59
                        // and becomes 197, which selects table index 197 - 128 = 69.
                        int b = in.get() & 0xff;
                        out.put(b < 0x80 ? (char) b : UPPER_HALF.charAt(b - 0x80));
                    }
                    return CoderResult.UNDERFLOW;
                }
            };
        }

        @Override
        public CharsetEncoder newEncoder() {
            return new CharsetEncoder(this, 1f, 1f) {
                @Override
                protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
                    while (in.hasRemaining()) {
                        // Peeks without advancing, so on an unmappable or overflow result the
                        // input position still points at this character, as the CharsetEncoder
                        // contract expects.
                        char c = in.get(in.position());
                        // ASCII characters are their own byte; others are looked up, where indexOf
                        // gives -1 when the character is absent and the first match otherwise.
                        // Example: a character found at index 6 is written as 0x80 + 6 = 0x86.
                        int index = c < 0x80 ? c : UPPER_HALF.indexOf(c);
                        if (index < 0) {
                            // The encoder's error action decides whether this one character is
                            // replaced, skipped or reported.
                            return CoderResult.unmappableForLength(1);
                        }
                        if (!out.hasRemaining()) {
                            return CoderResult.OVERFLOW;
                        }
                        in.get();
                        // The byte cast turns values 0x80 to 0xFF into negative bytes with the
                        // same bit pattern that the decoder masks back.
                        out.put((byte) (c < 0x80 ? c : 0x80 + index));
                    }
                    return CoderResult.UNDERFLOW;
                }
            };
        }
    }
}
