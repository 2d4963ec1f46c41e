/*
 * Signs in user 7, seeds an empty school book list, and builds the presenter with null and a view
 * proxy that records only method names. It asks for local books with null and then refreshes at
 * once without waiting. The test passes when onRefreshComplete reaches the view.
 */
package com.xh.acldtch.module.book.presenter.impl;

import static org.junit.Assert.assertTrue;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.ui.ISchoolBooksListView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A page of school books: without a cache to read, pulling to refresh still loads the books.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SchoolBooksListPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Test
    public void aRefreshAfterALoadWithoutACacheStillLoads() throws Exception {
        backend.user(7, 3);
        // An empty bookInfoSet, so the refresh completes with no books.
        backend.seedApi("GET", "api/v1/books/schoolBookList", "{\"success\":true,\"code\":200,\"data\":{\"bookInfoSet\":[]}}");
        Set<String> calls = ConcurrentHashMap.newKeySet();
        SchoolBooksListPresenter presenter = new SchoolBooksListPresenter(null);
        presenter.attach(SeededBackend.view(ISchoolBooksListView.class, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));

        presenter.getLocalBooks(null);
        // Called straight after getLocalBooks, before anything has idled, so the refresh must
        // still go through while that load has found no cache.
        presenter.onRefreshPage();

        SeededBackend.idleUntil(() -> calls.contains("onRefreshComplete"));
        assertTrue("calls " + calls, calls.contains("onRefreshComplete"));
    }
}
