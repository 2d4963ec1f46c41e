/*
 * Checks WorkRollSwitchManager's per-textbook switches. The saved choice of subject 3, grade 7 and
 * textbook version 12 drives both the GET query and the cache keys. setUp and tearDown reset those
 * keys to 0 and 2 so each test starts from the same cache. fetch runs getQuestionBankSwitch and
 * idles the main looper until either callback fires. The static hasKnowledgePointBook and
 * hasSystemBookAppScope checks then read what was cached. Offline, no request is made and the
 * answer comes from the cache.
 */
package com.xh.acldtch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribelio.component.base.manager.MMKVCacheManager;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBankSwitchResp;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * The per-textbook topic switches are fetched for the saved subject, grade and textbook
 * version, cached under that combination and read back by the switch checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollSwitchManagerTest {

    /**
     * The suffix _3_7_12 joins subject 3, grade 7 and textbook version 12, matching the saved
     * choice in setUp.
     */
    private static final String KNOWLEDGE_KEY = "open_knowledge_3_7_12";
    private static final String SCOPE_KEY = "systemBookAppScope_3_7_12";

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"hasKnowledgePointBook\":1,\"systemBookAppScope\":1}}";
        // before and after a service list names the root without "/app"
        backend.write("api/GET/app/api/v1/put/t/topic/config.json", body);
        backend.write("api/GET/api/v1/put/t/topic/config.json", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        SavedDirectoryBean dir = new SavedDirectoryBean();
        dir.setId(0L);
        dir.setSubjectId(3);
        dir.setGradeId(7);
        dir.setTextversionId(12);
        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(dir);
        // The knowledge value starts at 0, so the check in the fetch test is false before any
        // request.
        MMKVCacheManager.put(KNOWLEDGE_KEY, 0);
        MMKVCacheManager.put(SCOPE_KEY, 2);
    }

    @After
    public void tearDown() {
        // Puts back the start values so the offline test's 5 and 1 do not leak into another test.
        MMKVCacheManager.put(KNOWLEDGE_KEY, 0);
        MMKVCacheManager.put(SCOPE_KEY, 2);
    }

    private QuestionBankSwitchResp fetch() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<QuestionBankSwitchResp> got = new AtomicReference<>();
        WorkRollSwitchManager.getQuestionBankSwitch(true, new RequestCallback<QuestionBankSwitchResp>(false) {
            @Override
            protected void onSuccess(QuestionBankSwitchResp resp) {
                got.set(resp);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // Polls the latch every 10 ms for up to 20 seconds, idling the main looper between polls
        // so posted callbacks can run.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A non-zero count means neither callback fired before the deadline.
        assertEquals(0, done.getCount());
        return got.get();
    }

    @Test
    public void switchesAreFetchedForTheSavedTextbookAndCachedForTheChecks() throws Exception {
        // The cache holds 0 here, so the check reads false before fetching.
        assertFalse(WorkRollSwitchManager.hasKnowledgePointBook());

        assertNotNull(fetch());

        assertEquals(1, backend.requests().size());
        BackendServer.Request r = backend.requests().get(0);
        assertEquals("GET", r.method);
        assertTrue(r.path, r.path.endsWith("/api/v1/put/t/topic/config"));
        // period carries the saved grade id 7, not a stage.
        assertTrue(r.query, r.query.contains("subject=3") && r.query.contains("period=7")
                && r.query.contains("textBookVersion=12"));
        // Both switches were 1 in the answer and are now read back from the cache.
        assertTrue(WorkRollSwitchManager.hasKnowledgePointBook());
        assertTrue(WorkRollSwitchManager.hasSystemBookAppScope());
    }

    @Test
    public void offlineSendsNothingAndAnswersTheCacheWithOddValuesReset() throws Exception {
        XhTchApplication.setOffline(true);
        MMKVCacheManager.put(KNOWLEDGE_KEY, 5);
        MMKVCacheManager.put(SCOPE_KEY, 1);

        QuestionBankSwitchResp resp = fetch();

        // While offline not even one request is recorded.
        assertTrue(backend.requests().isEmpty());
        // The cached 5 is not passed on: the answer reports 0 and the cache is rewritten to 0,
        // while the cached scope value 1 is passed through unchanged.
        assertEquals(0, resp.getHasKnowledgePointBook());
        assertEquals(1, resp.getSystemBookAppScope());
        assertEquals(0, MMKVCacheManager.getInt(KNOWLEDGE_KEY, -1));
    }
}
