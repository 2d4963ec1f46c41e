/*
 * Calls GradeTableModel.getStudentPerformance against a seeded class-statistics endpoint. Each
 * test inspects the JSON body that was posted and the rows written to two local tables. setUp
 * signs in teacher 7 of school 3 and seeds a response with two students and class averages. It
 * also initializes the database and empties both tables, so each test sees only its own rows.
 * fetch waits on a latch for the callback, requires success and returns the last request body
 * parsed as JSON. The tests cover a request by works, a request by time window, and a response
 * without student rows.
 */
package com.xh.acldtch.module.homework.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.BackendServer;

/**
 * The grade table asks the class's results for the chosen works (or a time window) and
 * keeps each student's row and the class summary for the table to read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class GradeTableModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"avgScore\":82.0,\"avgScores\":\"80.0,84.0\",\"avgCostTime\":600,"
                + "\"stuWorkStatics\":[{\"userId\":11,\"userName\":\"Li\",\"avgScore\":90.0},{\"userId\":12,\"userName\":\"Wang\",\"avgScore\":74.0}]}}";
        backend.seedApi("POST", "v3/t/userStatistical/class", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Rows left by an earlier test would otherwise satisfy the query assertions.
        DBUtil.getStudentPerformancesListService().deleteAll();
        DBUtil.getStudentPerformancesGradeTableService().deleteAll();
    }

    private JsonObject fetch(long begin, long end) throws Exception {
        // The options map is sent as openMap; delay 0.8 must arrive unchanged.
        Map<String, Double> options = new HashMap<>();
        options.put("delay", 0.8);
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        // Class 501; the TreeSet sorts the ids, so workIdSet serializes as ["w1","w2"] in a fixed
        // order.
        new GradeTableModel().getStudentPerformance(begin, end, 501L, new TreeSet<>(Arrays.asList("w1", "w2")), options,
                new RequestCallback<String>(false) {
                    @Override
                    protected void onSuccess(String s) {
                        ok.set(true);
                        done.countDown();
                    }

                    @Override
                    protected void onFail(String... messages) {
                        done.countDown();
                    }
                });
        // Both callbacks count down, so a failure ends the wait and is then reported by the ok
        // check.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue("request failed", ok.get());
        List<BackendServer.Request> sent = backend.requests();
        return JsonParser.parseString(sent.get(sent.size() - 1).body).getAsJsonObject();
    }

    @Test
    public void theChosenWorksResultsAreStoredPerStudentWithTheClassSummary() throws Exception {
        // A 0..0 window is not valid, so the work ids are sent instead.
        JsonObject body = fetch(0L, 0L);

        assertEquals("[\"w1\",\"w2\"]", body.get("workIdSet").toString());
        // joinExam 2 is sent although the caller passes no such value.
        assertEquals(2, body.get("joinExam").getAsInt());
        assertEquals(7L, body.get("teacherId").getAsLong());
        assertEquals(3, body.get("schoolId").getAsInt());
        assertEquals(501L, body.get("classId").getAsLong());
        assertEquals(0.8, body.getAsJsonObject("openMap").get("delay").getAsDouble(), 0.0);

        // Student rows are keyed by user id, and each carries the class id and the class summary
        // (avgScores, avgCostTime).
        StudentWorkStatics li = DBUtil.getStudentPerformancesListService().query(11L);
        assertNotNull(li);
        assertEquals(501L, li.getClassId());
        assertEquals("80.0,84.0", li.getAvgScores());
        assertEquals(600L, li.getClassAvgCostTime());
        assertNotNull(DBUtil.getStudentPerformancesListService().query(12L));
        // The summary row is keyed by class 501 and takes school 3 from the signed-in user.
        StudentPerformanceGradeTable table = DBUtil.getStudentPerformancesGradeTableService().query(501L);
        assertNotNull(table);
        assertEquals(3L, table.getSchoolId());
    }

    @Test
    public void aValidTimeWindowIsSentInsteadOfTheWorks() throws Exception {
        // A 1000..2000 window is sent as startTime and endTime, and workIdSet is left out.
        JsonObject body = fetch(1_000L, 2_000L);

        assertEquals(1_000L, body.get("startTime").getAsLong());
        assertEquals(2_000L, body.get("endTime").getAsLong());
        assertFalse(body.has("workIdSet"));
    }

    @Test
    public void aClassWithoutStudentRowsStillKeepsItsSummary() throws Exception {
        // Reseeds with class averages but no stuWorkStatics.
        backend.seedApi("POST", "v3/t/userStatistical/class",
                "{\"success\":true,\"code\":200,\"data\":{\"avgScore\":0.0,\"avgScores\":\"\",\"avgCostTime\":0}}");

        fetch(0L, 0L);

        assertNotNull(DBUtil.getStudentPerformancesGradeTableService().query(501L));
    }
}
