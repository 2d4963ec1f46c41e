/*
 * Checks that when the application reports debug mode, the Mine fragment shows the pressure-test
 * checkbox unticked. Each tick then turns the handwriting submit helper's pressure mode on, and
 * the next untick turns it off. The flag is reset after the test.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.pribelio.component.base.dev.DevUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * In a debug build the 我 tab offers the pressure-test switch, and ticking it makes the
 * handwriting submit run as a pressure test; unticking ends that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineFragmentDevTest.DebugApplication.class)
public class MineFragmentDevTest {

    /** The app as a debug build runs it. */
    public static class DebugApplication extends XhTchApplication {
        @Override
        public boolean isDebugMode() {
            // Returning true is what makes the fragment show the dev checkbox asserted visible
            // below.
            return true;
        }
    }

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @After
    public void tearDown() {
        // Reset here so a failed assertion cannot leave pressure mode on for later tests.
        DevUtils.setDevPressureSubmit(false);
    }

    @Test
    public void theDebugSwitchTurnsThePressureSubmitOnAndOff() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Starting from off makes the unticked initial state a real check of the flag rather than
        // leftover state.
        DevUtils.setDevPressureSubmit(false);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        // commitNow attaches the fragment synchronously, and the looper idle then runs any work it
        // posted, so the view exists before the lookup.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        CheckBox box = fragment.getView().findViewById(R.id.cbDevBatchPressure);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
        // performClick toggles the box and fires its listener; the helper's pressure state must
        // follow each toggle.
        box.performClick();
        assertTrue(HandWriteNewSubmitTchHelper.INSTANCE.isPressure());
        box.performClick();
        assertFalse(HandWriteNewSubmitTchHelper.INSTANCE.isPressure());
    }
}
