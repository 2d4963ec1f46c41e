/*
 * Sends RecyclerViewHandWriting the same downward drag of three events, once as a stylus and once
 * as a finger, and checks whether the list intercepts any of them.
 */
package com.xh.acldlib.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The writing rows keep the pen's stroke; a finger's drag scrolls the list. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHandWritingTest {

    private static boolean takesDrag(int toolType) {
        RecyclerViewHandWriting list = new RecyclerViewHandWriting(RuntimeEnvironment.getApplication());
        // RecyclerView intercepts nothing without a layout manager, so one is set before any
        // event.
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        boolean taken = false;
        for (int i = 0; i < 3; i++) {
            MotionEvent.PointerProperties tool = new MotionEvent.PointerProperties();
            tool.toolType = toolType;
            MotionEvent.PointerCoords point = new MotionEvent.PointerCoords();
            point.x = 20;
            // Each move goes 100 px further down, well past the touch slop.
            point.y = 20 + i * 100;
            MotionEvent event = MotionEvent.obtain(0, i * 16L, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    1, new MotionEvent.PointerProperties[]{tool}, new MotionEvent.PointerCoords[]{point}, 0, 0, 1, 1, 0, 0, 0, 0);
            // OR-ed over the down and both moves, so interception at any step counts.
            taken |= list.onInterceptTouchEvent(event);
            event.recycle();
        }
        return taken;
    }

    @Test
    public void thePensStrokeStaysWithTheRowsAndAFingerScrolls() {
        assertFalse(takesDrag(MotionEvent.TOOL_TYPE_STYLUS));
        assertTrue(takesDrag(MotionEvent.TOOL_TYPE_FINGER));
    }
}
