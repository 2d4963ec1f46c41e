/*
 * Seeds a work's statistics endpoint with two students and preloads the local table with one row
 * each in classes 501 and 601 for the same work. It then calls getStudentPerformanceStatisticReq
 * for class 501 and checks what the table holds afterwards. storedUsers reads the user ids of one
 * class in sorted order and requires every row to carry a student number. Class 501's old row 99
 * must be replaced by 11 and 12, while class 601 keeps 13.
 */
package com.xh.acldtch.module.homework.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The old-style statistics of one class of a work replace that class's stored student
 * rows with the server's, leaving other classes' rows alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class GroupHomeWorkOldModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Every fixture row is for work w5 and has student number "n" plus the id, so preloaded rows
     * pass the check in storedUsers.
     */
    private static StudentWorkStatistic row(long userId, long groupId) {
        StudentWorkStatistic s = new StudentWorkStatistic();
        s.setUserId(userId);
        s.setWorkId("w5");
        s.setGroupId(groupId);
        s.setStudentNo("n" + userId);
        return s;
    }

    /**
     * A TreeSet, so the string form is sorted, e.g. "[11, 12]".
     */
    private static Set<Long> storedUsers(long groupId) {
        Set<Long> ids = new TreeSet<>();
        for (StudentWorkStatistic s : DBUtil.getStudentWorkStatisticService().queryBuilder()
                .where(StudentWorkStatisticDao.Properties.WorkId.eq("w5"),
                        StudentWorkStatisticDao.Properties.GroupId.eq(groupId)).list()) {
            ids.add(s.getUserId());
            // Wang's response entry has no studentNo, so this check on class 501 passes only if
            // the stored row still holds one.
            assertNotNull(s.getStudentNo());
        }
        return ids;
    }

    @Test
    public void aClassesStudentRowsAreReplacedByTheServersAndOtherClassesKept() throws Exception {
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"avgScore\":81.5,\"workStatisticDtos\":["
                + "{\"userId\":11,\"studentName\":\"Li\",\"studentNo\":\"01\",\"score\":90},"
                + "{\"userId\":12,\"studentName\":\"Wang\",\"score\":73}]}}";
        backend.seedApi("GET", "v2/t/works/w5/statical", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getStudentWorkStatisticService().deleteAll();
        // 99 in class 501 is expected to disappear; 13 in class 601 is expected to survive.
        DBUtil.getStudentWorkStatisticService().insertOrUpdate(Arrays.asList(row(99, 501), row(13, 601)));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<StudentWorkStatistic>> got = new AtomicReference<>();
        new GroupHomeWorkOldModel().getStudentPerformanceStatisticReq("w5", 501L, 1, 0L,
                new RequestCallback<List<StudentWorkStatistic>>(false) {
                    @Override
                    protected void onSuccess(List<StudentWorkStatistic> list) {
                        got.set(list);
                        done.countDown();
                    }

                    @Override
                    protected void onFail(String... messages) {
                        done.countDown();
                    }
                });
        // got stays null when onFail runs, so the next assertion reports the failure.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertNotNull("request failed", got.get());
        assertEquals(2, got.get().size());
        assertEquals("[11, 12]", storedUsers(501).toString());
        assertEquals("[13]", storedUsers(601).toString());
        // Class and work also go in the query, even though w5 is already in the path.
        String query = backend.requests().get(backend.requests().size() - 1).query;
        assertTrue(query, query.contains("classId=501"));
        assertTrue(query, query.contains("workId=w5"));
    }
}
