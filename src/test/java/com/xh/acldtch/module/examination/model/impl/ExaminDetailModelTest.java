package com.xh.acldtch.module.examination.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Job I1: the exam detail is loaded for the teacher, and ending an exam cancels it by its exam id
 * for the teacher who set it, while a joined teacher only quits by the work id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ExaminDetailModelTest {

    private BackendServer server;
    private File seed;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void write(String path, String body) throws Exception {
        File file = new File(seed, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private void answer(String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        write("api/" + method + "/app/" + path + ".json", body);
        write("api/" + method + "/" + path + ".json", body);
    }

    private static <T> T await(java.util.function.Consumer<RequestCallback<T>> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new RequestCallback<T>(false) {
            @Override
            protected void onSuccess(T t) {
                got.set(t);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got.get();
    }

    private BackendServer.Request last() {
        List<BackendServer.Request> sent = server.requests();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void theExamDetailIsLoadedForTheTeacher() throws Exception {
        answer("GET", "api/v5/pub/t/7/exams/ew-1", "{\"overallCorrectPg\":0.5,"
                + "\"work\":{\"sponsorName\":\"Ms Li\",\"signState\":1,\"secrecyType\":2},"
                + "\"members\":[{\"teacherId\":7,\"groupId\":501,\"groupName\":\"Class 1\"}]}");

        ExamWorkDetailBean detail = ExaminDetailModelTest.<ExamWorkDetailBean>await(
                cb -> new ExaminDetailModel().getExamWorkDetailInfo("ew-1", cb));

        assertEquals("Ms Li", detail.getWork().getSponsorName());
        assertEquals(2, detail.getWork().getSecrecyType());
        assertEquals("Class 1", detail.getMembers().get(0).getGroupName());
    }

    @Test
    public void theSetterCancelsByExamIdAndAJoinedTeacherQuitsByWorkId() throws Exception {
        answer("PATCH", "api/v5/pub/t/exams/ex-1/st", "\"ok\"");
        answer("PATCH", "api/v5/pub/t/exams/ew-1/qt", "\"ok\"");
        ExaminDetailModel model = new ExaminDetailModel();

        ExaminDetailModelTest.<String>await(cb -> model.cancelOrExitExam(true, "ew-1", "ex-1", cb));
        BackendServer.Request cancel = last();
        ExaminDetailModelTest.<String>await(cb -> model.cancelOrExitExam(false, "ew-1", "ex-1", cb));
        BackendServer.Request quit = last();

        assertEquals("PATCH", cancel.method);
        assertTrue(cancel.path, cancel.path.endsWith("/api/v5/pub/t/exams/ex-1/st"));
        assertTrue(cancel.query, cancel.query.contains("teacherId=7"));
        assertEquals(200, cancel.status);
        assertTrue(quit.path, quit.path.endsWith("/api/v5/pub/t/exams/ew-1/qt"));
        assertEquals(200, quit.status);
    }
}
