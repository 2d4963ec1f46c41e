/*
 * Builds combined beans from question beans that hold only a reply text and a photo list, and
 * checks isAllAnswerEmpty on them.
 */
package com.xh.acldlib.sheet.bean

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A student's combined slots are empty only when none holds a text or photo reply. */
class SheetCombinationBeanTest {

    private fun slot(reply: String? = null, photos: List<SheetPhotoInfo>? = null) = SheetQuestionBean().apply {
        stuReply = reply
        photoInfo = photos
    }

    @Test
    fun noSlotsOrBlankSlots_areEmpty() {
        assertTrue(SheetCombinationBean().isAllAnswerEmpty())
        // A null reply, an empty reply and an empty photo list each count as no answer.
        val blank = SheetCombinationBean().apply { lists.addAll(listOf(slot(), slot(""), slot(photos = emptyList()))) }
        assertTrue(blank.isAllAnswerEmpty())
    }

    @Test
    fun aTextOrPhotoReplyInAnySlot_isNotEmpty() {
        val text = SheetCombinationBean().apply { lists.addAll(listOf(slot(), slot("B"))) }
        assertFalse(text.isAllAnswerEmpty())
        // One photo is an answer even with no reply text.
        val photo = SheetCombinationBean().apply { lists.add(slot(photos = listOf(SheetPhotoInfo("a.jpg", 10, 10)))) }
        assertFalse(photo.isAllAnswerEmpty())
    }
}
