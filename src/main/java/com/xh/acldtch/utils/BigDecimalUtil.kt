/*
 * Performs decimal arithmetic on numbers given as strings, using BigDecimal so values like 0.1
 * keep their exact decimal value.
 */
package com.xh.acldtch.utils

import com.tencent.matrix.trace.core.AppMethodBeat

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

object BigDecimalUtil {

    /**
     * 提供精确的除法运算方法div
     *
     * @param p1    被除数
     * @param p2    除数
     * @param scale 精确范围
     * @return 两个参数的商
     */
    @JvmStatic
    fun divide(p1: String, p2: String, scale: Int): BigDecimal {
        AppMethodBeat.i(13323)
        // BigDecimal(String) throws NumberFormatException for text that is not a number.
        val div1 = BigDecimal(p1)
        val div2 = BigDecimal(p2)
        // A zero divisor returns the dividend unchanged instead of throwing; divide("5", "0", 2)
        // gives 5.
        if (div2.signum() == 0) {//处理除数为0 的情况
            AppMethodBeat.o(13323)
            return div1
        }
        // Rounds half up to scale digits: divide("2", "3", 2) gives 0.67, divide("1", "3", 2)
        // gives 0.33.
        val result = div1.divide(div2, scale, BigDecimal.ROUND_HALF_UP)
        AppMethodBeat.o(13323)
        return result
    }

    /**
     * 提供精确的乘法运算方法mul
     * @return 两个参数的积
     */
    fun multiply(p1: String, p2: String): BigDecimal {
        AppMethodBeat.i(13326)
        val v1 = BigDecimal(p1)
        val v2 = BigDecimal(p2)
        val result = v1.multiply(v2)
        AppMethodBeat.o(13326)
        return result
    }
}
