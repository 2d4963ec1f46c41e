/*
 * Checks that the V5 class-revision model builds its list from the server's class revision info
 * and from the work's downloaded question package. The test seeds the info endpoint for teacher 7
 * and writes a package file. It links that file to work w-r through a download record and a work
 * row that share one URL, then runs getData and waits. Each returned item is rendered as one line
 * of text, so a single string comparison checks which questions appear and who has and has not
 * revised them; finally the stored student works are counted.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribelio.widget.question.db.core.WorkDbServiceImpl;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
 * Correcting the class's revisions: the work's questions are read from its package, the
 * class's revisions are fetched and stored, and the list holds each question some students got
 * wrong, with who has revised it and who has not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AllCorrectReviseModelV5Test {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Builds one student's JSON with a single topic result and a single answer for topicId, both
     * carrying the same emendState, so the two sources agree on whether the student revised.
     */
    private static String student(String swId, long userId, String name, String topicId, int emendState) {
        return "{\"studentWorkId\":\"" + swId + "\",\"userId\":" + userId + ",\"userName\":\"" + name + "\","
                + "\"topicResultDTOList\":[{\"topicId\":\"" + topicId + "\",\"topicNo\":0,\"proof\":2,\"emendState\":"
                + emendState + "}],\"answerDTOSet\":[{\"topicId\":\"" + topicId + "\",\"emendState\":" + emendState + "}]}";
    }

    @Test
    public void questionsGotWrongAreListedWithWhoHasAndHasNotRevised() throws Exception {
        // q1 was got wrong by 2 students: Li with emendState 2 and Wang with 1. q2 was got wrong
        // by nobody, though Zhao has a row for it.
        String data = "{\"workForMultiCorrectEmendDTO\":{\"topics\":["
                + "{\"topicId\":\"q1\",\"wrongStatistical\":2,\"unEmendStatistical\":1,\"emendStatistical\":1},"
                + "{\"topicId\":\"q2\",\"wrongStatistical\":0}]},"
                + "\"studentWorkForMultiCorrectEmendDTOList\":[" + student("rv-1", 21, "Li", "q1", 2) + ","
                + student("rv-2", 22, "Wang", "q1", 1) + "," + student("rv-3", 23, "Zhao", "q2", 0) + "]}";
        // The 7 in the path is the teacher id signed in on the next line.
        backend.seedApi("GET", "api/v5/pub/t/7/work/w-r/multipleEmendCorrectInfo", "{\"success\":true,\"code\":200,\"data\":" + data + "}");
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        // the work's question package, as left by its download
        File pack = new File(backend.seed(), "pack-w-r.json");
        // q1 and q2 both refer to the title entry t1 through titleId.
        Files.write(pack.toPath(), ("{\"questionPoolContentInfos\":["
                + "{\"questionId\":\"t1\",\"isTitle\":1,\"questionNumber\":\"一、\",\"stemContent\":\"填空题\"},"
                + "{\"questionId\":\"q1\",\"titleId\":\"t1\",\"questionNumber\":\"1\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"x+1=3\"},"
                + "{\"questionId\":\"q2\",\"titleId\":\"t1\",\"questionNumber\":\"2\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"y+1=3\"}],"
                + "\"questionAnswers\":[{\"questionId\":\"q1\",\"index\":0,\"score\":500,\"answerContent\":\"x=2\"},"
                + "{\"questionId\":\"q2\",\"index\":0,\"score\":500,\"answerContent\":\"y=2\"}],\"joinSourceBeanMap\":{}}")
                .getBytes(StandardCharsets.UTF_8));
        // One URL ties the pieces together: the download record maps it to the local file, and the
        // work row names it as its content.
        String packUrl = backend.baseUrl() + "/packs/w-r.json";
        DownloadFileBean downloaded = new DownloadFileBean();
        downloaded.setUrl(packUrl);
        downloaded.setPath(pack.getPath());
        downloaded.setState(2);
        DBUtil.getDownloadFileBeanService().insertOrUpdate(Collections.singletonList(downloaded));
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-r");
        work.setContentUrl(packUrl);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<ItemEntity>> got = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        new AllCorrectReviseModelV5("w-r").getData(false, new RequestCallback<List<ItemEntity>>(false) {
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
        // Idles the main looper between 20 ms waits, up to 1000 rounds (about 20 s), so callbacks
        // posted to it can run.
        for (int i = 0; i < 1000 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If onFail ran instead, the assertion message carries the joined failure messages.
        assertNotNull("no list: " + failed.get(), got.get());
        BackendServer.Request asked = backend.requests().get(0);
        assertTrue(asked.path, asked.path.endsWith("/api/v5/pub/t/7/work/w-r/multipleEmendCorrectInfo"));
        List<String> shown = new ArrayList<>();
        for (ItemEntity item : got.get()) {
            // Title rows carry their text as data; every other row carries ItemData, whose initial
            // data holds the revision statistics and the two name lists.
            if (item.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                shown.add(String.valueOf(item.data));
            } else {
                ItemData itemData = (ItemData) item.data;
                QuestionDataBean revise = (QuestionDataBean) itemData.getInitData();
                // For q1 this prints wrong 2 from wrongStatistical, revised [Li] from emendState 2
                // and not [Wang] from emendState 1.
                shown.add(itemData.getInfo().getmQuestionInfo().getQuestionId() + " wrong "
                        + revise.getAllCorrectReviseStatistics().getErrorCount() + " revised " + revise.getHasRevises()
                        + " not " + revise.getNoRevises());
            }
        }
        // q2 nobody got wrong, so it is left out (and a homework's list has no section titles)
        assertEquals("[q1 wrong 2 revised [Li] not [Wang]]", shown.toString());
        // All three students in the reply are stored, Zhao included, even though only two of them
        // appear under q1.
        assertEquals(3, DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq("w-r")).list().size());
    }
}
