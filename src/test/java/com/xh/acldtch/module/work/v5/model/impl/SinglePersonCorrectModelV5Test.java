/*
 * Exercises the V5 single-student correction model on work w-p for student 21, online and offline,
 * together with the question view that records a teacher's mark. prepare seeds the work endpoint,
 * clears earlier marks and links a written package file to the work. load runs getData and waits,
 * and rows reduces the result to one line per question. The offline tests load once online first,
 * so the rows the model stored then are what a second, offline model reads back without sending
 * another request.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribelio.widget.question.api.view.SinglePersonCorrectQuestionViewV5;
import com.pribelio.widget.question.db.EmptyDataDaoImpl;
import com.pribelio.widget.question.db.core.WorkDbServiceImpl;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.StudentData;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Correcting one student's whole work: the student's answers to the work are fetched and
 * stored, every question of the work's package is listed with the student's results, the
 * questions the student got wrong are known, and the teacher's mark on a question is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SinglePersonCorrectModelV5Test {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /** The backend and the work's downloaded package for student 21's work on w-p. */
    private void prepare() throws Exception {
        // The student answered only q1, yet there are results for both q1 (proof 2) and q2 (proof
        // 1), and both rows are expected to count as answered.
        String data = "{\"topics\":[{\"topicId\":\"q1\"},{\"topicId\":\"q2\"}],"
                + "\"studentWork\":{\"studentWorkId\":\"sp-21\",\"userId\":21,\"userName\":\"Li\","
                + "\"answers\":[{\"topicId\":\"q1\",\"listenTime\":\"4\"}]},"
                + "\"topicResults\":[{\"topicId\":\"q1\",\"topicNo\":1,\"proof\":2,\"result\":\"x=3\",\"doneStatus\":1},"
                + "{\"topicId\":\"q2\",\"topicNo\":1,\"proof\":1,\"result\":\"y=2\",\"doneStatus\":1}]}";
        backend.seedApi("GET", "api/v4/pub/t/work/w-p", "{\"success\":true,\"code\":200,\"data\":" + data + "}");
        backend.user(7, 3);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // the question widget's store lives as long as the JVM: no marks of an earlier test
        EmptyDataDaoImpl.delete(Collections.singleton("sp-21"));

        // the work's question package, as left by its download
        File pack = new File(backend.seed(), "pack-w-p.json");
        // These questions have no title entry, so every list item is a question; rows relies on
        // that.
        Files.write(pack.toPath(), ("{\"questionPoolContentInfos\":["
                + "{\"questionId\":\"q1\",\"questionNumber\":\"1\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"x+1=3\"},"
                + "{\"questionId\":\"q2\",\"questionNumber\":\"2\",\"questionSystemType\":2,\"questionUserType\":6,\"stemContent\":\"y+1=3\"}],"
                + "\"questionAnswers\":[{\"questionId\":\"q1\",\"index\":0,\"score\":500,\"answerContent\":\"x=2\"},"
                + "{\"questionId\":\"q2\",\"index\":0,\"score\":500,\"answerContent\":\"y=2\"}],\"joinSourceBeanMap\":{}}")
                .getBytes(StandardCharsets.UTF_8));
        // The same URL appears in the download record and in the work row, which is how the
        // package file is tied to w-p.
        String packUrl = backend.baseUrl() + "/packs/w-p.json";
        DownloadFileBean downloaded = new DownloadFileBean();
        downloaded.setUrl(packUrl);
        downloaded.setPath(pack.getPath());
        downloaded.setState(2);
        DBUtil.getDownloadFileBeanService().insertOrUpdate(Collections.singletonList(downloaded));
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-p");
        work.setContentUrl(packUrl);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));
    }

    /**
     * Student 21 and the four false flags are passed as they are. On failure got stays null and
     * the assertion names the joined messages. The main looper is idled between 20 ms waits, up to
     * 1000 rounds.
     */
    private static StudentData load(SinglePersonCorrectModelV5 model) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<StudentData> got = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        model.getData("w-p", 21L, false, false, false, false, new RequestCallback<StudentData>(false) {
            @Override
            protected void onSuccess(StudentData data) {
                got.set(data);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                failed.set(java.util.Arrays.toString(messages));
                done.countDown();
            }
        });
        for (int i = 0; i < 1000 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no data: " + failed.get(), got.get());
        return got.get();
    }

    /**
     * A question counts as answered when its QuestionDataBean has topic data. Every item is cast
     * to ItemData, so a title row would fail here.
     */
    private static String rows(StudentData data) {
        List<String> shown = new ArrayList<>();
        for (ItemEntity item : data.getDatas()) {
            ItemData itemData = (ItemData) item.data;
            QuestionDataBean question = (QuestionDataBean) itemData.getInitData();
            shown.add(itemData.getInfo().getmQuestionInfo().getQuestionId() + " answered "
                    + (question.getTopicData() != null));
        }
        return shown.toString();
    }

    @Test
    public void aStudentsWorkIsListedQuestionByQuestionWithTheWrongOnesKnown() throws Exception {
        prepare();
        SinglePersonCorrectModelV5 model = new SinglePersonCorrectModelV5(false, null);
        StudentData data = load(model);

        BackendServer.Request asked = backend.requests().get(0);
        assertTrue(asked.path, asked.path.endsWith("/api/v4/pub/t/work/w-p"));
        // Student and work travel as query parameters, while the path names only the work.
        assertTrue(asked.query, asked.query.contains("studentId=21") && asked.query.contains("workId=w-p"));
        assertEquals("[q1 answered true, q2 answered true]", rows(data));
        // q1 was marked wrong (2), q2 right (1)
        assertEquals("[q1]", new TreeSet<>(model.getWrongTopic().keySet()).toString());
        // TreeSet sorts the ids, so the comparison does not depend on the order the model keeps
        // them in.
        assertEquals("[q1, q2]", new TreeSet<>(model.getAllTopic()).toString());
        assertEquals("sp-21", model.getStudentWorkId());
        // One ResultV1 row is stored under sp-21 for each topic result; the offline tests read
        // these rows back.
        assertEquals(2, DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.eq("sp-21")).list().size());
    }

    @Test
    public void offlineTheStudentsWorkIsReadBackFromWhatWasStored() throws Exception {
        prepare();
        load(new SinglePersonCorrectModelV5(false, null));
        // Remembers how many requests the online load made, so the offline load can be shown to
        // add none.
        int asked = backend.requests().size();

        XhTchApplication.setOffline(true);
        SinglePersonCorrectModelV5 offline = new SinglePersonCorrectModelV5(false, null);
        // A fresh model is used, so nothing held by the first one can supply the answer.
        StudentData data = load(offline);

        assertEquals(asked, backend.requests().size());
        assertEquals("[q1 answered true, q2 answered true]", rows(data));
        // q1, stored with proof 2, still counts as wrong when read back with no request sent.
        assertEquals("[q1]", new TreeSet<>(offline.getWrongTopic().keySet()).toString());
    }

    @Test
    public void offlineWithoutANetworkTheStudentsWorkIsStillReadBack() throws Exception {
        prepare();
        load(new SinglePersonCorrectModelV5(false, null));
        int asked = backend.requests().size();

        // offline mode is what a start without a network enters
        XhTchApplication.setOffline(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network as well covers a start without one; the request count still
        // must not grow.
        shadowOf(cm).setActiveNetworkInfo(null);
        StudentData data = load(new SinglePersonCorrectModelV5(false, null));

        assertEquals(asked, backend.requests().size());
        assertEquals("[q1 answered true, q2 answered true]", rows(data));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares any CharSequence, so styled text also matches. Returns null when no view matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theTeachersMarkOnAQuestionIsStoredForTheUpload() throws Exception {
        prepare();
        SinglePersonCorrectModelV5 model = new SinglePersonCorrectModelV5(false, null);
        ItemData first = (ItemData) load(model).getDatas().get(0).data;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is inflated into a bare activity, so the question view is built with an
        // activity context before binding.
        activity.setContentView(R.layout.item_single_person_correct_question_v5);
        SinglePersonCorrectQuestionViewV5 view = activity.findViewById(R.id.qt_topic);
        // The view receives only the ids and the first question's data, not the model, plus a
        // listener that does nothing.
        view.bindData("w-p", model.getStudentWorkId(), first.getInfo(), first.getInitData(), e -> { });

        // Clicking the ✓ text is the teacher marking q1.
        findText(view, "✓").performClick();

        // q1 arrived with proof 2, wrong. After the click, the model's change data for q1 holds a
        // teacher proof of 1, the value q2's right answer carries, although the model itself was
        // never passed to the view.
        assertEquals(Integer.valueOf(1), model.getProofChangeData("q1").get(0).getTchProof());
    }
}
