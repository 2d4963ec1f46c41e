/*
 * Tests two model calls for the wrong-question screen against a seeded backend and the local
 * database. initLeftWorkData fetches works changed since given times and merges them into the
 * stored work list, checked here through WrongTiKuDBUtils lookups and table counts.
 * getQuestionsByIds fetches update numbers and old-to-new replacements for stored question ids. It
 * delivers two results to two callbacks, so that test waits for both. Each test clears its tables
 * before storing the rows it starts from.
 */
package com.xh.acldtch.module.wrongtikunew.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.wrongtikunew.WrongTiKuDBUtils;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.xh.acldtch.widget.LeftQuestionIdsBean;
import com.xh.acldtch.widget.multitree.LeftWorkBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The wrong-question screen's list of works is brought up to date from the works changed
 * since the last ones stored: closed works leave, answer-sheet works are never listed, and the
 * teacher's ticks survive the refresh. The chosen works' wrong questions are kept by id: a question
 * the server changed since is marked for a fresh copy, and one replaced by a new question leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WrongTiKuModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Stores a work with state 1 and a fixed create time. checked is the teacher's tick, where 1
     * is ticked.
     */
    private static void store(String workId, String name, int checked) {
        LeftWorkBean bean = new LeftWorkBean();
        bean.setWorkId(workId);
        bean.setName(name);
        bean.setState(1);
        bean.setIsChecked(checked);
        bean.setCreateTime(1_690_000_000_000L);
        WrongTiKuDBUtils.insertOrUpdate(bean);
    }

    @Test
    public void changedWorksUpdateTheListKeepingTicksAndLeavingOutClosedAndSheetWorks() throws Exception {
        backend.user(7, 3);
        // The reply has four works. w-keep is open and renamed. w-closed has state 2. s-sheet
        // carries a scanWorkId. w-new is open and not stored yet.
        String body = "{\"success\":true,\"code\":200,\"data\":["
                + "{\"workId\":\"w-keep\",\"name\":\"Renamed\",\"state\":1,\"createTime\":1700000000000},"
                + "{\"workId\":\"w-closed\",\"name\":\"Closed\",\"state\":2,\"createTime\":1700000000000},"
                + "{\"workId\":\"s-sheet\",\"name\":\"Sheet\",\"state\":1,\"scanWorkId\":\"scan-1\",\"createTime\":1700000000000},"
                + "{\"workId\":\"w-new\",\"name\":\"New\",\"state\":1,\"createTime\":1700000000000}]}";
        backend.seedApi("GET", "api/v4/pub/t/works/teacher/7/incr", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getLeftWorkBeanService().deleteAll();
        // w-keep is stored ticked under its old name, so the test can see the new name arrive
        // while the tick is kept.
        store("w-keep", "Old name", 1);
        store("w-closed", "Closed", 0);

        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        // The first two arguments must come back in the query as workTime and examTime.
        new WrongTiKuModel().initLeftWorkData(1_600_000_000_000L, 1_650_000_000_000L, false,
                new RequestCallback<List<LeftWorkBean>>(false) {
                    @Override
                    protected void onSuccess(List<LeftWorkBean> list) {
                        ok.set(true);
                        done.countDown();
                    }

                    @Override
                    protected void onFail(String... messages) {
                        done.countDown();
                    }
                });
        // The callbacks run off the test thread, and the latch counts down on success or failure.
        // ok separates the two outcomes.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertTrue("request failed", ok.get());
        LeftWorkBean kept = WrongTiKuDBUtils.unique("w-keep");
        assertEquals("Renamed", kept.getName());
        assertEquals(1, kept.getIsChecked());
        // The merged work must get a time-belong tag.
        assertNotNull(kept.getTimeBelongTag());
        assertNull(WrongTiKuDBUtils.unique("w-closed"));
        assertNull(WrongTiKuDBUtils.unique("s-sheet"));
        assertNotNull(WrongTiKuDBUtils.unique("w-new"));
        // Only w-keep and w-new remain. The closed work is removed, and the sheet work is never
        // stored.
        assertEquals(2, DBUtil.getLeftWorkBeanService().count());
        String query = backend.requests().get(backend.requests().size() - 1).query;
        assertTrue(query, query.contains("workTime=1600000000000"));
        assertTrue(query, query.contains("examTime=1650000000000"));
    }

    @Test
    public void changedQuestionsAreMarkedForRefreshAndReplacedOnesLeave() throws Exception {
        backend.user(7, 3);
        // q1 arrives with update number 2. q2 and q-new arrive with 1. The correction list says
        // q-old was replaced by q-new in work w1.
        String body = "{\"success\":true,\"code\":200,\"data\":{"
                + "\"topicWrongRateAndUpdateNumList\":[{\"questionId\":\"q1\",\"updateNumber\":2,\"errorRate\":60},"
                + "{\"questionId\":\"q2\",\"updateNumber\":1},{\"questionId\":\"q-new\",\"updateNumber\":1}],"
                + "\"topicCorrectDTOList\":[{\"oldQuestionId\":\"q-old\",\"newQuestionId\":\"q-new\",\"workId\":\"w1\"}]}}";
        backend.seedApi("POST", "api/v3/admin/studentErrorRatesAndCorrect/questionIds", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getLeftQuestionIdsBeanService().deleteAll();
        DBUtil.getOldNewQuestionRealationBeanFunction().deleteAll();
        // q1 and q-old are stored with update number 1. The returned 2 for q1 is therefore newer,
        // while q2 was not stored before.
        for (String id : new String[]{"q1", "q-old"}) {
            LeftQuestionIdsBean stored = new LeftQuestionIdsBean();
            stored.setQuestionId(id);
            stored.setUpdateNumber(1L);
            DBUtil.getLeftQuestionIdsBeanService().insertOrUpdate(stored);
        }

        // Counts two because each callback fires once, one for the question list and one for the
        // replacement list.
        CountDownLatch done = new CountDownLatch(2);
        List<List<LeftQuestionIdsBean>> left = new CopyOnWriteArrayList<>();
        List<List<OldNewQuestionRealationBean>> replaced = new CopyOnWriteArrayList<>();
        new WrongTiKuModel().getQuestionsByIds(new HashSet<>(Arrays.asList("q1", "q2", "q-old")),
                Collections.singleton("w1"), Collections.<String>emptySet(), "", Collections.<Long>emptySet(),
                new RequestCallback<List<LeftQuestionIdsBean>>(false) {
                    @Override
                    protected void onSuccess(List<LeftQuestionIdsBean> list) {
                        left.add(list);
                        done.countDown();
                    }
                }, new RequestCallback<List<OldNewQuestionRealationBean>>(false) {
                    @Override
                    protected void onSuccess(List<OldNewQuestionRealationBean> list) {
                        replaced.add(list);
                        done.countDown();
                    }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        List<String> flags = new ArrayList<>();
        for (LeftQuestionIdsBean q : left.get(0)) flags.add(q.getQuestionId() + ":" + q.getIsQuestionDetailUpdate());
        // q1's update number rose from 1 to 2, so it is flagged 1 for a fresh copy. q2 and q-new
        // are flagged 0.
        assertEquals("[q1:1, q2:0, q-new:0]", flags.toString());
        assertNull(WrongTiKuDBUtils.uniqueLeftQuestion("q-old"));
        // After q-old leaves, three rows remain: q1, q2 and q-new.
        assertEquals(3, DBUtil.getLeftQuestionIdsBeanService().count());
        assertEquals("q-old>q-new", replaced.get(0).get(0).getOldQuestionId() + ">" + replaced.get(0).get(0).getNewQuestionId());
    }
}
