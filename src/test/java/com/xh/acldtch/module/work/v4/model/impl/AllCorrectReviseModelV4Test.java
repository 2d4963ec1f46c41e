/*
 * Checks that the V4 class-revision model sends a stored, revised answer in one PUT to the
 * multiple-correct-emend endpoint. The test seeds that endpoint's reply, signs in teacher 7 and
 * opens both local databases. It then stores a student work, its topic and its result, all linked
 * by the student work id rv-1, and only after that calls submit, so the rows are in place when the
 * model runs. Once the callback has answered, the test checks the reported message and the body
 * that reached the backend.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribelio.widget.question.db.core.WorkDbServiceImpl;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/** Correcting the class's revisions (V4): the revisions marked here are sent in one request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AllCorrectReviseModelV4Test {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Test
    public void aMarkedRevisionIsSentForAWorkWithOptimizedStrokes() throws Exception {
        backend.seedApi("PUT", "api/v4/pub/t/works/w-rv/multipleCorrectEmendWork", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Li's revision of q1, marked as revised (topic state 2); the work has no local row, so its
        // strokes are the optimized kind
        StudentWorkV1 studentWork = new StudentWorkV1();
        studentWork.setWorkId("w-rv");
        studentWork.setStudentWorkId("rv-1");
        studentWork.setStudentId(21);
        DBUtil.getStudentWorkV1Service().insertOrUpdate(studentWork);
        TopicV1 topic = new TopicV1();
        topic.setStudentWorkId("rv-1");
        topic.setTopicId("q1");
        topic.setTopicState(2);
        DBUtil.getTopicV1Service().insertOrUpdate(topic);
        ResultV1 result = new ResultV1();
        result.setStudentWorkId("rv-1");
        result.setTopicId("q1");
        result.setArea(3);
        DBUtil.getResultV1Service().insertOrUpdate(result);

        AtomicReference<String> got = new AtomicReference<>();
        // onFail also fills got, with the messages joined, so the wait below ends on either
        // outcome and a failure shows up as the text printed by the equality check.
        new AllCorrectReviseModelV4("w-rv").submit(false, new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String data) {
                got.set(data);
            }

            @Override
            protected void onFail(String... messages) {
                got.set(java.util.Arrays.toString(messages));
            }
        });
        SeededBackend.idleUntil(() -> got.get() != null);

        assertEquals("上传成功!", got.get());
        // The last recorded request is the one submit sent; any earlier entries are ignored.
        BackendServer.Request sent = backend.requests().get(backend.requests().size() - 1);
        assertTrue(sent.path, sent.path.endsWith("/api/v4/pub/t/works/w-rv/multipleCorrectEmendWork"));
        // emendState 2 traces back to setTopicState(2) on q1 above.
        assertTrue(sent.body, sent.body.contains("\"studentWorkId\":\"rv-1\"") && sent.body.contains("\"emendState\":2")
                && sent.body.contains("\"optimize\":true"));
    }
}
