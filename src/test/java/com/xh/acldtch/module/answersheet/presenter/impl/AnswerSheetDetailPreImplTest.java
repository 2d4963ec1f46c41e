/*
 * Tests AnswerSheetDetailPreImpl using the SeededBackend rule, which supplies the user, the seeded
 * API replies, the request log, proxy views and a looper-idling wait. setUp seeds one work's sheet
 * and the score-patch reply, empties the local sheet and homework tables, then builds the
 * presenter from an intent carrying work w-1 in modify-score mode. The single test fetches the
 * sheet and checks the shown title, the stored row and the request. It then saves one score change
 * and checks that the PATCH body carries the work's total instead of the caller's.
 */
package com.xh.acldtch.module.answersheet.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.common.ShowSheetDetailMode;
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetDetailView;
import com.xh.acldtch.module.work.bean.TopicScoreBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * A work's answer sheet is fetched, kept and shown; a score change is sent with the work's
 * total, which wins over the caller's total when the loaded scores don't add up to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AnswerSheetDetailPreImplTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Object> shown = new CopyOnWriteArrayList<>();
    private AnswerSheetDetailPreImpl presenter;

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        // The reply's column value 2 is what the stored row must carry. With the sheet table
        // emptied below, the fetch is asserted to send updateTime=0 rather than the reply's 77.
        backend.seedApi("GET", "api/v2/pub/t/7/scanWorks/works", "{\"success\":true,\"code\":200,\"data\":[{\"workId\":\"w-1\","
                + "\"title\":\"Unit 1\",\"column\":2,\"topicNum\":0,\"updateTime\":77,\"scanTopics\":[]}]}");
        backend.seedApi("PATCH", "api/v4/pub/t/work/w-1/topic/score", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Emptied so that the row found after the fetch can only come from this test's request.
        DBUtil.getWorkAnswerSheetService().deleteAll();
        DBUtil.getHomeWorkListBeanService().deleteAll(); // no local work record (another test's may be left)
        Intent intent = new Intent().putExtra(AnswerSheetDetailPreImpl.SHEET_WORK_ID, "w-1")
                .putExtra(AnswerSheetDetailPreImpl.SHEET_SHOW_DETAIL_MODE, ShowSheetDetailMode.MODE_MODIFY_SCORE.getMode());
        presenter = new AnswerSheetDetailPreImpl(intent);
        presenter.attach(SeededBackend.view(IAnswerSheetDetailView.class, (proxy, method, args) -> {
            // Records the argument only for single-argument calls, for example "setSheetTitle:Unit
            // 1".
            calls.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
            // Only non-null sheet data is collected, so shown.size() == 1 means exactly one real
            // sheet reached the view.
            if (method.getName().equals("setSheetData") && args[0] != null) {
                shown.add(args[0]);
            }
            // A proxy returning null from a method with a primitive boolean return would fail on
            // unboxing, so boolean methods get false.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    private void waitFor(String call) throws InterruptedException {
        // The wait also stops on requestFailed, so a server error ends it early and the next
        // assertion prints the logged calls.
        SeededBackend.idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith(call) || c.startsWith("requestFailed")));
    }

    @Test
    public void theWorksSheetIsKeptAndShownAndAScoreChangeCarriesTheWorksTotal() throws Exception {
        presenter.getSheetDetail();
        waitFor("setSheetData");

        assertTrue(calls.toString(), calls.contains("setSheetTitle:Unit 1"));
        assertEquals(1, shown.size());
        BackendServer.Request get = backend.requests().get(0);
        assertTrue(get.path, get.path.endsWith("/api/v2/pub/t/7/scanWorks/works"));
        assertTrue(get.query, get.query.contains("workIds=w-1") && get.query.contains("updateTime=0"));
        WorkAnswerSheetBean kept = DBUtil.getWorkAnswerSheetService().queryBuilder()
                .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq("w-1")).unique();
        assertNotNull(kept);
        assertEquals(2, kept.getColumn());

        TopicScoreBean changed = new TopicScoreBean();
        changed.setTopicNo(1);
        // Scores travel in a scaled unit where 100 points is 1000000, so 50000 is 5 points.
        changed.setScore(50000L);
        // The caller passes a total of 80. Because there is no local work record, the body must
        // still carry 1000000, as the comment below says.
        presenter.saveScore(80, Collections.singletonList(changed));
        waitFor("showToast");

        assertTrue(calls.toString(), calls.contains("showToast:分数修改成功"));
        // Index 1 is the PATCH request, because index 0 was the sheet fetch.
        BackendServer.Request patch = backend.requests().get(1);
        assertEquals("PATCH", patch.method);
        assertTrue(patch.path, patch.path.endsWith("/api/v4/pub/t/work/w-1/topic/score"));
        String body = patch.body.replace(" ", "");
        // no local work record: its total is taken as 100 points (1000000 in the scaled unit), not 80
        assertTrue(body, body.contains("\"totalScore\":1000000") && body.contains("\"answerSheet\":true")
                && body.contains("\"score\":50000") && body.contains("\"workModel\":1"));
    }
}
