package com.xh.acldtch.module.work.v4.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.BackendServer;

/**
 * Job D2 (correct one question across students): the classes' counts of students to correct, the
 * reset of a question's revisions (exam and homework paths), and the check that the signed-in
 * teacher may correct the work before marks are submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SingleTopicCorrectModelV4Test {

    private BackendServer server;
    private SingleTopicCorrectModelV4 model;

    private static void seed(File seed, String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        for (String root : new String[]{"app/", ""}) {
            File answer = new File(seed, "api/" + method + "/" + root + path + ".json");
            answer.getParentFile().mkdirs();
            Files.write(answer.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Before
    public void setUp() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        seed(seed, "GET", "api/v1/t/work/w-5/student/count",
                "{\"groupList\":[{\"groupId\":501.0,\"studentCount\":12.0},{\"groupId\":502.0,\"studentCount\":3.0}]}");
        seed(seed, "PUT", "api/v4/pub/t/works/w-5/topics/q-2/answers/revise", "\"\"");
        seed(seed, "PUT", "v2/t/works/w-5/topics/q-2/answers/revise", "\"\"");
        seed(seed, "GET", "api/v1/pub/t/work", "{\"workDto\":{\"workId\":\"w-5\",\"teacher\":{\"teacherId\":8},"
                + "\"teacherQuestions\":[{\"teacherId\":9},{\"teacherId\":7}]}}");
        Files.write(new File(seed, "user.json").toPath(), "{\"userId\":7,\"schoolId\":3}".getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        model = new SingleTopicCorrectModelV4("w-5", false, "q-2", 0, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private static <T> String call(Consumer<RequestCallback<T>> action) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> got = new AtomicReference<>();
        action.accept(new RequestCallback<T>(false) {
            @Override
            protected void onSuccess(T t) {
                got.set(t instanceof Map ? new TreeMap<>((Map<?, ?>) t).toString() : "ok " + t);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                got.set("failed " + messages[messages.length - 1]);
                done.countDown();
            }
        });
        for (int i = 0; i < 400 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", got.get());
        return got.get();
    }

    @Test
    public void countsResetAndTheCorrectionRightGoToTheServer() throws Exception {
        assertEquals("{501=12, 502=3}", SingleTopicCorrectModelV4Test.<Map<Integer, Integer>>call(cb -> model.getCorrectNumber(2, cb)));
        BackendServer.Request count = server.requests().get(0);
        assertTrue(count.path, count.path.endsWith("/api/v1/t/work/w-5/student/count"));
        assertEquals("type=2", count.query);

        assertEquals("ok 操作成功", SingleTopicCorrectModelV4Test.<String>call(cb -> model.onResetRevise(true, "q-2", cb)));
        assertEquals("ok 操作成功", SingleTopicCorrectModelV4Test.<String>call(cb -> model.onResetRevise(false, "q-2", cb)));
        assertEquals("PUT", server.requests().get(1).method);
        assertTrue(server.requests().get(1).path.endsWith("/api/v4/pub/t/works/w-5/topics/q-2/answers/revise"));
        assertTrue(server.requests().get(2).path, server.requests().get(2).path.endsWith("/v2/t/works/w-5/topics/q-2/answers/revise/"));

        // teacher 7 is not the layered teacher (8) but is among the question teachers
        assertEquals("ok ", SingleTopicCorrectModelV4Test.<String>call(cb -> model.queryWorkList("w-5", 1, cb)));
        BackendServer.Request check = server.requests().get(3);
        assertTrue(check.path.endsWith("/api/v1/pub/t/work"));
        assertTrue(check.query, check.query.contains("teacherId=7") && check.query.contains("workId=w-5")
                && check.query.contains("workMode=1"));
    }

    @Test
    public void aTeacherNotNamedOnTheWorkMayNotSubmitMarks() throws Exception {
        Files.write(new File(System.getProperty("xh.seed.dir"), "user.json").toPath(),
                "{\"userId\":6,\"schoolId\":3}".getBytes(StandardCharsets.UTF_8));
        CPVDUserData.clearCache();
        assertEquals("failed 您没有批改权限", SingleTopicCorrectModelV4Test.<String>call(cb -> model.queryWorkList("w-5", 1, cb)));
    }
}
