package com.xh.acldtch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's resources load through com.xh.acldtch.R, and a library package's R names the same resource.
 * A plain Application: this checks the resources apk alone, not the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void formatStringReadsThroughAppAndLibraryR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.xh.acldlib.R.string.upload_percent_text, R.string.upload_percent_text);
        assertEquals("Upload percent text: 42", context.getString(R.string.upload_percent_text, "42"));
    }

    /** HeaderView and the screens that bind views by number look the back button up as 2131231762. */
    @Test
    public void idsTheCodeWritesAsNumbersKeepThem() {
        assertEquals(2131231762, R.id.headerBack);
    }
}
