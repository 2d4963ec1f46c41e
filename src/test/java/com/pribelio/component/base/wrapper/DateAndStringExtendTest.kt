/*
 * Tests the date-formatting and HTML line-break string extensions. Timestamps are built in the
 * default time zone, so the day and hour checks hold in any zone.
 */
package com.pribelio.component.base.wrapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class DateAndStringExtendTest {

    /**
     * Calendar months are zero-based, so month - 1 lets callers pass 1 to 12. Seconds are set to
     * zero, but the milliseconds keep the value from the current time.
     */
    private fun time(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { set(year, month - 1, day, hour, minute, 0) }.timeInMillis

    @Test
    fun theYearShowsOnlyForDatesOutsideTheCurrentYear() {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        // A date in the current year uses the short pattern, while a date in 2020 uses the pattern
        // with the year.
        assertEquals("3.5", time(thisYear, 3, 5, 8, 0).toMonthWithYearNothingDateStr("M.d", "yyyy.M.d"))
        assertEquals("2020.3.5", toMonthWithYearNothingDateStr(time(2020, 3, 5, 8, 0), "M.d", "yyyy.M.d"))
    }

    @Test
    fun dateRules() {
        // A positive timestamp counts as a date and time; zero and negative values do not.
        assertTrue(time(2024, 2, 29, 0, 1).isDateTime())
        assertFalse(isDateTime(0L))
        assertFalse((-1L).isDateTime())
        val point = getTimeHourAndMinute(time(2024, 2, 29, 17, 45))
        assertEquals(17, point.x)
        assertEquals(45, point.y)
        // The hour does not matter within one calendar day, but 23:59 and 00:01 on either side of
        // midnight are different days.
        assertTrue(isSameDay(time(2024, 2, 29, 0, 1), time(2024, 2, 29, 23, 59)))
        assertFalse(isSameDay(time(2024, 2, 29, 23, 59), time(2024, 3, 1, 0, 1)))
        assertEquals("2024-02-29 17:45", time(2024, 2, 29, 17, 45).formatToDateStr("yyyy-MM-dd HH:mm"))
    }

    @Test
    fun htmlLineBreakRules() {
        // Both CRLF and a bare LF become a single <br>. In the other direction, <br> and <BR/>
        // both become newlines, whatever their case.
        assertEquals("a<br>b<br>c", "a\r\nb\nc".replaceNToHtmlBR())
        assertEquals("a\nb\nc", "a<br>b<BR/>c".replaceHtmlBRToN())
        // Leading and trailing breaks are stripped, with or without a slash, a space or whitespace
        // between them, while the inner break stays.
        assertEquals("a<br>b", "<br><br />a<br>b<br/> <br>".replaceStartHtmlBR().replaceLastHtmlBR())
        assertEquals("ab", removeHtmlBR("a<br>b"))
        assertEquals("bold text", removeHtml("<p><b>bold</b> text</p>"))
        // A null receiver gives an empty string rather than throwing.
        assertEquals("", null.replaceNToHtmlBR())
    }

    @Test
    fun endsWithEnglishOrNumber() {
        // Only the last character decides: an ASCII letter or digit passes, while a CJK character,
        // punctuation or an empty string does not.
        assertTrue("hello".endWithEnglishOrNumber())
        assertTrue("第3".endWithEnglishOrNumber())
        assertFalse("你好".endWithEnglishOrNumber())
        assertFalse("end.".endWithEnglishOrNumber())
        assertFalse("".endWithEnglishOrNumber())
    }
}
