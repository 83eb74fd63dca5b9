/*
 * Pins the rules of the Tool and MD5Encoder helpers with fixed inputs and expected outputs: digest
 * format, phone number shape, full-width conversion, decimal trimming, and null-tolerant checks.
 */
package com.syratix.carzs.base;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ToolRulesTest {

    @Test
    public void md5IsThe32HexDigitDigest() {
        // The digest is 32 lowercase hex digits, and it is defined for the empty string too.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", MD5Encoder.encode("test"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Encoder.encode(""));
    }

    @Test
    public void isPhoneAcceptsElevenDigitMobileNumbersOnly() {
        assertTrue(Tool.isPhone("13800138000"));
        assertTrue(Tool.isPhone("19912345678"));
        // Has eleven digits but is still rejected, so the leading digits matter as well as the
        // length.
        assertFalse(Tool.isPhone("12345678901"));
        assertFalse(Tool.isPhone("1380013800"));
        assertFalse(Tool.isPhone("138001380001"));
        assertFalse(Tool.isPhone("1380013800a"));
        assertFalse(Tool.isPhone(null));
    }

    @Test
    public void toSBCTurnsAsciiFullWidth() {
        // ASCII letters, digits, comma and space become full-width; the Chinese character is left
        // unchanged.
        assertEquals("Ａ１，　中", Tool.toSBC("A1, 中"));
    }

    @Test
    public void removeDecimalPointDropsZeroFraction() {
        assertEquals("100", Tool.removeDecimalPoint("100.00"));
        // Only a zero fraction is dropped entirely; "99.50" keeps its significant digit as "99.5".
        assertEquals("99.5", Tool.removeDecimalPoint("99.50"));
        assertEquals("1000", Tool.removeDecimalPoint("1000"));
    }

    @Test
    public void isEmptyMeansNullOrNoCharacters() {
        assertTrue(Tool.isEmpty(null));
        assertTrue(Tool.isEmpty(""));
        // A single space counts as not empty, because no trimming is done.
        assertFalse(Tool.isEmpty(" "));
    }

    @Test
    public void integerEquesIsNullSafe() {
        assertTrue(Tool.IntegerEques(null, null));
        assertTrue(Tool.IntegerEques(1000, 1000));
        assertFalse(Tool.IntegerEques(null, 0));
        assertFalse(Tool.IntegerEques(1, 0));
    }
}
