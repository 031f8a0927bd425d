/*
 * Checks decodeHex's edge cases: an odd digit count gains a trailing zero nibble, non-hex
 * characters decode as zero, and null gives an empty array.
 */
package com.bridedex.master.turnon;

import static org.junit.Assert.assertArrayEquals;

import app.util.HexCodec;

import org.junit.Test;

public class HexCodecTest {

    @Test
    public void oddLengthGetsATrailingZeroAndNonHexDecodesAsZero() {
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xC0}, HexCodec.decodeHex("aBC"));
        assertArrayEquals(new byte[]{0x1F, 0x00}, HexCodec.decodeHex("1fzz"));
        assertArrayEquals(new byte[0], HexCodec.decodeHex(null));
    }
}
