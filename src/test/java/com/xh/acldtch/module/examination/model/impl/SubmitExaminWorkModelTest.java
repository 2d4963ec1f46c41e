/*
 * Checks that SubmitExaminWorkModel posts an exam request and reports either the new exam id or a
 * failure. Each test first stores the reply body in the seeded backend with answer. It then calls
 * submit, which builds one fixed request bean, calls submitExamWork and blocks on a latch until
 * either callback fires. On success submit returns the id; on failure it returns null and onFail
 * leaves the last message in the shared failure field, which the clash test then checks.
 */
package com.xh.acldtch.module.examination.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.examination.bean.ExamWorkRequestBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Placing an exam posts the exam request and hands back the new exam's id; students whose
 * time clashes make it fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SubmitExaminWorkModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Only onFail writes this, and only the clash test reads it. JUnit makes a new instance for
     * each test, so it starts at null every time.
     */
    private final AtomicReference<String> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Seeds the user from 7 and 3, the same values submit later puts into teacherId and
        // schoolId.
        backend.user(7, 3);
    }

    private void answer(String data) throws Exception {
        // Wraps the given data in the envelope that every seeded reply here uses: success true and
        // code 200.
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        // The same body goes under two paths, one with an app prefix and one without, so the reply
        // is found under either base. The first test only checks that the path ends in
        // /api/v5/pub/t/exams.
        backend.write("api/POST/app/api/v5/pub/t/exams.json", body);
        backend.write("api/POST/api/v5/pub/t/exams.json", body);
    }

    /** Returns the exam id, or null when the submission failed. */
    private String submit() throws Exception {
        // The first argument, roll-4, reaches the posted body as workVolumeId, as the first test
        // asserts.
        ExamWorkRequestBean bean = new ExamWorkRequestBean("roll-4", 1.0f, 1);
        bean.setName("Unit 4 test");
        bean.setStartTime(1_700_000_000_000L);
        // The exam ends 3,600,000 ms, one hour, after it starts. Both values must come back
        // unchanged in the posted body.
        bean.setEndTime(1_700_003_600_000L);
        bean.setTeacherId(7L);
        bean.setSchoolId(3);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> examId = new AtomicReference<>();
        new SubmitExaminWorkModel().submitExamWork(bean, new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String id) {
                examId.set(id);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                // Keeps only the last message, so with several messages the earlier ones are
                // dropped.
                failure.set(messages[messages.length - 1]);
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within 20 seconds, instead of waiting
        // forever.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return examId.get();
    }

    @Test
    public void theExamIsPostedAndItsNewIdHandedBack() throws Exception {
        answer("{\"examId\":\"ex-88\",\"conflictUsers\":[]}");

        assertEquals("ex-88", submit());

        List<BackendServer.Request> sent = backend.requests();
        // submit is the last call made, so the newest recorded request is the exam POST.
        BackendServer.Request post = sent.get(sent.size() - 1);
        assertEquals("POST", post.method);
        assertTrue(post.path, post.path.endsWith("/api/v5/pub/t/exams"));
        JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
        assertEquals("roll-4", body.get("workVolumeId").getAsString());
        assertEquals("Unit 4 test", body.get("name").getAsString());
        assertEquals(1_700_000_000_000L, body.get("startTime").getAsLong());
        assertEquals(1_700_003_600_000L, body.get("endTime").getAsLong());
    }

    @Test
    public void studentsWithAClashingExamMakeItFail() throws Exception {
        // The reply still carries an examId, yet a non-empty conflictUsers list must make the
        // submit fail.
        answer("{\"examId\":\"ex-89\",\"conflictUsers\":[{\"userId\":11}]}");

        assertNull(submit());
        // The expected text is exactly the clash message that the model passes as the last failure
        // argument.
        assertEquals("考试时间段中有学生时间冲突", failure.get());
    }
}
