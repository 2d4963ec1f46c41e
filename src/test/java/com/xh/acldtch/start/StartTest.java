/*
 * Drives the app's launch with Robolectric against a local BackendServer that serves the
 * stubs/seed-example folder, with the app pointed at it through system properties before each
 * test. Each test sets up WelcomeActivity and then pumps the main looper and real background
 * threads by wall-clock time. follow builds every activity the app starts, one after another,
 * until the wanted screen is on top, and the started list keeps them for the whole test. texts and
 * clickText walk the view tree, so the assertions rest on visible labels and on the requests the
 * server logged.
 */
package com.xh.acldtch.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.xh.acldlib.http.ErrorCode;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldtch.R;
import com.xh.acldtch.common.file.cache.FileCacheService;
import com.xh.acldtch.common.file.download.DownloadFilesService;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.module.home.ui.impl.WelcomeActivity;
import com.zalnerex.provider.core.db.CPVDUserData;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;

/**
 * The start from the launcher (platform sign-in check, initialisation, main screen with the
 * homework list) and the offline mode, through the program's own start path with the backend
 * stand-in on the example seed. The Application is the one the manifest names (robolectric.properties
 * of this package).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Relative to the working directory of the test run, and read both by the server and by the
     * app through xh.seed.dir.
     */
    private static final Path SEED = Paths.get("stubs/seed-example");
    private BackendServer server;
    /**
     * Every controller started in this test, in start order; follow scans it for the target and
     * falls back to its last entry.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, so the real address is only known from baseUrl
        // after start and is handed to the app on the next line.
        server = BackendServer.start(0, SEED, Files.createTempDirectory("start"));
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", SEED.toAbsolutePath().toString());
        // Drops any user cached by an earlier test, so the sign-in check rereads the seed folder
        // that was just set.
        CPVDUserData.clearCache();
        // Offline mode is static state of the application class, and a previous offline test would
        // otherwise make every request here fail.
        XhTchApplication.setOffline(false);
        Application app = RuntimeEnvironment.getApplication();
        // Both services are built for real and their binders are registered with the shadow
        // application, so a bindService call from the app with a matching intent connects to them;
        // FileCacheService is registered with the action ActionStart.
        for (Intent intent : Arrays.asList(new Intent(app, DownloadFilesService.class),
                new Intent(app, FileCacheService.class).setAction("ActionStart"))) {
            // The class is loaded from the intent's component name, so one loop serves both
            // service types.
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
    }

    @After
    public void stopBackend() {
        server.stop();
        // Reset again, so that the offline test leaves no static state behind for later tests in
        // the same JVM.
        XhTchApplication.setOffline(false);
    }

    @Test
    public void signedInTeacherReachesMainScreenWithSeededHomework() throws Exception {
        // follow returns the last started activity when MainActivity never appears, so the
        // instanceof check below is what catches a start that stalls.
        Activity main = launchAndFollow(MainActivity.class);

        assertTrue(main instanceof MainActivity);
        assertTrue("the seeded homework is listed",
                texts(main.getWindow().getDecorView()).contains("一元一次方程 练习"));
        // Read from the server's request log, so it proves that a call reached the backend.
        assertTrue("the work list was asked for", requested("/api/v5/pub/t/works/full"));
    }

    @Test
    public void withoutPlatformUserTheLauncherClosesOnce() throws Exception {
        // A fresh empty folder holds no user data, so the sign-in check finds nobody once the
        // cache is cleared.
        System.setProperty("xh.seed.dir", Files.createTempDirectory("no-user").toString());
        CPVDUserData.clearCache();

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs the posted work, so the activity's finish call has taken effect before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the launcher closes", welcome.get().isFinishing());
        // getNextStartedActivity is null only when no activity intent was recorded, so any
        // relaunch of the launcher or start of another screen fails this.
        assertNull("nobody signs in on the stand-in, so the launcher does not start itself again",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheTeacherCanGoOnOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection while it starts.
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Gives the launch 200 ms of wall-clock time, pumping the looper, for the prompt to be
        // posted.
        settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the offline prompt shows", dialog);
        assertTrue(texts(dialog.getWindow().getDecorView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.offline_content)));

        // clickText returns false when no label matches, which is not checked here, so a missing
        // button shows up later as follow not reaching MainActivity.
        clickText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.sure));
        // The existing controller is passed on, so the launcher is not built a second time.
        Activity main = follow(welcome, MainActivity.class);

        assertTrue(XhTchApplication.isOffline());
        assertTrue(main instanceof MainActivity);
        // The count is taken just before the call, so the comparison below ignores the traffic of
        // the start.
        int before = server.requests().size();
        // A one-element array lets the anonymous callback write the code; the assert reads it
        // without pumping the looper, so it passes only when onFailed has run before sendRequest
        // returns.
        int[] failed = {0};
        HTTPRequest.Companion.of("/api/v5/pub/t/works/full", HTTPRequest.RequestMethod.GET).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onFailed(int code, String msg, String httpMsg) {
                failed[0] = code;
            }

            @Override
            public void onSuccess(String str) {
            }
        });
        assertEquals("offline requests fail fast", ErrorCode.OFFLINE_STATE, failed[0]);
        assertEquals("and reach no server", before, server.requests().size());
    }

    private Activity launchAndFollow(Class<? extends Activity> target) throws Exception {
        // A fresh WelcomeActivity is set up as the entry point and handed to follow.
        return follow(Robolectric.buildActivity(WelcomeActivity.class).setup(), target);
    }

    /** Runs the looper and background work, starting each activity the app asks for, until target is on top. */
    private Activity follow(ActivityController<? extends Activity> first, Class<? extends Activity> target) throws Exception {
        started.add(first);
        Application app = RuntimeEnvironment.getApplication();
        // A budget of 15 s of wall-clock time, because the app's real background threads do not
        // follow Robolectric's looper clock.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            settle(100);
            List<Intent> intents = new ArrayList<>();
            // Drains every intent recorded since the last round; getNextStartedActivity removes
            // each one as it returns it.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                intents.add(0, next); // the latest comes first
            }
            // Each intent becomes a fully set-up activity with that intent as its own, so its
            // extras reach onCreate; earlier entries stay in started.
            for (Intent next : intents) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                started.add(Robolectric.buildActivity(type, next).setup());
            }
            for (ActivityController<? extends Activity> c : started) {
                // texts adds a newline for every TextView, even an empty one, so a length above 0
                // means the window already holds at least one TextView; the first match in start
                // order wins.
                if (target.isInstance(c.get()) && texts(c.get().getWindow().getDecorView()).length() > 0) {
                    // A further 1.5 s lets the screen's loads finish before the caller reads its
                    // views.
                    settle(1500);
                    return c.get();
                }
            }
        }
        // On timeout the latest started activity is returned instead of failing here, and the
        // caller's assertions report the miss.
        return started.get(started.size() - 1).get();
    }

    private static void settle(long millis) throws InterruptedException {
        // Each round moves the looper clock 50 ms and then sleeps 20 ms so real threads can post
        // back; with 100 ms this runs about two rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The final idle runs whatever is due at the looper's current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exact match on the logged path field, so a query string plays no part in the comparison.
     */
    private boolean requested(String path) {
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first concatenation of the text of every TextView under v, one per line; subclasses
     * such as Button count too.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Clicks the first TextView, depth first, whose text equals text exactly, and returns the
     * result of performClick; if a match's click returns false, the search goes on with its
     * siblings.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
