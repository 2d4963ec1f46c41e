/*
 * Tests the reset of used-question marks in MoreSettingPresenter. cleanUsedStatus sends a DELETE
 * that starts a server clean task for the teacher and time range. It then asks for the task's
 * status with the task id taken from that answer, and once the status comes back successful it
 * clears the local used marks. The view's hideProgress call is taken as the end of the flow.
 */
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
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/**
 * More settings, the reset of the "used question" marks for a date range: the clean task
 * is started on the server for the teacher and range, its status is asked for with the task id
 * the server gave, and once it is done the local used marks are cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MoreSettingPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(10001, 3001);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper in 20 ms steps while the request threads work, until the latch opens
     * or 20 seconds pass.
     */
    private static boolean await(CountDownLatch done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders a request as "METHOD /path?query body", with a leading /app/ and a trailing slash
     * removed. This lets assertions match values by substring wherever the client places them.
     */
    private static String describe(BackendServer.Request r) {
        return r.method + " " + r.path.replaceFirst("^/app/", "/").replaceAll("/$", "") + "?" + r.query + " " + r.body;
    }

    @Test
    public void resettingUsedMarksRunsTheCleanTaskAndThenClearsTheLocalMarks() throws Exception {
        // The start answer carries task id task-7, which the status request must echo back.
        backend.seedApi("DELETE", "api/v3/pub/t/questions/used/clean", "{\"success\":true,\"code\":200,\"data\":{\"taskId\":\"task-7\"}}");
        // A success answer with no data, which is enough for the presenter to treat the task as
        // done.
        backend.seedApi("GET", "api/v3/pub/t/questions/used/clean/status", "{\"success\":true,\"code\":200,\"message\":\"\"}");
        // One stored mark, so a final count of 0 proves the local marks were cleared.
        QuestionUsedBean used = new QuestionUsedBean();
        used.setQuestionId("q1");
        DBUtil.getQuestionUsedBeanService().insertOrUpdate(used);

        CountDownLatch hidden = new CountDownLatch(1);
        MoreSettingPresenter presenter = new MoreSettingPresenter();
        presenter.attach(SeededBackend.view(IMoreSettingView.class, (proxy, method, args) -> {
            if (method.getName().equals("hideProgress")) {
                hidden.countDown();
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        // A range from 1,700,000,000,000 ms to 1,700,086,400,000 ms, which is 86,400,000 ms or one
        // day apart.
        presenter.cleanUsedStatus(1_700_000_000_000L, 1_700_086_400_000L);
        assertTrue("the status was not followed", await(hidden));

        List<String> sent = new ArrayList<>();
        for (BackendServer.Request r : backend.requests()) {
            sent.add(describe(r));
        }
        // Exactly two requests: the single successful status answer ends the status requests after
        // one round.
        assertEquals(sent.toString(), 2, sent.size());
        // The teacher id and both range bounds must appear somewhere in the query or body of the
        // start request.
        assertTrue(sent.get(0), sent.get(0).startsWith("DELETE /api/v3/pub/t/questions/used/clean")
                && sent.get(0).contains("10001") && sent.get(0).contains("1700000000000") && sent.get(0).contains("1700086400000"));
        assertTrue(sent.get(1), sent.get(1).startsWith("GET /api/v3/pub/t/questions/used/clean/status?")
                && sent.get(1).contains("taskId=task-7"));
        assertEquals(0, DBUtil.getQuestionUsedBeanService().count());
    }
}
