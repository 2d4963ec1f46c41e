/*
 * Drives the question-list model of one work against a seeded backend. Each load seeds a question
 * package file and an empty answer reply, and stores a work row under the same id. It then calls
 * getData and waits for the callback while running the main looper. The package holds one title
 * and two questions, and the tests check the row order, each question's score summed from its
 * answer parts, and the total. The save test reuses a loaded model and checks that saveScore
 * reports the new package URL, sends a PATCH, and updates the model's scores and total.
 */
package com.xh.acldtch.module.work.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFilesService;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.HandWritingScoreBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * The question list of an assigned work: the work's question package is downloaded and
 * read, and the list shows its section titles and questions in order, with each question's score
 * and the work's total worked out from the answers; a changed score is saved as a new package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkListDetailModelTest {

    /**
     * Serves the seeded files and API replies and records each request it gets; the tests read
     * these records back to check what was sent.
     */
    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 10001 of school 3001; the other tests read the two arguments back as teacherId and
        // schoolId.
        backend.user(10001, 3001);
        Application app = RuntimeEnvironment.getApplication();
        // The database has to be ready before load() inserts the work row.
        DbServiceImpl.newInstance().init(app);
        Intent intent = new Intent(app, DownloadFilesService.class);
        // Registers a real binder, taken from a created DownloadFilesService, for binds to this
        // intent, so a bind to the download service inside the model gets a live service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.buildService(DownloadFilesService.class, intent).create().get().onBind(intent));
    }

    /**
     * Waits in 20 ms slices for up to 20 seconds, about 1000 rounds, and idles the main looper
     * before each slice so callbacks posted there can run. It returns false on timeout instead of
     * failing, so each caller decides what a timeout means.
     */
    private static boolean await(CountDownLatch done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    /** Seeds a work of a title and two questions (3 and 5+2 points) and loads its list. */
    private List<ItemEntity> load(WorkListDetailModel model) throws Exception {
        // q1 has one answer part worth 300 and q2 has two parts, index 0 and 1, worth 500 and 200;
        // the first test expects q2 = 500 + 200 = 700 and a total of 300 + 700 = 1000.
        return load(model, "\"questionAnswers\":[{\"questionId\":\"q1\",\"index\":0,\"score\":300,\"answerContent\":\"B\",\"optionNum\":4},"
                + "{\"questionId\":\"q2\",\"index\":0,\"score\":500,\"answerContent\":\"x=2\"},"
                + "{\"questionId\":\"q2\",\"index\":1,\"score\":200,\"answerContent\":\"2\"}],");
    }

    /**
     * The answers fragment is spliced in just before joinSourceBeanMap, so it must end in a comma
     * or be empty. Both questions point to title t1 through titleId.
     */
    private List<ItemEntity> load(WorkListDetailModel model, String answers) throws Exception {
        backend.write("files/packs/w-8.json", "{\"questionPoolContentInfos\":["
                + "{\"questionId\":\"t1\",\"isTitle\":1,\"questionNumber\":\"一、\",\"stemContent\":\"选择题\"},"
                + "{\"questionId\":\"q1\",\"titleId\":\"t1\",\"questionNumber\":\"1\",\"questionSystemType\":1,\"stemContent\":\"1+1=?\"},"
                + "{\"questionId\":\"q2\",\"titleId\":\"t1\",\"questionNumber\":\"2\",\"questionSystemType\":6,\"stemContent\":\"x+1=3\"}],"
                + answers + "\"joinSourceBeanMap\":{}}");
        // Seeded with an empty data list so that a request to this answer API succeeds with
        // nothing in it.
        backend.seedApi("GET", "api/v4/pub/work/topic/answer", "{\"success\":true,\"code\":200,\"data\":[]}");
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-8");
        // The work row is stored under the same id the model is built with.
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<ItemEntity>> got = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // The file written under files/packs on the backend is fetched through the /packs URL.
        model.getData(backend.baseUrl() + "/packs/w-8.json", new RequestCallback<List<ItemEntity>>(false) {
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
        // The timeout result is ignored here; the assertNotNull below turns a missing list into a
        // failure that shows the fail messages and the request count.
        await(done);
        assertNotNull("no list: " + failed.get() + " after " + backend.requests().size() + " requests", got.get());
        return got.get();
    }

    @Test
    public void theWorksPackageIsListedWithScoresAndTotal() throws Exception {
        WorkListDetailModel model = new WorkListDetailModel("w-8");
        List<ItemEntity> list = load(model);

        List<String> shown = new ArrayList<>();
        for (ItemEntity item : list) {
            // Title rows carry their text as data, and question rows carry a WorkTopicBean. The
            // expected title text is the questionNumber followed by the stemContent.
            shown.add(item.type == ItemEntity.Type.TYPE_TOPIC_TITLE ? String.valueOf(item.data)
                    : ((WorkTopicBean) item.data).getResourceBean().getmQuestionInfo().getQuestionId());
        }
        assertEquals("[一、选择题, q1, q2]", shown.toString());
        assertEquals(Long.valueOf(300), model.getTopicScoresMap().get("q1"));
        // 500 + 200 from q2's two answer parts.
        assertEquals(Long.valueOf(700), model.getTopicScoresMap().get("q2"));
        assertEquals(1000, model.getTopicTotalScore());
    }

    @Test
    public void aPackageWithoutAnswersStillListsItsQuestions() throws Exception {
        // An empty answers fragment leaves questionAnswers out of the package altogether.
        List<ItemEntity> list = load(new WorkListDetailModel("w-8"), "");

        assertEquals(3, list.size());
        // The rows are the title, then q1, then q2 at index 2.
        assertEquals("q2", ((WorkTopicBean) list.get(2).data).getResourceBean().getmQuestionInfo().getQuestionId());
    }

    @Test
    public void aChangedScoreGoesOutInANewPackageAndTheTotalFollows() throws Exception {
        WorkListDetailModel model = new WorkListDetailModel("w-8");
        load(model);
        // The upload reply is seeded as a file under api/POST and gives the new package URL that
        // the save must report.
        backend.write("api/POST/XHFileServer/file/upload/CA103001.json", "{\"data\":\"http://files.example/packs/w-8-v2.json\"}");
        backend.seedApi("PATCH", "api/v4/pub/t/work/w-8/topic/score", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        // The 6 matches q2's questionSystemType in the package.
        HandWritingScoreBean q2 = new HandWritingScoreBean("q2", null, 6);
        // Changes q2 from 700 to 1000, so the total becomes 300 + 1000 = 1300, the figure passed
        // to saveScore.
        q2.setWriteScore(1000L);
        Map<String, HandWritingScoreBean> scores = new HashMap<>();
        scores.put("q2", q2);

        CountDownLatch saved = new CountDownLatch(1);
        AtomicReference<String> contentUrl = new AtomicReference<>();
        // The first callback has no overrides; the test waits only on the second one, which
        // receives the uploaded package's URL.
        model.saveScore(scores, 1300, 1, new RequestCallback<List<ItemEntity>>(false) {
        }, new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String url) {
                contentUrl.set(url);
                saved.countDown();
            }
        });
        assertTrue("not saved: " + backend.requests().size() + " requests", await(saved));

        assertEquals("http://files.example/packs/w-8-v2.json", contentUrl.get());
        // the upload's answer counts the latch down; the PATCH may follow it
        SeededBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method.equals("PATCH")));
        // The PATCH body must carry the new package URL, the total 1300 and the changed question's
        // id.
        BackendServer.Request patch = backend.requests().stream().filter(r -> r.method.equals("PATCH")).findFirst()
                .orElseThrow(() -> new AssertionError("no PATCH among " + backend.requests().size() + " requests"));
        assertTrue(patch.body, patch.body.contains("w-8-v2.json") && patch.body.contains("1300") && patch.body.contains("q2"));
        // After the save, the model holds the new score and the passed total instead of the sums
        // taken from the package.
        assertEquals(Long.valueOf(1000), model.getTopicScoresMap().get("q2"));
        assertEquals(1300, model.getTopicTotalScore());
    }
}
