/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lower-case hex digits; the checked exceptions,
 * which a standard Java platform never raises for MD5 or UTF-8, are rethrown unchecked.
 */
package com.syratix.carzs.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
public class MD5Encoder {

    public static String encode(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The high nibble comes first, and masking after the shift drops the sign, so the
                // byte 0xA5 gives "a5".
                hex.append(Character.forDigit((b >> 4) & 0x0f, 16));
                hex.append(Character.forDigit(b & 0x0f, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
