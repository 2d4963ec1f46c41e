/*
 * Drives BookIntroPresenter.addToBookCase against a seeded PUT answer, with a view proxy that
 * records each call by method name. The test waits for hideProgress as the sign that the request
 * has finished. It then checks the view calls, the shelf id the presenter kept from the answer,
 * and every field of the JSON body the presenter sent.
 */
package com.xh.acldtch.module.book.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.ui.IBookIntroView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackendServer;

/**
 * Adding a book from its introduction puts it on the teacher's shelf with the chosen
 * options, marks the button added, and warns when the common-books list is full.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class BookIntroPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Test
    public void theBookIsPutOnTheShelfAndTheViewToldWithAFullCommonListWarning() throws Exception {
        // User 7 is the userId that the sent body must carry.
        backend.user(7, 3, "Ms Li");
        // The answer's bookId, shelf-b-9, differs from the requested b-9, so getBackBookId can
        // only return it by reading the answer; addOftenBookState 2 is the state the test expects
        // to bring up the full-list warning.
        String body = "{\"success\":true,\"code\":200,\"data\":{\"bookId\":\"shelf-b-9\",\"addOftenBookState\":2}}";
        backend.seedApi("PUT", "v3/s/bookShelf/users/7/books/b-9", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        // Concurrent because the view may be called off the test thread; put overwrites, so only
        // the last arguments of each method are kept. A call with no arguments is stored as an
        // empty array, so get never yields null for a method that was called.
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        // The fromBanner extra must travel through to the body as fromBanner.
        BookIntroPresenter presenter = new BookIntroPresenter(new Intent().putExtra("fromBanner", "banner-1"));
        presenter.attach(SeededBackend.view(IBookIntroView.class, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
        BookBean book = new BookBean();
        book.setRecommended(false);

        // b-9, type 2 and "Maths 7" come back in the body as bookId, type and bookName, and both
        // booleans are true, as the body's cloudBook and addOftenUse must be.
        presenter.addToBookCase(book, "b-9", true, 2, "Maths 7", true);
        // hideProgress is the last view call the test waits on, so the map is read only after the
        // answer has been handled.
        SeededBackend.idleUntil(() -> calls.containsKey("hideProgress"));

        assertEquals("calls " + calls.keySet(), true, calls.get("updateAddButton")[0]);
        assertEquals(R.string.addBookErrorMsg, calls.get("showAddErrorDialog")[0]);
        assertEquals("shelf-b-9", presenter.getBackBookId());
        List<BackendServer.Request> sent = backend.requests();
        // The PUT is expected to be the last request the backend recorded.
        BackendServer.Request put = sent.get(sent.size() - 1);
        assertEquals("PUT", put.method);
        JsonObject params = JsonParser.parseString(put.body).getAsJsonObject();
        assertEquals("b-9", params.get("bookId").getAsString());
        assertEquals(7L, params.get("userId").getAsLong());
        assertEquals("banner-1", params.get("fromBanner").getAsString());
        assertEquals("Maths 7", params.get("bookName").getAsString());
        assertEquals(2, params.get("type").getAsInt());
        assertTrue(params.get("cloudBook").getAsBoolean());
        assertTrue(params.get("addOftenUse").getAsBoolean());
    }
}
