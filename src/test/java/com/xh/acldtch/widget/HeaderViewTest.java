/*
 * Inflates the set-homework layout into a plain activity and drives its header row through
 * HeaderView as SetHomeworkAct does. It then checks that the subject text is set and drawn in
 * full. The screen qualifiers give the header a fixed width to lay out in, so clipping would show
 * up in the visible rect.
 */
package com.xh.acldtch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The subject and grade SetHomeworkAct writes through HeaderView show inside the screen's
 * header row (act_set_homework.xml's viewHeader).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class, qualifiers = "w800dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeaderViewTest {

    @Test
    public void pickedSubjectShowsInSetHomeworkHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.setContentView(R.layout.act_set_homework);
        HeaderView header = new HeaderView(activity.findViewById(R.id.viewHeader));
        header.setTitle("布置作业", 0);
        header.showBack();
        header.showSelectSubjectAndScope();
        header.setSubjectText("数学·八年级");
        header.hideScopeText();
        // Idling the main looper runs the pending layout pass; without it getWidth and
        // getGlobalVisibleRect would see zero sizes.
        shadowOf(Looper.getMainLooper()).idle();

        TextView subject = activity.findViewById(R.id.tv_select_subject);
        assertEquals("数学·八年级", subject.getText().toString());
        Rect onScreen = new Rect();
        assertTrue(subject.isShown() && subject.getGlobalVisibleRect(onScreen));
        // A visible rect narrower than the view would mean the header row cuts the subject text
        // off.
        assertEquals(subject.getWidth(), onScreen.width());
    }
}
