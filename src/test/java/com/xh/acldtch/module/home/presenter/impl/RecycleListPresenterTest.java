package com.xh.acldtch.module.home.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.ui.IRecycleView;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Job B7: the deleted-homework bin lists the deleted works or exams of the chosen mode and
 * restores one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class RecycleListPresenterTest {

    private BackendServer server;
    private File seed;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void write(String name, String body) throws Exception {
        File f = new File(seed, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private void answer(String method, String path, String body) throws Exception {
        write("api/" + method + "/app" + path + ".json", body);
        write("api/" + method + path + ".json", body);
    }

    private IRecycleView view(int mode) {
        return (IRecycleView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IRecycleView.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getWorkMode":
                            return mode;
                        case "bindDate": {
                            StringBuilder ids = new StringBuilder();
                            for (Object o : (List<?>) args[1]) {
                                ids.append(((HomeWorkListBean) o).getWorkId()).append(' ');
                            }
                            calls.add("bind " + args[0] + " [" + ids.toString().trim() + "] " + args[2]);
                            return null;
                        }
                        case "notifyRemove":
                            calls.add("remove " + args[0]);
                            return null;
                        case "onLoadError":
                            calls.add("error " + args[0]);
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private void awaitCalls(int count) throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        while (calls.size() < count && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void binShowsTheExamsOfExamModeAndRestoresOneByTeacherWorkAndMode() throws Exception {
        answer("GET", "/api/v1/pub/t/7/work/recycle", "{\"success\":true,\"code\":200,\"data\":{\"totalPages\":2,"
                + "\"workList\":[{\"workId\":\"w-1\"}],\"examList\":[{\"workId\":\"e-1\"}]}}");
        answer("PUT", "/api/v1/pub/t/7/work/e-1/2/restore", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        RecycleListPresenter presenter = new RecycleListPresenter();
        presenter.attach(view(2));

        presenter.refresh(false);
        awaitCalls(1);
        // page 1 of 2: not the last
        assertEquals("[bind true [e-1] false]", calls.toString());
        BackendServer.Request list = server.requests().get(server.requests().size() - 1);
        assertTrue(list.query, list.query.contains("page=1") && list.query.contains("workMode=2"));

        presenter.restore("e-1", 4);
        awaitCalls(2);
        assertEquals("remove 4", calls.get(1));
        BackendServer.Request restore = server.requests().get(server.requests().size() - 1);
        assertEquals("PUT", restore.method);
        assertTrue(restore.path, restore.path.endsWith("/api/v1/pub/t/7/work/e-1/2/restore"));
        presenter.detach();
    }

    @Test
    public void aRefusedRestoreKeepsTheRowAndReportsTheError() throws Exception {
        answer("PUT", "/api/v1/pub/t/7/work/w-1/1/restore", "{\"success\":false,\"code\":500,\"message\":\"no\"}");
        RecycleListPresenter presenter = new RecycleListPresenter();
        presenter.attach(view(1));

        presenter.restore("w-1", 0);
        awaitCalls(1);
        assertEquals("[error false]", calls.toString());
        presenter.detach();
    }
}
