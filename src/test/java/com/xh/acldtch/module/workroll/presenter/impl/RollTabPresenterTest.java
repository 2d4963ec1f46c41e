/*
 * Drives a roll library tab presenter against a seeded backend and an in-memory database. Setup
 * signs in teacher 7 at school 3, seeds the roll list reply, and stores a saved directory of stage
 * 2, subject 5 with grades 7 and 8. The helper open attaches a recording view proxy, refreshes,
 * waits for the first bind or error, and returns the first request's query. Each test then checks
 * what was shown and which parameters were sent. One test also feeds a failure and a retry through
 * load more.
 */
package com.xh.acldtch.module.workroll.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean;
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum;
import com.xh.acldtch.module.workroll.ui.IRollTabFragment;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * A roll library tab lists its rolls for the saved subject; the platform tab with "all
 * grades" asks for every grade of the saved stage and subject, unset ones included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class RollTabPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Holds one entry per bindData or loadError call, in the form name, then ids, then the third
     * argument. It is a copy-on-write list because the presenter records into it off the test
     * thread.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    private RollTabPresenter presenter;

    /**
     * Builds the JSON for a roll whose id and name are both the given id.
     */
    private static String roll(String id) {
        return "{\"workVolumeId\":\"" + id + "\",\"name\":\"" + id + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        // The reply carries my rolls m-1 and m-2, the platform roll p-1, and countPeriod 12. The
        // tests expect none of these tabs to show the 12.
        backend.seedApi("GET", "api/v1/pub/t/volumes/list", "{\"success\":true,\"code\":200,\"data\":{\"countPeriod\":12,"
                + "\"my\":[" + roll("m-1") + "," + roll("m-2") + "],\"publicRoll\":[" + roll("p-1") + "]}}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // The saved directory row has id 0 and gives the presenter stage 2 and subject 5.
        SavedDirectoryBean dir = new SavedDirectoryBean();
        dir.setId(0L);
        dir.setXueduanId(2);
        dir.setSubjectId(5);
        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(dir);
        List<AllRelationBean> grades = new ArrayList<>();
        for (int grade : new int[]{7, 8}) {
            AllRelationBean g = new AllRelationBean();
            g.setPrimaryKeyId("2-5-" + grade);
            g.setStageId(2);
            g.setSubjectId(5);
            g.setGradeId(grade);
            g.setGradeName("G" + grade);
            grades.add(g);
        }
        // Clearing the table first leaves exactly grades 7 and 8. Any other rows would change the
        // expected period=0,7,8.
        DBUtil.getAllRelationBeanFunction().deleteAll();
        DBUtil.getAllRelationBeanFunction().insertOrUpdate(grades);
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    private String open(WorkRollTypeEnum tab) throws Exception {
        presenter = new RollTabPresenter();
        presenter.workRollTypeEnum = tab;
        // Records only bindData and loadError calls. For the three-argument form, it lists the
        // work volume ids of the second argument and appends the third. A loadError with another
        // argument count is recorded with an empty id list.
        presenter.attach(SeededBackend.view(IRollTabFragment.IRollTabView.class, (proxy, method, args) -> {
            if (method.getName().equals("bindData") || method.getName().equals("loadError")) {
                List<String> ids = new ArrayList<>();
                if (args.length == 3) {
                    for (Object r : (List<?>) args[1]) {
                        ids.add(((WorkRollDetailBean) r).getWorkVolumeId());
                    }
                }
                shown.add(method.getName() + ids + (args.length == 3 ? args[2] : ""));
            }
            return null;
        }));
        presenter.onRefresh("");
        // Blocks until the refresh has reached the view, so the request list is no longer empty
        // when it is read.
        SeededBackend.idleUntil(() -> !shown.isEmpty());
        BackendServer.Request r = backend.requests().get(0);
        assertTrue(r.path, r.path.endsWith("/api/v1/pub/t/volumes/list"));
        // The decoded query is wrapped in ampersands, so contains("&key=value&") matches only a
        // whole pair and not a prefix such as page=10.
        return "&" + URLDecoder.decode(r.query, "UTF-8") + "&";
    }

    @Test
    public void myRollsAreListedForTheSavedSubject() throws Exception {
        String query = open(WorkRollTypeEnum.MINE);

        // The trailing 0 is the third bindData argument, not the countPeriod 12 from the reply.
        assertEquals("[bindData[m-1, m-2]0]", shown.toString());
        for (String part : new String[]{"teacherId=7", "page=1", "pageSize=20", "type=1", "schoolId=3", "subject=5"}) {
            assertTrue(query, query.contains("&" + part + "&"));
        }
        // The mine tab sends neither a grade nor a period filter.
        assertFalse(query, query.contains("gradeId=") || query.contains("period="));
    }

    @Test
    public void thePlatformTabWithAllGradesAsksForEveryGradeAndShowsNoGradeCount() throws Exception {
        String query = open(WorkRollTypeEnum.PUBLIC);

        assertEquals("[bindData[p-1]0]", shown.toString());
        // With all grades, the period lists 0 first, then each stored grade of the saved stage and
        // subject, so 0,7,8. The key stageld is spelled as the presenter sends it.
        assertTrue(query, query.contains("&type=4&") && query.contains("&stageld=2&") && query.contains("&period=0,7,8&"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        open(WorkRollTypeEnum.MINE);
        // Replaces the seeded reply with a failure, so the next load more (page 2) ends in
        // loadError.
        backend.seedApi("GET", "api/v1/pub/t/volumes/list", "{\"success\":false,\"code\":500,\"message\":\"busy\"}");
        presenter.onLoadMore("");
        SeededBackend.idleUntil(() -> shown.size() == 2);
        // The retry gets a success. The last request must still ask for page 2, which shows the
        // failed page did not advance the page count.
        backend.seedApi("GET", "api/v1/pub/t/volumes/list", "{\"success\":true,\"code\":200,\"data\":{\"my\":[" + roll("m-3") + "]}}");
        presenter.onLoadMore("");
        SeededBackend.idleUntil(() -> shown.size() == 3);

        assertEquals("[bindData[m-1, m-2]0, loadError[], bindData[m-3]0]", shown.toString());
        List<BackendServer.Request> requests = backend.requests();
        String query = "&" + URLDecoder.decode(requests.get(requests.size() - 1).query, "UTF-8") + "&";
        assertTrue(query, query.contains("&page=2&"));
    }
}
