/*
 * Prefixes a price string with "¥ ", so "12.5" becomes "¥ 12.5" and null becomes "¥ null".
 */
package com.syratix.carzs.util;

public class PriceUtil {
    public static String getPrice(String str) {
        return "¥ " + str;
    }
}
