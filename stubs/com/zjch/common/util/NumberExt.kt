// Stand-in for the in-house com.zjch.common framework's count formatter: a like or favorite count
// as short text. Below 10000 it is the whole number ("9999"); from 10000 on it is in 万 (ten
// thousands) with one decimal, dropped when zero ("1.2万", "3万").
package com.zjch.common.util

import java.math.BigDecimal
import java.math.RoundingMode

fun Number.formatToTenThousand(): String {
    val value = toDouble()
    if (value < 10000) {
        return value.toLong().toString()
    }
    val tenThousands = BigDecimal.valueOf(value / 10000).setScale(1, RoundingMode.DOWN).stripTrailingZeros()
    return tenThousands.toPlainString() + "万"
}
