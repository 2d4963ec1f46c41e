/*
 * Tests two student actions of a homework statistics model against a seeded backend and the local
 * student statistics table. setUp clears the table and stores three rows for work w-a: student 11
 * in groups 501 and 601, and student 12 in group 501. The attitude test checks the codes sent in
 * the PUT body and which stored rows take the new rating. The delete test checks that only student
 * 11's rows go and that the student is named in the query.
 */
package com.xh.acldtch.module.work.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acting on a student in a homework's statistics: rating the learning attitude is sent and
 * then shown on the student's current rows, and deleting a student's work removes that student's
 * rows only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkStatisticsFragmentModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 7 of school 3.
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // The table is emptied first, so rows left by earlier tests cannot change the counts.
        DBUtil.getStudentWorkStatisticService().deleteAll();
        // Student 11's group-601 row is in state 2; the attitude test expects that row to keep its
        // old rating.
        DBUtil.getStudentWorkStatisticService().insertOrUpdate(Arrays.asList(
                row(11, 501, 1), row(11, 601, 2), row(12, 501, 1)));
    }

    /**
     * Each seeded reply is a success whose data is the string "ok".
     */
    private void answer(String method, String path) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":\"ok\"}";
        backend.seedApi(method, path, body);
    }

    /**
     * Every row belongs to work w-a and gets the student number "n" followed by the user id.
     */
    private static StudentWorkStatistic row(long userId, long groupId, int state) {
        StudentWorkStatistic s = new StudentWorkStatistic();
        s.setUserId(userId);
        s.setWorkId("w-a");
        s.setGroupId(groupId);
        s.setState(state);
        s.setStudentNo("n" + userId);
        return s;
    }

    /**
     * Sorted by group, so for student 11 index 0 is group 501 and index 1 is group 601.
     */
    private static List<StudentWorkStatistic> rows(long userId) {
        return DBUtil.getStudentWorkStatisticService().queryBuilder()
                .where(StudentWorkStatisticDao.Properties.WorkId.eq("w-a"),
                        StudentWorkStatisticDao.Properties.UserId.eq(userId))
                .orderAsc(StudentWorkStatisticDao.Properties.GroupId).list();
    }

    /**
     * Fails if no callback arrives within 20 seconds, or if the callback is onFail.
     */
    private static void await(java.util.function.Consumer<RequestCallback<String>> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        call.accept(new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String s) {
                ok.set(true);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue("request failed", ok.get());
    }

    @Test
    public void anAttitudeRatingIsSentAndShownOnTheStudentsCurrentRows() throws Exception {
        answer("PUT", "v1/s/studentWorks/users/11/works/w-a/attitude");

        await(cb -> new WorkStatisticsFragmentModel().onChangeAttitude(11L, "w-a",
                LearnAttitudeEnum.LEARNATTITUDE_GOOD, CheckAttitudeEnum.CHECKATTITUDE_RANDOM, cb));

        // The last recorded request is the PUT just made.
        JsonObject sent = JsonParser.parseString(backend.requests().get(backend.requests().size() - 1).body).getAsJsonObject();
        // The expected codes are 6 for LEARNATTITUDE_GOOD and 2 for CHECKATTITUDE_RANDOM.
        assertEquals(6, sent.get("learnAttitude").getAsInt());
        assertEquals(2, sent.get("checkAttitude").getAsInt());
        List<StudentWorkStatistic> rows = rows(11);
        // The group-501 row, in state 1, takes both the code and the enum's name.
        assertEquals(6, rows.get(0).getLearnAttitudeNo());
        assertEquals(LearnAttitudeEnum.LEARNATTITUDE_GOOD.getName(), rows.get(0).getLearnAttitude());
        // a row in state 2 keeps its old rating
        assertEquals(0, rows.get(1).getLearnAttitudeNo());
        // Student 12 shares the work and group but is not the student rated.
        assertEquals(0, rows(12).get(0).getLearnAttitudeNo());
    }

    @Test
    public void deletingAStudentsWorkRemovesThatStudentsRowsOnly() throws Exception {
        // The seeded DELETE path names only the work; the student goes in the query, as the last
        // assertion checks.
        answer("DELETE", "v2/s/studentWorks/w-a");

        await(cb -> new WorkStatisticsFragmentModel().deleteWork(11L, "w-a", cb));

        assertEquals(0, rows(11).size());
        // Student 12's single row survives the delete.
        assertEquals(1, rows(12).size());
        String query = backend.requests().get(backend.requests().size() - 1).query;
        assertTrue(query, query.contains("studentId=11"));
    }
}
