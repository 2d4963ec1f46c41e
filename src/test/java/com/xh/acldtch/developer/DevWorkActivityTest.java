/*
 * Runs DevWorkActivity against a seeded backend that serves a list of four students for work dw-1
 * and accepts student-work PUTs. The test waits for the info text to show success, enters a 50
 * percent selection and the score range "90 60", creates the data, and then submits in a batch.
 * Every PUT recorded by the backend is then checked: its score must lie in the range, and together
 * they must name the expected students.
 */
package com.xh.acldtch.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * The developer tool: the work's students are loaded, half of them are picked with random
 * scores in the given range, and their works are handed in in one batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class DevWorkActivityTest {

    /**
     * The rule serves the responses seeded below and records every request the app makes.
     */
    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Only PUT requests are hand-ins. The GET for the student list is left out.
     */
    private List<BackendServer.Request> puts() {
        List<BackendServer.Request> out = new ArrayList<>();
        for (BackendServer.Request r : backend.requests()) {
            if (r.method.equals("PUT")) out.add(r);
        }
        return out;
    }

    @Test
    public void halfTheStudentsAreHandedInWithScoresInTheRange() throws Exception {
        backend.user(7, 3);
        // There are four students, so a 50 percent selection should hand in two of them.
        backend.seedApi("GET", "api/v1/t/studentWorks/dw-1", "{\"success\":true,\"code\":200,\"data\":["
                + "{\"studentWorkId\":\"sw-1\",\"userId\":11,\"userName\":\"Li\"},"
                + "{\"studentWorkId\":\"sw-2\",\"userId\":12,\"userName\":\"Wang\"},"
                + "{\"studentWorkId\":\"sw-3\",\"userId\":13,\"userName\":\"Zhao\"},"
                + "{\"studentWorkId\":\"sw-4\",\"userId\":14,\"userName\":\"Sun\"}]}");
        backend.seedApi("PUT", "v2/s/studentWorks", "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());

        // The work id in the extra matches the seeded path "studentWorks/dw-1".
        DevWorkActivity activity = Robolectric.buildActivity(DevWorkActivity.class,
                new Intent().putExtra("KEY_WORK_ID", "dw-1")).setup().get();
        TextView info = activity.findViewById(R.id.tvInfo);
        // The test waits for the success text before typing anything, because the student list
        // must have loaded first.
        SeededBackend.idleUntil(() -> "初始化成功".contentEquals(info.getText()));
        assertEquals("初始化成功", info.getText().toString());

        ((EditText) activity.findViewById(R.id.etSelectPercent)).setText("50");
        ((EditText) activity.findViewById(R.id.etScoreRange)).setText("90 60");
        // Create is clicked before submit, so the batch sends the data just made.
        activity.findViewById(R.id.btnCreateData).performClick();
        activity.findViewById(R.id.batchSubmitStudentWork).performClick();
        // It waits for two PUTs, which is 50 percent of four students.
        SeededBackend.idleUntil(() -> puts().size() >= 2);

        List<String> handedIn = new ArrayList<>();
        for (BackendServer.Request put : puts()) {
            JsonObject body = JsonParser.parseString(put.body).getAsJsonObject();
            handedIn.add(body.get("studentWorkId").getAsString() + ":" + body.get("userId").getAsLong());
            float score = body.get("selfScore").getAsFloat();
            // The range is typed high first ("90 60"), and every score must still lie between 60
            // and 90 inclusive.
            assertTrue("score " + score, score >= 60 && score <= 90);
        }
        // The list is sorted because the PUTs may arrive in any order. The expected pair sw-1 and
        // sw-2 means the first two students in list order are the ones picked.
        java.util.Collections.sort(handedIn);
        assertEquals("[sw-1:11, sw-2:12]", handedIn.toString());
    }
}
