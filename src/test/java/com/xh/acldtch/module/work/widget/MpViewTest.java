/*
 * Checks that a click on the open view handed to the headnote panel leaves the panel's first child
 * visible.
 */
package com.xh.acldtch.module.work.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The headnote panel of the correction screens opens from its open view and closes from its close icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MpViewTest {

    @Test
    public void tappingTheOpenViewOfAShownPanelLeavesItShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel is built in code and set as the whole content, so its first child is one the
        // panel creates itself.
        MpView mpView = new MpView(activity);
        activity.setContentView(mpView);
        View openView = new View(activity);
        mpView.setOpenView(openView);

        // The main looper is idled after the click in case the click posts work there.
        openView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, mpView.getChildAt(0).getVisibility());
    }
}
