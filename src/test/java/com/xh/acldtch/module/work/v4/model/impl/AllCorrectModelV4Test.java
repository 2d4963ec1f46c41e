/*
 * Tests whole-class correcting: AllCorrectModelV4 polls the class's uncorrected work page by page
 * and stores each student's work. It then lists each question of the work's package with counts of
 * right, wrong and unmarked answers. load seeds the poll pages, writes the package as a finished
 * download linked to the work row, runs getNoCorrect and turns the rows into strings. The paging
 * test checks that each poll carries the last user id of the page before it. The secrecy test
 * checks that a paper whose volume reply is 1 is not shared and that a toast is shown.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.db.core.WorkDbServiceImpl;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.presenter.impl.AllCorrectPresenterV4;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Correcting a whole class at once: the class's uncorrected work is polled from the server
 * and stored, and every question of the work's package is listed with how many of the class's
 * answers are right, wrong and not yet marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AllCorrectModelV4Test {

    /**
     * Serves seeded replies and files and records each request, which polls() and the secrecy test
     * read back.
     */
    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Builds one student's work with answers to q1 and q2. proof sets q1's mark, where the tests
     * read 1 as right, 2 as wrong and 0 as unmarked, and q2 always has proof 1.
     */
    private static String student(String swId, long userId, String name, int proof) {
        return "{\"studentWorkId\":\"" + swId + "\",\"userId\":" + userId + ",\"userName\":\"" + name + "\",\"schedule\":4,"
                + "\"topicResultDTOList\":[{\"topicId\":\"q1\",\"topicNo\":1,\"proof\":" + proof + ",\"result\":\"x\",\"doneStatus\":1},"
                + "{\"topicId\":\"q2\",\"topicNo\":1,\"proof\":1,\"result\":\"y\",\"doneStatus\":1}]}";
    }

    /** Seeds the work's package and poll pages (query of a page, or "" for any), loads the uncorrected work. */
    private List<String> load(String workId, String[][] pages) throws Exception {
        for (String[] page : pages) {
            // An empty query seeds the bare path; otherwise the reply is tied to that exact query.
            backend.seedApi("GET", "api/v4/pub/t/works/" + workId + "/correct/poll" + (page[0].isEmpty() ? "" : "?" + page[0]),
                    "{\"success\":true,\"code\":200,\"data\":" + page[1] + "}");
        }
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // The question widget library keeps its own database, which needs its own init.
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        // the work's question package, as left by its download
        File pack = new File(backend.seed(), "pack-" + workId + ".json");
        // Two questions with answer scores of 500 and 300.
        Files.write(pack.toPath(), ("{\"questionPoolContentInfos\":["
                + "{\"questionId\":\"q1\",\"questionNumber\":\"1\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"x+1=3\"},"
                + "{\"questionId\":\"q2\",\"questionNumber\":\"2\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"y+1=3\"}],"
                + "\"questionAnswers\":[{\"questionId\":\"q1\",\"index\":0,\"score\":500,\"answerContent\":\"x=2\"},"
                + "{\"questionId\":\"q2\",\"index\":0,\"score\":300,\"answerContent\":\"y=2\"}],\"joinSourceBeanMap\":{}}")
                .getBytes(StandardCharsets.UTF_8));
        // Nothing is seeded at this URL; the package is reached through the download row below,
        // which maps the URL to the local file with state 2.
        String packUrl = backend.baseUrl() + "/packs/" + workId + ".json";
        DownloadFileBean downloaded = new DownloadFileBean();
        downloaded.setUrl(packUrl);
        downloaded.setPath(pack.getPath());
        downloaded.setState(2);
        DBUtil.getDownloadFileBeanService().insertOrUpdate(Collections.singletonList(downloaded));
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId(workId);
        // The content URL is what links the work to the download row and so to the package file.
        work.setContentUrl(packUrl);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<ItemEntity>> got = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        new AllCorrectModelV4(workId, false, false).getNoCorrect(new RequestCallback<List<ItemEntity>>(false) {
            @Override
            protected void onSuccess(List<ItemEntity> list) {
                got.set(list);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                failed.set(java.util.Arrays.toString(messages));
                done.countDown();
            }
        });
        // Up to 1000 waits of 20 ms, idling the main looper between them; a timeout does not fail
        // here, but the assertNotNull below does.
        for (int i = 0; i < 1000 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("no list: " + failed.get(), got.get());
        List<String> shown = new ArrayList<>();
        for (ItemEntity item : got.get()) {
            ItemData itemData = (ItemData) item.data;
            StringBuilder row = new StringBuilder(itemData.getInfo().getmQuestionInfo().getQuestionId());
            // Appends one block of counts for each statistics entry of the question.
            for (IQuestionStatistics s : ((QuestionDataBean) itemData.getInitData()).getAllCorrectStatistics()) {
                row.append(" right ").append(s.getRightCount()).append(" wrong ").append(s.getErrorCount())
                        .append(" unmarked ").append(s.getUnCorrectCount()).append(" of ").append(s.getTotalCount());
            }
            shown.add(row.toString());
        }
        return shown;
    }

    /**
     * Returns the queries of this work's poll requests in the order they were recorded.
     */
    private List<String> polls(String workId) {
        List<String> polls = new ArrayList<>();
        for (BackendServer.Request r : backend.requests()) {
            if (r.path.endsWith("/api/v4/pub/t/works/" + workId + "/correct/poll")) {
                polls.add(r.query);
            }
        }
        return polls;
    }

    /**
     * stop becomes stopPoll and lastUserId names the last student of the page. Both pages list
     * topics q1 and q2.
     */
    private static String page(boolean stop, long lastUserId, String students) {
        return "{\"stopPoll\":" + stop + ",\"lastUserId\":" + lastUserId + ",\"workForMultiCorrectDTO\":{\"serverTime\":1700000000000,"
                + "\"topics\":[{\"topicId\":\"q1\"},{\"topicId\":\"q2\"}]},\"studentWorkForMultiCorrectDTOList\":[" + students + "]}";
    }

    @Test
    public void theClassesAnswersAreCountedPerQuestion() throws Exception {
        List<String> shown = load("w-a", new String[][]{{"", page(true, 23, student("ac-1", 21, "Li", 1) + ","
                + student("ac-2", 22, "Wang", 2) + "," + student("ac-3", 23, "Zhao", 0))}});

        // one page (the server says to stop), of uncorrected work (2), from the start
        assertEquals("[workId=w-a&serverTime=0&type=2&correctState=2&lastUserId=0]", polls("w-a").toString());
        // Li right, Wang wrong, Zhao not marked yet on q1; all three right on q2
        assertEquals("[q1 right 1 wrong 1 unmarked 1 of 3, q2 right 3 wrong 0 unmarked 0 of 3]", shown.toString());
        // All three students' work is stored, not only counted.
        assertEquals(3, DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq("w-a")).list().size());
    }

    @Test
    public void aClassSentInPagesIsPolledOnFromTheLastStudentUntilTheServerSaysStop() throws Exception {
        // Each poll asks for type 2 and correctState 2 from serverTime 0; only lastUserId changes.
        String query = "workId=w-b&serverTime=0&type=2&correctState=2&lastUserId=";
        // The first page says not to stop and gives lastUserId 22, so the second poll carries
        // lastUserId=22. The second page says stop, so no third poll is made.
        List<String> shown = load("w-b", new String[][]{
                {query + "0", page(false, 22, student("pg-1", 21, "Li", 1) + "," + student("pg-2", 22, "Wang", 2))},
                {query + "22", page(true, 23, student("pg-3", 23, "Zhao", 2))}});

        assertEquals("[" + query + "0, " + query + "22]", polls("w-b").toString());
        // both pages count: Li right, Wang and Zhao wrong
        assertEquals("[q1 right 1 wrong 2 unmarked 0 of 3, q2 right 3 wrong 0 unmarked 0 of 3]", shown.toString());
    }

    @Test
    public void aPaperMarkedSecretIsNotSharedToTheSchool() throws Exception {
        backend.user(7, 3);
        // The volume reply is 1, which the test treats as the secrecy mark.
        backend.seedApi("GET", "api/v4/pub/t/workVolume/wv-s", "{\"success\":true,\"code\":200,\"data\":1}");
        // Sharing is seeded to succeed, so only the absence of a share request, checked below, can
        // catch a share.
        backend.seedApi("POST", "api/v1/pub/t/volume/share/school", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-s");
        // The work row links w-s to volume wv-s, and the roll detail row below is stored for the
        // same volume.
        work.setWorkVolumeId("wv-s");
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));
        WorkRollDetail roll = new WorkRollDetail();
        roll.setWorkVolumeId("wv-s");
        DBUtil.getWorkRollDetailService().insertOrUpdate(roll);

        new AllCorrectPresenterV4(RuntimeEnvironment.getApplication(), new Intent().putExtra("KEY_WORK_ID", "w-s")).shareToSchool(1);
        // Waits until any toast is shown.
        SeededBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // the paper carries the secrecy mark (1): the teacher is told, and nothing is shared
        assertEquals("保密试卷不支持分享", ShadowToast.getTextOfLatestToast());
        // Not one recorded request went to the share endpoint.
        for (BackendServer.Request r : backend.requests()) {
            assertFalse(r.path, r.path.endsWith("/volume/share/school"));
        }
    }
}
