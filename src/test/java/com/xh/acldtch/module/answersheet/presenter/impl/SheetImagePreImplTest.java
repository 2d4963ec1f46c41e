/*
 * Tests SheetImagePreImpl's photo recognition using the SeededBackend rule. A scan request is sent
 * with the photo URLs, after which the result route is polled on the main looper's clock. The test
 * advances the clock with idleFor: 10 s to the first poll, which is seeded to fail, and then 30 s
 * to the retry after the reply is reseeded as ready. The proxy view logs only title texts, while
 * the callback given to createSheetByUrl logs the final outcome. A second test builds
 * SheetFileActivity and checks that the access token cookie is set for an https address but not
 * for plain http.
 */
package com.xh.acldtch.module.answersheet.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.webkit.CookieManager;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.ui.ISheetImageView;
import com.xh.acldtch.module.answersheet.ui.impl.SheetFileActivity;
import com.xh.acldtch.testing.SeededBackend;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import standin.BackendServer;

/**
 * Uploaded photos are sent for AI recognition, and the result is polled for (after a wait,
 * and again while it is not ready) until the recognised sheet comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SheetImagePreImplTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> titles = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private SheetImagePreImpl presenter;

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        // urlResultCount 2 matches the two photo URLs. The id scan-1 is sent back as scanId when
        // polling.
        backend.seedApi("GET", "api/v1/pub/ai/teacher/7/ai/scan", "{\"success\":true,\"code\":200,\"data\":{\"urlResultCount\":2,\"id\":\"scan-1\"}}");
        // At first the result route answers with a failure, which the presenter treats as not
        // ready.
        backend.seedApi("GET", "api/v1/pub/ai/teacher/7/ai/scan/info", "{\"success\":false,\"code\":500,\"message\":\"not ready\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        presenter = new SheetImagePreImpl();
        presenter.attach(SeededBackend.view(ISheetImageView.class, (proxy, method, args) -> {
            if (method.getName().equals("setTitleText")) {
                titles.add((String) args[0]);
            }
            return null;
        }));
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        SeededBackend.idleUntil(done);
    }

    @Test
    public void photosAreRecognisedAndTheResultIsPolledUntilReady() throws Exception {
        presenter.createSheetByUrl(Arrays.asList("http://files.example/a.jpg", "http://files.example/b.jpg"), 1,
                (ok, json, error) -> {
                    results.add(ok + "|" + json + "|" + error);
                    return Unit.INSTANCE;
                });
        until(() -> titles.size() >= 2);
        assertEquals("[识别中, 制卡中，预计需要1分钟，请耐心等待]", titles.toString());
        BackendServer.Request scan = backend.requests().get(0);
        assertTrue(scan.path, scan.path.endsWith("/api/v1/pub/ai/teacher/7/ai/scan"));
        // The URLs arrive percent-encoded. After decoding, urlString lists them joined by commas.
        String query = URLDecoder.decode(scan.query, "UTF-8");
        assertTrue(query, query.contains("type=1") && query.contains("urlString=http://files.example/a.jpg,http://files.example/b.jpg"));

        // the first look at the result waits 10 s; it is not ready yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        until(() -> backend.requests().size() >= 2);
        assertTrue(backend.requests().get(1).query.contains("scanId=scan-1"));
        // the refusal is taken in and the next try is set for later
        until(() -> !results.isEmpty() || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis());
        // The not-ready reply did not reach the callback.
        assertTrue(results.toString(), results.isEmpty());

        // ready now: the next try, 30 s later, brings the sheet
        backend.seedApi("GET", "api/v1/pub/ai/teacher/7/ai/scan/info", "{\"success\":true,\"code\":200,\"data\":\"{\\\"title\\\":\\\"T\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> !results.isEmpty());
        assertEquals("[true|{\"title\":\"T\"}|]", results.toString());
        // Three requests: the scan, the failed poll and the successful poll.
        assertEquals(3, backend.requests().size());
    }

    @Test
    public void theDocumentPageSendsTheTokenCookieOnlyOverHttps() throws Exception {
        // Overwrites the user with one that has an access token, and clearing the cache makes the
        // activity read the new file.
        backend.write("user.json", "{\"userId\":7,\"schoolId\":3,\"accessToken\":\"tk-1\"}");
        CPVDUserData.clearCache();
        // setup() takes the activity through create, start and resume, which is when the cookie is
        // set.
        Robolectric.buildActivity(SheetFileActivity.class).setup();
        assertEquals("token=tk-1", CookieManager.getInstance().getCookie("https://resource-b.example/"));
        assertNull(CookieManager.getInstance().getCookie("http://resource-b.example/"));
    }

}
