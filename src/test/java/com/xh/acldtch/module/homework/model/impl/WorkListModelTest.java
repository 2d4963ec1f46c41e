/*
 * Runs WorkListModel.onRefresh and onUpdate against the seeded full-list and incremental
 * endpoints, then checks the lists handed back and the rows left in the homework table. Each test
 * seeds its answers, registers user 7 and initialises the database before creating the model, then
 * blocks on a CountDownLatch until a callback fires. work() builds one JSON item per work or exam,
 * and requests() summarises the recorded traffic for failure messages.
 */
package com.xh.acldtch.module.homework.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * A refresh of the work list fetches works and exams, stores them in place of the old
 * rows, and hands back the rows read from the database: pinned first, then newest first. An
 * incremental update hands back the changed works and exams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkListModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Builds one list item. The tests use mode 1 for works and 2 for exams, and topState 1 for the
     * pinned row and 2 or 0 for the rest. updateTime equals createTime, and every item carries the
     * same single class 501.
     */
    private static String work(String id, int mode, int topState, long createTime) {
        return "{\"workId\":\"" + id + "\",\"name\":\"" + id + "\",\"workMode\":" + mode + ",\"state\":2,\"topState\":"
                + topState + ",\"createTime\":" + createTime + ",\"updateTime\":" + createTime
                + ",\"scanWorkInfoClassListDTOList\":[{\"classId\":501,\"className\":\"c1\"}]}";
    }

    /**
     * Writes each request as method, path and status, so a failing assertion shows which calls
     * were made and how they were answered.
     */
    private String requests() {
        StringBuilder out = new StringBuilder();
        for (BackendServer.Request r : backend.requests()) {
            out.append(r.method).append(' ').append(r.path).append(' ').append(r.status).append("; ");
        }
        return out.toString();
    }

    @Test
    public void refreshMergesWorksAndExamsPinnedFirstThenNewestAndDropsStaleRows() throws Exception {
        long now = System.currentTimeMillis();
        // Ages relative to now are: w-new 1 h, e-mid 2 h, w-old 3 h, and w-top 20 days but pinned.
        // Pinned first and then newest first gives w-top, w-new, e-mid, w-old. allNum 4 counts the
        // three works plus the one exam.
        String body = "{\"success\":true,\"code\":200,\"data\":{\"serverTime\":" + now + ",\"paginate\":{\"allNum\":4},"
                + "\"works\":[" + work("w-old", 1, 2, now - 3 * 3600_000L) + "," + work("w-top", 1, 1, now - 20 * 86400_000L)
                + "," + work("w-new", 1, 2, now - 3600_000L) + "],"
                + "\"exams\":[" + work("e-mid", 2, 0, now - 2 * 3600_000L) + "]}}";
        backend.seedApi("GET", "api/v5/pub/t/works/full", body);
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        // a row left from before the refresh, no longer on the server
        HomeWorkListBean stale = new HomeWorkListBean();
        stale.setWorkId("w-stale");
        // At ten minutes old this row is newer than any row from the server. The test expects it
        // gone from both the handed-back list and the table.
        stale.setCreateTime(now - 600_000L);
        List<HomeWorkListBean> old = new ArrayList<>();
        old.add(stale);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(old);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<HomeWorkListBean>> got = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        new WorkListModel().onRefresh(new RequestCallback<List<HomeWorkListBean>>(false) {
            @Override
            protected void onSuccess(List<HomeWorkListBean> list) {
                got.set(list);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                failed.set(java.util.Arrays.toString(messages));
                done.countDown();
            }
        });
        // A timeout leaves both references null, and the assertNotNull below then reports the
        // failure message, if any, together with the request log.
        done.await(20, TimeUnit.SECONDS);

        List<HomeWorkListBean> list = got.get();
        assertNotNull("refresh failed: " + failed.get() + " " + requests(), list);
        List<String> ids = new ArrayList<>();
        for (HomeWorkListBean bean : list) {
            ids.add(bean.getWorkId());
        }
        // the pinned work leads though it is the oldest; the exam sits among the works by time
        assertEquals("[w-top, w-new, e-mid, w-old]", ids.toString());
        // Index 2 is e-mid, so the workMode 2 from its exam item must survive being stored and
        // read back.
        assertEquals(2, list.get(2).getWorkMode());
        // query returns null for a missing id, which is how the test checks that the old row was
        // replaced.
        assertNull(DBUtil.getHomeWorkListBeanService().query("w-stale"));
    }

    @Test
    public void anUpdateThatBringsOnlyChangedExamsHandsTheExamsBack() throws Exception {
        long now = System.currentTimeMillis();
        // The refresh answer carries only works and the incremental answer only exams, so anything
        // the update hands back can only come from the exams part.
        backend.seedApi("GET", "api/v5/pub/t/works/full", "{\"success\":true,\"code\":200,\"data\":{\"serverTime\":" + now
                + ",\"paginate\":{\"allNum\":1},\"works\":[" + work("w-one", 1, 2, now - 3600_000L) + "]}}");
        backend.seedApi("GET", "api/v4/pub/t/works/incrment/full", "{\"success\":true,\"code\":200,\"data\":{\"serverTime\":"
                + now + ",\"exams\":[" + work("e-changed", 2, 0, now) + "]}}");
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        WorkListModel model = new WorkListModel();
        CountDownLatch refreshed = new CountDownLatch(1);
        // Success and failure both release the latch. The refresh's outcome is not checked here,
        // only that it finished before the updates start.
        model.onRefresh(new RequestCallback<List<HomeWorkListBean>>(false) {
            @Override
            protected void onSuccess(List<HomeWorkListBean> list) {
                refreshed.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                refreshed.countDown();
            }
        });
        refreshed.await(20, TimeUnit.SECONDS);

        CountDownLatch updated = new CountDownLatch(1);
        AtomicReference<List<HomeWorkListBean>> got = new AtomicReference<>();
        // One callback instance is reused across tries. The first answer sets got and ends the
        // loop through the latch count.
        RequestCallback<List<HomeWorkListBean>> callback = new RequestCallback<List<HomeWorkListBean>>(false) {
            @Override
            protected void onSuccess(List<HomeWorkListBean> list) {
                got.set(list);
                updated.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                updated.countDown();
            }
        };
        // the model sends updates only once the first list has been handed back, just after the
        // refresh callback
        for (int i = 0; i < 100 && updated.getCount() > 0; i++) {
            // Up to 100 tries of 200 ms each, about 20 seconds in total, which matches the other
            // waits. A try made before the model is ready is simply repeated.
            model.onUpdate(callback);
            updated.await(200, TimeUnit.MILLISECONDS);
        }

        List<HomeWorkListBean> list = got.get();
        assertNotNull("the changed exam was dropped: " + requests(), list);
        // Exactly one element is expected: the changed exam alone, not merged with the work from
        // the refresh.
        assertEquals(1, list.size());
        assertEquals("e-changed", list.get(0).getWorkId());
    }
}
