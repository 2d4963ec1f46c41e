/*
 * Builds an 800×100 SwipItemLayout with a content view and a 200 px menu, then feeds it one left
 * drag through dispatchTouchEvent. Both tests expect the row to end open, once with clickable
 * content and once with content that takes no touches. The row's own touch handling therefore
 * opens it either way.
 */
package com.xh.acldtch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The list row whose menu slides out from under it: a row dragged left past half the menu's width opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SwipItemLayoutTest {

    @Test
    public void draggingARowLeftOpensItsMenu() {
        View content = new View(RuntimeEnvironment.getApplication());
        content.setClickable(true);

        SwipItemLayout row = dragLeft(content);

        assertTrue(row.isOpen());
        // Open means the content sits shifted left by the full menu width, 200 px, not by the 400
        // px the finger travelled.
        assertEquals(-200f, content.getTranslationX(), 0f);
    }

    @Test
    public void draggingARowWhoseContentTakesNoTouchOpensItsMenu() {
        assertTrue(dragLeft(new View(RuntimeEnvironment.getApplication())).isOpen());
    }

    /** An 800×100 row with a 200 px menu, laid out, then a finger from x 700 to 300. */
    private static SwipItemLayout dragLeft(View content) {
        Context context = content.getContext();
        SwipItemLayout row = new SwipItemLayout(context);
        // Gives the row a parent before any touch arrives, as a row inside a list has.
        new FrameLayout(context).addView(row);
        row.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
        row.addView(new View(context), new FrameLayout.LayoutParams(200, 100));
        row.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 800, 100);
        long now = SystemClock.uptimeMillis();
        // A 400 px drag left from x 700 to 300 is more than half the 200 px menu. Events are 16 ms
        // apart: the first is DOWN, the last UP, the rest MOVE.
        float[] xs = {700, 600, 400, 300};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 16L, action, xs[i], 50, 0);
            row.dispatchTouchEvent(event);
            event.recycle();
        }
        return row;
    }
}
