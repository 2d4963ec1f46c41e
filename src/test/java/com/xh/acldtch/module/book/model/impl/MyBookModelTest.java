/*
 * Tests MyBookModel.deleteBooks. setUp seeds a success reply for user 7's shelf PUT, resets the
 * book table and stores b-1 with type 1 and b-2 with type 2. remove() passes the ids as a set and
 * waits up to 20 s, returning the remaining shelf on success or the last failure message. One test
 * checks the shelf, the local rows and the JSON body after removing b-2. The other includes an id
 * that was never stored and checks that nothing is sent and b-1 stays.
 */
package com.xh.acldtch.module.book.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Removing books from the shelf: the server is told which books (with their kind), the
 * local copies go and the remaining shelf is shown; a book not found locally stops the removal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class MyBookModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        // Both tests share this PUT reply; the missing-book test expects it never to be requested.
        backend.seedApi("PUT", "v3/s/bookShelf/users/7/books", "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getBookBeanService().deleteAll();
        DBUtils.insertOrUpdateBook(Arrays.asList(book("b-1", 1), book("b-2", 2)));
    }

    /**
     * Every book is common, not deleted and has the same add time; only the id and type differ,
     * and the type is what the request body reports.
     */
    private static BookBean book(String id, int type) {
        BookBean b = new BookBean();
        b.setBookId(id);
        b.setName(id);
        b.setType(type);
        b.setCommon(true);
        b.setDelete(false);
        b.setAddBookShelfTime(1_700_000_000_000L);
        return b;
    }

    /** The shelf handed back, or the failure text. */
    private static Object remove(String... ids) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> got = new AtomicReference<>();
        // The ids go in as a HashSet, so duplicate ids collapse and the model gets them in no set
        // order.
        new MyBookModel().deleteBooks(new HashSet<>(Arrays.asList(ids)), new RequestCallback<List<BookBean>>(false) {
            @Override
            protected void onSuccess(List<BookBean> shelf) {
                got.set(shelf);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                // Keeps the last of the failure messages as the text returned to the test.
                got.set(messages[messages.length - 1]);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRemovedBookLeavesTheShelfAfterTheServerIsTold() throws Exception {
        List<String> shelf = new ArrayList<>();
        for (BookBean b : (List<BookBean>) remove("b-2")) shelf.add(b.getBookId());

        assertEquals("[b-1]", shelf.toString());
        assertNull(DBUtils.queryBook("b-2"));
        assertNotNull(DBUtils.queryBook("b-1"));
        // Parses the last request's body so fields are compared by value rather than by the raw
        // text layout.
        JsonObject body = JsonParser.parseString(backend.requests().get(backend.requests().size() - 1).body).getAsJsonObject();
        assertEquals(7L, body.get("userId").getAsLong());
        // books carries each removed id with its stored type, here b-2 with type 2.
        assertEquals("[{\"bookId\":\"b-2\",\"type\":2}]", body.get("books").toString());
    }

    @Test
    public void aBookMissingLocallyStopsTheRemovalBeforeTheServer() throws Exception {
        // b-gone was never stored, so the removal stops as a whole: no request is sent and b-1 is
        // still stored.
        Object result = remove("b-1", "b-gone");

        assertTrue(result instanceof String);
        assertTrue(backend.requests().isEmpty());
        assertNotNull(DBUtils.queryBook("b-1"));
    }
}
