/*
 * Tests that the flow layout places children from left to right and wraps to a new row when the
 * next child would pass the available width.
 */
package com.pribelio.component.base.widget

import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import com.pribelio.component.base.TestBaseApplication
import com.pribelio.component.base.widget.flowlayout.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class FlowLayoutTest {

    @Test
    fun childrenWrapToANewLineWhenTheyNoLongerFit() {
        val layout = FlowLayout(RuntimeEnvironment.getApplication())
        val children = List(3) { View(layout.context) }
        // Each child is 40 wide, and by index they are 10, 20 and 30 tall.
        children.forEach { layout.addView(it, ViewGroup.MarginLayoutParams(40, 10 + 10 * children.indexOf(it))) }
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout.layout(0, 0, 100, layout.measuredHeight)
        // In a row 100 wide, the first two children fit at x 0 and x 40, but a third would end at
        // 120, so it wraps to x 0. The new row starts below the first row's tallest child (20),
        // and the total height is 20 + 30 = 50.
        assertEquals(listOf(0, 40, 0), children.map { it.left })
        assertEquals(listOf(0, 0, 20), children.map { it.top })
        assertEquals(50, layout.measuredHeight)
    }
}
