package com.brinerex.hedaplatform.bluetooth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Byte, hex and BCD conversions shared by the frame decoders. Multi-byte values are big-endian.
 */
public class Helpers {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Hex digits of the bytes, lowercase, no separators. */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }

    /** Two hex digits of one byte. */
    public static String byteToHexString(byte b) {
        return bytesToHexString(new byte[]{b});
    }

    /** The whole frame as uppercase hex text, as commands are handed over. */
    public static String bytesToHex(byte[] bytes) {
        return bytesToHexString(bytes).toUpperCase(Locale.US);
    }

    /** One packed-BCD byte as its two-digit value: 0x59 gives 59. */
    public static int BCD(int b) {
        return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
    }

    /** Four bytes, big-endian: [3] is the low byte. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Two digits per byte ("240101" gives 24 01 01); each digit is read as a hex nibble. */
    public static byte[] bcdStringToBytes(String digits) {
        return hexToBytes(digits.length() % 2 == 0 ? digits : "0" + digits);
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The arrays one after another. */
    public static byte[] byteMerger(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] merged = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, merged, pos, part.length);
            pos += part.length;
        }
        return merged;
    }

    /** Hex pairs, with or without spaces between them. */
    public static byte[] hexSpaceToBytes(String hex) {
        return hexToBytes(hex.replaceAll("\\s", ""));
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }
}
