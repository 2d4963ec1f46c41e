/*
 * Opens AIWorkDetailAct on one student from a list placed in StaticData, with the backend seeded
 * for both AI retry endpoints. Each test checks the loaded page URL, the student name and the
 * right-hand action. The first test clicks the action for a student with correctState 2 and
 * expects a POST to retry/correct, after which the label changes and the student's page loads
 * again. The second uses a student handed in 20 minutes earlier: the action stays hidden until
 * more than an hour has passed, and a click then posts to retry and reloads the web view exactly
 * once.
 */
package com.xh.acldtch.module.home.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.StaticData;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.BackendServer;

/**
 * The AI results page shows a student's AI-corrected work from the AI service's page, and
 * "重批" asks the AI to correct that student's work again, after which the page reloads with "重试".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AIWorkDetailActTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @After
    public void tearDown() {
        // StaticData is static, so it is reset to keep one test's students out of the next.
        StaticData.setData(null);
    }

    /**
     * Only work id, name and correctState are set; hand-in time stays unset unless a test sets it.
     */
    private static StudentWorkStatistic student(String workId, String name, int correctState) {
        StudentWorkStatistic s = new StudentWorkStatistic();
        s.setStudentWorkId(workId);
        s.setUserName(name);
        s.setCorrectState(correctState);
        return s;
    }

    /** The page opened on students[position], with the backend answering the two AI retry calls. */
    private ActivityController<AIWorkDetailAct> open(int position, StudentWorkStatistic... students) throws Exception {
        // Both endpoints are seeded on every open, so whichever action the page shows finds an
        // answer.
        for (String path : new String[]{"retry/correct", "retry"}) {
            backend.seedApi("POST", "api/v1/inner-api/ai/student/" + path, "{\"success\":true,\"code\":200,\"data\":\"\"}");
        }
        // The user must be signed in before the activity is built, since setup runs its whole
        // start-up.
        backend.user(7, 3);

        // Copied into a mutable ArrayList; POSITION selects the entry the page opens on.
        StaticData.setData(new ArrayList<>(Arrays.asList(students)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIWorkDetailAct.class)
                .putExtra(AIWorkDetailAct.TITLE, "AI").putExtra(AIWorkDetailAct.POSITION, position);
        // setup() runs create, start and resume, so views are bound when the test reads them.
        return Robolectric.buildActivity(AIWorkDetailAct.class, intent).setup();
    }

    /** The student's page on the backend (under whatever root a service list loaded earlier gave the H5 service). */
    private void assertPage(String studentWorkId, String url) {
        // Only the base URL and the fragment are fixed; for sw-2 the URL must end with
        // "#/correct?id=sw-2".
        assertTrue(url, url.startsWith(backend.baseUrl() + "/") && url.endsWith("#/correct?id=" + studentWorkId));
    }

    @Test
    public void aStudentsAiResultIsShownAndCorrectedAgainOnRequest() throws Exception {
        // Position 1 picks Wang (sw-2, correctState 2); Li at index 0 is never shown.
        ActivityController<AIWorkDetailAct> controller = open(1, student("sw-1", "Li", 0), student("sw-2", "Wang", 2));
        AIWorkDetailAct act = controller.get();

        WebView web = act.findViewById(R.id.web_view);
        TextView name = act.findViewById(R.id.tvName);
        TextView action = act.findViewById(R.id.tvRight);
        assertPage("sw-2", shadowOf(web).getLastLoadedUrl());
        assertEquals("Wang", name.getText().toString());
        assertEquals("重批", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());

        action.performClick();
        // The label change marks the end of the request, so the assertions below see its effects.
        SeededBackend.idleUntil(() -> "重试".contentEquals(action.getText()));
        // Exactly one request: the page itself makes no other backend call.
        assertEquals(1, backend.requests().size());
        BackendServer.Request sent = backend.requests().get(0);
        assertEquals("POST", sent.method);
        assertTrue(sent.path, sent.path.endsWith("/api/v1/inner-api/ai/student/retry/correct"));
        assertTrue(sent.body, sent.body.contains("\"studentWorkId\":\"sw-2\""));
        // corrected again: the student's page is loaded anew and the action becomes a retry
        assertEquals("重试", action.getText().toString());
        assertPage("sw-2", shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void aStudentHandedInLessThanAnHourAgoCanBeRetriedOnlyOnceTheHourIsUp() throws Exception {
        StudentWorkStatistic recent = student("sw-3", "Zhao", 0);
        // Hand-in set to 20 minutes before now.
        recent.setHandInTime(System.currentTimeMillis() - 20 * 60_000L);
        ActivityController<AIWorkDetailAct> controller = open(0, recent);
        AIWorkDetailAct act = controller.get();
        TextView action = act.findViewById(R.id.tvRight);
        // The retry label is already set but hidden.
        assertEquals("重试", action.getText().toString());
        assertEquals(View.GONE, action.getVisibility());

        // 20 + 39 = 59 minutes after hand-in, still under the hour, so it stays hidden; 2 more
        // minutes make 61 and it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39));
        assertEquals(View.GONE, action.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(View.VISIBLE, action.getVisibility());

        WebView web = act.findViewById(R.id.web_view);
        action.performClick();
        // On this path the web view is reloaded rather than given a new URL, so the wait is on the
        // reload count.
        SeededBackend.idleUntil(() -> shadowOf(web).getReloadInvocations() > 0);
        BackendServer.Request sent = backend.requests().get(0);
        assertTrue(sent.path, sent.path.endsWith("/api/v1/inner-api/ai/student/retry"));
        assertTrue(sent.body, sent.body.contains("\"studentWorkId\":\"sw-3\""));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        controller.pause().stop().destroy();
    }
}
