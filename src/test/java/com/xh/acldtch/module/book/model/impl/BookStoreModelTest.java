/*
 * Tests BookStoreModel.fetchBookMallCategories. setUp signs in user 7 through the SeededBackend
 * rule, initialises the database and clears the saved directory. fetch() waits up to 20 s on a
 * latch for either callback and stores the list in got or the failure code in failCode. One test
 * saves a grade, subject and textbook version and seeds a reply. The other saves nothing and
 * checks that no request goes out.
 */
package com.xh.acldtch.module.book.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribelio.component.base.consts.ErrorCode;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The book store shows the categories matched to the teacher's grade, subject and textbook
 * version, in the server's sort order, each with its books; without a grade it asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class BookStoreModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Set by whichever callback fires. Both fields live on the test instance so tests can read
     * them after fetch() returns.
     */
    private final AtomicReference<List<BookStoreBean>> got = new AtomicReference<>();
    private final AtomicInteger failCode = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Clears any saved directory, so the no-grade test starts with none stored.
        DBUtil.getSavedDirectoryBeanFunction().deleteAll();
    }

    private void fetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new BookStoreModel().fetchBookMallCategories(new RequestCallback<List<BookStoreBean>>(false) {
            @Override
            protected void onSuccess(List<BookStoreBean> list) {
                got.set(list);
                done.countDown();
            }

            @Override
            protected void onFail(int code, String msg, String httpMsg, String tip) {
                failCode.set(code);
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void categoriesOfTheTeachersGradeAndSubjectComeSortedWithTheirBooks() throws Exception {
        SavedDirectoryBean dir = new SavedDirectoryBean();
        dir.setId(0L);
        dir.setGradeId(8);
        dir.setSubjectId(2);
        dir.setTextversionId(5);
        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(dir);
        // The reply lists Exams with sort number 3 before Workbooks with 1. Workbooks carries one
        // book without a bookId, which must be dropped, leaving one book in each category.
        String body = "{\"success\":true,\"code\":200,\"data\":["
                + "{\"categoryId\":2,\"categoryName\":\"Exams\",\"sortNumber\":3,\"categoryBookResponseList\":[{\"bookId\":\"b-2\",\"bookName\":\"Mock\"}]},"
                + "{\"categoryId\":1,\"categoryName\":\"Workbooks\",\"sortNumber\":1,\"categoryBookResponseList\":"
                + "[{\"bookId\":\"b-1\",\"bookName\":\"Daily\"},{\"bookName\":\"no id\"}]}]}";
        backend.seedApi("GET", "v3/s/bookMallCategories/users/7/match", body);

        fetch();

        List<String> shown = new ArrayList<>();
        for (BookStoreBean category : got.get()) {
            shown.add(category.getCategoryName() + ":" + category.getCategoryBookResponseList().size());
        }
        // Workbooks (sort 1) before Exams (sort 3) shows categories come in ascending sortNumber
        // order, not server order.
        assertEquals("[Workbooks:1, Exams:1]", shown.toString());
        String query = backend.requests().get(backend.requests().size() - 1).query;
        // The saved grade 8, subject 2 and version 5 must go out as period, subject and
        // textBookVersion, next to userId 7.
        for (String part : new String[]{"userId=7", "period=8", "subject=2", "textBookVersion=5"}) {
            assertTrue(query, query.contains(part));
        }
    }

    @Test
    public void withoutAGradeNothingIsAskedAndTheTeacherIsToldToChooseOne() throws Exception {
        fetch();

        assertEquals(ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE, failCode.get());
        // An empty request list shows the missing grade is caught before any network call.
        assertTrue(backend.requests().isEmpty());
    }
}
