/*
 * Drives a pen tool bar under Robolectric against a real hand-writing view and records each
 * draw-type change its listener reports. setUp hands the pen colour and thickness to the bar
 * before it gets the view, so the first test checks they still reach the view afterwards. Each
 * change is logged as "actionType drawType isSavedGeometry", and the last colour and thickness
 * array is kept. The tests then click the eraser, press the stylus key through toNextButton, save
 * and cancel a geometry shape, and release the bar, comparing the log with the view's state.
 */
package com.xh.acldlib.paints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.acldlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pen tool bar of the correction screens: the screen's pen colour and
 * thickness, the eraser (by its button or the stylus key), and the return to the pen once a
 * geometry shape is saved reach both the hand-writing view and the screen's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintsViewTest {

    private static final int RED = Color.parseColor("#ED2424");

    private PaintsView paintsView;
    private HandWritingView handWritingView;
    private final List<String> changes = new ArrayList<>();
    private float[] lastParams;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        paintsView = new PaintsView(activity);
        handWritingView = new HandWritingView(activity);
        // Set before setHandWritingView, so the view must take up parameters the bar already
        // holds.
        paintsView.setParams(RED, 4.5f);
        paintsView.setHandWritingView(handWritingView);
        paintsView.addOnDrawTypeChangeListener((actionType, drawType, isSavedGeometry, colorAndThickness) -> {
            // Logged as one string so a whole run of changes compares against one list; a null
            // isSavedGeometry prints as "null".
            changes.add(actionType + " " + drawType + " " + isSavedGeometry);
            lastParams = colorAndThickness;
        });
    }

    @Test
    public void penParamsReachTheHandWritingViewHandedInLater() {
        assertEquals(RED, handWritingView.getPenColor());
        assertEquals(4.5f, handWritingView.getPaintSizeThreshold(), 0f);
        assertEquals(HandWritingView.ACTION_TYPE_WRITE, handWritingView.getActionType());
    }

    @Test
    public void eraserButtonAndStylusKeySwitchBetweenEraserAndPen() {
        paintsView.findViewById(R.id.iv_paint_eraser).performClick();
        assertEquals(HandWritingView.ACTION_TYPE_RUBBER, handWritingView.getActionType());
        assertTrue(paintsView.currentIsEraser());

        paintsView.toNextButton();
        assertEquals(HandWritingView.ACTION_TYPE_WRITE, handWritingView.getActionType());
        assertFalse(paintsView.currentIsEraser());

        // The eraser reports action 1 and the return to the pen action 0, neither with a
        // saved-geometry flag.
        assertEquals(List.of("1 CURVE null", "0 CURVE null"), changes);
        assertArrayEquals(new float[]{RED, 4.5f}, lastParams, 0f);
    }

    @Test
    public void savedGeometryGoesBackToThePenAndSaysSo() {
        // The bar starts on the pen, so this press moves to the eraser and logs "1 CURVE null".
        paintsView.toNextButton();
        paintsView.onSaveGeometry(handWritingView);
        paintsView.onCancelGeometry(handWritingView);

        // Saving a shape reports the pen with flag true, cancelling with flag false, and the draw
        // type is back to CURVE.
        assertEquals(List.of("1 CURVE null", "0 CURVE true", "0 CURVE false"), changes);
        assertEquals(DrawType.CURVE, handWritingView.getDrawType());
        assertTrue(paintsView.findViewById(R.id.iv_paint_line).isSelected());
    }

    @Test
    public void releasedBarTellsNoOne() {
        // After release the bar keeps no view and no listener, so the following stylus press
        // reports nothing.
        paintsView.release();
        paintsView.toNextButton();

        assertTrue(changes.isEmpty());
        assertNull(paintsView.getHandWritingView());
    }
}
