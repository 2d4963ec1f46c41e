/*
 * Seeds a backend with a work's assignment info and a question packet file, adds a download row
 * that ties the packet's URL to that file, and leaves an earlier row in the copy basket. It then
 * calls copyWork from a plain activity. Because the copy runs asynchronously, the test keeps
 * running the main looper until an activity start is seen or 20 seconds pass. It checks that the
 * question pool screen was opened with this work and that the basket holds only the packet's title
 * and questions, with the sub-question listed under its parent.
 */
package com.xh.acldtch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Arranging an existing homework again: its assignment is fetched, its question packet
 * fills the copy basket (titles, questions, sub-questions under their parent) in place of an
 * earlier copy, and the basket opens for that work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class CopyWorkManagerTest {

    /**
     * The same URL is set as the download row's URL and as the work's content URL, which links the
     * stored packet to this work.
     */
    private static final String PACK_URL = "http://files.example/packs/w-7.json";

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds one packet entry with a question id, catalog cat-1 and subject 2, and appends the
     * extra fields given.
     */
    private static String info(String id, String extra) {
        return "{\"questionId\":\"" + id + "\",\"catalogId\":\"cat-1\",\"subject\":2" + extra + "}";
    }

    @Test
    public void copyFillsTheCopyBasketFromTheWorksPacketAndOpensIt() throws Exception {
        String assignInfo = "{\"success\":true,\"code\":200,\"data\":{\"workId\":\"w-7\"}}";
        // The same assignment info is written under two paths, with and without the "app/" prefix,
        // so the request is answered whichever path it uses.
        backend.write("api/GET/app/api/v1/t/work/w-7/assign/info.json", assignInfo);
        backend.write("api/GET/api/v1/t/work/w-7/assign/info.json", assignInfo);
        // the packet as downloaded earlier for this work
        File pack = backend.write("packs/w-7.json", "{\"questionPoolContentInfos\":["
                + info("t1", ",\"isTitle\":1,\"stemContent\":\"Part A\"") + ","
                + info("q1", ",\"totalScores\":5") + ","
                + info("q2", ",\"totalScores\":4") + ","
                + info("q2a", ",\"parentQuestionId\":\"q2\",\"totalScores\":2")
                + "],\"questionAnswers\":[],\"questionProperties\":[],\"joinSourceBeanMap\":{}}");
        DownloadFileBean download = new DownloadFileBean();
        download.setUrl(PACK_URL);
        download.setPath(pack.getPath());
        download.setState(2);
        DBUtil.getDownloadFileBeanService().insertOrUpdate(download);
        // what an earlier copy left in the copy basket
        QuestionPoolBean old = new QuestionPoolBean("old-q", 1, "", "cat-0", 0, 2, "", 1, "");
        List<QuestionPoolBean> olds = new ArrayList<>();
        olds.add(old);
        // The old row is saved with the same true flag that the basket is queried with below, so
        // it sits in the basket that the copy is expected to replace.
        DBUtils.saveQuestionPool(olds, true);

        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-7");
        work.setName("Week 2");
        work.setContentUrl(PACK_URL);
        // A bare activity stands in as the list screen, so its shadow can report the activity that
        // copyWork starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        CopyWorkManager.copyWork(list, work);
        Intent started = null;
        long until = System.currentTimeMillis() + 20_000;
        // Each pass runs the pending main-looper work and checks for a started activity. The 10 ms
        // sleep gives background work time between passes, and the loop ends after 20 seconds.
        while (started == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(list).getNextStartedActivity();
            Thread.sleep(10);
        }

        // The message includes the number of requests the backend saw, which shows how far the
        // copy got if the basket never opened.
        assertNotNull("basket not opened: " + backend.requests().size() + " requests", started);
        assertTrue(started.getComponent().getClassName().endsWith(".QuestionPoolActivity"));
        // The work is handed to the basket screen as a Serializable extra, and its id must be w-7.
        HomeWorkListBean handed = (HomeWorkListBean) started.getSerializableExtra("IntentIsWorkListBean");
        assertEquals("w-7", handed.getWorkId());
        List<String> rows = new ArrayList<>();
        for (QuestionPoolBean bean : DBUtils.queryQuestionPoolAll(true)) {
            // Each row is written as type:tag(childIds). In the expectation, the title has type 2
            // and its stem text as tag, and each question has type 1 and its id as tag.
            rows.add(bean.getType() + ":" + bean.getTag() + "(" + bean.getChildQuestionIds() + ")");
        }
        // the earlier copy is gone; the sub-question sits under its parent, not as a row of its own
        assertEquals("[2:Part A(), 1:q1(), 1:q2(q2a)]", rows.toString());
    }
}
