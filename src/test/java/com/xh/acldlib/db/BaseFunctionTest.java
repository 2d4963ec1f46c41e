/*
 * Exercises BaseFunction wrapped around greenDAO's UploadFileBeanDao on a fresh in-memory SQLite
 * database, keyed by file path. Each test writes through BaseFunction and reads back through its
 * own queryAll, query or queryBuilder, so the counts check both the write and the read side.
 * record builds a bean with only path, state and url set.
 */
package com.xh.acldlib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.pribelio.widget.ftp.constants.FtpState;
import com.pribelio.widget.ftp.data.bean.UploadFileBean;
import com.pribelio.widget.ftp.greendao.DaoMaster;
import com.pribelio.widget.ftp.greendao.UploadFileBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * BaseFunction, under the app's 91 *Function table classes, on an in-memory greenDAO database
 * (an upload-record table keyed by the file path, as the uploads keep their records):
 * insertOrUpdate of a row whose key is there replaces it, lists go in one go, and a null or
 * empty argument writes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFunctionTest {

    private BaseFunction<UploadFileBean, String> function;

    private static UploadFileBean record(String path, FtpState state, String url) {
        UploadFileBean bean = new UploadFileBean();
        bean.setPath(path);
        bean.setState(state);
        bean.setUrl(url);
        return bean;
    }

    @Before
    public void setUp() {
        // A null path gives an in-memory database, new for each test, so no rows carry over.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        UploadFileBeanDao dao = new DaoMaster(db).newSession().getUploadFileBeanDao();
        // true creates the tables only if they are missing.
        DaoMaster.createAllTables(dao.getDatabase(), true);
        function = new BaseFunction<>(dao);
    }

    @Test
    public void insertOrUpdateReplacesTheRowOfTheSameKey() {
        function.insertOrUpdate(record("/sd/a.png", FtpState.LOADING, ""));
        // Only state and url differ from the first write; the asserts read both from this one.
        function.insertOrUpdate(record("/sd/a.png", FtpState.SUCCESS, "http://files.example/a.png"));

        assertEquals(1, function.queryAll().size());
        UploadFileBean row = function.query("/sd/a.png");
        assertEquals(FtpState.SUCCESS, row.getState());
        assertEquals("http://files.example/a.png", row.getUrl());
    }

    @Test
    public void listsAreWrittenAndDeletedTogether() {
        function.insertOrUpdate(Arrays.asList(record("/a", FtpState.WAIT, null), record("/b", FtpState.WAIT, null),
                record("/c", FtpState.WAIT, null)));
        function.delete(Arrays.asList(function.query("/a"), function.query("/b")));
        function.deleteByKey("/c");

        // Two rows go by entity and the third by key, leaving none.
        assertEquals(0, function.queryAll().size());
    }

    @Test
    public void queryBuilderSelectsByColumn() {
        function.insertOrUpdate(Arrays.asList(record("/a", FtpState.SUCCESS, "u1"), record("/b", FtpState.FAILED, null)));

        assertEquals("/a", function.queryBuilder()
                .where(UploadFileBeanDao.Properties.Url.eq("u1")).unique().getPath());
    }

    @Test
    public void nullAndEmptyWriteNothing() {
        function.insertOrUpdate((UploadFileBean) null);
        function.insertOrUpdate(Collections.emptyList());
        function.delete((UploadFileBean) null);

        assertEquals(0, function.queryAll().size());
        // query(null) returns null rather than throwing.
        assertNull(function.query(null));
    }
}
