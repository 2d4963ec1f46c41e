/*
 * Sends a DOWN and then an UP at the same point 50 ms apart to a new SwitchView and records which
 * state callback fires. The expected "on" means a fresh view starts off and one tap toggles it
 * exactly once, without toggleToOff.
 */
package com.xh.acldtch.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tap on a SwitchView without a click callback reaches its state listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SwitchViewTest {

    @Test
    public void tapTellsStateListener() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        // Collects callbacks in call order, so a second or wrong callback would show up as extra
        // text.
        StringBuilder told = new StringBuilder();
        view.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                told.append("on");
            }

            @Override
            public void toggleToOff(View v) {
                told.append("off");
            }
        });
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals("on", told.toString());
    }
}
