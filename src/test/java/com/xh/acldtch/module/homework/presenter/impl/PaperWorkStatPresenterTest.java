/*
 * Tests PaperWorkStatPresenter and PaperGroupHomeWorkPresenter against seeded answers, through
 * proxy views that record each view method's arguments by name in calls. setUp registers user 7
 * and initialises the database. answer() wraps data in a success envelope before seeding it.
 * awaitCall idles until the named call or requestFailed arrives, then fails if the named call is
 * missing. Because calls keeps one entry per method name, a later call to the same method
 * overwrites the earlier arguments.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.IPaperGroupHomeWorkView;
import com.xh.acldtch.module.homework.ui.IPaperWorkStatView;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackendServer;

/**
 * Paper-homework statistics. The work's class tabs are fetched, stored and shown from the
 * database; releasing the answers sends the teacher's PUT and hands the view the server's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PaperWorkStatPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Maps each method name to its latest arguments. It is concurrent because the view may be
     * called from a different thread than the asserts.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /** An API answer, under the default service root ("/app") and under a listed root alike. */
    private void answer(String method, String path, String data) throws Exception {
        // data is inserted raw, so callers pass JSON: an array, or a quoted string such as "120".
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    private PaperWorkStatPresenter attached() {
        PaperWorkStatPresenter presenter = new PaperWorkStatPresenter();
        presenter.attach(SeededBackend.view(IPaperWorkStatView.class, (proxy, method, args) -> {
            // An empty array replaces null args because ConcurrentHashMap rejects null values, and
            // this way every call is still recorded.
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
        return presenter;
    }

    private void awaitCall(String name) throws InterruptedException {
        SeededBackend.idleUntil(() -> calls.containsKey(name) || calls.containsKey("requestFailed"));
        // The failure message lists the names seen so far, which shows whether requestFailed is
        // what ended the wait.
        assertTrue(name + " not called; calls " + calls.keySet(), calls.containsKey(name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void classTabsOfTheWorkAreStoredAndShown() throws Exception {
        // Group 502 is built from class 601 with flag 2, so the shown groupType must follow
        // groupFlag and not the class id.
        answer("GET", "v2/t/works/pw-1/groups", "[{\"groupId\":501,\"groupName\":\"Class 1\",\"groupFlag\":1,\"fromClassId\":501},"
                + "{\"groupId\":502,\"groupName\":\"Class 2\",\"groupFlag\":2,\"fromClassId\":601}]");
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("pw-1");

        attached().obtainNetClassTab(work);
        awaitCall("initViewPage");

        List<String> shown = new ArrayList<>();
        for (GroupHomeWork g : (List<GroupHomeWork>) calls.get("initViewPage")[0]) {
            shown.add(g.getGroupId() + ":" + g.getGroupName() + ":" + g.getGroupType());
        }
        // Sorted first, so the check does not depend on the order in which the view receives the
        // tabs.
        java.util.Collections.sort(shown);
        assertEquals("[501:Class 1:1, 502:Class 2:2]", shown.toString());
        // Two rows under pw-1 show the tabs were stored in the database, not only passed to the
        // view.
        assertEquals(2, DBUtil.getGroupHomeWorkService().queryBuilder()
                .where(com.xh.acldtch.greendao.GroupHomeWorkDao.Properties.WorkId.eq("pw-1")).list().size());
    }

    @Test
    public void releasingTheAnswersPutsTheTeachersRequestAndPassesOnTheId() throws Exception {
        // The id arrives as the JSON string "120", and publishSuccess must receive it as the long
        // 120.
        answer("PUT", "v2/t/works/pw-2/answer", "\"120\"");

        attached().publishPaperAnswer("pw-2");
        awaitCall("publishSuccess");

        assertEquals(120L, calls.get("publishSuccess")[0]);
        BackendServer.Request put = backend.requests().get(backend.requests().size() - 1);
        assertEquals("PUT", put.method);
        assertTrue(put.path, put.path.endsWith("/v2/t/works/pw-2/answer"));
        // The whole query must be exactly userId=7, taken from the seeded user.
        assertEquals("userId=7", put.query);
    }

    @Test
    public void aFailedClassPerformanceLoadIsReportedAndEndsTheLoading() throws Exception {
        // seedApi is called directly here because answer() always writes a success envelope.
        backend.seedApi("GET", "api/v4/pub/t/works/pw-3/statical/paperMode",
                "{\"success\":false,\"code\":500,\"message\":\"server error\"}");
        GroupHomeWork group = new GroupHomeWork();
        group.setWorkId("pw-3");
        group.setGroupId(501L);
        Bundle arg = new Bundle();
        // The presenter receives the work and group only through this Bundle key.
        arg.putSerializable("key_group_home_work", group);
        PaperGroupHomeWorkPresenter presenter = new PaperGroupHomeWorkPresenter();
        presenter.attach(SeededBackend.view(IPaperGroupHomeWorkView.class, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
        presenter.initArgFromBundle(arg);

        presenter.refreshStuPaperPerformance();
        awaitCall("requestFailed");

        // Besides reporting the failure, the presenter must call setStuPaperPerformance with null,
        // which is how this test detects the end of loading.
        assertTrue(calls.keySet().toString(), calls.containsKey("setStuPaperPerformance"));
        assertNull(calls.get("setStuPaperPerformance")[0]);
    }
}
