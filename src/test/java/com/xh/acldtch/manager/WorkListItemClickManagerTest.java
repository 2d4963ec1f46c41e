/*
 * Checks two row clicks on the homework list. A stored row with workFlag 4 is clicked and must
 * start WorkStatisticsDetailAct with its id and a work type of 2. The manager's INSTANCE keeps
 * that row, and a later handleCurHomeWork call fetches it from the seeded backend and merges it
 * into the stored row. A row set to workMode 2 and state 2, which this test treats as a cancelled
 * exam, must start nothing and show a dialog. The backend rule, the database and the singleton's
 * current work are shared between tests, so tearDown clears the singleton.
 */
package com.xh.acldtch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Opening an answer-sheet homework from its row goes to its statistics screen with the
 * work, and on return the row is refreshed from the server, keeping what only the device knows;
 * a cancelled exam opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkListItemClickManagerTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // Signs in user 7 for the backend; 7 is the teacherId the refresh request must carry.
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // INSTANCE outlives a test, so the clicked row is dropped here; otherwise it would feed
        // the next test's handleCurHomeWork.
        WorkListItemClickManager.INSTANCE.setCurHomeWork(null);
    }

    @Test
    public void sheetWorkOpensItsStatisticsAndIsRefreshedOnReturn() throws Exception {
        // Server copy of w-5 has a new name, correctNum 9 and no contentUrl, so the assertions can
        // tell merged fields from kept ones.
        String fresh = "{\"success\":true,\"code\":200,\"data\":{\"workDto\":{\"workId\":\"w-5\",\"name\":\"renamed\","
                + "\"workFlag\":4,\"workMode\":1,\"correctNum\":9}}}";
        // Seeded under both roots, with and without "/app", so the fetch is answered whichever one
        // the client builds.
        backend.write("api/GET/app/api/v1/pub/t/work.json", fresh);
        backend.write("api/GET/api/v1/pub/t/work.json", fresh);
        HomeWorkListBean row = new HomeWorkListBean();
        row.setWorkId("w-5");
        row.setName("sheet work");
        row.setWorkFlag(4);
        row.setContentUrl("http://files.example/pack-w5.json");
        // The row must be stored before the click, because the refresh writes over this copy and
        // the assertions read it back.
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(row));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        WorkListItemClickManager.onClickWorkStatistics(list, row);

        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith(".WorkStatisticsDetailAct"));
        assertEquals("w-5", started.getStringExtra("Intent-Work-Id"));
        // For this workFlag 4 row the screen receives work type 2.
        assertEquals(2, started.getIntExtra("Intent-Work-Type", -1));

        AtomicReference<HomeWorkListBean> refreshed = new AtomicReference<>();
        // The callback is a Kotlin function type taking the refreshed row, so from Java it must
        // return Unit explicitly.
        WorkListItemClickManager.INSTANCE.handleCurHomeWork(bean -> {
            refreshed.set(bean);
            return kotlin.Unit.INSTANCE;
        });
        // The refresh answers on the main looper, so the looper is idled until the callback has
        // set the row.
        SeededBackend.idleUntil(() -> refreshed.get() != null);
        assertNotNull(refreshed.get());
        // The last recorded request is the refresh fetch; it must name the work and the signed-in
        // teacher.
        BackendServer.Request sent = backend.requests().get(backend.requests().size() - 1);
        assertTrue(sent.query, sent.query.contains("workId=w-5") && sent.query.contains("teacherId=7"));
        HomeWorkListBean stored = DBUtil.getHomeWorkListBeanService().query("w-5");
        assertEquals("renamed", stored.getName());
        assertEquals(9, stored.getCorrectNum());
        // the content packet address is the device's, not the server's
        assertEquals("http://files.example/pack-w5.json", stored.getContentUrl());
    }

    @Test
    public void aCancelledExamOpensNothingAndSaysSo() throws Exception {
        HomeWorkListBean exam = new HomeWorkListBean();
        exam.setWorkId("e-3");
        exam.setWorkMode(2);
        exam.setState(2);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        WorkListItemClickManager.onClickWorkItem(list, exam);
        // Runs the work posted to the main looper so the dialog exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(list).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
