/*
 * Calls checkAndEnterBookShelf twice on the same plain activity: the first call must start
 * BookShelfAct and the second must start nothing.
 */
package com.xh.acldtch.module.bookshelf.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.bookshelf.BookShelfAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On the first start the bookshelf opens once, never again after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class BookShelfHelperTest {

    @Test
    public void theBookshelfOpensOnTheFirstStartOnly() {
        Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();

        BookShelfHelper.checkAndEnterBookShelf(welcome);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the null read later
        // can only mean the second call started nothing new.
        Intent first = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(first);
        assertEquals(BookShelfAct.class.getName(), first.getComponent().getClassName());

        BookShelfHelper.checkAndEnterBookShelf(welcome);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
