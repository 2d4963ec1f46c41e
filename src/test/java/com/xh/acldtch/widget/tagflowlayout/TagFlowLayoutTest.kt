/*
 * Builds a TagFlowLayout whose adapter turns two class names into TextViews, then taps its
 * children with performClick. One test checks that a tap marks the child selected and adds its
 * position to selectedList. The other checks that setDisableClickChecked(true) leaves both
 * untouched while the tag click listener still receives the position.
 */
package com.xh.acldtch.widget.tagflowlayout

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tap on a tag selects it, unless click checking is switched off; the click listener hears both. */
@RunWith(RobolectricTestRunner::class)
class TagFlowLayoutTest {

    private fun layout(): TagFlowLayout {
        val context = RuntimeEnvironment.getApplication()
        // Setting the adapter creates one child per item, so children 0 and 1 exist as soon as
        // layout returns.
        return TagFlowLayout(context).apply {
            adapter = object : AbstractTagAdapter<String>(mutableListOf("一班", "二班")) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View =
                    TextView(context).apply { text = t }
            }
        }
    }

    @Test
    fun tap_selectsTheTag() {
        val tags = layout()
        tags.getChildAt(1).performClick()
        assertTrue(tags.getChildAt(1).isSelected)
        assertEquals(setOf(1), tags.selectedList)
    }

    @Test
    fun tapWithClickCheckingDisabled_leavesSelectionButTellsListener() {
        val tags = layout()
        tags.setDisableClickChecked(true)
        val clicked = mutableListOf<Int>()
        tags.setOnTagClickListener { _, position, _ -> clicked.add(position); true }
        tags.getChildAt(0).performClick()
        assertFalse(tags.getChildAt(0).isSelected)
        assertTrue(tags.selectedList.isEmpty())
        assertEquals(listOf(0), clicked)
    }
}
