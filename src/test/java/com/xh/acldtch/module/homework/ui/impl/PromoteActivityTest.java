/*
 * Fetches the teacher's dictionary data, whose reply names a promotion page, then checks that
 * PromoteActivity.Companion.open starts that page once. setUp seeds the extend reply and opens the
 * database. The test waits for the dictionary callback while idling the main looper, then opens
 * the page twice from a plain activity and reads the started intents.
 */
package com.xh.acldtch.module.homework.ui.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.manager.DictionaryDataManager;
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The promotion page named by the teacher's dictionary data is shown once,
 * on the backend's host, for the signed-in teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PromoteActivityTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 10001 is the id expected at the end of the page URL.
        backend.user(10001, 3001);
        String body = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":{\"dictionaries\":[],\"textBookVersion\":[],"
                + "\"resourceUrl\":\"/promo/spring.html\"}}";
        // The reply gives resourceUrl as a path only, so the opened URL must be built on the
        // backend's base URL.
        backend.seedApi("POST", "api/v3/pub/t/users/10001/extend", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePromotionPageOfTheDictionaryIsShownOnce() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // onFail also counts down, so a failed fetch ends the wait. The missing page is then
        // reported together with the request count.
        DictionaryDataManager.Companion.getInstance().requestDictionaryData(new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String action) {
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // Polls the latch in 20 ms steps for at most 20 seconds, idling the main looper between
        // steps so callbacks posted to it run.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !done.await(20, TimeUnit.MILLISECONDS); ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        PromoteActivity.Companion.open(main);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertNotNull("no promotion page; requests: " + backend.requests().size(), page);
        assertEquals(PromoteActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(PromoteActivity.KEY_PROMOTE_ACTIVITY_URL);
        assertTrue(url, url.startsWith(backend.baseUrl()) && url.endsWith("/promo/spring.html?userId=10001"));

        // A second open must start nothing, so no further intent is queued.
        PromoteActivity.Companion.open(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
