/*
 * Tests HelpPermissionSetPresenter, which loads per-class assistant settings for a teacher and
 * hands them to the view grouped by class. Online, the server's settings are merged with the
 * locally stored students of each class: students still in the class get server flags where the
 * server has an entry and defaults where it has none. Server entries for unknown users are
 * dropped, and the merged rows are stored. Offline, the stored classes and settings are shown with
 * no request. A proxied view records which view methods the presenter calls.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.StudentSet;
import com.xh.acldtch.bean.StudentSetClass;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.StudentSetClassBean;
import com.xh.acldtch.module.minefragment.ui.IHelpPermissionSetView;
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
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Student assistant permissions: the teacher's per-class settings are fetched, merged with
 * the class's current students (defaults where the server has none, server flags where it has),
 * stored, and shown by class, a class marked fully chosen only when all its students are helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class HelpPermissionSetPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(10001, 3001);
        // Forces the online path; the offline test sets this flag to true itself.
        XhTchApplication.setOffline(false);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    private void answer(String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    /** Runs the main looper while the request's threads work, until done or 20 s. */
    private static boolean await(CountDownLatch done) throws InterruptedException {
        // Returns false after 20 seconds, so the caller's assertion reports that no answer came.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a local student whose id and user id are both the given number. State 1 keeps a
     * student in the merge, while state 2 leaves them out, as the expected output below shows.
     */
    private static RpStudent student(long userId, String name, long classId, int state) {
        RpStudent s = new RpStudent();
        s.setId(userId);
        s.setUserId(userId);
        s.setName(name);
        s.setClassId(classId);
        s.setState(state);
        return s;
    }

    @Test
    public void settingsAreMergedWithTheClassStudentsStoredAndShownByClass() throws Exception {
        // Class 501 gets students 1 and 2 still in the class and student 3 who has left; class 601
        // gets student 4.
        List<RpStudent> students = new ArrayList<>();
        students.add(student(1, "Zhang", 501, 1));
        students.add(student(2, "Li", 501, 1));
        students.add(student(3, "Wang", 501, 2)); // left the class
        students.add(student(4, "Zhao", 601, 1));
        DBUtil.getRpStudentService().deleteAll();
        DBUtil.getRpStudentService().insertOrUpdate(students);
        // The server has settings only for class 501, for user 2 and for an unknown user 99. Class
        // 601 has no settings list at all, so all of its students must fall back to defaults.
        answer("GET", "v2/t/userStatistical", "[{\"classId\":501,\"className\":\"c1\",\"number\":2,\"userStatisticalDtos\":["
                + "{\"userId\":2,\"display\":0,\"focusOn\":1,\"forHelp\":0},{\"userId\":99,\"display\":1,\"focusOn\":1,\"forHelp\":1}]},"
                + "{\"classId\":601,\"className\":\"c2\",\"number\":1}]");

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<StudentSetClassBean>> shown = new AtomicReference<>();
        HelpPermissionSetPresenter presenter = new HelpPermissionSetPresenter();
        // The latch is released by either the result or a failure. Boolean-returning view methods
        // answer false and all others answer null.
        presenter.attach(SeededBackend.view(IHelpPermissionSetView.class, (proxy, method, args) -> {
            if (method.getName().equals("setStudentSet")) {
                shown.set((List<StudentSetClassBean>) args[0]);
                done.countDown();
            } else if (method.getName().equals("requestFailed")) {
                done.countDown();
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        presenter.getStudentSet("10001", false);
        assertTrue("no answer", await(done));

        assertNotNull("the request failed", shown.get());
        // Only the last request is checked; the path is normalised by stripping a leading /app/
        // segment and a trailing slash.
        BackendServer.Request request = backend.requests().get(backend.requests().size() - 1);
        assertEquals("/v2/t/userStatistical", request.path.replaceFirst("^/app/", "/").replaceAll("/$", ""));
        assertTrue(request.query, request.query.contains("teacherId=10001"));
        List<String> classes = new ArrayList<>();
        for (StudentSetClassBean c : shown.get()) {
            // Each class is rendered as name:type{...}, and each student as the name followed by
            // the display, focusOn and forHelp digits. For example, 101 is shown, not focused and
            // a helper.
            StringBuilder s = new StringBuilder(c.getStudentSetClass().getClassName() + ":" + c.getType() + "{");
            List<StudentSet> list = new ArrayList<>(c.getStudentSetList());
            list.sort((a, b) -> Long.compare(a.getUserId(), b.getUserId()));
            for (StudentSet st : list) {
                s.append(st.getUserName()).append(st.getDisplay()).append(st.getFocusOn()).append(st.getForHelp()).append(' ');
            }
            classes.add(s.append('}').toString());
        }
        classes.sort(null);
        // server flags for Li; defaults (shown, not focused, helper) for the others; no one who left
        // the class nor anyone unknown here; c1 is not fully chosen since Li is no helper
        assertEquals("[c1:0{Zhang101 Li010 }, c2:1{Zhao101 }]", classes.toString());
        // Three rows are stored: users 1 and 2 of class 501 and user 4 of class 601. The departed
        // student 3 and the unknown user 99 are not kept.
        assertEquals(3, DBUtil.getStudentSetService().queryAll().size());
    }

    @Test
    public void offlineTheStoredSettingsAreShownWithoutARequest() throws Exception {
        // Seeds one stored class, 501, with a single student marked as a helper.
        DBUtil.getStudentSetClassService().deleteAll();
        DBUtil.getStudentSetService().deleteAll();
        StudentSetClass c = new StudentSetClass();
        c.setClassId(501);
        c.setClassName("c1");
        DBUtil.getStudentSetClassService().insertOrUpdate(c);
        StudentSet s = new StudentSet();
        s.setUserId(1);
        s.setUserName("Zhang");
        s.setClassId(501);
        s.setForHelp(1);
        DBUtil.getStudentSetService().insertOrUpdate(s);
        XhTchApplication.setOffline(true);

        List<String> calls = new ArrayList<>();
        AtomicReference<List<StudentSetClassBean>> shown = new AtomicReference<>();
        HelpPermissionSetPresenter presenter = new HelpPermissionSetPresenter();
        presenter.attach(SeededBackend.view(IHelpPermissionSetView.class, (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.getName().equals("setStudentSet")) {
                shown.set((List<StudentSetClassBean>) args[0]);
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        presenter.getStudentSet("10001", true);

        // Asserted without waiting, so the offline path calls the view synchronously and in
        // exactly this order, with no failure call.
        assertEquals("[showProgress, setStudentSet, hideProgress]", calls.toString());
        assertEquals(1, shown.get().size());
        // Type 1 because the only student of the class is a helper, which makes the class fully
        // chosen.
        assertEquals(1, shown.get().get(0).getType());
        assertEquals("Zhang", shown.get().get(0).getStudentSetList().get(0).getUserName());
        // No request may reach the backend when offline.
        assertEquals(0, backend.requests().size());
    }
}
