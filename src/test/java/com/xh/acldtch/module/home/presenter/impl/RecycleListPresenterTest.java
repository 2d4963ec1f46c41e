/*
 * Drives a RecycleListPresenter against a seeded backend through a proxy view that records each
 * view callback as a short string in calls. Each test then checks those strings and the requests
 * the backend received. The view reports a fixed work mode, and bindDate, notifyRemove and
 * onLoadError append entries. awaitCalls idles until enough entries exist, so every presenter call
 * waits for the previous callback before the next one is made. The tests cover binding the exams
 * of mode 2 and restoring one, paging after a restore, and a refused restore.
 */
package com.xh.acldtch.module.home.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.ui.IRecycleView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * The deleted-homework bin lists the deleted works or exams of the chosen mode and
 * restores one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class RecycleListPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Copy-on-write, so appends made from view callbacks and the size reads in awaitCalls need no
     * lock.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Teacher 7 at school 3, which is why every path below carries /t/7.
        backend.user(7, 3);
    }

    /**
     * Builds the view as a dynamic proxy that always reports the given mode. bindDate is recorded
     * as its first argument, the space-separated work ids of its list, then its third argument; a
     * refresh of page 1 of 2 gives "bind true [e-1] false".
     */
    private IRecycleView view(int mode) {
        return SeededBackend.view(IRecycleView.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWorkMode":
                    return mode;
                case "bindDate": {
                    StringBuilder ids = new StringBuilder();
                    for (Object o : (List<?>) args[1]) {
                        ids.append(((HomeWorkListBean) o).getWorkId()).append(' ');
                    }
                    calls.add("bind " + args[0] + " [" + ids.toString().trim() + "] " + args[2]);
                    return null;
                }
                case "notifyRemove":
                    calls.add("remove " + args[0]);
                    return null;
                case "onLoadError":
                    calls.add("error " + args[0]);
                    return null;
                default:
                    // Methods returning primitive boolean get false, because a proxy returning
                    // null for a primitive return type throws when the result is unboxed; every
                    // other method gets null.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /**
     * Counts are cumulative over the test: the second step waits for 2 entries, not 1.
     */
    private void awaitCalls(int count) throws InterruptedException {
        SeededBackend.idleUntil(() -> calls.size() >= count);
    }

    @Test
    public void binShowsTheExamsOfExamModeAndRestoresOneByTeacherWorkAndMode() throws Exception {
        // The body holds both workList and examList; with mode 2 only examList's e-1 is expected
        // to be bound.
        backend.seedApi("GET", "/api/v1/pub/t/7/work/recycle", "{\"success\":true,\"code\":200,\"data\":{\"totalPages\":2,"
                + "\"workList\":[{\"workId\":\"w-1\"}],\"examList\":[{\"workId\":\"e-1\"}]}}");
        // The restore path carries the work id e-1 and the mode 2.
        backend.seedApi("PUT", "/api/v1/pub/t/7/work/e-1/2/restore", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        RecycleListPresenter presenter = new RecycleListPresenter();
        presenter.attach(view(2));

        presenter.refresh(false);
        awaitCalls(1);
        // page 1 of 2: not the last
        assertEquals("[bind true [e-1] false]", calls.toString());
        // The last request is the list call just made.
        BackendServer.Request list = backend.requests().get(backend.requests().size() - 1);
        assertTrue(list.query, list.query.contains("page=1") && list.query.contains("workMode=2"));

        // Position 4 is passed through to notifyRemove, giving "remove 4".
        presenter.restore("e-1", 4);
        awaitCalls(2);
        assertEquals("remove 4", calls.get(1));
        BackendServer.Request restore = backend.requests().get(backend.requests().size() - 1);
        assertEquals("PUT", restore.method);
        assertTrue(restore.path, restore.path.endsWith("/api/v1/pub/t/7/work/e-1/2/restore"));
        presenter.detach();
    }

    @Test
    public void aRestoreBeforeLoadingMoreStillLoadsTheNextPage() throws Exception {
        // The same list body answers every page, so loadMore also binds w-1; totalPages 2 makes
        // page 2 the last.
        backend.seedApi("GET", "/api/v1/pub/t/7/work/recycle", "{\"success\":true,\"code\":200,\"data\":{\"totalPages\":2,"
                + "\"workList\":[{\"workId\":\"w-1\"}]}}");
        backend.seedApi("PUT", "/api/v1/pub/t/7/work/w-1/1/restore", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        RecycleListPresenter presenter = new RecycleListPresenter();
        presenter.attach(view(1));

        presenter.refresh(false);
        awaitCalls(1);
        // Removes row 0 before paging; the test expects the next request to still ask for page 2.
        presenter.restore("w-1", 0);
        awaitCalls(2);
        presenter.loadMore();
        awaitCalls(3);
        // page 2 of 2 comes next, and it is the last
        assertEquals("bind false [w-1] true", calls.get(2));
        BackendServer.Request list = backend.requests().get(backend.requests().size() - 1);
        assertTrue(list.query, list.query.contains("page=2"));
        presenter.detach();
    }

    @Test
    public void aRefusedRestoreKeepsTheRowAndReportsTheError() throws Exception {
        // A response with success false and code 500 must call onLoadError(false) and never
        // notifyRemove.
        backend.seedApi("PUT", "/api/v1/pub/t/7/work/w-1/1/restore", "{\"success\":false,\"code\":500,\"message\":\"no\"}");
        RecycleListPresenter presenter = new RecycleListPresenter();
        presenter.attach(view(1));

        // No refresh first: a restore is accepted without any list having been loaded.
        presenter.restore("w-1", 0);
        awaitCalls(1);
        assertEquals("[error false]", calls.toString());
        presenter.detach();
    }
}
