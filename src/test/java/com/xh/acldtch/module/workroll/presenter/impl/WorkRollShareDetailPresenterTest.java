package com.xh.acldtch.module.workroll.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.ui.IWorkRollShareDetailView;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Job G5: saving a roll shared with me collects it for the signed-in teacher; my own roll is not
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollShareDetailPresenterTest {

    private BackendServer server;
    private File seed;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private WorkRollShareDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        String ok = "{\"success\":true,\"code\":200,\"data\":\"ok\"}";
        write("api/POST/app/api/v3/pub/t/7/workVolumeCollects.json", ok);
        write("api/POST/api/v3/pub/t/7/workVolumeCollects.json", ok);
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        presenter = new WorkRollShareDetailPresenter(RuntimeEnvironment.getApplication());
        presenter.attach((IWorkRollShareDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWorkRollShareDetailView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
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

    private void open(long authorId) {
        Intent intent = new Intent().putExtra("rollId", "roll-9").putExtra("rollName", "R").putExtra("authorId", authorId);
        presenter.getIntentData(intent);
    }

    @Test
    public void savingCollectsTheSharedRollForMe() throws Exception {
        open(99L);
        presenter.saveRoll();
        long end = System.currentTimeMillis() + 20_000;
        while (!calls.contains("saveSharedResult") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(calls.toString(), calls.contains("saveSharedResult"));
        assertEquals(1, server.requests().size());
        BackendServer.Request r = server.requests().get(0);
        assertEquals("POST", r.method);
        assertTrue(r.path, r.path.endsWith("/api/v3/pub/t/7/workVolumeCollects"));
        String body = r.body.replace(" ", "");
        assertTrue(body, body.startsWith("[{") && body.contains("\"workVolumeId\":\"roll-9\"")
                && body.contains("\"teacherId\":7") && body.contains("\"schoolId\":3"));
    }

    @Test
    public void myOwnRollIsNotSaved() {
        open(7L);
        presenter.saveRoll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.requests().isEmpty());
        assertEquals("[showToast:不能保存自己创建的作业卷]", calls.toString());
    }
}
