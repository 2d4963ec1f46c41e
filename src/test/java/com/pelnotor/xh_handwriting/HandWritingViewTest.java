/*
 * Drives HandWritingView with synthetic touches on a 400 by 300 view and checks the stroke string
 * it produces. One test records a freehand stroke and a rectangle, then checks that the string
 * restores unchanged into a fresh view and parses back to both paths. The other erases across one
 * of two strokes and checks that only the other is left.
 */
package com.pelnotor.xh_handwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotor.xh_handwriting.inner.StrokeTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Handwriting written on the view is kept as stroke data and read back unchanged; the rubber removes what it touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandWritingViewTest {

    private HandWritingView view;

    @Before
    public void setUp() {
        view = newView();
    }

    /**
     * Exact measure and layout give the view its 400 by 300 size before any touch or restore.
     */
    private HandWritingView newView() {
        HandWritingView v = new HandWritingView(RuntimeEnvironment.getApplication());
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 300);
        return v;
    }

    /**
     * Each pair after the first is sent as a move, and the last pair is sent again as the up. For
     * example, drag(100, 100, 220, 180) sends down (100,100), move (220,180), up (220,180).
     */
    private void drag(float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i + 1 < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokesAndShapesAreKeptAndReadBack() {
        view.setPenColor(0xFFED2424);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        touch(MotionEvent.ACTION_UP, 80, 60);
        assertTrue(view.isStrokeChange());
        view.setDrawType(DrawType.RECTANGLE);
        drag(100, 100, 220, 180);
        assertTrue(view.isGeometryEditable());
        view.saveGeometryView();
        assertFalse(view.isGeometryEditable());

        String strokes = view.getStrokes();
        assertTrue(StrokeTools.isStroke(strokes));
        assertFalse(StrokeTools.isStroke("https://files.example/a.png"));
        HandWritingView copy = newView();
        copy.restoreToImage(strokes);
        assertEquals(strokes, copy.getStrokes());
        HWInfo info = HWGenerator.generateHWInfo(strokes, true);
        assertEquals(2, info.pathInfoList.size());
        assertEquals(0xFFED2424, info.pathInfoList.get(0).color);
        // Index 2 is the up point: down, move and up give three points, and the up was at y 60.
        assertEquals(60, info.pathInfoList.get(0).pointsList.get(2).y, 0.01);
        assertTrue(DrawType.isDefDrawType(info.pathInfoList.get(1).drawType, DrawType.RECTANGLE));
        assertEquals(180, HandWritingViewHelper.getStrokeHeight(strokes));
    }

    @Test
    public void rubberRemovesOnlyTheStrokeItTouches() {
        drag(10, 10, 50, 10, 90, 10);
        drag(10, 200, 50, 200, 90, 200);
        view.setToRubber();
        // A vertical pass at x 50 from y 5 to 15 crosses only the stroke on y 10, so the stroke on
        // y 200 must survive.
        drag(50, 5, 50, 15);
        assertTrue(view.isStrokeChange());
        HWInfo info = HWGenerator.generateHWInfo(view.getStrokes(), false);
        assertEquals(1, info.pathInfoList.size());
        assertEquals(200, info.pathInfoList.get(0).pointsList.get(0).y, 0.01);
    }
}
