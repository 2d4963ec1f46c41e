/*
 * Tests book-detail behaviour against the SeededBackend rule, which returns seeded replies for API
 * paths and records each request made. The database stores are initialised for the Robolectric
 * application. Two tests run NewQuestionAdapter.selectAll over rows built from QuestionBean trees
 * and then read the question pool. Two tests call BookDetailsModel.deleteTopic and wait on a latch
 * for the callback, then check stored catalog-question rows, stored counts and the last recorded
 * request. The last test round-trips an ItemEntityList through Java serialization.
 */
package com.xh.acldtch.module.book.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntityList;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.CatalogQuestionBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.NewQuestionAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.BackendServer;

/**
 * Deleting a question from the teacher's own catalog: the server is told, the question
 * is marked deleted in that catalog only, and the stored counts of the catalog, its parents and
 * the book go down by one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class BookDetailsModelTest {

    /**
     * Each test calls backend.user(7, 3) first, which supplies the userId=7 checked in the delete
     * query.
     */
    @Rule
    public final SeededBackend backend = new SeededBackend();

    private static CatalogQuestionBean question(String catalogId, String questionId) {
        CatalogQuestionBean q = new CatalogQuestionBean();
        q.setCatalogId(catalogId);
        q.setQuestionId(questionId);
        // Builds the system catalog id from the catalog id, so the two rows stored for q-1 differ
        // in both catalog fields.
        q.setSystemCatalogId("sys-" + catalogId);
        return q;
    }

    private static boolean deleted(String catalogId, String questionId) {
        // Finds the single row for the catalog and question pair. unique() gives null when no row
        // matches, so a missing row ends in an exception rather than a false answer.
        return DBUtil.getCatalogQuestionBeanService().queryBuilder()
                .where(CatalogQuestionBeanDao.Properties.CatalogId.eq(catalogId),
                        CatalogQuestionBeanDao.Properties.QuestionId.eq(questionId))
                .unique().isDelete();
    }

    /**
     * Builds a question with layout type 1 and passes the parent id and system type through as
     * given. The children are copied into a mutable list.
     */
    private static QuestionBean topic(String questionId, String parentId, int systemType, QuestionBean... children) {
        QuestionBean q = new QuestionBean();
        q.setQuestionId(questionId);
        q.setParentId(parentId);
        q.setSystemType(systemType);
        q.setLayoutType(1);
        q.setChild(new ArrayList<>(Arrays.asList(children)));
        return q;
    }

    private static NewQuestionAdapter questionList(QuestionBean... questions) {
        // Initialises the database and empties the question pool, so later pool lookups see only
        // what selectAll added.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getQuestionPoolBeanService().deleteAll();
        NewQuestionAdapter adapter = new NewQuestionAdapter(null, null, false, SubjectEnum.MATHEMATICS, 0);
        List<ItemEntity> rows = new ArrayList<>();
        for (QuestionBean q : questions) {
            // Each question becomes one book-detail row, in the order the questions were passed.
            rows.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, q));
        }
        adapter.setData(rows);
        return adapter;
    }

    @Test
    public void selectAllSkipsAQuestionReportedBadAndBasketsTheRest() throws Exception {
        backend.user(7, 3);
        NewQuestionAdapter adapter = questionList(topic("q-1", "0", 2), topic("q-2", "0", 2));
        // Reports q-2 as failing to show before the select, which is the condition that should
        // keep it out of the pool.
        adapter.reportError("q-2", "2", "", new RuntimeException("cannot show"));

        adapter.selectAll();

        // queryQuestionPool returns the pooled entry or null, so a null here shows q-2 was
        // skipped.
        assertNotNull(DBUtils.queryQuestionPool("q-1"));
        assertNull(DBUtils.queryQuestionPool("q-2"));
    }

    @Test
    public void selectAllKeepsEverySubjectiveSubQuestion() throws Exception {
        backend.user(7, 3);
        // The children are listed as c-12 then c-1. The expected id list keeps that order, so they
        // must not come back sorted as strings.
        NewQuestionAdapter adapter = questionList(topic("p-1", "0", 5,
                topic("c-12", "p-1", 5), topic("c-1", "p-1", 5)));

        adapter.selectAll();

        assertEquals(Arrays.asList("c-12", "c-1"), DBUtils.queryQuestionPool("p-1").getSubjectiveIdList());
    }

    @Test
    public void theQuestionIsMarkedDeletedInItsCatalogOnly() throws Exception {
        backend.user(7, 3);
        // Seeds a success reply for the DELETE path of question q-1 in catalog c-leaf.
        backend.seedApi("DELETE", "api/v1/catalogs/c-leaf/questions/q-1",
                "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Stores the same question in two catalogs, so the test can show the deletion touches only
        // c-leaf.
        DBUtil.getCatalogQuestionBeanService().insertOrUpdate(Arrays.asList(
                question("c-leaf", "q-1"), question("c-other", "q-1")));

        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        // The latch counts down on success and on failure, so the wait also ends when the request
        // fails; ok tells the two outcomes apart.
        new BookDetailsModel().deleteTopic("b-1", "c-leaf", "q-1", new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String s) {
                ok.set(true);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        // Allows up to 20 s for the asynchronous request; false here means no callback arrived at
        // all.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertTrue("request failed", ok.get());
        assertTrue(deleted("c-leaf", "q-1"));
        assertFalse(deleted("c-other", "q-1"));
        List<BackendServer.Request> sent = backend.requests();
        // The delete is taken to be the last recorded request, so earlier requests in the test do
        // not affect the check.
        BackendServer.Request delete = sent.get(sent.size() - 1);
        assertEquals("DELETE", delete.method);
        // Checks each parameter as a substring, so the order of parameters in the query does not
        // matter.
        for (String part : new String[]{"bookId=b-1", "userId=7", "catalogId=c-leaf", "questionId=q-1"}) {
            assertTrue(delete.query, delete.query.contains(part));
        }
    }

    private static CatalogBean catalog(String catalogId, String parentId, int count) {
        CatalogBean c = new CatalogBean();
        c.setCatalogId(catalogId);
        c.setParentId(parentId);
        c.setCount(count);
        return c;
    }

    @Test
    public void theStoredCountsOfTheCatalogItsParentAndTheBookGoDown() throws Exception {
        backend.user(7, 3);
        backend.seedApi("DELETE", "api/v1/catalogs/c-leaf/questions/q-1",
                "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // c-leaf holds 3 and sits under c-top with 5, and the book holds 8. Deleting one question
        // should leave 2, 4 and 7.
        DBUtil.getCatalogBeanService().insertOrUpdate(Arrays.asList(
                catalog("c-top", "", 5), catalog("c-leaf", "c-top", 3)));
        BookBean book = new BookBean();
        book.setBookId("b-1");
        book.setCount(8);
        DBUtils.insertOrUpdateBookBean(book);

        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        new BookDetailsModel().deleteTopic("b-1", "c-leaf", "q-1", new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String s) {
                ok.set(true);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue("request failed", ok.get());

        // The session hands out cached objects; clearing it makes the next reads come from the table.
        DBCore.getDaoSession().clear();
        assertEquals(2, DBUtil.getCatalogBeanService().query("c-leaf").getCount());
        assertEquals(4, DBUtil.getCatalogBeanService().query("c-top").getCount());
        assertEquals(7, DBUtils.queryBook("b-1").getCount());
    }

    @Test
    public void aListOfQuestionsGoesThroughSerialization() throws Exception {
        // Wraps a parent question with one child in a list so the nested child can be checked
        // after a copy.
        ItemEntityList list = new ItemEntityList();
        list.getList().add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, topic("p-1", "0", 5, topic("c-1", "p-1", 5))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing the list needs ItemEntityList, ItemEntity, QuestionBean and the child list to be
        // serializable, or ObjectOutputStream throws.
        new ObjectOutputStream(bytes).writeObject(list);
        ItemEntityList copy = (ItemEntityList) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The child id read back from the copy proves the nested question survived serialization.
        assertEquals("c-1", ((QuestionBean) copy.getList().get(0).data).getChild().get(0).getQuestionId());
    }
}
