/*
 * Converts between bytes and uppercase hex text and formats timestamps. Byte-to-text paths use
 * either the HEX_CHARS table or nibble arithmetic. dump can also build a 20-bytes-per-line view
 * with an ASCII column, and for a null array it returns "null" and logs the current call stack.
 * hexToBytes goes the other way and reads any non-hex character as zero.
 */
package com.zenravel.libesmartvirtualcard.util;

import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class HexUtils {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Maps one hex digit of either case to 0–15, and gives 0 for any other character instead of
     * failing, so "G1" decodes as 0x01.
     */
    private static byte digitToNibble (char c) {
        int number = Character.digit(c, 16);
        if (number < 0)
            return 0;

        return (byte)number;
    }

    /**
     * Turns 0–15 into an uppercase digit by ASCII arithmetic: 9 becomes 48+9 = '9', while 10 skips
     * the seven characters between '9' and 'A' and gives 10+7+48 = 65 = 'A'.
     */
    private static char nibbleToChar (int i) {
        if (i > 9)
            i += 7;
        i += 48;

        char[] chars = Character.toChars(i);
        return chars[0];
    }

    public static String byteToHex(byte b) {
        // The mask comes before the unsigned shift, so a negative byte such as 0xF3 gives a high
        // nibble of 15 and not a sign-extended value.
        int i = (b & 0xF0) >>> 4;
        char[] chars = {nibbleToChar(i), nibbleToChar(b & 0x0F)};
        return new String(chars);
    }

    public static String formatDate(long timeStamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(timeStamp);
        return sdf.format(date);
    }

    public static String toHexString(byte[] bArray) {
        return dump(bArray, false);
    }

    public static final String toHexString(byte[] buf, int offset, int len) {
        char[] chars = new char[2*len];
        int j = 0;
        for (int i = 0; i < len; i++) {
            chars[j++] = HEX_CHARS[(buf[offset+i] >> 4) & 0x0F];
            chars[j++] = HEX_CHARS[buf[offset+i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * With iCanSeeEverything false this is plain concatenated hex, which is what toHexString
     * returns. With it true, each byte gets a trailing space, and every 20 bytes close with four
     * spaces, the ASCII column and a newline.
     */
    public static String dump(byte[] bArray, boolean iCanSeeEverything) {

        StringBuilder sb = new StringBuilder();
        if (bArray != null) {
            StringBuilder sbAscii = new StringBuilder();
            int i = 0;
            for (byte b : bArray) {
                sb.append(byteToHex(b));

                if (iCanSeeEverything) {
                    i++;

                    // Bytes 32–127 print as themselves. Because byte is signed, every value above
                    // 0x7F shows as a dot, as control bytes do.
                    if (b >= 32 && b <= 127)
                        sbAscii.append(Character.toChars(b));
                    else
                        sbAscii.append(".");

                    sb.append(" ");

                    if (i > 19) {
                        sb.append("    ").append(sbAscii.toString());
                        sbAscii.setLength(0);
                        sb.append("\n");
                        i = 0;
                    }
                }
            }
            // Pads a short last row so its ASCII column lines up. Each missing byte would have
            // taken three characters ("AB "), so 5 leftover bytes add 15×3 = 45 spaces.
            if (sbAscii.length() > 0 && iCanSeeEverything) {
                if (i < 20) {
                    char[] fillChars = new char[(20 - i) * 3];
                    Arrays.fill(fillChars, ' ');
                    sb.append(fillChars);
                }
                if (sbAscii.length() < 20) {
                    int chars = sbAscii.length();
                    for (i = 0; i < 20 - chars; i++)
                        sbAscii.append(" ");
                }
                sb.append("    ").append(sbAscii.toString());
            }
        } else {
            sb.append("null");
            logStackTrace();
        }

        return sb.toString();
    }

    public static void logStackTrace() {
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            LibEsmartVirtualCard.Log(stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "." + stackTraceElement.getLineNumber());
        }
    }

    /**
     * Odd-length input is read as if it had a leading zero, so "ABC" becomes {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes (String str) {
        int l = str.length();
        if ((l & 1) == 1) {
            // La stringa deve avere una lunghezza pari, quindi aggiungo uno '0' in testa
            str = "0".concat(str);
            l = str.length();
        }
        char[] data = new char[l];
        str.getChars(0, l, data, 0);
        byte[] bytes = new byte[l >> 1];
        for (int i = 0; i < l; i += 2)
            bytes[i >> 1] = (byte)((digitToNibble (data[i]) << 4) | digitToNibble(data[i+1]));
        return bytes;
    }

    /**
     * Unlike toHexString(byte[]), a null array here gives an empty string and logs nothing.
     */
    public static final String toHexStringOrEmpty(byte[] buf)
    {
        return (buf != null ? toHexString(buf, 0, buf.length) : "");
    }

}
