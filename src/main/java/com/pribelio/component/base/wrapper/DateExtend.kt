package com.pribelio.component.base.wrapper

import android.graphics.Point
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats this millisecond time with [pattern], e.g. "yyyy-MM-dd HH:mm".
 */
fun Long.formatToDateStr(pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/**
 * Formats this millisecond time with [monthPattern] when it falls in the current year, and with
 * [yearPattern] (which shows the year) otherwise.
 */
fun Long.toMonthWithYearNothingDateStr(monthPattern: String, yearPattern: String): String {
    val date = Calendar.getInstance().apply { timeInMillis = this@toMonthWithYearNothingDateStr }
    val now = Calendar.getInstance()
    val pattern = if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)) monthPattern else yearPattern
    return formatToDateStr(pattern)
}

@JvmName("toMonthWithYearNothingDateStrOf")
fun toMonthWithYearNothingDateStr(time: Long, monthPattern: String, yearPattern: String): String =
    time.toMonthWithYearNothingDateStr(monthPattern, yearPattern)

/**
 * Whether this value is a point in time (a positive millisecond time) rather than one of the
 * small switch values that share the field.
 */
fun Long.isDateTime(): Boolean = this > 0

@JvmName("isDateTimeOf")
fun isDateTime(time: Long): Boolean = time.isDateTime()

/**
 * The hour of day (x) and minute (y) of a millisecond time.
 */
fun getTimeHourAndMinute(time: Long): Point {
    val calendar = Calendar.getInstance().apply { timeInMillis = time }
    return Point(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
}

/**
 * Whether two millisecond times fall on the same calendar day.
 */
fun isSameDay(time1: Long, time2: Long): Boolean {
    val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
    val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
    return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
}
