/*
 * Builds a WorkRollLayout with the app theme, gives it one paper and then an empty list, and
 * checks that the single-book card is not left visible. The static XhBaseApplication.mContext is
 * set before the layout is built and cleared after each test.
 */
package com.xh.acldtch.module.book.widget;

import static org.junit.Assert.assertNotEquals;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The paper cards show the papers last set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollLayoutTest {

    @After
    public void clearAppContext() {
        XhBaseApplication.mContext = null;
    }

    @Test
    public void anEmptyPaperListLeavesNoCardToTap() {
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        WorkRollLayout layout = new WorkRollLayout(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        BookRollPaperBean paper = new BookRollPaperBean();
        paper.setBookName("七年级数学");
        // A one-paper list first, so the empty list follows a non-empty one.
        layout.setPapersBeanList(Collections.singletonList(paper));

        layout.setPapersBeanList(Collections.emptyList());

        // Not VISIBLE accepts either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, layout.findViewById(R.id.oneBookLayout).getVisibility());
    }
}
