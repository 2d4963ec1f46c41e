/*
 * Exercises the list presenter's delete and share actions against a seeded backend, with a proxy
 * view that records each call. Setup seeds a delete, a school-share endpoint, and a lock-check
 * endpoint for roll v-1. A delete must notify the view and set the roll's state to 2. A school
 * share must post the teacher's school and set the share status to 3. A roll that needs a lock
 * check must stop after the check, with a toast and no share request.
 */
package com.xh.acldtch.module.workroll.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean;
import com.xh.acldtch.module.workroll.enums.ShareLocationEnum;
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum;
import com.xh.acldtch.module.workroll.ui.IWorkRollListFragmentView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Rolls in a list are deleted and shared to the school, and a secret roll is not shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollListFragmentPresenterTest {

    /**
     * A generic success reply used for both the delete and the school share.
     */
    private static final String OK = "{\"success\":true,\"code\":200,\"data\":\"ok\"}";

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private WorkRollListFragmentPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        backend.seedApi("DELETE", "v2/t/workVolumes/v-1", OK);
        backend.seedApi("POST", "api/v1/pub/t/volume/share/school", OK);
        // The lock-check reply carries data 1, which the secret-roll test expects to block
        // sharing.
        backend.seedApi("GET", "api/v4/pub/t/workVolume/v-1", "{\"success\":true,\"code\":200,\"data\":1}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        presenter = new WorkRollListFragmentPresenter();
        presenter.attach(SeededBackend.view(IWorkRollListFragmentView.class, (proxy, method, args) -> {
            // Records the method name, plus ":" and the argument when there is exactly one. For
            // example, onDeleteSuccess with v-1 becomes onDeleteSuccess:v-1.
            calls.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
            return null;
        }));
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    /**
     * Matches by prefix so the wait ends whatever argument was recorded.
     */
    private void waitFor(String call) throws InterruptedException {
        SeededBackend.idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith(call)));
    }

    private static WorkRollDetailBean roll(int shareStatus, int needCheckLock) {
        WorkRollDetailBean roll = new WorkRollDetailBean();
        roll.setWorkVolumeId("v-1");
        roll.setShareStatus(shareStatus);
        roll.setNeedCheckLock(needCheckLock);
        return roll;
    }

    @Test
    public void deletingARollTellsTheListAndMarksItDeleted() throws Exception {
        WorkRollDetailBean roll = roll(0, 0);
        presenter.deleteItem(roll);
        waitFor("onDeleteSuccess");

        assertTrue(calls.toString(), calls.contains("onDeleteSuccess:v-1"));
        // The delete also changes the bean that was passed in, setting its state to 2.
        assertEquals(2, roll.getState());
        BackendServer.Request r = backend.requests().get(0);
        assertEquals("DELETE", r.method);
        // The delete path ends with a slash after the id, and the teacher id travels in the query.
        assertTrue(r.path, r.path.endsWith("/v2/t/workVolumes/v-1/"));
        assertTrue(r.query, r.query.contains("teacherId=7"));
    }

    @Test
    public void schoolShareOfAPublicRollSendsMySchoolAndMakesItSharedEverywhere() throws Exception {
        WorkRollDetailBean roll = roll(1, 0);
        presenter.checkCanShare(ShareLocationEnum.SHARE_TO_SCHOOL, roll, ShareTypeEnum.SHARED);
        waitFor("onWorkRollStatusChanged");

        assertTrue(calls.toString(), calls.contains("showToast:本校分享成功"));
        // A roll already at share status 1 moves to 3 after the school share.
        assertEquals(3, roll.getShareStatus());
        BackendServer.Request r = backend.requests().get(0);
        assertTrue(r.path, r.path.endsWith("/api/v1/pub/t/volume/share/school"));
        // Spaces are stripped so the checks do not depend on how the JSON is formatted.
        String body = r.body.replace(" ", "");
        assertTrue(body, body.contains("\"workVolumeId\":\"v-1\"") && body.contains("\"operateType\":1")
                && body.contains("\"beShareObject\":[{\"beShareUserId\":3}]") && body.contains("\"authorId\":7"));
    }

    @Test
    public void aSecretRollIsCheckedAndNotShared() throws Exception {
        WorkRollDetailBean roll = roll(0, 1);
        presenter.checkCanShare(ShareLocationEnum.SHARE_TO_PUBLIC, roll, ShareTypeEnum.SHARED);
        // Polls for up to 20 seconds until the lock-check request appears, then waits on the main
        // looper for the toast.
        long end = System.currentTimeMillis() + 20_000;
        while (backend.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        SeededBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // Only the lock check is sent, and the share status stays 0.
        assertEquals(1, backend.requests().size());
        assertTrue(backend.requests().get(0).path.endsWith("/api/v4/pub/t/workVolume/v-1"));
        assertEquals("保密试卷不支持分享", ShadowToast.getTextOfLatestToast());
        assertEquals(0, roll.getShareStatus());
    }
}
