/*
 * Renders the Mine fragment in a host activity against a seeded profile with three schools. It
 * waits until the teacher's name appears, then checks what is shown, that the sign-out area is
 * gone and that the help item opens the help centre. Two recursive helpers walk the view tree, one
 * to gather visible texts and one to find a view by its text.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Mine tab: the teacher's name and first two schools are shown (a third
 * becomes a "more" row), the help item opens the help centre, and this platform build offers no
 * sign-out of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MineFragmentTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(10001, 3001);
        // Three schools, so the first two must be shown and the third must not appear as text.
        String body = "{\"success\":true,\"code\":200,\"data\":{\"id\":10001,\"name\":\"Li Ming\",\"clazzTeacherDTOList\":["
                + "{\"schoolId\":3001,\"schoolName\":\"North School\",\"clazzId\":501},"
                + "{\"schoolId\":3002,\"schoolName\":\"South School\",\"clazzId\":601},"
                + "{\"schoolId\":3003,\"schoolName\":\"East School\",\"clazzId\":701}]}}";
        backend.seedApi("GET", "v2/t/users/10001/teacher", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first, each shown TextView's text followed by '|'. isShown is false when the view or
     * any ancestor is not visible, so hidden texts are skipped.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given string,
     * whether or not it is visible; null if none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMineTabShowsTheProfileAndOpensTheHelpCentre() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.setUserVisibleHint(true);
        View root = mine.getView();
        // The profile arrives on other threads, so the loop idles the main looper and sleeps 20 ms
        // until the name shows, for at most 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !texts(root).contains("Li Ming"); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String shown = texts(root);
        assertTrue(shown, shown.contains("Li Ming") && shown.contains("North School") && shown.contains("South School"));
        assertTrue(shown, !shown.contains("East School"));
        assertEquals(View.GONE, root.findViewById(R.id.llLogoutRoot).getVisibility());

        View help = withText(root, host.getString(R.string.use_help));
        assertNotNull(shown, help);
        View item = help;
        // The label may not be clickable itself, so the walk climbs to the nearest ancestor with a
        // click listener and stops at the top of the view tree.
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The help centre is expected to open as a started activity whose WEB_URL extra holds the
        // help-centre address.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("https://help.service.example/faq/index/CA103001", next.getExtras().getString("WEB_URL"));
    }
}
