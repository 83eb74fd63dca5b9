/*
 * Pins exact decimal subtraction in Arith and two SysUtils string helpers, hex byte formatting and
 * emoji filtering.
 */
package com.syratix.carzs.carhepler;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CarhelperRulesTest {

    @Test
    public void arithSubIsExact() {
        // A delta of 0.0 demands the exact double 0.2, which plain double subtraction of 0.3 and
        // 0.1 would not give.
        assertEquals(0.2, Arith.sub(new BigDecimal("0.3"), new BigDecimal("0.1")), 0.0);
        // Scale is ignored, so 50.00 minus 50 compares as zero.
        assertTrue(Arith.sub(new BigDecimal("50.00"), new BigDecimal("50")) == 0);
        assertTrue(Arith.sub(new BigDecimal("50"), new BigDecimal("50.01")) < 0);
    }

    @Test
    public void byte2HexStringGivesTwoDigits() {
        // Output is lowercase and zero-padded to two digits: 15 gives "0f", 0 gives "00".
        assertEquals("0f", SysUtils.byte2HexString(15));
        assertEquals("bf", SysUtils.byte2HexString(191));
        assertEquals("00", SysUtils.byte2HexString(0));
    }

    @Test
    public void filterEmojiDropsCharactersOutsideTheBmp() {
        // The surrogate pair between the two characters is removed, and the surrounding JSON is
        // kept intact.
        assertEquals("{\"name\":\"车A\"}", SysUtils.filterEmoji("{\"name\":\"车\uD83D\uDE97A\"}"));
    }
}
