/*
 * Creates real files in a temporary directory with backdated modification times, and adds upload
 * and download rows with backdated modifyTime. It then runs FileCacheService's handler once on the
 * test thread and checks which files and rows remain. The tables are emptied first so that counts
 * depend only on the rows added here.
 */
package com.xh.acldtch.common.file.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.common.file.upload.UploadFileBean;
import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The clean-up service deletes uploaded and downloaded files older than 90 days together
 * with their rows, and keeps rows whose file is recent or whose upload is not finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class FileCacheServiceTest {

    /**
     * This is one day in milliseconds, 86,400,000. It is a long because 120 days is 10,368,000,000
     * ms, which would overflow an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Each file holds three bytes. The assert makes sure the backdated modification time took
     * effect, because the age checks below depend on it.
     */
    private static File file(File dir, String name, long ageDays) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        assertTrue(f.setLastModified(System.currentTimeMillis() - ageDays * DAY));
        return f;
    }

    /**
     * Upload rows are keyed by path, and queries below look them up by path. The row's modifyTime
     * is backdated separately from the file's time.
     */
    private static UploadFileBean upload(File f, int state, long ageDays) {
        UploadFileBean bean = new UploadFileBean();
        bean.setPath(f.getPath());
        bean.setUrl("http://files.example/" + f.getName());
        bean.setState(state);
        bean.setModifyTime(System.currentTimeMillis() - ageDays * DAY);
        DBUtil.getUploadFileBeanService().insertOrUpdate(bean);
        return bean;
    }

    /**
     * Download rows are looked up by URL in the assertions below.
     */
    private static DownloadFileBean download(File f, long ageDays) {
        DownloadFileBean bean = new DownloadFileBean();
        bean.setPath(f.getPath());
        bean.setUrl("http://files.example/d/" + f.getName());
        bean.setState(2);
        bean.setModifyTime(System.currentTimeMillis() - ageDays * DAY);
        DBUtil.getDownloadFileBeanService().insertOrUpdate(bean);
        return bean;
    }

    @Test
    public void expiredUploadsAndDownloadsGoWithTheirRowsOthersStay() throws Exception {
        // The database is opened before the tables are cleared, so rows left by other tests do not
        // change the count checked below.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getUploadFileBeanService().deleteAll();
        DBUtil.getDownloadFileBeanService().deleteAll();
        File dir = Files.createTempDirectory("cache").toFile();
        File oldUp = file(dir, "old-up.jpg", 120);
        File pendingUp = file(dir, "pending-up.jpg", 120);
        File newUp = file(dir, "new-up.jpg", 5);
        File oldDown = file(dir, "old-down.zip", 100);
        File touchedDown = file(dir, "touched-down.zip", 1);
        // oldUp and pendingUp are both 120 days old and differ only in state, 2 or 1. The test
        // expects only the state-2 upload to be removed.
        upload(oldUp, 2, 120);
        upload(pendingUp, 1, 120);
        upload(newUp, 2, 5);
        download(oldDown, 100);
        // The row is 100 days old but the file was modified 1 day ago. Keeping it shows that the
        // file's own time decides.
        download(touchedDown, 100); // row is old, but the file was used lately

        FileCacheService service = Robolectric.buildService(FileCacheService.class).create().get();
        // onHandleIntent is called directly, so all clean-up has finished before the assertions
        // run.
        service.onHandleIntent(new Intent(FileCacheService.ACTION_START));

        assertFalse(oldUp.exists());
        assertNull(DBUtil.getUploadFileBeanService().query(oldUp.getPath()));
        assertTrue(pendingUp.exists());
        assertNotNull(DBUtil.getUploadFileBeanService().query(pendingUp.getPath()));
        assertTrue(newUp.exists());
        // Two upload rows are left: the pending one and the 5-day-old one.
        assertEquals(2, DBUtil.getUploadFileBeanService().count());

        assertFalse(oldDown.exists());
        // The download row is queried by its URL, because that is how download rows are found.
        assertNull(DBUtil.getDownloadFileBeanService().query("http://files.example/d/old-down.zip"));
        assertTrue(touchedDown.exists());
        assertNotNull(DBUtil.getDownloadFileBeanService().query("http://files.example/d/touched-down.zip"));
    }
}
