package com.xh.acldtch.module.minefragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.module.book.bean.QuestionUsedBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.ui.IMoreSettingView;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/**
 * Job L4 (more settings), the reset of the "used question" marks for a date range: the clean task
 * is started on the server for the teacher and range, its status is asked for with the task id
 * the server gave, and once it is done the local used marks are cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MoreSettingPresenterTest {

    private BackendServer server;
    private File seed;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seed, "user.json").toPath(), "{\"userId\":10001,\"schoolId\":3001}".getBytes(StandardCharsets.UTF_8));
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

    private void answer(String method, String path, String body) throws Exception {
        for (String root : new String[] {"", "app/"}) {
            File f = new File(seed, "api/" + method + "/" + root + path + ".json");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean await(CountDownLatch done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    private static String describe(BackendServer.Request r) {
        return r.method + " " + r.path.replaceFirst("^/app/", "/").replaceAll("/$", "") + "?" + r.query + " " + r.body;
    }

    @Test
    public void resettingUsedMarksRunsTheCleanTaskAndThenClearsTheLocalMarks() throws Exception {
        answer("DELETE", "api/v3/pub/t/questions/used/clean", "{\"success\":true,\"code\":200,\"data\":{\"taskId\":\"task-7\"}}");
        answer("GET", "api/v3/pub/t/questions/used/clean/status", "{\"success\":true,\"code\":200,\"message\":\"\"}");
        QuestionUsedBean used = new QuestionUsedBean();
        used.setQuestionId("q1");
        DBUtil.getQuestionUsedBeanService().insertOrUpdate(used);

        CountDownLatch hidden = new CountDownLatch(1);
        MoreSettingPresenter presenter = new MoreSettingPresenter();
        presenter.attach((IMoreSettingView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMoreSettingView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hideProgress")) {
                        hidden.countDown();
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        presenter.cleanUsedStatus(1_700_000_000_000L, 1_700_086_400_000L);
        assertTrue("the status was not followed", await(hidden));

        List<String> sent = new ArrayList<>();
        for (BackendServer.Request r : server.requests()) {
            sent.add(describe(r));
        }
        assertEquals(sent.toString(), 2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("DELETE /api/v3/pub/t/questions/used/clean")
                && sent.get(0).contains("10001") && sent.get(0).contains("1700000000000") && sent.get(0).contains("1700086400000"));
        assertTrue(sent.get(1), sent.get(1).startsWith("GET /api/v3/pub/t/questions/used/clean/status?")
                && sent.get(1).contains("taskId=task-7"));
        assertEquals(0, DBUtil.getQuestionUsedBeanService().count());
    }
}
