/*
 * Checks how XhTchApplication reacts to the launcher's sign-out broadcast and how it tracks the
 * current screen. setUp writes a user file with id 10001, school 3001 and session s-1 into a
 * temporary directory and names that directory in the xh.seed.dir property. It also clears
 * CPVDUserData's cache so init reads this user; tearDown removes both. One test opens two
 * ReadmeActivity screens and expects the broadcast to finish both and empty the user and session
 * ids. The other checks that the current activity follows the screen in front.
 */
package com.xh.acldtch.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.minefragment.ui.impl.ReadmeActivity;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.core.CPVDReceiver;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Signing out as this (platform) build has it, where the Mine tab's own sign-out is not offered: a sign-out
 * on the platform's launcher ends the app, every open screen closed and the session dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class XhTchApplicationSignOutTest {

    @Before
    public void setUp() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seed, "user.json").toPath(),
                "{\"userId\":10001,\"schoolId\":3001,\"session\":\"s-1\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("xh.seed.dir", seed.getPath());
        // Without clearing, a user cached by an earlier test would be used instead of the seeded
        // file.
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    @Test
    public void aLauncherSignOutClosesEveryScreenAndDropsTheSession() {
        // init must run first so the user from the seed file is loaded before anything is checked.
        XhTchApplication.getXhApplication().init();
        assertEquals("10001", XhBaseApplication.getXHUserId());
        Intent help = new Intent(RuntimeEnvironment.getApplication(), ReadmeActivity.class).putExtra("key_readme_type", 0);
        ReadmeActivity first = Robolectric.buildActivity(ReadmeActivity.class, help).setup().get();
        ReadmeActivity second = Robolectric.buildActivity(ReadmeActivity.class, help).setup().get();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CPVDReceiver.ACTION_LAUNCHER_LOGOUT));
        // The broadcast is delivered on the main looper, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // Both ids become empty strings, not null.
        assertEquals("", XhBaseApplication.getXHUserId());
        assertEquals("", XhBaseApplication.getSessionId());
    }

    @Test
    public void theScreenInFrontStaysCurrentWhenTheOneBelowStops() {
        XhTchApplication.getXhApplication().init();
        Intent help = new Intent(RuntimeEnvironment.getApplication(), ReadmeActivity.class).putExtra("key_readme_type", 0);
        ActivityController<ReadmeActivity> first = Robolectric.buildActivity(ReadmeActivity.class, help).setup();
        // Lifecycle order as when one screen opens over another: the first pauses, the second
        // resumes, then the first stops. The stop arriving last must not move the current activity
        // back.
        first.pause();
        ReadmeActivity second = Robolectric.buildActivity(ReadmeActivity.class, help).setup().get();
        first.stop();

        assertSame(second, XhTchApplication.getXhApplication().getCurrentActivity());
    }
}
