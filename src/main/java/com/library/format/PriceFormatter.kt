package com.library.format

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Prices travel in fen (1/100 yuan) and are shown in yuan: whole yuan without decimals, otherwise
 * up to two decimals without trailing zeros. 3500 gives "35", 3550 "35.5", 3505 "35.05", -150 "-1.5".
 */
object PriceFormatter {

    @JvmStatic
    fun format(fen: Long): String = yuan(BigDecimal.valueOf(fen))

    @JvmStatic
    fun format(fen: Int): String = format(fen.toLong())

    @JvmStatic
    fun format(fen: Double): String = yuan(BigDecimal.valueOf(fen))

    @JvmStatic
    fun formatPrice(fen: Long): String = format(fen)

    @JvmStatic
    fun formatPrice(fen: Int): String = format(fen.toLong())

    @JvmStatic
    fun formatPrice(fen: Double): String = format(fen)

    @JvmStatic
    fun getStringPrice(fen: Int): String = format(fen.toLong())

    @JvmStatic
    fun getStringPrice(fen: Long): String = format(fen)

    /**
     * Always two decimals: 600 gives "6.00", 1550 "15.50".
     */
    @JvmStatic
    fun formatDoubleCurrency(fen: Long): String =
            BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun yuan(fen: BigDecimal): String {
        val yuan = fen.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
        return if (yuan.signum() == 0) "0" else yuan.toPlainString()
    }
}
