/*
 * Drives HomeWorkDetailPresenter against a seeded backend through a view built by
 * SeededBackend.view. The view's handler logs every method name into calls and keeps each
 * prepareData argument in prepared. setUp seeds the roll-detail and collect answers, clears the
 * roll table and attaches a fresh presenter, and tearDown detaches it. Each test idles until the
 * expected view call or requestFailed appears, then checks the view calls, the recorded requests
 * in order and the favorite flag of the row kept in the database.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.IHomeWorkDetailView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Opening a roll fetches and keeps its detail for the screen, and collecting it files it
 * under my collection and marks the kept roll as collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class HomeWorkDetailPresenterCollectTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Thread-safe lists, because the handler may run on a different thread from the asserts that
     * read them.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Object> prepared = new CopyOnWriteArrayList<>();
    private HomeWorkDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // User 7 is the teacherId that the collect body must carry.
        backend.user(7, 3, "Li");
        // favorite is 0 here, so the first test can watch the kept row change from 0 to 1.
        backend.seedApi("GET", "insecurity/t/workVolumes/v-5", "{\"success\":true,\"code\":200,\"data\":{\"workVolumeId\":\"v-5\","
                + "\"name\":\"Roll five\",\"authorId\":99,\"topicNum\":4,\"favorite\":0}}");
        backend.seedApi("POST", "api/v3/pub/t/7/workVolumeCollects", "{\"success\":true,\"code\":200,\"data\":\"c-1\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Clears rolls left by earlier tests, so kept() finds at most the one row this test
        // causes; unique() throws when more than one row matches.
        DBUtil.getWorkRollDetailService().deleteAll();
        presenter = new HomeWorkDetailPresenter();
        presenter.attach(SeededBackend.view(IHomeWorkDetailView.class, (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.getName().equals("prepareData")) {
                prepared.add(args[0]);
            }
            // Methods returning boolean get false, because a proxy returning null for a primitive
            // return type throws. All other methods get null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    private void waitFor(String call) throws InterruptedException {
        // Also stops on requestFailed, so a failed request ends the wait early and the asserts
        // that follow report it.
        SeededBackend.idleUntil(() -> calls.contains(call) || calls.contains("requestFailed"));
    }

    private WorkRollDetail kept() {
        // Returns null when no row exists, in which case getFavorite() on the result throws
        // instead of failing an assertion.
        return DBUtil.getWorkRollDetailService().queryBuilder()
                .where(WorkRollDetailDao.Properties.WorkVolumeId.eq("v-5")).unique();
    }

    @Test
    public void openingKeepsTheRollAndCollectingMarksItCollected() throws Exception {
        presenter.getWorkRollDetailByIntent(new Intent().putExtra("WorkVolumeId", "v-5"));
        waitFor("prepareData");

        assertEquals(calls.toString(), 1, prepared.size());
        assertEquals("Roll five", ((WorkRollDetail) prepared.get(0)).getName());
        // Request 0 is the detail fetch. The expected trailing slash means the model's URL ends
        // with '/'.
        assertTrue(backend.requests().get(0).path.endsWith("/insecurity/t/workVolumes/v-5/"));
        assertEquals(0, kept().getFavorite());

        // 99 and Wang are passed through; the body check below covers only the roll id and teacher
        // id 7, which comes from the seeded user.
        presenter.collectWorkRoll(99L, "Wang", "v-5");
        waitFor("collectSuccess");

        assertTrue(calls.toString(), calls.contains("collectSuccess"));
        assertEquals(1, kept().getFavorite());
        // Index 1, because the detail fetch was request 0.
        BackendServer.Request collect = backend.requests().get(1);
        assertEquals("POST", collect.method);
        assertTrue(collect.path, collect.path.endsWith("/api/v3/pub/t/7/workVolumeCollects"));
        String body = collect.body.replace(" ", "");
        // Spaces are removed first so the check does not depend on formatting. The leading '[{'
        // means the collect is sent as a JSON array of objects.
        assertTrue(body, body.startsWith("[{") && body.contains("\"workVolumeId\":\"v-5\"") && body.contains("\"teacherId\":7"));
    }

    @Test
    public void collectingARollWhoseDetailCameBackEmptyLeavesTheScreenStanding() throws Exception {
        // With null data the presenter is still expected to call prepareData, passing null, as the
        // asserts just below check.
        backend.seedApi("GET", "insecurity/t/workVolumes/v-6", "{\"success\":true,\"code\":200,\"data\":null}");
        presenter.getWorkRollDetailByIntent(new Intent().putExtra("WorkVolumeId", "v-6"));
        waitFor("prepareData");
        assertEquals(calls.toString(), 1, prepared.size());
        assertNull(prepared.get(0));

        presenter.collectWorkRoll(99L, "Wang", "v-6");
        // Waits until the collect request has reached the backend, then idles one more second so
        // its answer can arrive.
        SeededBackend.idleUntil(() -> backend.requests().size() == 2);
        // lets the collect answer arrive
        long until = System.currentTimeMillis() + 1_000;
        SeededBackend.idleUntil(() -> System.currentTimeMillis() > until);

        assertTrue(backend.requests().get(1).path, backend.requests().get(1).path.endsWith("/api/v3/pub/t/7/workVolumeCollects"));
        // With no roll detail kept, the collect answer must not be reported as a success, and
        // reaching this line shows nothing crashed.
        assertFalse(calls.toString(), calls.contains("collectSuccess"));
    }
}
