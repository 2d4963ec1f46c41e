/*
 * Tests CommonModel's static catalog sync and question paging against the SeededBackend rule.
 * sync() calls getCatalogByBookId for book b-1 and waits on a latch, returning the top chapters or
 * null on failure. chapter() builds one catalog JSON entry with fixed counts and the
 * parentUpdateTime that the second sync must send back. The paging test stores loaded questions
 * for two chapters and inspects the body of the next-page request.
 */
package com.xh.acldtch.module.book.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opening a book syncs its chapter tree and lists its top chapters in order, deleted ones
 * left out and unchanged stored ones kept; the next sync asks only for changes since the newest.
 * The next page of a chapter's questions is asked for after that chapter's last loaded questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class CommonModelCatalogTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * deleteType 1 marks the entry the test expects to be left out, and 0 keeps it. The count,
     * totalCount and parentUpdateTime values are the same for every chapter.
     */
    private static String chapter(String id, String parent, int index, int deleteType) {
        return "{\"catalogId\":\"" + id + "\",\"catalogName\":\"" + id + "\",\"parentCatalogId\":\"" + parent
                + "\",\"catalogIndex\":" + index + ",\"deleteType\":" + deleteType
                + ",\"count\":5,\"totalCount\":40,\"parentUpdateTime\":1700000000000}";
    }

    private static List<CatalogBean> sync() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<CatalogBean>> got = new AtomicReference<>();
        CommonModel.getCatalogByBookId("b-1", 0, new RequestCallback<List<CatalogBean>>(false) {
            @Override
            protected void onSuccess(List<CatalogBean> list) {
                got.set(list);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got.get();
    }

    @Test
    public void topChaptersComeInOrderWithoutDeletedOnesAndTheNextSyncAsksForChangesOnly() throws Exception {
        backend.user(7, 3);
        // The server lists c-2 before c-1, flags c-gone as deleted and puts c-1-1 under c-1. The
        // top list must be ordered by catalogIndex, drop c-gone and leave out the child.
        String body = "{\"success\":true,\"code\":200,\"data\":{\"questionUserTypeCodeList\":[\"A\"],\"catalogs\":["
                + chapter("c-2", "0", 2, 0) + "," + chapter("c-1", "0", 1, 0) + ","
                + chapter("c-gone", "0", 3, 1) + "," + chapter("c-1-1", "c-1", 1, 0) + "]}}";
        backend.seedApi("GET", "api/v3/pub/t/books/b-1/catalogs", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getCatalogBeanService().deleteAll();
        // A stored chapter whose parent is the book id, with order 0 and absent from the reply. It
        // is expected first in the result, which shows stored rows survive the sync.
        CatalogBean stored = new CatalogBean();
        stored.setCatalogId("c-0");
        stored.setParentId("b-1");
        stored.setOrder(0);
        DBUtil.getCatalogBeanService().insertOrUpdate(stored);

        List<CatalogBean> top = sync();

        assertNotNull("sync failed", top);
        List<String> ids = new ArrayList<>();
        for (CatalogBean c : top) ids.add(c.getCatalogId());
        assertEquals("[c-0, c-1, c-2]", ids.toString());
        // The child chapter is kept in storage under its parent even though it is not in the top
        // list.
        assertEquals("c-1", DBUtil.getCatalogBeanService().query("c-1-1").getParentId());

        // The second sync gets the same seeded reply. Only its query is checked, for the
        // parentUpdateTime taken from the first reply.
        sync();
        String query = backend.requests().get(backend.requests().size() - 1).query;
        assertTrue(query, query.contains("parentUpdateTime=1700000000000"));
        assertTrue(query, query.contains("teacherId=7"));
    }

    private static BigQuestionByCatalogBean loaded(String questionId, String catalogId, long order) {
        BigQuestionByCatalogBean row = new BigQuestionByCatalogBean();
        row.setQuestionId(questionId);
        row.setCatalogId(catalogId);
        row.setOrder(order);
        return row;
    }

    @Test
    public void theNextPageIsAskedForAfterThisChaptersLastQuestionsOnly() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getBigQuestionByCatalogBeanFunction().deleteAll();
        // Both chapters have a stored question at order 5; only c-a's should shape the request for
        // c-a's next page.
        DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(Arrays.asList(
                loaded("q-a1", "c-a", 5), loaded("q-b1", "c-b", 5)));

        CountDownLatch done = new CountDownLatch(1);
        // Requests page 2 with size 10 for chapter c-a and passes null for the remaining filters.
        CommonModel.loadQuestionByPage("c-a", 2, 10, null, null, null, null,
                new RequestCallback<List<QuestionBean>>(false) {
                    @Override
                    protected void onSuccess(List<QuestionBean> list) {
                        done.countDown();
                    }

                    @Override
                    protected void onFail(String... messages) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        String body = backend.requests().get(backend.requests().size() - 1).body;
        // questionIndex 5 and only q-a1 in questionIds show the page starts after c-a's last
        // question; c-b's q-b1 is ignored.
        assertTrue(body, body.contains("\"questionIndex\":5"));
        assertTrue(body, body.contains("\"questionIds\":[\"q-a1\"]"));
    }
}
