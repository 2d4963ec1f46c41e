package com.xh.acldtch.module.work.v4.pre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

/**
 * Works handed to the background pre-load are asked for their students' data packs one
 * after another, each once: a work already taken is not queued again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PreLoadWorkListTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    private List<String> askedFor() {
        List<String> asked = new ArrayList<>();
        for (BackendServer.Request r : backend.requests()) {
            asked.add(r.path.replaceAll(".*/works/([^/]*)/studentWorks/dataPackUrls", "$1") + "?" + r.query);
        }
        return asked;
    }

    /** Idles until count requests arrived, then a little longer for any further one. */
    private void awaitRequests(int count) throws InterruptedException {
        SeededBackend.idleUntil(() -> backend.requests().size() >= count);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void eachWorkIsAskedForItsDataPacksOnceInTurn() throws Exception {
        backend.user(7, 3);
        // no packs to fetch, so each work ends at once and the next one starts
        backend.seedApi("GET", "api/v5/pub/t/works/_/studentWorks/dataPackUrls",
                "{\"success\":true,\"code\":200,\"data\":{}}");
        String a = "pre-a-" + System.nanoTime();
        String b = "pre-b-" + System.nanoTime();

        PreLoadWorkList list = PreLoadWorkList.Companion.getInstance();
        list.start(Arrays.asList(new Object[]{a, 1}, new Object[]{b, 2}, new Object[]{"malformed"}));
        awaitRequests(2);
        list.start(Arrays.<Object[]>asList(new Object[]{a, 1}));
        awaitRequests(2);

        assertEquals("[" + a + "?workMode=1, " + b + "?workMode=2]", askedFor().toString());
    }

    @Test
    public void aWorkStoppedWhileAskedIsAskedAgainOnceOnResume() throws Exception {
        backend.user(7, 3);
        backend.seedApi("GET", "api/v5/pub/t/works/_/studentWorks/dataPackUrls",
                "{\"success\":true,\"code\":200,\"data\":{}}");
        String a = "pre-s-" + System.nanoTime();

        PreLoadWorkList list = PreLoadWorkList.Companion.getInstance();
        list.start(Arrays.<Object[]>asList(new Object[]{a, 1}));
        // the answer waits on the main looper while the list is stopped (twice) and resumed
        for (int i = 0; i < 2000 && backend.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        list.setStop(true);
        list.setStop(true);
        list.setStop(false);
        awaitRequests(2);

        assertEquals("[" + a + "?workMode=1, " + a + "?workMode=1]", askedFor().toString());
    }
}
