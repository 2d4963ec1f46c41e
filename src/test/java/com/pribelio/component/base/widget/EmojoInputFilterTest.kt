package com.pribelio.component.base.widget

import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojoInputFilterTest {

    private fun filter(text: String): CharSequence? =
        EmojoInputFilter().filter(text, 0, text.length, SpannableString(""), 0, 0)

    @Test
    fun emojiAreDroppedAndOtherTextIsKept() {
        assertNull(filter("第1题 Question(A)"))
        assertEquals("好题", filter("好\uD83D\uDE00题"))
        assertEquals("ok", filter("o\u2764\uFE0Fk"))
        assertEquals("", filter("\uD83D\uDC68\u200D\uD83D\uDC69"))
    }
}
