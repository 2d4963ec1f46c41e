/*
 * Tests a statistics model for scanned works against a BackendServer that serves a fresh temporary
 * seed folder. setUp writes the user file, starts the server on a free port and publishes its
 * address and seed folder as system properties; tearDown undoes each step. The class-statistics
 * test fetches online, waits for the local copy, then goes offline and expects a failure followed
 * by the stored copy. The question test checks the request path and class parameter, the sort by
 * number, the stars and the error-rate flags.
 */
package com.xh.acldtch.module.work.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.AnswerStatusBean;
import com.xh.acldtch.module.work.bean.AnswerStatusResponse;
import com.xh.acldtch.module.work.bean.WorkDetailInfoStatisticsBean;
import com.xh.acldtch.module.work.widget.DBUtils;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/**
 * The detail of an answer-sheet work shows its class statistics, which stay readable
 * offline once fetched, and its question statistics, listed by number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkStatisticsDetailModelTest {

    /**
     * Started anew in each setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * A temporary folder per test, so one test's seeded replies never reach another.
     */
    private File seed;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        // User 7 of school 3.
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        // Port 0 lets the system pick a free port; baseUrl() reports it.
        server = BackendServer.start(0, seed.toPath());
        // tearDown clears both properties, so no later test points at this stopped server.
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        // Cleared here and in tearDown, so each test starts without user data cached by another.
        CPVDUserData.clearCache();
        // The first test turns offline mode on, so it is reset here and again in tearDown.
        XhTchApplication.setOffline(false);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
        XhTchApplication.setOffline(false);
    }

    /**
     * Creates any missing parent folders and overwrites an existing file.
     */
    private void write(String path, String body) throws Exception {
        File file = new File(seed, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Wraps data in a success envelope and writes the same reply both with and without the app
     * segment under api/GET.
     */
    private void answer(String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        write("api/GET/app/" + path + ".json", body);
        write("api/GET/" + path + ".json", body);
    }

    /** Every result the callback gets, successes as the bean and failures as "fail", until count arrive. */
    private static <T> List<Object> results(int count, java.util.function.Consumer<RequestCallback<T>> call)
            throws InterruptedException {
        List<Object> out = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(count);
        call.accept(new RequestCallback<T>(false) {
            @Override
            protected void onSuccess(T t) {
                out.add(t);
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                out.add("fail");
                done.countDown();
            }
        });
        // Fail messages are dropped; only the order of successes and failures is kept.
        assertTrue("results so far " + out, done.await(20, TimeUnit.SECONDS));
        return out;
    }

    @Test
    public void classStatisticsFetchedOnceAreShownOfflineAfterTheOfflineNotice() throws Exception {
        // Average 81.5, with 30 submitted and 2 not submitted.
        answer("api/v4/pub/t/7/scan/work/info/statistics/sw-2", "{\"average\":81.5,\"submitPerson\":30,\"noSubmitPerson\":2}");
        WorkStatisticsDetailModel model = new WorkStatisticsDetailModel();
        // The type witness is needed because T cannot be inferred from the lambda alone.
        List<Object> online = WorkStatisticsDetailModelTest.<WorkDetailInfoStatisticsBean>results(1, cb -> model.getWorkInfoStatistics("sw-2", 501L, cb));
        assertEquals(30, ((WorkDetailInfoStatisticsBean) online.get(0)).getSubmitPerson());

        // the copy is written in the background
        for (int i = 0; i < 400 && DBUtils.queryWorkDetailInfo("sw-2", 501L, 1) == null; i++) {
            Thread.sleep(25);
        }

        XhTchApplication.setOffline(true);
        // Two results are expected from a single offline call.
        List<Object> offline = WorkStatisticsDetailModelTest.<WorkDetailInfoStatisticsBean>results(2, cb -> model.getWorkInfoStatistics("sw-2", 501L, cb));

        // The failure comes first, then the stored copy with the fetched average; the delta of 0
        // asks for the exact 81.5.
        assertEquals("fail", offline.get(0));
        assertEquals(81.5f, ((WorkDetailInfoStatisticsBean) offline.get(1)).getAverage(), 0f);
    }

    @Test
    public void questionStatisticsAreListedByNumberWithTheTeachersStars() throws Exception {
        // q2, with topicNo 1, is sent before q1, with topicNo 0, so the expected order shows that
        // the rows are sorted.
        answer("api/v3/t/scan/work/info/sw-2/question/state/count/errorRate", "{\"handIn\":30,\"questions\":["
                + "{\"questionId\":\"q2\",\"topicNo\":1,\"errorRate\":0.25,\"topicCorrectStatus\":1,\"totalScore\":5000,\"totalGetScore\":3000},"
                + "{\"questionId\":\"q1\",\"topicNo\":0,\"errorRate\":0.5,\"topicCorrectStatus\":0,\"totalScore\":2000,\"totalGetScore\":1000}]}");
        // Stars q2 locally before the request, so its star can only come from the local store.
        DBUtils.updateStar("sw-2", "q2", true);

        List<Object> got = WorkStatisticsDetailModelTest.<AnswerStatusResponse>results(1,
                cb -> new WorkStatisticsDetailModel().getWorkQuestionStatistics(1, "sw-2", 501L, cb));

        // the new error-rate reckoning was asked for, for this class
        BackendServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent.path, sent.path.endsWith("/question/state/count/errorRate"));
        // The class id is sent as a query parameter.
        assertTrue(sent.query, sent.query.contains("classId=501"));
        List<String> rows = new ArrayList<>();
        for (AnswerStatusBean q : ((AnswerStatusResponse) got.get(0)).getQuestions()) {
            rows.add(q.getStringNum() + " " + q.getQuestionId() + " star " + q.isShowStar() + " rate " + q.getWrongRate()
                    + " shown " + q.isShowWrongRate() + " " + q.getTotalGetScore() + "/" + q.getSingleTotalScore());
        }
        // stringNum is topicNo plus one (0 gives 1 and 1 gives 2). The error rate is shown for
        // topicCorrectStatus 1 and hidden for 0. totalScore comes back as the single total score.
        assertEquals("[1 q1 star false rate 0.5 shown false 1000/2000, 2 q2 star true rate 0.25 shown true 3000/5000]",
                rows.toString());
    }
}
