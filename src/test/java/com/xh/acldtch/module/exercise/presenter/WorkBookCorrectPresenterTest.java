/*
 * Tests the full-paper and wrong-question views of WorkBookCorrectPresenter, using a BackendServer
 * started for each test over a temporary seed directory. openFullPaper writes the three POST
 * replies the presenter needs, plus user.json, and points the app at the server through system
 * properties. It attaches a proxy view that records showQuestion lists in shown and refreshView
 * and refreshOver calls in heard, then loads the full paper. rows turns each shown list into text
 * so a whole screen is compared in one assertion. tearDown stops the server and clears the
 * properties and the cached user, so the next test starts from its own seed.
 */
package com.xh.acldtch.module.exercise.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.exercise.contract.WorkBookCorrectContract;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.BackendServer;

/**
 * The workbook's full paper is shown from the class statistics and the questions they
 * name: a heading as its own row, a parent question with its parts, and a parent without a score
 * or rate of its own taking its parts' sum and mean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkBookCorrectPresenterTest {

    /**
     * Set by openFullPaper. Every test must open a paper, because tearDown calls stop on this
     * field without a null check.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        // Drops the user cached from this test's user.json so the next seed is read again.
        CPVDUserData.clearCache();
    }

    private static void seed(File seed, String path, String data) throws Exception {
        // Every reply uses the success true, code 200 envelope around the given data.
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        for (String root : new String[]{"app/", ""}) {
            // Writes each reply twice, under api/POST/app/ and under api/POST/, so the presenter
            // finds it under either base path.
            File answer = new File(seed, "api/POST/" + root + path + ".json");
            answer.getParentFile().mkdirs();
            Files.write(answer.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds one question statistic. Every entry gets titleText Part A, questionNumber n- plus its
     * id, and questionType 1.
     */
    private static String stat(String id, String parent, int isTitle, int score, double rate, double avg) {
        return "{\"questionId\":\"" + id + "\",\"parentQuestionId\":\"" + parent + "\",\"isTitle\":" + isTitle
                + ",\"titleText\":\"Part A\",\"questionNumber\":\"n-" + id + "\",\"score\":" + score
                + ",\"scoreRate\":" + rate + ",\"avgScore\":" + avg + ",\"questionType\":1}";
    }

    private final List<String> heard = new ArrayList<>();
    private final List<List<QuestionBean>> shown = new ArrayList<>();

    /** The full paper of workbook wb-1 as the screen first opens it, with the wrong-question statistics seeded too. */
    private WorkBookCorrectPresenter openFullPaper() throws Exception {
        // A total of 100000 ten-thousandths, which the view receives as 10.
        return openFullPaper(100000);
    }

    private WorkBookCorrectPresenter openFullPaper(long totalScore) throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        // Questions: h1 is a heading, p1 is a parent with no score or rate, c1 scores 20000 at
        // 0.8, c2 scores 30000 at 0.6, and q3 scores 50000 at 0.5.
        seed(seed, "api/v1/t/exams/teacher/7/info", "{\"name\":\"Book 3\",\"avgScore\":60000,\"totalScore\":" + totalScore + ","
                + "\"targets\":[{\"groupId\":501,\"groupName\":\"c1\",\"groupType\":1}],\"questions\":["
                + stat("h1", "0", 1, 0, 0, 0) + "," + stat("p1", "0", 0, 0, 0, 0) + ","
                + stat("c1", "p1", 0, 20000, 0.8, 1.6) + "," + stat("c2", "p1", 0, 30000, 0.6, 1.8) + ","
                + stat("q3", "0", 0, 50000, 0.5, 2.5) + "]}");
        // The wrong-question statistics list only c2 (0.4) and q3 (0.5), so c1 counts as a part
        // nobody got wrong.
        seed(seed, "api/v3/teacher/7/wrongQuestions/question/statics", "{\"targets\":[{\"groupId\":501,\"groupType\":1}],"
                + "\"statics\":[{\"questionId\":\"c2\",\"errorRate\":0.4},{\"questionId\":\"q3\",\"errorRate\":0.5}]}");
        // h1 has no question content, so its row shows its titleText, Part A, as the expected rows
        // confirm.
        seed(seed, "api/v4/pub/questions", "{\"topicTagList\":[],\"topicInfoList\":["
                + "{\"questionId\":\"p1\",\"parentQuestionId\":\"0\",\"stemContent\":\"read\"},"
                + "{\"questionId\":\"c1\",\"parentQuestionId\":\"p1\",\"stemContent\":\"one\"},"
                + "{\"questionId\":\"c2\",\"parentQuestionId\":\"p1\",\"stemContent\":\"two\"},"
                + "{\"questionId\":\"q3\",\"parentQuestionId\":\"0\",\"stemContent\":\"three\"}]}");
        Files.write(new File(seed, "user.json").toPath(), "{\"userId\":7,\"schoolId\":3}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server choose a free port, and baseUrl reports the address actually
        // used.
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        // The presenter needs the local database initialised against the test application.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        WorkBookCorrectPresenter presenter = new WorkBookCorrectPresenter();
        presenter.attach((WorkBookCorrectContract.IWorkBookCorrectView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WorkBookCorrectContract.IWorkBookCorrectView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showQuestion")) {
                        @SuppressWarnings("unchecked")
                        List<QuestionBean> list = (List<QuestionBean>) args[0];
                        shown.add(list);
                    } else if (method.getName().equals("refreshView") && args.length == 4) {
                        heard.add(args[0] + " total " + args[3]);
                    } else if (method.getName().equals("refreshOver")) {
                        heard.add("over " + args[0]);
                    }
                    // Boolean methods answer false because a proxy returning null for a primitive
                    // boolean throws.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        // The work id and group ids must be set before getInfos, because both are sent in the info
        // request body.
        presenter.setWorkId("wb-1");
        presenter.setGroupIds(new ArrayList<>(Collections.singletonList(501)));
        presenter.getInfos(false);
        waitForShown(1);
        return presenter;
    }

    private void waitForShown(int count) throws InterruptedException {
        // Waits up to 400 rounds of 20 ms, about 8 seconds. Each round idles the main looper so
        // that callbacks posted to it run.
        for (int i = 0; i < 400 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An exact count, so an extra showQuestion call fails the test as well as a missing one.
        assertEquals("heard " + heard, count, shown.size());
    }

    /** Each row by its number as the statistics give it, or by its id. */
    private static String rows(List<QuestionBean> questions, boolean byNumber) {
        List<String> rows = new ArrayList<>();
        for (QuestionBean q : questions) {
            // A rate of 7000 for 70% shows that rates are held in ten-thousandths, like scores.
            StringBuilder row = new StringBuilder((byNumber ? q.getQuestionNumber() : q.getQuestionId()) + ":"
                    + q.getStemContent() + " score "
                    + q.getScore() + " rate " + q.getErrorRate());
            // Parts appear only as their id and score, nested inside their parent's row.
            if (q.getChild() != null) {
                for (QuestionBean c : q.getChild()) {
                    row.append(" (").append(c.getQuestionId()).append(' ').append(c.getScore()).append(')');
                }
            }
            rows.add(row.toString());
        }
        return rows.toString();
    }

    @Test
    public void fullPaperRowsComeInOrderWithParentsSummedFromTheirParts() throws Exception {
        openFullPaper();

        // The total of 100000 ten-thousandths is displayed as 10.
        assertEquals("[Book 3 total 10]", heard.toString());
        // The info request is the first one the server records.
        JsonObject asked = JsonParser.parseString(server.requests().get(0).body).getAsJsonObject();
        assertTrue(server.requests().get(0).path.endsWith("/api/v1/t/exams/teacher/7/info"));
        assertEquals("wb-1", asked.get("workId").getAsString());
        // groupIds holds the one group given through setGroupIds.
        assertEquals("[501]", asked.get("groupIds").toString());
        // the parent has no score or rate of its own: 2 + 3 points, and the mean of 80% and 60%
        assertEquals("[n-h1:Part A score 0 rate 0, n-p1:read score 50000 rate 7000 (c1 20000) (c2 30000),"
                + " n-q3:three score 50000 rate 5000]", rows(shown.get(0), true));
    }

    @Test
    public void aPaperWithAHalfPointTotalShowsItAndItsQuestions() throws Exception {
        // 105000 ten-thousandths must display as 10.5, not be rounded.
        openFullPaper(105000);

        assertEquals("[Book 3 total 10.5]", heard.toString());
        // Three rows (heading, parent and q3), because the parts are nested under their parent
        // rather than listed as rows.
        assertEquals(3, shown.get(0).size());
    }

    @Test
    public void theWrongQuestionsTabKeepsOnlyWrongPartsUnderTheirParent() throws Exception {
        WorkBookCorrectPresenter presenter = openFullPaper();
        // The wrong-question list arrives as a second showQuestion call, at index 1 of shown.
        presenter.getWrongQuestions(false);
        waitForShown(2);

        BackendServer.Request asked = null;
        // Keeps the last matching request, in case the statistics were requested more than once.
        for (BackendServer.Request r : server.requests()) {
            if (r.path.endsWith("/api/v3/teacher/7/wrongQuestions/question/statics")) {
                asked = r;
            }
        }
        assertNotNull(asked);
        JsonObject body = JsonParser.parseString(asked.body).getAsJsonObject();
        assertEquals(7, body.get("teacherId").getAsLong());
        // workIds is an array holding the single work being viewed.
        assertEquals("[\"wb-1\"]", body.get("workIds").toString());
        // part c1 nobody got wrong is left out; the parent takes its wrong part's rate and score
        assertEquals("[p1:read score 30000 rate 4000 (c2 30000), q3:three score 50000 rate 5000]",
                rows(shown.get(1), false));
    }
}
