/*
 * Tests QuestionTypeSettingTitleModel against a seeded local backend. Each test writes JSON
 * answers for the title endpoints, calls the model through a blocking helper, and then checks what
 * the model reported. It also checks either the last request the backend recorded or the rows left
 * in the title table. setUp signs in the user, opens the database and empties the title table, so
 * every test starts with no stored titles.
 */
package com.xh.acldtch.module.book.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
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

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.BackendServer;

/**
 * The teacher's own section titles for the basket's layout: a title added on the server
 * is kept with the server's id, listed, and deleted by that id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class QuestionTypeSettingTitleModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // The 7 given here is the teacherId that the first test expects to find in the body of the
        // add request.
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getTitleTypeSettingService().deleteAll();
    }

    /**
     * Runs call with a callback that records the outcome as "ok:" plus the value, or "fail:" plus
     * the messages, and then blocks until one of the two fires. The boolean from the wait is not
     * checked, so if neither fires within 20 seconds the method returns null and the caller's
     * assertion fails on that null.
     */
    private static <T> String await(Consumer<RequestCallback<T>> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> out = new AtomicReference<>();
        call.accept(new RequestCallback<T>(false) {
            @Override
            protected void onSuccess(T t) {
                out.set("ok:" + t);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                out.set("fail:" + java.util.Arrays.toString(messages));
                done.countDown();
            }
        });
        done.await(20, TimeUnit.SECONDS);
        return out.get();
    }

    /**
     * The most recently recorded request; with nothing recorded the index is -1 and get throws.
     */
    private BackendServer.Request last() {
        return backend.requests().get(backend.requests().size() - 1);
    }

    @Test
    public void addedTitleIsStoredWithTheServersIdListedAndDeletedByThatId() throws Exception {
        // The same answer goes under the path with and without the app/ prefix, so the test passes
        // whichever base path the client uses. "t-55" is the server id the new title must be
        // stored with.
        String created = "{\"success\":true,\"code\":200,\"data\":\"t-55\"}";
        backend.write("api/POST/app/v2/t/titles.json", created);
        backend.write("api/POST/v2/t/titles.json", created);
        String ok = "{\"success\":true,\"code\":200,\"data\":\"\"}";
        // The delete answers exist only under t-55, so the delete can succeed only if the model
        // sends the id it kept from the add, not the title's name.
        backend.write("api/DELETE/app/v2/t/titles/t-55.json", ok);
        backend.write("api/DELETE/v2/t/titles/t-55.json", ok);
        QuestionTypeSettingTitleModel model = new QuestionTypeSettingTitleModel();

        assertEquals("ok:添加成功", QuestionTypeSettingTitleModelTest.<String>await(cb -> model.add("Part A", cb)));
        assertTrue(last().body, last().body.contains("\"name\":\"Part A\"") && last().body.contains("\"teacherId\":7"));
        // getData maps each stored title name to a Boolean; after the one add, the LinkedHashMap
        // prints as {Part A=true}.
        assertEquals("ok:{Part A=true}",
                QuestionTypeSettingTitleModelTest.<LinkedHashMap<String, Boolean>>await(model::getData));

        assertEquals("ok:删除成功", QuestionTypeSettingTitleModelTest.<String>await(cb -> model.delete("Part A", cb)));
        assertEquals("DELETE", last().method);
        // The path is accepted with or without a trailing slash.
        assertTrue(last().path, last().path.endsWith("/v2/t/titles/t-55/") || last().path.endsWith("/v2/t/titles/t-55"));
        // Once the only title is deleted, getData hands null to onSuccess rather than an empty
        // map, which prints as "ok:null".
        assertEquals("ok:null", QuestionTypeSettingTitleModelTest.<LinkedHashMap<String, Boolean>>await(model::getData));
    }

    @Test
    public void aRefusedAddStoresNothing() throws Exception {
        // success false with code 500 must send the model to onFail.
        String refused = "{\"success\":false,\"code\":500,\"message\":\"dup\"}";
        backend.write("api/POST/app/v2/t/titles.json", refused);
        backend.write("api/POST/v2/t/titles.json", refused);
        QuestionTypeSettingTitleModel model = new QuestionTypeSettingTitleModel();

        assertTrue(QuestionTypeSettingTitleModelTest.<String>await(cb -> model.add("Part B", cb)).startsWith("fail:"));
        // Reads the title table directly; setUp emptied it, so any row here could only have come
        // from the refused add.
        assertTrue(DBUtil.getTitleTypeSettingService().queryBuilder().list().isEmpty());
    }
}
