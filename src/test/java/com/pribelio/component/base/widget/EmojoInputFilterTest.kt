/*
 * Tests that the emoji input filter lets typed text through only up to its first emoji.
 */
package com.pribelio.component.base.widget

import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.pribelio.component.base.TestBaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class EmojoInputFilterTest {

    /**
     * The whole text is passed as the inserted range into an empty destination, so the return
     * value is exactly what the filter lets through.
     */
    private fun filter(text: String): CharSequence? =
        EmojoInputFilter().filter(text, 0, text.length, SpannableString(""), 0, 0)

    @Test
    fun inputIsCutAtTheFirstEmoji() {
        assertEquals("第1题 Question(A)", filter("第1题 Question(A)").toString())
        // A surrogate-pair emoji or a BMP symbol cuts the text at that point, even when ordinary
        // characters follow it. Text that begins with an emoji leaves nothing.
        assertEquals("好", filter("好\uD83D\uDE00题").toString())
        assertEquals("ok", filter("ok\u263A").toString())
        assertEquals("", filter("\uD83D\uDC68").toString())
    }
}
