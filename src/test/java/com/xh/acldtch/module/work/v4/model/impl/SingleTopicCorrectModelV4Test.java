/*
 * Drives the single-question correction model for work w-5 and question q-2 against canned
 * replies, and checks both its callbacks and the requests it sends. setUp seeds every endpoint the
 * tests reach, signs in teacher 7 and builds the model. Each test then goes through call, which
 * waits for one answer and turns it into a string. The backend records requests in order, so the
 * first test reads them by index: the count, the v4 reset, the v2 reset, then the work lookup.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.BackendServer;

/**
 * Correcting one question across students: the classes' counts of students to correct, the
 * reset of a question's revisions (exam and homework paths), and the check that the signed-in
 * teacher may correct the work before marks are submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SingleTopicCorrectModelV4Test {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private SingleTopicCorrectModelV4 model;

    /**
     * Wraps data in the success envelope the endpoints answer with, so each seed names only its
     * payload.
     */
    private void seed(String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    @Before
    public void setUp() throws Exception {
        seed("GET", "api/v1/t/work/w-5/student/count",
                "{\"groupList\":[{\"groupId\":501.0,\"studentCount\":12.0},{\"groupId\":502.0,\"studentCount\":3.0}]}");
        seed("PUT", "api/v4/pub/t/works/w-5/topics/q-2/answers/revise", "\"\"");
        seed("PUT", "v2/t/works/w-5/topics/q-2/answers/revise", "\"\"");
        // The work names teacher 8 as its own teacher and 9 and 7 as question teachers; the tests
        // switch the signed-in teacher to land inside or outside that set.
        seed("GET", "api/v1/pub/t/work", "{\"workDto\":{\"workId\":\"w-5\",\"teacher\":{\"teacherId\":8},"
                + "\"teacherQuestions\":[{\"teacherId\":9},{\"teacherId\":7}]}}");
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        model = new SingleTopicCorrectModelV4("w-5", false, "q-2", 0, null, null);
    }

    /**
     * Maps are copied into a TreeMap so their string lists keys in sorted order. Any other success
     * becomes "ok " plus its value, and a failure keeps only its last message. The loop idles the
     * main looper between 20 ms waits, up to 400 rounds (about 8 s), so answers delivered through
     * it can arrive.
     */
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
        // The counts arrive as doubles such as 12.0 keyed by 501.0, yet the expected map reads
        // {501=12, 502=3}, so both keys and values come back as whole numbers. The explicit type
        // argument is needed because T cannot be inferred from the lambda.
        assertEquals("{501=12, 502=3}", SingleTopicCorrectModelV4Test.<Map<Integer, Integer>>call(cb -> model.getCorrectNumber(2, cb)));
        BackendServer.Request count = backend.requests().get(0);
        assertTrue(count.path, count.path.endsWith("/api/v1/t/work/w-5/student/count"));
        // The query carries the type passed to getCorrectNumber, here 2.
        assertEquals("type=2", count.query);

        // true takes the v4 reset path and false the v2 one; both endpoints reply with an empty
        // string, so the text after "ok" is the model's own message.
        assertEquals("ok 操作成功", SingleTopicCorrectModelV4Test.<String>call(cb -> model.onResetRevise(true, "q-2", cb)));
        assertEquals("ok 操作成功", SingleTopicCorrectModelV4Test.<String>call(cb -> model.onResetRevise(false, "q-2", cb)));
        assertEquals("PUT", backend.requests().get(1).method);
        assertTrue(backend.requests().get(1).path.endsWith("/api/v4/pub/t/works/w-5/topics/q-2/answers/revise"));
        // The v2 path is expected with a trailing slash, unlike the v4 one.
        assertTrue(backend.requests().get(2).path, backend.requests().get(2).path.endsWith("/v2/t/works/w-5/topics/q-2/answers/revise/"));

        // teacher 7 is not the layered teacher (8) but is among the question teachers
        assertEquals("ok ", SingleTopicCorrectModelV4Test.<String>call(cb -> model.queryWorkList("w-5", 1, cb)));
        // Teacher 7 passing the check yields an empty success value, hence the bare "ok "; the
        // work lookup is the fourth request.
        BackendServer.Request check = backend.requests().get(3);
        assertTrue(check.path.endsWith("/api/v1/pub/t/work"));
        // workMode=1 is the mode passed to queryWorkList.
        assertTrue(check.query, check.query.contains("teacherId=7") && check.query.contains("workId=w-5")
                && check.query.contains("workMode=1"));
    }

    @Test
    public void aTeacherNotNamedOnTheWorkMayNotSubmitMarks() throws Exception {
        // Teacher 6 is neither the work's teacher 8 nor one of the question teachers 9 and 7, so
        // the check fails and call reports the last failure message.
        backend.user(6, 3);
        assertEquals("failed 您没有批改权限", SingleTopicCorrectModelV4Test.<String>call(cb -> model.queryWorkList("w-5", 1, cb)));
    }

    @Test
    public void aWorkWithoutItsQuestionPackageListsNoExamQuestions() {
        // setUp seeds no package or download record for w-5, so the answer is an empty list rather
        // than an error.
        assertEquals("[]", model.getExamDetailIds().toString());
    }
}
