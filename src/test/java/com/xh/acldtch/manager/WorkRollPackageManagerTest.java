/*
 * Checks WorkRollPackageManager.createWorkRoll against a seeded POST answer and a saved textbook
 * choice. create builds a roll of one title row and two question rows and sends it. It then waits
 * on the main looper for the callback and flattens either the created roll or the last failure
 * message into one string. Each test compares that single value and then inspects the recorded
 * request. A blank name must fail before anything reaches the backend.
 */
package com.xh.acldtch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.WorkRollContentBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollTopicBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * A roll built from chosen questions is created on the server under its trimmed name, for
 * the saved subject, grade and stage, with its question rows only; the caller gets it back as my
 * new roll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollPackageManagerTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 7 becomes both the teacherId sent in the body and the authorId read back from the
        // created roll.
        backend.user(7, 3, "Li");
        // The server supplies only the id wv-1 and a create time; the name, subject, period and
        // counts in the returned roll come from what the client sent.
        String body = "{\"success\":true,\"code\":200,\"data\":{\"workVolumeId\":\"wv-1\",\"createTime\":1000}}";
        backend.write("api/POST/app/api/v3/pub/t/workVolumes.json", body);
        backend.write("api/POST/api/v3/pub/t/workVolumes.json", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // This saved choice must reappear in the request body: stage 2 as stageId, grade 8 as
        // grade and subject 5 as subject.
        SavedDirectoryBean dir = new SavedDirectoryBean();
        dir.setId(0L);
        dir.setXueduanId(2);
        dir.setGradeId(8);
        dir.setSubjectId(5);
        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(dir);
    }

    private static WorkRollTopicBean topic(String id, int isTitle) {
        WorkRollTopicBean t = new WorkRollTopicBean();
        t.setQuestionId(id);
        t.setIsTitle(isTitle);
        // Every row gets the same score, so only the isTitle flag sets title-1 apart from the
        // question rows.
        t.setTotalScores(50000L);
        return t;
    }

    private String create(String name) throws Exception {
        WorkRollContentBean content = new WorkRollContentBean();
        // A question count of 2 matches the two non-title rows and shows up as topicNum in both
        // the body and the returned roll.
        content.setQuestionCount(2);
        List<WorkRollTopicBean> topics = new ArrayList<>();
        topics.add(topic("title-1", 1));
        topics.add(topic("q-1", 0));
        topics.add(topic("q-2", 0));
        content.setTopics(topics);
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<WorkRollTempBean> created = new AtomicReference<>();
        WorkRollPackageManager.INSTANCE.createWorkRoll(name, Collections.emptyList(), content,
                new RequestCallback<WorkRollTempBean>(false) {
                    @Override
                    protected void onSuccess(WorkRollTempBean bean) {
                        created.set(bean);
                        result.set("ok");
                    }

                    @Override
                    protected void onFail(String... messages) {
                        // Only the last message is kept; that is the text the blank-name test
                        // compares.
                        result.set("fail:" + messages[messages.length - 1]);
                    }
                });
        // Stops once either callback has set a result; onSuccess also fills created, so a non-null
        // created marks success.
        SeededBackend.idleUntil(() -> result.get() != null);
        if (created.get() != null) {
            WorkRollDetail d = created.get().getWorkRollDetail();
            // Field order is server id, trimmed name, subject, period, author, topic count and
            // roll type, e.g. "wv-1|Roll A|5|8|7|2|0", where period 8 is the saved grade.
            return d.getWorkVolumeId() + "|" + d.getName() + "|" + d.getSubject() + "|" + d.getPeriod() + "|"
                    + d.getAuthorId() + "|" + d.getTopicNum() + "|" + d.getWorkRollType();
        }
        return result.get();
    }

    @Test
    public void aRollIsCreatedFromItsQuestionRowsForTheSavedTextbook() throws Exception {
        // The padded name "  Roll A " must come back trimmed, both here and in the request body.
        assertEquals("wv-1|Roll A|5|8|7|2|0", create("  Roll A "));

        BackendServer.Request r = backend.requests().get(0);
        assertEquals("POST", r.method);
        assertTrue(r.path, r.path.endsWith("/api/v3/pub/t/workVolumes"));
        String body = r.body;
        assertTrue(body, body.contains("\"name\":\"Roll A\"") && body.contains("\"subject\":5")
                && body.contains("\"stageId\":2") && body.contains("\"grade\":8") && body.contains("\"teacherId\":7")
                && body.contains("\"workFlag\":1") && body.contains("\"topicNum\":2"));
        // Only rows with isTitle 0 are sent as topics, so title-1 must be absent.
        assertTrue(body, body.contains("\"topicId\":\"q-1\"") && body.contains("\"topicId\":\"q-2\"")
                && !body.contains("\"topicId\":\"title-1\""));
    }

    @Test
    public void aBlankNameIsRefusedWithoutARequest() throws Exception {
        assertEquals("fail:作业卷名不能为空的！", create("   "));
        // The refusal happens on the client side, so no request is recorded.
        assertTrue(backend.requests().isEmpty());
    }
}
