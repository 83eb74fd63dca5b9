package com.syratix.carzs.carhepler;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money.
 */
public class Arith {

    /**
     * a - b, computed exactly and then given as a double.
     */
    public static double sub(BigDecimal a, BigDecimal b) {
        // Exact until doubleValue, which rounds the difference to the nearest double.
        return a.subtract(b).doubleValue();
    }
}
