/*
 * Covers RankListPresenterImpl's three rank requests for class 501 of user 7 at school 3: average
 * score, black rank and progress. Each test seeds one POST answer and builds the presenter from an
 * Intent with classId and, as needed, dates, group type and work ids. A proxy view records the
 * first argument of onCallbackData or requestFailed in shown. awaitShownAndLastBody pumps the
 * looper until one result arrives and returns the body of the last logged request, so each test
 * checks both the result shown and what was asked.
 */
package com.xh.acldtch.statistic.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.ui.IRankListView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * The rank lists of a class (top students, attention list) ask the class's analysis for
 * the chosen works, or for the date range when no works were chosen, and show what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class RankListPresenterImplTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * A thread-safe list, since it is filled from view callbacks while the polling loop reads it;
     * JUnit builds a new instance for each test, so it starts empty.
     */
    private final List<Object> shown = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
    }

    private void answer(String path, String data) throws Exception {
        // A success envelope with code 200; the last test seeds its own body without data instead.
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        backend.seedApi("POST", path, body);
    }

    private RankListPresenterImpl presenter(Intent intent) {
        RankListPresenterImpl presenter = new RankListPresenterImpl(intent);
        // Only the first argument is kept: the bean on success, or the messages array on failure.
        presenter.attach(SeededBackend.view(IRankListView.class, (proxy, method, args) -> {
            if (method.getName().equals("onCallbackData") || method.getName().equals("requestFailed")) {
                shown.add(args[0]);
            }
            return null;
        }));
        return presenter;
    }

    private JsonObject awaitShownAndLastBody() throws InterruptedException {
        SeededBackend.idleUntil(() -> !shown.isEmpty());
        // Exactly one result; a second call, such as success followed by failure, fails here.
        assertEquals(1, shown.size());
        List<BackendServer.Request> sent = backend.requests();
        return JsonParser.parseString(sent.get(sent.size() - 1).body).getAsJsonObject();
    }

    @Test
    public void topStudentsOfTheChosenWorksAreAskedOfTheClassAndShown() throws Exception {
        answer("api/v3/pub/t/schools/3/7/classes/501/avgScoreRank/analysis",
                "{\"avgScoreRankList\":[{\"studentId\":11,\"studentName\":\"Li\",\"avgScore\":96.5}]}");
        // Group type 2 and dates 1000 to 2000 are given alongside two chosen works.
        Intent intent = new Intent().putExtra("classId", 501L).putExtra("groupType", 2)
                .putExtra("startDate", 1000L).putExtra("endDate", 2000L)
                .putStringArrayListExtra("workIds", new ArrayList<>(Arrays.asList("w1", "w2")));

        presenter(intent).getExcellentBeans();
        JsonObject body = awaitShownAndLastBody();

        DataStatisticBean bean = (DataStatisticBean) shown.get(0);
        assertEquals("Li", bean.getAvgScoreRankList().get(0).getStudentName());
        // The ids go out in the order given.
        assertEquals("[\"w1\",\"w2\"]", body.get("workIds").toString());
        assertEquals(2, body.get("groupType").getAsInt());
        // chosen works win over the date range
        assertEquals(0L, body.get("startDate").getAsLong());
    }

    @Test
    public void withoutChosenWorksTheAttentionListIsAskedForTheDateRange() throws Exception {
        answer("api/v3/pub/t/schools/3/7/classes/501/blackRank/analysis",
                "{\"blacks\":[{\"studentId\":12,\"studentName\":\"Wang\",\"unhandIn\":3}]}");
        // An empty workIds list makes the date range the one that is sent.
        Intent intent = new Intent().putExtra("classId", 501L)
                .putExtra("startDate", 1000L).putExtra("endDate", 2000L)
                .putStringArrayListExtra("workIds", new ArrayList<>());

        presenter(intent).getBlackBeans();
        JsonObject body = awaitShownAndLastBody();

        assertTrue(shown.get(0) instanceof DataStatisticBean);
        assertEquals(3, ((DataStatisticBean) shown.get(0)).getBlacks().get(0).getUnhandIn());
        // The range passes through unchanged, and workIds is left out of the body entirely.
        assertEquals(1000L, body.get("startDate").getAsLong());
        assertEquals(2000L, body.get("endDate").getAsLong());
        assertFalse(body.has("workIds"));
    }

    @Test
    public void theProgressListIsAskedOfTheClassProgressRanking() throws Exception {
        answer("api/v3/pub/t/schools/3/7/classes/501/progressRank/analysis",
                "{\"progressRankList\":[{\"studentId\":12,\"studentName\":\"Wang\",\"rankChange\":2}]}");

        // Only classId is given, and the request body is not checked in this test.
        presenter(new Intent().putExtra("classId", 501L)).getProgressBeans();
        awaitShownAndLastBody();

        assertTrue(shown.get(0) instanceof DataStatisticBean);
        assertEquals("Wang", ((DataStatisticBean) shown.get(0)).getProgressRankList().get(0).getStudentName());
    }

    @Test
    public void anAnswerWithoutDataEndsTheAttentionListAsFailed() throws Exception {
        // success and code 200 but no data field.
        backend.seedApi("POST", "api/v3/pub/t/schools/3/7/classes/501/blackRank/analysis",
                "{\"success\":true,\"code\":200}");

        presenter(new Intent().putExtra("classId", 501L)).getBlackBeans();
        awaitShownAndLastBody();

        // requestFailed's first argument is the String[] of messages, not the bean a success
        // passes.
        assertTrue(shown.get(0) instanceof String[]);
    }
}
