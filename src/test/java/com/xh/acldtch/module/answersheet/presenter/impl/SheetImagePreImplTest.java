package com.xh.acldtch.module.answersheet.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.ui.ISheetImageView;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import standin.BackendServer;

/**
 * Job E3: uploaded photos are sent for AI recognition, and the result is polled for (after a wait,
 * and again while it is not ready) until the recognised sheet comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SheetImagePreImplTest {

    private BackendServer server;
    private File seed;
    private final List<String> titles = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private SheetImagePreImpl presenter;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        seedApi("GET", "api/v1/pub/ai/teacher/7/ai/scan", "{\"success\":true,\"code\":200,\"data\":{\"urlResultCount\":2,\"id\":\"scan-1\"}}");
        seedApi("GET", "api/v1/pub/ai/teacher/7/ai/scan/info", "{\"success\":false,\"code\":500,\"message\":\"not ready\"}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        presenter = new SheetImagePreImpl();
        presenter.attach((ISheetImageView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISheetImageView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setTitleText")) {
                        titles.add((String) args[0]);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        presenter.detach();
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void write(String path, String text) throws Exception {
        File f = new File(seed, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Before and after a service list names the root without "/app". */
    private void seedApi(String method, String path, String body) throws Exception {
        write("api/" + method + "/app/" + path + ".json", body);
        write("api/" + method + "/" + path + ".json", body);
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void photosAreRecognisedAndTheResultIsPolledUntilReady() throws Exception {
        presenter.createSheetByUrl(Arrays.asList("http://files.example/a.jpg", "http://files.example/b.jpg"), 1,
                (ok, json, error) -> {
                    results.add(ok + "|" + json + "|" + error);
                    return Unit.INSTANCE;
                });
        until(() -> titles.size() >= 2);
        assertEquals("[识别中, 制卡中，预计需要1分钟，请耐心等待]", titles.toString());
        BackendServer.Request scan = server.requests().get(0);
        assertTrue(scan.path, scan.path.endsWith("/api/v1/pub/ai/teacher/7/ai/scan"));
        String query = URLDecoder.decode(scan.query, "UTF-8");
        assertTrue(query, query.contains("type=1") && query.contains("urlString=http://files.example/a.jpg,http://files.example/b.jpg"));

        // the first look at the result waits 10 s; it is not ready yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        until(() -> server.requests().size() >= 2);
        assertTrue(server.requests().get(1).query.contains("scanId=scan-1"));
        // the refusal is taken in and the next try is set for later
        until(() -> !results.isEmpty() || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis());
        assertTrue(results.toString(), results.isEmpty());

        // ready now: the next try, 30 s later, brings the sheet
        seedApi("GET", "api/v1/pub/ai/teacher/7/ai/scan/info", "{\"success\":true,\"code\":200,\"data\":\"{\\\"title\\\":\\\"T\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> !results.isEmpty());
        assertEquals("[true|{\"title\":\"T\"}|]", results.toString());
        assertEquals(3, server.requests().size());
    }

}
