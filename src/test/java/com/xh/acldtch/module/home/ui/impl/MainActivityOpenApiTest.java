/*
 * Starts a BackendServer on a free port with a seed directory and a temporary directory, and
 * points the app at it through system properties. It also initializes the database and binds the
 * download and file-cache services so MainActivity can finish setup. One test calls
 * RouteManager.shareToArespunc and inspects the last ACTION_SENT broadcast for its homework
 * extras. The other starts MainActivity with a response intent carrying an error code and string,
 * and expects that string as a toast. tearDown stops the server and clears the properties and the
 * user cache, so no state reaches the next test.
 */
package com.xh.acldtch.module.home.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.cache.FileCacheService;
import com.xh.acldtch.common.file.download.DownloadFilesService;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.open.api.XHAPIFactory;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import standin.BackendServer;

/**
 * Platform open-API messages: from the main screen a shared work roll goes out as a
 * homework message carrying the app link and the signed-in teacher, and a platform answer handed
 * to the main screen is shown to the teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MainActivityOpenApiTest {
    private static final Path SEED = Paths.get("stubs/seed-example");
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual base URL is read back from the
        // server.
        server = BackendServer.start(0, SEED, Files.createTempDirectory("open-api"));
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", SEED.toAbsolutePath().toString());
        // Drops any user data cached by an earlier test.
        CPVDUserData.clearCache();
        Application app = RuntimeEnvironment.getApplication();
        DbServiceImpl.newInstance().init(app);
        // Builds each service, takes the binder from its onBind and registers it with the shadow
        // application, so a bindService call for that intent receives it. The file-cache intent is
        // registered with action "ActionStart".
        for (Intent intent : Arrays.asList(new Intent(app, DownloadFilesService.class),
                new Intent(app, FileCacheService.class).setAction("ActionStart"))) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    @Test
    public void aSharedWorkRollGoesOutAsAHomeworkMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up work posted to the main looper finish before sharing.
        shadowOf(Looper.getMainLooper()).idle();

        RouteManager.shareToArespunc(main, "roll-5", "Unit 3", "", 77L, 0L, "HOME_WORK_NEW");

        Intent sent = null;
        // Keeps the last ACTION_SENT broadcast and skips any other broadcasts sent during setup.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (XHAPIFactory.ACTION_SENT.equals(i.getAction())) {
                sent = i;
            }
        }
        assertNotNull("no message sent", sent);
        assertEquals("XHHomeworkObject", sent.getStringExtra("objectType"));
        assertEquals("roll-5", sent.getStringExtra("homeworkId"));
        assertEquals("Unit 3", sent.getStringExtra("homeworkTitle"));
        // Creator name and id are not among the call's arguments; they come from the signed-in
        // user.
        assertEquals("佚名", sent.getStringExtra("homeworkCreator"));
        assertEquals("10001", sent.getStringExtra("homeworkCreatorId"));
        // The link carries type, shareId, authorId 77 and shareName; the empty string and 0L
        // arguments do not appear in it.
        assertEquals("xhyunzuoye://com.xh.acldtch/acldtch?type=HOME_WORK_NEW&shareId=roll-5&authorId=77&shareName=Unit 3",
                sent.getStringExtra("homeworkDataUri"));
    }

    @Test
    public void aPlatformAnswerIsShownOnTheMainScreen() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(XHAPIFactory.EXTRA_KIND, "response")
                .putExtra(XHAPIFactory.EXTRA_ERROR_CODE, -1)
                .putExtra(XHAPIFactory.EXTRA_ERROR_STR, "not delivered");
        // The answer arrives as the launch intent's extras; the looper is idled so the posted
        // toast is shown.
        Robolectric.buildActivity(MainActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast("not delivered"));
    }
}
