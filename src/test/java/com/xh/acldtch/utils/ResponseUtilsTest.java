/*
 * Checks that ResponseUtils.getRpSchoolGroup reads the stored groups and students back as one
 * RpSchoolGroup per school. The tables are first replaced through DBUtil. A latch then waits for
 * the callback's list, and names flattens each school into one string, so shape, order and
 * filtering are all checked by a single comparison.
 */
package com.xh.acldtch.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;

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

/**
 * The teacher's classes and groups as stored, grouped by school for the pickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ResponseUtilsTest {

    /**
     * Builds a group whose name is "g" plus its id; schoolId may be null, which the expected
     * output shows as the teacher's own bucket.
     */
    private static RpGroupStudent group(long id, int type, Long schoolId) {
        RpGroupStudent g = new RpGroupStudent();
        g.setId(id);
        g.setName("g" + id);
        g.setType(type);
        g.setSchoolId(schoolId);
        return g;
    }

    /**
     * Ties a student to a group through classId; in the data below the state 1 rows are listed and
     * the state 2 row is not.
     */
    private static RpStudent student(long id, String name, long classId, int state) {
        RpStudent s = new RpStudent();
        s.setId(id);
        s.setName(name);
        s.setClassId(classId);
        s.setState(state);
        return s;
    }

    /**
     * Renders a school as "id:name{groupId[name name ]...}" with a space after every student name,
     * so 501 holding Li and Zhang gives "501[Li Zhang ]".
     */
    private static String names(RpSchoolGroup school) {
        StringBuilder out = new StringBuilder(school.getSchoolId() + ":" + school.getSchoolName() + "{");
        for (RpGroupStudent g : school.getGroupStudents()) {
            out.append(g.getId()).append('[');
            for (RpStudent s : g.getMembers()) {
                out.append(s.getName()).append(' ');
            }
            out.append(']');
        }
        return out.append('}').toString();
    }

    @Test
    public void groupsAreBucketedBySchoolWithTheirCurrentStudentsInNameOrder() throws Exception {
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        List<RpGroupStudent> groups = new ArrayList<>();
        // Of these six groups only 501, 601 and 701 appear in the expected output; 801, 802 and
        // 803, typed 3, 0 and 4, are left out even though 801 has a current student.
        groups.add(group(501, 1, 3001L));
        groups.add(group(601, 1, 3002L));
        groups.add(group(701, 2, null));
        groups.add(group(801, 3, 3001L));
        groups.add(group(802, 0, 3001L));
        groups.add(group(803, 4, 3002L));
        // Clearing before inserting keeps rows left by other tests in the same database out of the
        // result.
        DBUtil.getRpGroupStudentService().deleteAll();
        DBUtil.getRpGroupStudentService().insertOrUpdate(groups);
        List<RpStudent> students = new ArrayList<>();
        // Zhang is stored before Li, yet the expected order is Li then Zhang.
        students.add(student(1, "Zhang", 501, 1));
        students.add(student(2, "Li", 501, 1));
        students.add(student(3, "Wang", 501, 2)); // left the class
        students.add(student(4, "Zhao", 601, 1));
        students.add(student(5, "Sun", 801, 1));
        DBUtil.getRpStudentService().deleteAll();
        DBUtil.getRpStudentService().insertOrUpdate(students);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<RpSchoolGroup>> got = new AtomicReference<>();
        ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>(false) {
            @Override
            protected void onSuccess(List<RpSchoolGroup> list) {
                got.set(list);
                done.countDown();
            }
        });
        // The await result is not checked; if the callback never comes, got stays null and
        // assertNotNull fails instead.
        done.await(10, TimeUnit.SECONDS);

        List<RpSchoolGroup> schools = got.get();
        assertNotNull(schools);
        List<String> shown = new ArrayList<>();
        for (RpSchoolGroup school : schools) {
            shown.add(names(school));
        }
        // schools by id, highest first; a group without a school is the teacher's own (自建组)
        assertEquals("[3002:null{601[Zhao ]}, 3001:null{501[Li Zhang ]}, null:自建组{701[]}]", shown.toString());
    }
}
