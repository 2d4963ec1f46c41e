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
 * Job H9: the grade table asks the class's results for the chosen works (or a time window) and
 * keeps each student's row and the class summary for the table to read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class GradeTableModelTest {

    private BackendServer server;
    private File seed;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        String body = "{\"success\":true,\"code\":200,\"data\":{\"avgScore\":82.0,\"avgScores\":\"80.0,84.0\",\"avgCostTime\":600,"
                + "\"stuWorkStatics\":[{\"userId\":11,\"userName\":\"Li\",\"avgScore\":90.0},{\"userId\":12,\"userName\":\"Wang\",\"avgScore\":74.0}]}}";
        for (String root : new String[]{"app/", ""}) {
            write("api/POST/" + root + "v3/t/userStatistical/class.json", body);
        }
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getStudentPerformancesListService().deleteAll();
        DBUtil.getStudentPerformancesGradeTableService().deleteAll();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void write(String path, String body) throws Exception {
        File file = new File(seed, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject fetch(long begin, long end) throws Exception {
        Map<String, Double> options = new HashMap<>();
        options.put("delay", 0.8);
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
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
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue("request failed", ok.get());
        List<BackendServer.Request> sent = server.requests();
        return JsonParser.parseString(sent.get(sent.size() - 1).body).getAsJsonObject();
    }

    @Test
    public void theChosenWorksResultsAreStoredPerStudentWithTheClassSummary() throws Exception {
        JsonObject body = fetch(0L, 0L);

        assertEquals("[\"w1\",\"w2\"]", body.get("workIdSet").toString());
        assertEquals(2, body.get("joinExam").getAsInt());
        assertEquals(7L, body.get("teacherId").getAsLong());
        assertEquals(3, body.get("schoolId").getAsInt());
        assertEquals(501L, body.get("classId").getAsLong());
        assertEquals(0.8, body.getAsJsonObject("openMap").get("delay").getAsDouble(), 0.0);

        StudentWorkStatics li = DBUtil.getStudentPerformancesListService().query(11L);
        assertNotNull(li);
        assertEquals(501L, li.getClassId());
        assertEquals("80.0,84.0", li.getAvgScores());
        assertEquals(600L, li.getClassAvgCostTime());
        assertNotNull(DBUtil.getStudentPerformancesListService().query(12L));
        StudentPerformanceGradeTable table = DBUtil.getStudentPerformancesGradeTableService().query(501L);
        assertNotNull(table);
        assertEquals(3L, table.getSchoolId());
    }

    @Test
    public void aValidTimeWindowIsSentInsteadOfTheWorks() throws Exception {
        JsonObject body = fetch(1_000L, 2_000L);

        assertEquals(1_000L, body.get("startTime").getAsLong());
        assertEquals(2_000L, body.get("endTime").getAsLong());
        assertFalse(body.has("workIdSet"));
    }
}
