/*
 * Tests BookWorkRollModel and NewBookRollAdapter with the SeededBackend rule, user 7 at school 3,
 * and an initialised database. answer() wraps a data fragment in a success envelope and seeds it
 * for a GET path. await() runs a model call with a recording callback and idles the main looper
 * until the callback fires. The tests check the query of a paper request, that a second bubble
 * request is served without the network, and which adapter notifications appending papers raises.
 */
package com.xh.acldtch.module.book.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.NewBookRollAdapter;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.bean.BookWorkRollBean;
import com.xh.acldtch.module.book.bean.BookWorkRollType;
import com.xh.acldtch.module.book.bean.BubbleMessage;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The papers of a book chapter are asked for the teacher's subject and grade (a preview of
 * four), and the chapter's "used by" bubbles are fetched once, kept without test-school entries,
 * and then read locally. More papers of a list go in above its footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class BookWorkRollModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    private void answer(String path, String data) throws Exception {
        // Wraps the data fragment in the success envelope used by every seeded reply in these
        // tests.
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        backend.seedApi("GET", path, body);
    }

    /**
     * Generic over the result type, so one helper serves both paper and bubble calls. It returns
     * null on failure, which callers report through assertNotNull.
     */
    private static <T> T await(java.util.function.Consumer<RequestCallback<T>> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new RequestCallback<T>(false) {
            @Override
            protected void onSuccess(T t) {
                got.set(t);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // the request's answer is delivered on the main thread
        for (int i = 0; i < 400 && done.getCount() > 0; i++) {
            // Each pass runs queued main-thread work, then waits up to 25 ms on the latch. 400
            // passes allow about 10 s before the check below fails.
            shadowOf(Looper.getMainLooper()).idle();
            done.await(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        return got.get();
    }

    @Test
    public void aChaptersPapersAreAskedForTheTeachersSubjectAndGradeAsAPreview() throws Exception {
        SavedDirectoryBean dir = new SavedDirectoryBean();
        dir.setId(0L);
        dir.setGradeId(8);
        dir.setSubjectId(2);
        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(dir);
        answer("api/v4/pub/t/volume/findBySystemCatalogId/sc-1",
                "{\"papers\":[{\"name\":\"Paper A\"}],\"pageInfo\":{\"pageNum\":1,\"pages\":1,\"total\":1}}");

        // Asks for page 1 of system catalog sc-1 with version 5. The check below expects these
        // arguments and the saved directory to produce type=1 and pageSize=4.
        BookWorkRollBean bean = await(cb -> new BookWorkRollModel().getWorkRollData(
                false, BookWorkRollType.CLOUDROLL, true, false, 1, "sc-1", 5, cb));

        assertNotNull("request failed", bean);
        assertEquals(1, bean.getPapers().size());
        String query = backend.requests().get(backend.requests().size() - 1).query;
        // teacherId 7 and schoolId 3 come from backend.user(7, 3); subjectId 2 and gradeId 8 come
        // from the saved directory.
        for (String part : new String[]{"subjectId=2", "gradeId=8", "teacherId=7", "schoolId=3", "type=1",
                "pageSize=4", "systemCatalogId=sc-1", "sameSchoolRecmendOnly=true", "textBookVersion=5"}) {
            assertTrue(query, query.contains(part));
        }
    }

    @Test
    public void bubblesAreFetchedOnceKeptWithoutTestSchoolsAndThenReadLocally() throws Exception {
        // Empties stored bubbles so the first call has to reach the server.
        DBUtil.getBubbleMessageFunction().deleteAll();
        // Three entries for sc-2; the one with schoolId 2747 is expected to be left out, keeping
        // two.
        answer("api/v4/pub/t/paper/rebroadcast", "["
                + "{\"systemCatalogId\":\"sc-2\",\"catalogId\":\"c-2\",\"schoolName\":\"S\",\"schoolId\":3,\"teacherId\":21,\"teacherName\":\"Ms Li\"},"
                + "{\"systemCatalogId\":\"sc-2\",\"catalogId\":\"c-2\",\"schoolName\":\"S\",\"schoolId\":2747,\"teacherId\":22,\"teacherName\":\"Tester\"},"
                + "{\"systemCatalogId\":\"sc-2\",\"catalogId\":\"c-2\",\"schoolName\":\"S\",\"schoolId\":4,\"teacherId\":23,\"teacherName\":\"Mr Wu\"}]");
        BookWorkRollModel model = new BookWorkRollModel();

        List<BubbleMessage> first = await(cb -> model.getBubbles("sc-2", cb));
        // Counts requests between the two calls. An unchanged count after the second call shows it
        // was answered from stored bubbles.
        int requests = backend.requests().size();
        List<BubbleMessage> again = await(cb -> model.getBubbles("sc-2", cb));

        assertNotNull("request failed", first);
        assertEquals(2, first.size());
        for (BubbleMessage bubble : first) {
            assertTrue(bubble.getSchoolId() != 2747);
        }
        assertEquals(2, again.size());
        assertEquals(requests, backend.requests().size());
    }

    @Test
    public void morePapersOfTheCloudListAreInsertedAboveItsFooter() {
        // The list starts with one paper. The observer is registered only after this, so only the
        // second setData's notifications are recorded.
        NewBookRollAdapter adapter = new NewBookRollAdapter();
        adapter.setData(true, false, true, false, Collections.singletonList(new BookRollPaperBean()), null,
                Collections.emptySet());
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add("changed " + positionStart + "+" + itemCount);
            }
        });

        // The second setData passes two more papers with different flags. The expected events show
        // them placed at position 1, where the footer was.
        adapter.setData(true, true, false, false, Arrays.asList(new BookRollPaperBean(), new BookRollPaperBean()),
                null, Collections.emptySet());

        // one paper and the footer before; two papers go in at the footer's place, and the footer ends the list
        assertEquals(Arrays.asList("inserted 1+2", "changed 3+1"), told);
    }
}
