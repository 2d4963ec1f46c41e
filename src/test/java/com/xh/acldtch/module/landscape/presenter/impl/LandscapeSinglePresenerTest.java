/*
 * Loads a class's uncorrected work through the whole-class marking model, then asks the
 * full-screen presenter for one question and checks what it hands the view. loadTheClassesWork
 * seeds the poll reply, signs in, opens both databases, writes the question pack to a local file
 * recorded as downloaded, and stores the work with that pack's URL. Only then does it run
 * getNoCorrect and wait for it. The test builds the intent the full-screen page receives and reads
 * the question, its counts and its student answers from the list passed to setData.
 */
package com.xh.acldtch.module.landscape.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pribelio.widget.question.db.core.WorkDbServiceImpl;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.landscape.ui.ILandscapeSingleView;
import com.xh.acldtch.module.work.v4.model.impl.AllCorrectModelV4;
import com.xh.acldtch.testing.SeededBackend;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Full-screen marking: after the whole-class screen has loaded the class's work, the
 * full-screen page of a question shows it landscape with the class's counts and every student's
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class LandscapeSinglePresenerTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Builds one student's result with q1 marked by the given proof and q2 always marked with
     * proof 1. For example, the three students below use proofs 1, 2 and 0 for q1.
     */
    private static String student(String swId, long userId, String name, int proof) {
        return "{\"studentWorkId\":\"" + swId + "\",\"userId\":" + userId + ",\"userName\":\"" + name + "\",\"schedule\":4,"
                + "\"topicResultDTOList\":[{\"topicId\":\"q1\",\"topicNo\":1,\"proof\":" + proof + ",\"result\":\"x\",\"doneStatus\":1},"
                + "{\"topicId\":\"q2\",\"topicNo\":1,\"proof\":1,\"result\":\"y\",\"doneStatus\":1}]}";
    }

    /**
     * Waits at most 1000 steps of 20 ms, about 20 seconds, idling the main looper between steps so
     * posted callbacks can count the latch down. It returns quietly on timeout, so callers check
     * the latch or the result afterwards.
     */
    private static void await(CountDownLatch done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The class's uncorrected work as the whole-class screen loads it before going full screen. */
    private void loadTheClassesWork() throws Exception {
        // The work has topics q1 and q2 and three students, whose q1 proofs are 1, 2 and 0.
        String data = "{\"stopPoll\":true,\"workForMultiCorrectDTO\":{\"serverTime\":1700000000000,"
                + "\"topics\":[{\"topicId\":\"q1\"},{\"topicId\":\"q2\"}]},\"studentWorkForMultiCorrectDTOList\":["
                + student("ls-1", 21, "Li", 1) + "," + student("ls-2", 22, "Wang", 2) + "," + student("ls-3", 23, "Zhao", 0) + "]}";
        backend.seedApi("GET", "api/v4/pub/t/works/w-l/correct/poll", "{\"success\":true,\"code\":200,\"data\":" + data + "}");
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Opens the app database and the question database before anything is stored in them.
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // The pack is written into the backend's seed folder and holds stems and scored answers
        // for q1 and q2.
        File pack = new File(backend.seed(), "pack-w-l.json");
        Files.write(pack.toPath(), ("{\"questionPoolContentInfos\":["
                + "{\"questionId\":\"q1\",\"questionNumber\":\"1\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"x+1=3\"},"
                + "{\"questionId\":\"q2\",\"questionNumber\":\"2\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"y+1=3\"}],"
                + "\"questionAnswers\":[{\"questionId\":\"q1\",\"index\":0,\"score\":500,\"answerContent\":\"x=2\"},"
                + "{\"questionId\":\"q2\",\"index\":0,\"score\":300,\"answerContent\":\"y=2\"}],\"joinSourceBeanMap\":{}}")
                .getBytes(StandardCharsets.UTF_8));
        String packUrl = backend.baseUrl() + "/packs/w-l.json";
        // Records the pack URL as saved at the local path, with state 2.
        DownloadFileBean downloaded = new DownloadFileBean();
        downloaded.setUrl(packUrl);
        downloaded.setPath(pack.getPath());
        downloaded.setState(2);
        DBUtil.getDownloadFileBeanService().insertOrUpdate(Collections.singletonList(downloaded));
        // The stored work points at the same pack URL, which links work w-l to the recorded
        // download.
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-l");
        work.setContentUrl(packUrl);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));

        CountDownLatch loaded = new CountDownLatch(1);
        // Only onSuccess is overridden, so a failure leaves the latch at 1, and the assertion
        // below catches that.
        new AllCorrectModelV4("w-l", false, false).getNoCorrect(new RequestCallback<List<ItemEntity>>(false) {
            @Override
            protected void onSuccess(List<ItemEntity> list) {
                loaded.countDown();
            }
        });
        await(loaded);
        assertEquals(0, loaded.getCount());
    }

    @Test
    public void aQuestionIsShownFullScreenWithTheClassesCountsAndAnswers() throws Exception {
        loadTheClassesWork();

        // what the whole-class screen hands over for one question (no list of question ids)
        LandscapeParamsEntity param = new LandscapeParamsEntity();
        param.setWorkVersion(WorkVersion.WORK_V4);
        param.setWorkId("w-l");
        param.setTopicId("q1");
        param.setResultIndex(0);
        param.setCorrect(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SINGLE_INTENT_PARAMS", param);
        // The parameters travel as a parcelable under SINGLE_INTENT_PARAMS in the intent's extras.
        LandscapeSinglePresener presenter = new LandscapeSinglePresener(new Intent().putExtras(bundle));
        CountDownLatch shown = new CountDownLatch(1);
        AtomicReference<List<ItemTopicBean>> got = new AtomicReference<>();
        // setData stores the list and releases the wait. requestFailed releases it too but leaves
        // got null, so the first assertion fails.
        presenter.attach(SeededBackend.view(ILandscapeSingleView.class, (proxy, method, args) -> {
            if (method.getName().equals("setData")) {
                @SuppressWarnings("unchecked")
                List<ItemTopicBean> list = (List<ItemTopicBean>) args[0];
                got.set(list);
                shown.countDown();
            } else if (method.getName().equals("requestFailed")) {
                shown.countDown();
            }
            // Boolean methods answer false, because returning null for a primitive return type
            // would throw when the value is unboxed.
            return method.getReturnType() == boolean.class ? false : null;
        }));
        presenter.asyncLoadResourceBeans();
        await(shown);

        assertNotNull(got.get());
        // There is one item, for topic q1 only.
        assertEquals(1, got.get().size());
        QTQuestion question = got.get().get(0).getQuestion();
        assertTrue(question.isLandscape());
        QTQuestionEntity entity = question.getQTQuestionEntity();
        // Reads the first entry of the sparse statistics.
        QTStatisticsEntity counts = entity.getStatisticsDataSparse().valueAt(0);
        // Li right, Wang wrong, Zhao not marked yet
        assertEquals("right 1 wrong 1 of 3", "right " + counts.getRightAnswerCount() + " wrong "
                + counts.getWrongAnswerCount() + " of " + counts.getTotalAnswerCount());
        // A sorted set makes the check independent of the order in which the answers arrive.
        TreeSet<String> students = new TreeSet<>();
        for (QTStuAnswerEntity answer : entity.getStuAnswerDataList()) {
            students.add(answer.getStuName());
        }
        assertEquals("[Li, Wang, Zhao]", students.toString());
    }
}
