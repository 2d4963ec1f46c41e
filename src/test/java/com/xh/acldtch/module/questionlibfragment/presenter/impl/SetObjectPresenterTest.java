/*
 * Exercises the object-picker presenter. It loads the teacher's classes and members from the
 * seeded groups endpoint into the view, and the test ticks entries directly on the shown beans.
 * setSelectedData then turns those ticks into target beans and a summary string passed to
 * setObjectName. The second test hands a previous selection to a fresh presenter before loading
 * and checks that the reloaded list comes back ticked the same way. Local student tables are
 * emptied in setUp so that rows from an earlier test do not enter the list.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.ui.ISetObjectView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Choosing who receives a homework: the teacher's classes are fetched, a whole class and
 * a single student of another class are picked, and the choice becomes the work's targets and
 * its summary text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SetObjectPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * names records every summary string, and shown holds the last list handed to either list
     * callback; the test polls shown from its own thread.
     */
    private final List<String> names = new CopyOnWriteArrayList<>();
    private final AtomicReference<List<RpSchoolGroup>> shown = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Teacher id 7 is part of the groups path seeded below.
        backend.user(7, 3);
        // Two classes of two members each: 501 with users 11 and 12, and 502 with users 21 and 22.
        String groups = "{\"success\":true,\"code\":200,\"data\":{\"changeTime\":1,\"cleanFlag\":0,\"groups\":["
                + "{\"id\":501,\"name\":\"c1\",\"enrollYear\":2025,\"schoolId\":3,\"type\":1,\"isClass\":true,"
                + "\"members\":[{\"id\":110,\"userId\":11,\"state\":1,\"fromClassId\":501,\"name\":\"Zhang\"},{\"id\":120,\"userId\":12,\"state\":1,\"fromClassId\":501,\"name\":\"Wang\"}]},"
                + "{\"id\":502,\"name\":\"c2\",\"enrollYear\":2025,\"schoolId\":3,\"type\":1,\"isClass\":true,"
                + "\"members\":[{\"id\":210,\"userId\":21,\"state\":1,\"fromClassId\":502,\"name\":\"Liu\"},{\"id\":220,\"userId\":22,\"state\":1,\"fromClassId\":502,\"name\":\"Chen\"}]}]}}";
        // Written under both base paths, with and without the app prefix.
        backend.write("api/GET/app/api/v4/pub/t/users/7/groups/members.json", groups);
        backend.write("api/GET/api/v4/pub/t/users/7/groups/members.json", groups);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Clears the stored group members and students before each test.
        DBUtil.getRpGroupStudentService().deleteAll();
        DBUtil.getRpStudentService().deleteAll();
    }

    /**
     * Both list callbacks store into shown, so load finishes whichever one delivers the classes.
     */
    private ISetObjectView view() {
        return SeededBackend.view(ISetObjectView.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "setWorkStdList":
                case "getDBWorkStdList":
                    shown.set((List<RpSchoolGroup>) args[0]);
                    return null;
                case "setObjectName":
                    names.add((String) args[0]);
                    return null;
                default:
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /**
     * Searches every school's groups for the id and fails the test if none matches.
     */
    private static RpGroupStudent group(List<RpSchoolGroup> schools, long id) {
        for (RpSchoolGroup school : schools) {
            for (RpGroupStudent g : school.getGroupStudents()) {
                if (g.getId() == id) {
                    return g;
                }
            }
        }
        throw new AssertionError("no group " + id);
    }

    /**
     * Renders each target as "groupId/flag[userIds ]" separated by spaces, for example "501/1[12
     * 11 ] 502/3[21 ]".
     */
    private static String describe(SetSelectedObjectBean bean) {
        StringBuilder out = new StringBuilder();
        for (SetSelectedObjectBean.TargetsBean t : bean.getTargets()) {
            out.append(t.getGroupId()).append('/').append(t.getSelectedGroupFlag()).append('[');
            for (SetSelectedObjectBean.TargetsBean.UsersBean u : t.getUsers()) {
                out.append(u.getUserId()).append(' ');
            }
            out.append("] ");
        }
        return out.toString().trim();
    }

    /**
     * The 3 passed here matches the second value given to backend.user. If the wait ends without a
     * list, the assertion reports how many requests were sent.
     */
    private List<RpSchoolGroup> load(SetObjectPresenter presenter) throws InterruptedException {
        presenter.getClassList(RuntimeEnvironment.getApplication(), 3);
        SeededBackend.idleUntil(() -> shown.get() != null);
        assertNotNull("class list not shown: " + backend.requests().size() + " requests", shown.get());
        return shown.get();
    }

    @Test
    public void aWholeClassAndOneStudentOfAnotherBecomeTheTargets() throws Exception {
        SetObjectPresenter presenter = new SetObjectPresenter();
        presenter.attach(view());
        List<RpSchoolGroup> schools = load(presenter);

        // the teacher ticks class c1 as a whole and Liu of c2
        RpGroupStudent c1 = group(schools, 501);
        // Class c1 is ticked along with every member; in c2 each member is explicitly set, so only
        // the one named student is ticked.
        c1.setSelect(true);
        for (RpStudent s : c1.getMembers()) {
            s.setSelect(true);
        }
        for (RpStudent s : group(schools, 502).getMembers()) {
            s.setSelect("Liu".equals(s.getName()));
        }
        // Reads the ticks from the very bean objects the view received, which is why changing them
        // in place counts.
        presenter.setSelectedData();

        // students in name order (Wang, Zhang)
        assertEquals("501/1[12 11 ] 502/3[21 ]", describe(presenter.getSelectedData()));
        // The latest summary names the whole class first, then the lone student of the other
        // class.
        assertEquals("c1、Liu", names.get(names.size() - 1));
    }

    @Test
    public void reopeningThePickerTicksWhatWasChosenBefore() throws Exception {
        SetObjectPresenter first = new SetObjectPresenter();
        first.attach(view());
        List<RpSchoolGroup> schools = load(first);
        RpGroupStudent c1 = group(schools, 501);
        c1.setSelect(true);
        for (RpStudent s : c1.getMembers()) {
            s.setSelect(true);
        }
        for (RpStudent s : group(schools, 502).getMembers()) {
            s.setSelect("Liu".equals(s.getName()));
        }
        first.setSelectedData();
        // The selection from the first presenter is handed to a fresh one below.
        SetSelectedObjectBean chosen = first.getSelectedData();

        // Cleared so that the second load and its summary are observed on their own.
        shown.set(null);
        names.clear();
        SetObjectPresenter again = new SetObjectPresenter();
        again.attach(view());
        // Given before loading, so the reloaded list can be ticked from it.
        again.setSelectedSetObjectBean(chosen);
        List<RpSchoolGroup> reloaded = load(again);

        StringBuilder ticked = new StringBuilder();
        for (long id : new long[]{501, 502}) {
            RpGroupStudent g = group(reloaded, id);
            ticked.append(g.getName()).append(g.isSelect() ? "+" : "-").append('[');
            for (RpStudent s : g.getMembers()) {
                ticked.append(s.getName()).append(s.isSelect() ? "+ " : "- ");
            }
            ticked.append("] ");
        }
        // c2 stays unticked because only one of its members was chosen, while that member and
        // every member of c1 come back ticked.
        assertEquals("c1+[Wang+ Zhang+ ] c2-[Chen- Liu+ ] ", ticked.toString());
        // After the reload the summary is reported exactly once, matching the earlier choice.
        assertEquals("[c1、Liu]", names.toString());
    }
}
