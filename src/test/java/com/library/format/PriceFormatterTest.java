package com.library.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Prices arrive in fen and show in yuan. */
public class PriceFormatterTest {

    @Test
    public void fenShowAsYuanWithoutTrailingZeros() {
        PriceFormatter f = PriceFormatter.INSTANCE;
        assertEquals("35", f.format(3500));
        assertEquals("35.5", f.format(3550L));
        assertEquals("35.05", f.formatPrice(3505));
        assertEquals("0", f.format(0));
        assertEquals("-15", f.format(-1500));
        assertEquals("29.9", f.formatPrice(2990.0));
        assertEquals("6.00", f.formatDoubleCurrency(600L));
        assertEquals("15.50", f.formatDoubleCurrency(1550L));
    }
}
