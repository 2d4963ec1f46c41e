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
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Job F3: the book store shows the categories matched to the teacher's grade, subject and textbook
 * version, in the server's sort order, each with its books; without a grade it asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class BookStoreModelTest {

    private BackendServer server;
    private File seed;
    private final AtomicReference<List<BookStoreBean>> got = new AtomicReference<>();
    private final AtomicInteger failCode = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getSavedDirectoryBeanFunction().deleteAll();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void write(String path, String body) throws Exception {
        File file = new File(seed, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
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
        String body = "{\"success\":true,\"code\":200,\"data\":["
                + "{\"categoryId\":2,\"categoryName\":\"Exams\",\"sortNumber\":3,\"categoryBookResponseList\":[{\"bookId\":\"b-2\",\"bookName\":\"Mock\"}]},"
                + "{\"categoryId\":1,\"categoryName\":\"Workbooks\",\"sortNumber\":1,\"categoryBookResponseList\":"
                + "[{\"bookId\":\"b-1\",\"bookName\":\"Daily\"},{\"bookName\":\"no id\"}]}]}";
        for (String root : new String[]{"app/", ""}) {
            write("api/GET/" + root + "v3/s/bookMallCategories/users/7/match.json", body);
        }

        fetch();

        List<String> shown = new ArrayList<>();
        for (BookStoreBean category : got.get()) {
            shown.add(category.getCategoryName() + ":" + category.getCategoryBookResponseList().size());
        }
        assertEquals("[Workbooks:1, Exams:1]", shown.toString());
        String query = server.requests().get(server.requests().size() - 1).query;
        for (String part : new String[]{"userId=7", "period=8", "subject=2", "textBookVersion=5"}) {
            assertTrue(query, query.contains(part));
        }
    }

    @Test
    public void withoutAGradeNothingIsAskedAndTheTeacherIsToldToChooseOne() throws Exception {
        fetch();

        assertEquals(ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE, failCode.get());
        assertTrue(server.requests().isEmpty());
    }
}
