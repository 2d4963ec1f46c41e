/*
 * Checks that RouteManager.toReadme with help type 6 starts ReadmeActivity. Launched with that
 * intent, the activity loads the expected help page into its web view.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.xh.acldtch.R;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Help: a screen's help link opens the help page of its type, shown in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ReadmeActivityTest {

    @Test
    public void theHelpOfTheAssistantSettingsShowsItsPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The expected page name ends in 7 for type 6, so the type is not used as the page number
        // unchanged.
        RouteManager.toReadme(from, 6);
        Intent readme = shadowOf(from).getNextStartedActivity();
        assertNotNull(readme);
        assertEquals(ReadmeActivity.class.getName(), readme.getComponent().getClassName());

        // The captured intent is passed to the new activity so that it receives the same extras a
        // real start would give.
        ReadmeActivity shown = Robolectric.buildActivity(ReadmeActivity.class, readme).setup().get();
        WebView page = shown.findViewById(R.id.webview);
        assertEquals("https://files.example/CA103001/helpInfo/help-teacher7.html", shadowOf(page).getLastLoadedUrl());
    }
}
