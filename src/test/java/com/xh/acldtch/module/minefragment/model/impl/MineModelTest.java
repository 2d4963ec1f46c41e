/*
 * Checks that MineModel.getUserInfo fetches the signed-in teacher's profile and stores it as one
 * row per class, replacing any stored rows. It also checks that, with no active network, the call
 * fails at once, sends no request and leaves the stored rows alone. Each test signs in user 10001
 * at school 3001 and opens the database on the Robolectric application. It then seeds or withholds
 * the server answer and reads the result through a RequestCallback.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pribelio.component.base.consts.ErrorCode;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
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

/**
 * The Mine tab's profile: the teacher's profile is fetched for the signed-in user and kept
 * as one row per class taught, replacing the rows of before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MineModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // The request path seeded in the first test carries the same user id 10001, so the model
        // must build its path from the signed-in user set here.
        backend.user(10001, 3001);
        // The database service has to be initialised before any DBUtil service is touched, because
        // the tests clear and seed tables straight after.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    private void answer(String method, String path, String data) throws Exception {
        // Wraps the given data in the success envelope the HTTP layer expects: success true, code
        // 200 and an empty message.
        String body = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    @Test
    public void profileIsStoredAsOneRowPerClassOfTheSignedInTeacher() throws Exception {
        // Two classes in two different schools, both carrying the same two roles, so the expected
        // result is two rows that share name and roles.
        answer("GET", "v2/t/users/10001/teacher", "{\"id\":10001,\"name\":\"Li\",\"roles\":[\"teacher\",\"head\"],"
                + "\"clazzTeacherDTOList\":[{\"schoolId\":3001,\"schoolName\":\"S1\",\"clazzId\":501,\"clazzName\":\"c1\",\"subject\":\"math\"},"
                + "{\"schoolId\":3002,\"schoolName\":\"S2\",\"clazzId\":601,\"clazzName\":\"c2\",\"subject\":\"math\"}]}");
        // One stale row for the same user is stored in an emptied table. The final count of 2
        // rather than 3 then shows that the old row was replaced and not kept alongside.
        TeacherSchoolInfo old = new TeacherSchoolInfo();
        old.setUserId(10001L);
        old.setUserName("before");
        DBUtil.getTeacherSchoolInfoService().deleteAll();
        DBUtil.getTeacherSchoolInfoService().insertOrUpdate(old);

        // The latch is released on success and on failure alike, so a failure ends the wait early
        // and leaves got null.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<TeacherSchoolInfo>> got = new AtomicReference<>();
        new MineModel().getUserInfo(new RequestCallback<List<TeacherSchoolInfo>>(false) {
            @Override
            protected void onSuccess(List<TeacherSchoolInfo> list) {
                got.set(list);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // The await result is not checked; a timeout surfaces as a null result in the assertion
        // below, which reports how many requests reached the backend.
        done.await(20, TimeUnit.SECONDS);

        assertNotNull("no profile; requests: " + backend.requests().size(), got.get());
        List<String> rows = new ArrayList<>();
        for (TeacherSchoolInfo row : got.get()) {
            // Each row is rendered as name/school/class/roles; the expected text shows the roles
            // list joined by a comma.
            rows.add(row.getUserName() + "/" + row.getSchoolName() + "/" + row.getClazzId() + "/" + row.getRoles());
        }
        // Sorted because the order of the returned rows is not part of the rule under test.
        rows.sort(null);
        assertEquals("[Li/S1/501/teacher,head, Li/S2/601/teacher,head]", rows.toString());
        assertEquals(2, DBUtil.getTeacherSchoolInfoService().queryAll().size());
    }

    @Test
    public void withoutNetworkTheProfileFailsAtOnceAndKeepsTheStoredRows() throws Exception {
        TeacherSchoolInfo kept = new TeacherSchoolInfo();
        kept.setUserId(10001L);
        DBUtil.getTeacherSchoolInfoService().deleteAll();
        DBUtil.getTeacherSchoolInfoService().insertOrUpdate(kept);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the application see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        List<String> failed = new ArrayList<>();
        // Only the four-argument onFail is overridden, so each failure adds its numeric code.
        new MineModel().getUserInfo(new RequestCallback<List<TeacherSchoolInfo>>(false) {
            @Override
            protected void onFail(int code, String error, String msg, String tip) {
                failed.add(String.valueOf(code));
            }
        });

        // Checked straight after the call with no waiting, so the failure must be delivered
        // synchronously, exactly once and with the not-connected code.
        assertEquals("[" + ErrorCode.NETWORK_NOT_CONNECTED + "]", failed.toString());
        // No request may reach the backend when offline.
        assertEquals(0, backend.requests().size());
        // The single row stored before the call must survive the failure.
        assertEquals(1, DBUtil.getTeacherSchoolInfoService().queryAll().size());
    }
}
