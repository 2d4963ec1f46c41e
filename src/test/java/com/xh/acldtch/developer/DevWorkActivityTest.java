package com.xh.acldtch.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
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
import java.util.List;

import standin.BackendServer;

/**
 * Job P1 (developer tool): the work's students are loaded, half of them are picked with random
 * scores in the given range, and their works are handed in in one batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class DevWorkActivityTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private static void write(File seed, String path, String body) throws Exception {
        File file = new File(seed, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private List<BackendServer.Request> puts() {
        List<BackendServer.Request> out = new ArrayList<>();
        for (BackendServer.Request r : server.requests()) {
            if (r.method.equals("PUT")) out.add(r);
        }
        return out;
    }

    @Test
    public void halfTheStudentsAreHandedInWithScoresInTheRange() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        write(seed, "user.json", "{\"userId\":7,\"schoolId\":3}");
        for (String root : new String[]{"app/", ""}) {
            write(seed, "api/GET/" + root + "api/v1/t/studentWorks/dw-1.json", "{\"success\":true,\"code\":200,\"data\":["
                    + "{\"studentWorkId\":\"sw-1\",\"userId\":11,\"userName\":\"Li\"},"
                    + "{\"studentWorkId\":\"sw-2\",\"userId\":12,\"userName\":\"Wang\"},"
                    + "{\"studentWorkId\":\"sw-3\",\"userId\":13,\"userName\":\"Zhao\"},"
                    + "{\"studentWorkId\":\"sw-4\",\"userId\":14,\"userName\":\"Sun\"}]}");
            write(seed, "api/PUT/" + root + "v2/s/studentWorks.json", "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        }
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        DevWorkActivity activity = Robolectric.buildActivity(DevWorkActivity.class,
                new Intent().putExtra("KEY_WORK_ID", "dw-1")).setup().get();
        TextView info = activity.findViewById(R.id.tvInfo);
        for (int i = 0; i < 400 && !"初始化成功".contentEquals(info.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("初始化成功", info.getText().toString());

        ((EditText) activity.findViewById(R.id.etSelectPercent)).setText("50");
        ((EditText) activity.findViewById(R.id.etScoreRange)).setText("90 60");
        activity.findViewById(R.id.btnCreateData).performClick();
        activity.findViewById(R.id.batchSubmitStudentWork).performClick();
        for (int i = 0; i < 400 && puts().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        List<String> handedIn = new ArrayList<>();
        for (BackendServer.Request put : puts()) {
            JsonObject body = JsonParser.parseString(put.body).getAsJsonObject();
            handedIn.add(body.get("studentWorkId").getAsString() + ":" + body.get("userId").getAsLong());
            float score = body.get("selfScore").getAsFloat();
            assertTrue("score " + score, score >= 60 && score <= 90);
        }
        java.util.Collections.sort(handedIn);
        assertEquals("[sw-1:11, sw-2:12]", handedIn.toString());
    }
}
