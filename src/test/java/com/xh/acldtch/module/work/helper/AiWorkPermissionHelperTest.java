/*
 * Tests the blocking fetch of AI-scored student works on the AiWorkPermissionHelper singleton.
 * initPermissionStuSync runs on a worker thread while the test keeps idling the main looper, and
 * its result is compared with the seeded answer and with what the helper keeps per work id. The
 * kept answer is cleared before and after every test, because INSTANCE holds it across tests.
 */
package com.xh.acldtch.module.work.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * The AI photo homework's students: for an AI homework of the current version the
 * students whose answers the AI scores are fetched and kept for correcting; any other homework
 * asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AiWorkPermissionHelperTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
        // The same answer is written under both base paths.
        String students = "{\"success\":true,\"code\":200,\"data\":{\"studentWorks\":[\"sw-1\",\"sw-2\"]}}";
        backend.write("api/GET/app/api/v1/pub/ai/teacher/7/ai/students.json", students);
        backend.write("api/GET/api/v1/pub/ai/teacher/7/ai/students.json", students);
        AiWorkPermissionHelper.INSTANCE.saveAiStudentResponse(null, null);
    }

    @After
    public void tearDown() {
        AiWorkPermissionHelper.INSTANCE.saveAiStudentResponse(null, null);
    }

    /** Runs the blocking fetch off the main thread, as the correction models do. */
    private AiWorkPermissionHelper.AiStudentResponse fetch(HomeWorkListBean work) throws InterruptedException {
        // Joins the worker for 10 ms at a time and idles the main looper in between, so anything
        // the fetch queues there runs. After 20 s it gives up, and the result may then be null.
        AtomicReference<AiWorkPermissionHelper.AiStudentResponse> got = new AtomicReference<>();
        Thread worker = new Thread(() -> got.set(AiWorkPermissionHelper.initPermissionStuSync(work)));
        worker.start();
        long until = System.currentTimeMillis() + 20_000;
        while (worker.isAlive() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        return got.get();
    }

    private static HomeWorkListBean work(int openAi, int version) {
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-ai");
        work.setOpenAi(openAi);
        work.setWorkVersion(version);
        return work;
    }

    @Test
    public void aiWorkFetchesAndKeepsItsAiStudents() throws Exception {
        // openAi 1 with version 50 counts as an AI work of the current version, so the fetch goes
        // to the server.
        AiWorkPermissionHelper.AiStudentResponse response = fetch(work(1, 50));

        assertEquals("[sw-1, sw-2]", String.valueOf(response.getStudentWorks()));
        BackendServer.Request sent = backend.requests().get(backend.requests().size() - 1);
        // The only query parameter sent is the work id.
        assertEquals("workId=w-ai", sent.query);
        assertEquals("[sw-1, sw-2]",
                String.valueOf(AiWorkPermissionHelper.INSTANCE.getAiStudentResponse("w-ai").getStudentWorks()));
    }

    @Test
    public void aiStudentsAreKeptForTheirOwnWorkOnly() throws Exception {
        fetch(work(1, 50));

        assertNull(AiWorkPermissionHelper.INSTANCE.getAiStudentResponse("w-other"));
    }

    @Test
    public void workWithoutAiOrOfAnOlderVersionAsksNothing() throws Exception {
        // A work without AI, or with version 40, still returns a response object, but its student
        // list is null and no request is sent.
        assertNull(fetch(work(0, 50)).getStudentWorks());
        assertNull(fetch(work(1, 40)).getStudentWorks());
        assertEquals(0, backend.requests().size());
        assertNull(AiWorkPermissionHelper.INSTANCE.getAiStudentResponse("w-ai"));
    }
}
