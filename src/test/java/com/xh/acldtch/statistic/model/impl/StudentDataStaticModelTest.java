/*
 * Seeds a user and the answer for one student's works on a per-test backend, stores one work and
 * one exam in the local database, and calls StudentDataStaticModel.getWorkList. It waits on a
 * latch for the callback from a background thread. It then checks the merged list's order and
 * flags, and the query the model sent, which carries the stored time of the newest row of each
 * work mode.
 */
package com.xh.acldtch.statistic.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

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
import java.util.concurrent.atomic.AtomicReference;

/**
 * A student's profile keeps the works shared by the teacher and the student, asking the
 * server only for what changed since the newest stored work and exam, and lists them newest first
 * with the chart selection cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class StudentDataStaticModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * A stored row for student 11 in state 1 with the chart tick set, so the test can see the
     * model clear it; the query check below shows mode 1 counting as work and mode 2 as exam.
     */
    private static StudentDataWorkBean stored(String workId, int mode, long time) {
        StudentDataWorkBean bean = new StudentDataWorkBean();
        bean.setWorkId(workId);
        bean.setStudentId(11L);
        bean.setState(1);
        bean.setWorkMode(mode);
        bean.setCreateTime(time);
        bean.setUpdateTime(time);
        bean.setWorkChecked(true);
        return bean;
    }

    @Test
    public void changedWorksSinceTheNewestStoredAreFetchedStoredAndListedNewestFirst() throws Exception {
        // User 7 at school 3: the user id appears in the path and the school id in the query.
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"works\":["
                + "{\"workId\":\"w2\",\"state\":1,\"workMode\":1,\"createTime\":1700000000000,\"updateTime\":1700000000000},"
                + "{\"workId\":\"w3\",\"state\":2,\"workMode\":1,\"createTime\":1700000500000,\"updateTime\":1700000500000}]}}";
        // Answered for any query on this path, so the query itself is checked from the request
        // log.
        backend.seedApi("GET", "api/v4/pub/s/works/teacher/7/students/11", body);
        // The database must be initialised before DBUtil is used; deleteAll clears rows that other
        // tests left in the same database.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getStudentDataWorkBeanFunction().deleteAll();
        DBUtil.getStudentDataWorkBeanFunction().insertOrUpdate(Arrays.asList(
                stored("w1", 1, 1_600_000_000_000L), stored("e1", 2, 1_650_000_000_000L)));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<StudentDataWorkBean>> got = new AtomicReference<>();
        // onFail also counts down, so a failed request ends the wait at once and shows up as the
        // null check below instead of a timeout.
        new StudentDataStaticModel(11L).getWorkList(11L, new RequestCallback<List<StudentDataWorkBean>>(false) {
            @Override
            protected void onSuccess(List<StudentDataWorkBean> list) {
                got.set(list);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // await returns false when 20 s pass without a callback.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertNotNull("request failed", got.get());
        List<String> ids = new ArrayList<>();
        for (StudentDataWorkBean bean : got.get()) {
            ids.add(bean.getWorkId());
            // Each returned row is unticked, although the stored rows were ticked.
            assertFalse(bean.getWorkChecked());
            assertEquals(11L, bean.getStudentId());
        }
        // the closed work w3 is dropped
        assertEquals("[w2, e1, w1]", ids.toString());
        // Items come back with a time tag set; only the first is checked.
        assertNotNull(got.get().get(0).getTimeBelongTag());
        // The last logged request is the one getWorkList made; w1 (mode 1) gives workTime
        // 1600000000000 and e1 (mode 2) gives examTime 1650000000000.
        String query = backend.requests().get(backend.requests().size() - 1).query;
        for (String part : new String[]{"schoolId=3", "workTime=1600000000000", "examTime=1650000000000"}) {
            assertTrue(query, query.contains(part));
        }
    }
}
