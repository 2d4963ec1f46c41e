/*
 * Drives ToArchivedPresenter with a view that reports a fixed work mode and end time and records
 * the calls it receives. A refresh asks the works endpoint for page 1 and binds the rows, and
 * submit then posts the archive request. A failed page reports an error, and a later loadMore asks
 * for the same page again. The tests read the last recorded request to check its query or body.
 */
package com.xh.acldtch.module.minefragment.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.module.XhTchApplication;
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
 * The works still to archive, listed by end time, and archiving them up to that time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ToArchivedPresenterTest {

    /**
     * The view returns this end time, and both the list query and the archive request must carry
     * it.
     */
    private static final long END = 1700000000000L;

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
    }

    /** A view of the given work mode that records bindDate, onLoadError and success. */
    private ArchivedContract.View view(int mode) {
        return SeededBackend.view(ArchivedContract.View.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWorkMode":
                    return mode;
                case "getEndTime":
                    return END;
                case "bindDate": {
                    StringBuilder ids = new StringBuilder();
                    for (Object o : (List<?>) args[1]) {
                        ids.append(((HomeWorkListBean) o).getWorkId()).append(' ');
                    }
                    // Records bindDate's first argument, the work ids of its list, then its third
                    // and fourth arguments in order, for example "bind true [e-1 e-2] 2 true".
                    calls.add("bind " + args[0] + " [" + ids.toString().trim() + "] " + args[2] + " " + args[3]);
                    return null;
                }
                case "onLoadError":
                    calls.add("error " + args[0]);
                    return null;
                case "success":
                    calls.add("success");
                    return null;
                default:
                    // Boolean methods answer false, because a null return for a primitive return
                    // type would throw on unboxing.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    private void awaitCalls(int count) throws InterruptedException {
        SeededBackend.idleUntil(() -> calls.size() >= count);
    }

    private BackendServer.Request last() {
        return backend.requests().get(backend.requests().size() - 1);
    }

    @Test
    public void refreshListsExamsOfTheModeUpToTheEndTimeThenArchives() throws Exception {
        // The reply holds one work and two exams. With mode 2, only the exams e-1 and e-2 are
        // bound.
        backend.seedApi("GET", "/api/v1/pub/t/7/works", "{\"success\":true,\"code\":200,\"data\":{\"page\":1,\"totalPage\":1,"
                + "\"total\":2,\"works\":[{\"workId\":\"w-1\"}],\"exams\":[{\"workId\":\"e-1\"},{\"workId\":\"e-2\"}]}}");
        backend.seedApi("POST", "/api/v1/pub/t/7/works/back", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        ToArchivedPresenter presenter = new ToArchivedPresenter();
        presenter.attach(view(2));

        presenter.refresh(false);
        awaitCalls(1);
        assertEquals("[bind true [e-1 e-2] 2 true]", calls.toString());
        BackendServer.Request list = last();
        assertEquals("GET", list.method);
        // The query asks for page 1 with 10 rows, up to END, with workType equal to mode 2.
        assertTrue(list.query, list.query.contains("page=1") && list.query.contains("pageSize=10")
                && list.query.contains("endTime=" + END) && list.query.contains("workType=2"));

        presenter.submit();
        awaitCalls(2);
        assertEquals("success", calls.get(1));
        BackendServer.Request archive = last();
        assertEquals("POST", archive.method);
        // The end time and workType may travel in the body or in the query, so both are searched.
        String sent = archive.body + " " + archive.query;
        assertTrue(sent, sent.contains(String.valueOf(END)) && sent.contains("workType"));
        presenter.detach();
    }

    @Test
    public void aFailedPageIsReportedAndAskedForAgain() throws Exception {
        // A failed reply is written under both request paths.
        backend.write("api/GET/app/api/v1/pub/t/7/works.json", "{\"success\":false,\"code\":500,\"message\":\"down\"}");
        backend.write("api/GET/api/v1/pub/t/7/works.json", "{\"success\":false,\"code\":500,\"message\":\"down\"}");
        ToArchivedPresenter presenter = new ToArchivedPresenter();
        presenter.attach(view(1));

        presenter.refresh(false);
        awaitCalls(1);
        assertEquals("[error true]", calls.toString());
        presenter.loadMore();
        awaitCalls(2);
        assertEquals("error false", calls.get(1));
        // The failed first page was not counted, so loadMore asks for page 1 again.
        assertTrue(last().query, last().query.contains("page=1"));
        presenter.detach();
    }
}
