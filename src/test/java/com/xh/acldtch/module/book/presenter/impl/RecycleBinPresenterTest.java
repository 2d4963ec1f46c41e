/*
 * Tests RecycleBinPresenter against a SeededBackend rule with user 7 signed in and the app
 * initialised. tearDown resets XhBaseApplication's static sUserId and sSessionId to "" by
 * reflection, so the session set up here does not leak into later tests. The view proxy keeps the
 * last arguments of each call in calls. await idles until the expected call or requestFailed
 * arrives; if the expected call is missing, it fails with the calls seen, every request sent and
 * the failure messages.
 */
package com.xh.acldtch.module.book.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.ui.IRecycleBinView;
import com.xh.acldtch.testing.SeededBackend;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackendServer;

/**
 * The book recycle bin: the teacher's removed books are listed from the server, and one
 * of them is deleted for good, after which the list is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class RecycleBinPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Keyed by method name, so a repeated call keeps only its latest arguments.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        // what the start does once the teacher is signed in
        XhTchApplication.getXhApplication().init();
    }

    @After
    public void tearDown() throws Exception {
        // Both fields are static, hence the null target, and not accessible, hence setAccessible.
        for (String name : new String[]{"sUserId", "sSessionId"}) {
            Field field = XhBaseApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
    }

    /**
     * Wraps data in a success envelope with code 200 before seeding it.
     */
    private void answer(String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    private RecycleBinPresenter presenter() {
        RecycleBinPresenter presenter = new RecycleBinPresenter();
        presenter.attach(SeededBackend.view(IRecycleBinView.class, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
        return presenter;
    }

    private void await(String name) throws InterruptedException {
        // Also stops on requestFailed, so a failing request ends the wait early instead of running
        // to the timeout.
        SeededBackend.idleUntil(() -> calls.containsKey(name) || calls.containsKey("requestFailed"));
        StringBuilder sent = new StringBuilder();
        for (BackendServer.Request r : backend.requests()) {
            sent.append(r.method).append(' ').append(r.path).append('?').append(r.query).append(' ').append(r.status).append(' ').append(r.body).append("; ");
        }
        assertTrue(name + " not called; calls " + calls.keySet() + " sent " + sent + " failed " + java.util.Arrays.toString((Object[]) (calls.containsKey("requestFailed") ? calls.get("requestFailed")[0] : null)), calls.containsKey(name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRemovedBooksAreListedAndEntriesWithoutAnIdLeftOut() throws Exception {
        // Three entries, the middle one without a bookId, so two books are expected. The asserts
        // tie status 2 to isDelete, oftenUseStatus 1 to isCommon, bookNature 1 to isCloudBook and
        // libraryType 2 to type 2. status 1 leaves the second book not deleted.
        answer("GET", "v1/s/bookShelf/users/7/recycle", "["
                + "{\"bookId\":\"b-1\",\"bookName\":\"Maths 7A\",\"status\":2,\"oftenUseStatus\":1,\"bookNature\":1,\"libraryType\":2},"
                + "{\"bookName\":\"no id\"},"
                + "{\"bookId\":\"b-2\",\"bookName\":\"Physics 8\",\"status\":1}]");

        presenter().getRecycleBookList();
        await("callbackRecycleList");

        List<BookBean> books = (List<BookBean>) calls.get("callbackRecycleList")[0];
        assertEquals(2, books.size());
        BookBean first = books.get(0);
        assertEquals("b-1", first.getBookId());
        assertEquals("Maths 7A", first.getName());
        assertTrue(first.isDelete());
        assertTrue(first.isCommon());
        assertTrue(first.isCloudBook());
        assertEquals(2, first.getType());
        assertFalse(books.get(1).isDelete());
    }

    @Test
    public void aBookIsDeletedForGoodAndTheListReloaded() throws Exception {
        // The answer's data is only "ok"; the test then looks for the reload rather than the
        // answer's content.
        answer("DELETE", "api/v1/books/b-3", "\"ok\"");
        BookBean book = new BookBean();
        book.setBookId("b-3");

        presenter().deleteCreateSelfBook(book);
        // onRefreshBookList is the sign that the list was reloaded after the delete.
        await("onRefreshBookList");

        List<BackendServer.Request> sent = backend.requests();
        BackendServer.Request delete = sent.get(sent.size() - 1);
        assertEquals("DELETE", delete.method);
        assertTrue(delete.path, delete.path.endsWith("/api/v1/books/b-3"));
        // The ids travel in the query string: bookId for the book and userId for the signed-in
        // user.
        assertTrue(delete.query, delete.query.contains("bookId=b-3"));
        assertTrue(delete.query, delete.query.contains("userId=7"));
    }
}
