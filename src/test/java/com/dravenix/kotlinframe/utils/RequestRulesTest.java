/*
 * Pins sign to lowercase hex digests of UTF-8 bytes, and checks the two URL encoders, which differ
 * only in writing a space as %20 or as +.
 */
package com.dravenix.kotlinframe.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The request signature and the encoding of signed values. */
public class RequestRulesTest {

    @Test
    public void signIsLowerHexMd5OfUtf8() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.sign("abc"));
        assertEquals("aed1dfbc31703955e64806b799b67645", SignUtils.sign("中"));
    }

    @Test
    public void queryAndFormEncodingDifferOnlyInTheSpace() {
        assertEquals("a%20b%2Bc%2F%E4%B8%AD", UrlEncoder.encodeForGet("a b+c/中"));
        assertEquals("a+b%2Bc%2F%E4%B8%AD", UrlEncoder.encodeForPost("a b+c/中"));
        // A null value encodes to an empty string.
        assertEquals("", UrlEncoder.encodeForGet(null));
    }
}
