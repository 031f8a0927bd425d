/*
 * Converts hex text to bytes. A 256-entry lookup table is filled once when the class loads,
 * mapping both upper- and lowercase digit characters to their values 0 to 15.
 */
package app.util;

import java.util.Arrays;

public class HexCodec {

    public static final String[] HEX_DIGITS =
            {"0", "1", "2", "3", "4", "5", "6", "7",
                    "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * Indexed by character code; any character that is not a hex digit keeps the value 0 set by
     * the fill.
     */
    public static final int[] HEX_VALUES = new int[256];
    static {
        Arrays.fill(HEX_VALUES, 0);
        for (int i = 0; i < HEX_DIGITS.length; i++) {
            String hex = HEX_DIGITS[i];
            HEX_VALUES[hex.charAt(0)] = i;
            HEX_VALUES[hex.toLowerCase().charAt(0)] = i;
        }
    }

    public static byte[] decodeHex(String str) {
        // Null and empty input both return an empty array.
        int len = str == null ? 0 : str.length();
        if (len == 0) {
            return new byte[0];
        }
        // Pad to an even length with a zero digit.
        if (len % 2 != 0) {
            str = str + "0";
            len++;
        }
        byte[] ret = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            char chH = str.charAt(i);
            char chL = str.charAt(i + 1);
            // The high digit is shifted four bits and ORed with the low digit, so "A5" gives 0xA5,
            // and the odd-length "F" is padded to "F0", giving 0xF0.
            byte b = (byte) ((HEX_VALUES[chH] << 4) | HEX_VALUES[chL]);
            ret[i >> 1] = b;
        }
        return ret;
    }

}
