/*
 * Builds app links with getSchemaDataUri, passes them to catchSchemaUri, then calls
 * openActBySchemaUriData on a plain activity and reads the next started activity from its shadow.
 * catchSchemaUri must come first, because the open step acts on the link it kept. A replay after
 * one open starts nothing, so the kept link is used up. The tests check that each type routes to
 * its screen with renamed extras, that a link without extras opens from its query, and that links
 * with another scheme or without a type are refused.
 */
package com.xh.acldtch.module.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetShareDetailAct;
import com.xh.acldtch.module.workroll.ui.impl.WorkRollShareDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shared answer sheet or work roll opened from an app link. The link's type picks the
 * screen, which gets the shared id, name and author; a link is handled once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SchemaUriUtilsTest {

    /**
     * The share id and name go both into the URI and into extras.
     */
    private static Intent link(String type, String shareId, long authorId, String shareName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(SchemaUriUtils.Companion.getSchemaDataUri(type, shareId, authorId, shareName)));
        intent.putExtra("shareId", shareId);
        intent.putExtra("shareName", shareName);
        return intent;
    }

    /**
     * Asserts acceptance first, so a refused link fails here and not later as a missing activity;
     * idles the looper in case the start is posted.
     */
    private static Intent open(Activity main, Intent link) {
        assertTrue(SchemaUriUtils.Companion.catchSchemaUri(link));
        SchemaUriUtils.Companion.openActBySchemaUriData(main, false);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sharedLinksOpenTheirDetailScreenOnce() {
        // A bare Activity is enough as the host; no app screen is needed.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        Intent sheet = open(main, link("HOME_ANSWER_SHEET", "snap-9", 42L, "Unit1"));
        assertNotNull(sheet);
        assertEquals(AnswerSheetShareDetailAct.class.getName(), sheet.getComponent().getClassName());
        // For a sheet, shareId arrives as sheetSnapshotId, shareName as sheetName and the author
        // as authorId.
        assertEquals("snap-9", sheet.getStringExtra("sheetSnapshotId"));
        assertEquals("Unit1", sheet.getStringExtra("sheetName"));
        assertEquals(42L, sheet.getLongExtra("authorId", 0));

        Intent roll = open(main, link("HOME_WORK_NEW", "roll-3", 7L, "Roll"));
        assertNotNull(roll);
        assertEquals(WorkRollShareDetailAct.class.getName(), roll.getComponent().getClassName());
        // For a roll, the same values arrive as rollId, rollName and authorId.
        assertEquals("roll-3", roll.getStringExtra("rollId"));
        assertEquals("Roll", roll.getStringExtra("rollName"));
        assertEquals(7L, roll.getLongExtra("authorId", 0));

        // handled once: a replay (as MainActivity does on each list refresh) opens nothing more
        SchemaUriUtils.Companion.openActBySchemaUriData(main, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLinkWithoutExtrasOpensTheSharedSheetFromItsQuery() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse(SchemaUriUtils.Companion.getSchemaDataUri("HOME_ANSWER_SHEET", "snap-9", 42L, "Unit1")));

        // With no extras, the id and name can only come from the URI query.
        Intent sheet = open(main, link);
        assertNotNull(sheet);
        assertEquals(AnswerSheetShareDetailAct.class.getName(), sheet.getComponent().getClassName());
        assertEquals("snap-9", sheet.getStringExtra("sheetSnapshotId"));
        assertEquals("Unit1", sheet.getStringExtra("sheetName"));
    }

    @Test
    public void otherSchemesAndLinksWithoutTypeAreNotTaken() {
        // The https link is refused even though it has a type; the second link has the app scheme
        // but no type.
        assertFalse(SchemaUriUtils.Companion.catchSchemaUri(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a?type=HOME_WORK_NEW"))));
        assertFalse(SchemaUriUtils.Companion.catchSchemaUri(new Intent(Intent.ACTION_VIEW, Uri.parse("xhyunzuoye://com.xh.acldtch/acldtch?shareId=1"))));
    }
}
