/*
 * Drives WorkListModel's management calls against a SeededBackend rule that answers seeded API
 * paths and records each request, then checks the recorded method, path, query or body and, for
 * deletes, the local homework table. setUp registers the user and initialises the database before
 * each test. await turns each asynchronous callback into a string that the asserts compare.
 * Because last() reads the most recent recorded request, each assertion on it must come after the
 * model call it describes.
 */
package com.xh.acldtch.module.homework.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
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

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Managing a homework row (delete, open/close, and the retry prompt when the server is busy)
 * and exam rows (cancel or quit, sign-up switch) through the work list's model, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkListModelManageTest {

    /**
     * A generic success envelope with an empty string as data, shared by every call here that only
     * needs a 200 answer.
     */
    private static final String OK = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":\"\"}";

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 7 is the teacher id that later asserts expect in paths and queries, such as
        // /t/7/works and teacherId=7.
        backend.user(7, 3);
        // The database has to be ready before store() or the model touches the homework table.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded, so it only makes sense
     * after a call that reached the backend.
     */
    private BackendServer.Request last() {
        return backend.requests().get(backend.requests().size() - 1);
    }

    /** Runs a model call and waits for its outcome: "ok:<value>" or "fail:<messages>". */
    private String await(java.util.function.Consumer<RequestCallback<String>> call) throws Exception {
        // One count is enough because whichever of onSuccess or onFail runs first releases the
        // wait; a later call would only overwrite out.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> out = new AtomicReference<>();
        call.accept(new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String s) {
                out.set("ok:" + s);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                out.set("fail:" + java.util.Arrays.toString(messages));
                done.countDown();
            }
        });
        // The await result is ignored. On a 20-second timeout out is still null, so the caller's
        // assertion fails or throws instead of hanging.
        done.await(20, TimeUnit.SECONDS);
        return out.get();
    }

    /**
     * Inserts a minimal row holding only its id and creation time, so a test can check whether the
     * model removes it. insertOrUpdate takes a list, hence the singleton wrapper.
     */
    private static void store(String workId) {
        HomeWorkListBean bean = new HomeWorkListBean();
        bean.setWorkId(workId);
        bean.setCreateTime(System.currentTimeMillis());
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(bean));
    }

    @Test
    public void deleteSendsTheTeachersDeleteAndDropsTheRowOnlyWhenTheServerAgrees() throws Exception {
        // Two rows, one for each seeded answer, so the same test can show that a refused delete
        // leaves its row in place.
        store("w-del");
        store("w-kept");
        backend.seedApi("DELETE", "/api/v3/pub/t/7/works/w-del", OK);
        // Here the refusal is carried only in the body (success false, code 500); no HTTP status
        // file is written for this path.
        backend.seedApi("DELETE", "/api/v3/pub/t/7/works/w-kept", "{\"success\":false,\"code\":500,\"message\":\"no\"}");
        WorkListModel model = new WorkListModel();

        String deleted = await(cb -> model.deleteWork("w-del", cb));
        assertEquals("ok:删除成功!", deleted);
        assertEquals("DELETE", last().method);
        // The optional trailing slash lets the check pass whether or not the model's URL ends with
        // '/'.
        assertTrue(last().path, last().path.matches(".*/api/v3/pub/t/7/works/w-del/?"));
        // Checked after the callback has returned, so the row must already be gone from the table
        // by the time onSuccess runs.
        assertNull(DBUtil.getHomeWorkListBeanService().query("w-del"));

        String refused = await(cb -> model.deleteWork("w-kept", cb));
        assertTrue(refused, refused.startsWith("fail:"));
        assertNotNull(DBUtil.getHomeWorkListBeanService().query("w-kept"));
    }

    @Test
    public void openAndCloseSendTheOpenStateOneOrTwo() throws Exception {
        // Open and close share one path, and only the open query parameter tells them apart: 1 for
        // open, 2 for close.
        backend.seedApi("PUT", "/v2/t/works/w-9/openState", OK);
        assertEquals("ok:作业已开启", await(cb -> new WorkListModel().openWork("w-9", cb)));
        assertEquals("PUT", last().method);
        assertTrue(last().query, last().query.contains("open=1"));
        // a fresh model: one model lets a new open/close through only after the last one ended
        assertEquals("ok:作业已关闭", await(cb -> new WorkListModel().closeWork("w-9", cb)));
        assertTrue(last().query, last().query.contains("open=2"));
    }

    @Test
    public void examSponsorCancelsByExamIdOthersQuitByWorkId() throws Exception {
        // Cancelling by the sponsor goes to /st keyed by exam id, and quitting goes to /qt keyed
        // by work id. Seeding both lets one model make the two calls in turn.
        backend.seedApi("PATCH", "/api/v5/pub/t/exams/ex-1/st", OK);
        backend.seedApi("PATCH", "/api/v5/pub/t/exams/w-1/qt", OK);
        WorkListModel model = new WorkListModel();

        // true selects the sponsor branch, so ex-1 and not w-1 must appear in the path.
        String cancelled = await(cb -> model.cancelOrExitExam(true, "ex-1", "w-1", cb));
        assertTrue(cancelled, cancelled.startsWith("ok:"));
        assertEquals("PATCH", last().method);
        assertTrue(last().path, last().path.endsWith("/api/v5/pub/t/exams/ex-1/st"));
        assertTrue(last().query, last().query.contains("teacherId=7"));
        String quit = await(cb -> model.cancelOrExitExam(false, "ex-1", "w-1", cb));
        assertTrue(quit, quit.startsWith("ok:"));
        assertTrue(last().path, last().path.endsWith("/api/v5/pub/t/exams/w-1/qt"));
    }

    @Test
    public void examSignUpSwitchSendsExamTeacherAndState() throws Exception {
        backend.seedApi("PUT", "/api/v5/pub/t/exam/attend/switch", OK);
        // The arguments are exam ex-2, sign-up closed (false) and attend type 3. Teacher id 7
        // comes from the seeded user, not from the call.
        String got = await(cb -> new WorkListModel().changeExamOpenSate("ex-2", false, 3, cb));
        assertTrue(got, got.startsWith("ok:"));
        // Body and query are joined so the check holds wherever the model puts the fields. The
        // quoted JSON forms require false and 3 to be sent as unquoted JSON values.
        String body = last().body + " " + last().query;
        assertTrue(body, body.contains("ex-2") && body.contains("\"openAttend\":false")
                && body.contains("\"attendType\":3") && body.contains("\"teacherId\":7"));
    }

    @Test
    public void aBusyServerAnswerToOpeningAsksTheTeacherToRetry() throws Exception {
        // an HTTP error whose body carries the server's own error code inside its message
        String busyBody = "{\"success\":false,\"code\":500,\"message\":\"{\\\"code\\\":1204,\\\"msg\\\":\\\"busy\\\"}\"}";
        backend.seedApi("PUT", "/v2/t/works/w-8/openState", busyBody);
        // The 500 status is written under both the /app-prefixed and the unprefixed path, so the
        // error applies whichever root the request uses.
        backend.write("api/PUT/app/v2/t/works/w-8/openState.json.status", "500");
        backend.write("api/PUT/v2/t/works/w-8/openState.json.status", "500");
        WorkListModel model = new WorkListModel();

        String busy = await(cb -> model.openWork("w-8", cb));
        // Only the ending is checked. The busy code nested in the message must be turned into the
        // retry prompt, and that prompt has to be the last message, because Arrays.toString closes
        // with ']'.
        assertTrue(busy, busy.startsWith("fail:") && busy.endsWith("手速太快，请稍候重试]"));
    }
}
