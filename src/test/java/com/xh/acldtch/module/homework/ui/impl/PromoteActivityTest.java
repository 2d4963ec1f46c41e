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
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/**
 * Job A5, second part: the promotion page named by the teacher's dictionary data is shown once,
 * on the backend's host, for the signed-in teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PromoteActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seed, "user.json").toPath(), "{\"userId\":10001,\"schoolId\":3001}".getBytes(StandardCharsets.UTF_8));
        String body = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":{\"dictionaries\":[],\"textBookVersion\":[],"
                + "\"resourceUrl\":\"/promo/spring.html\"}}";
        for (String root : new String[] {"", "app/"}) {
            File f = new File(seed, "api/POST/" + root + "api/v3/pub/t/users/10001/extend.json");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    @Test
    public void thePromotionPageOfTheDictionaryIsShownOnce() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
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
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !done.await(20, TimeUnit.MILLISECONDS); ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        PromoteActivity.Companion.open(main);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertNotNull("no promotion page; requests: " + server.requests().size(), page);
        assertEquals(PromoteActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(PromoteActivity.KEY_PROMOTE_ACTIVITY_URL);
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("/promo/spring.html?userId=10001"));

        PromoteActivity.Companion.open(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
