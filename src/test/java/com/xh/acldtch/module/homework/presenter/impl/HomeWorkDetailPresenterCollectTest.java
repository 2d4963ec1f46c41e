package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.IHomeWorkDetailView;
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
 * Job G3: opening a roll fetches and keeps its detail for the screen, and collecting it files it
 * under my collection and marks the kept roll as collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class HomeWorkDetailPresenterCollectTest {

    private BackendServer server;
    private File seed;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Object> prepared = new CopyOnWriteArrayList<>();
    private HomeWorkDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        seedApi("GET", "insecurity/t/workVolumes/v-5", "{\"success\":true,\"code\":200,\"data\":{\"workVolumeId\":\"v-5\","
                + "\"name\":\"Roll five\",\"authorId\":99,\"topicNum\":4,\"favorite\":0}}");
        seedApi("POST", "api/v3/pub/t/7/workVolumeCollects", "{\"success\":true,\"code\":200,\"data\":\"c-1\"}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getWorkRollDetailService().deleteAll();
        presenter = new HomeWorkDetailPresenter();
        presenter.attach((IHomeWorkDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHomeWorkDetailView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("prepareData")) {
                        prepared.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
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

    private void waitFor(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!calls.contains(call) && !calls.contains("requestFailed") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private WorkRollDetail kept() {
        return DBUtil.getWorkRollDetailService().queryBuilder()
                .where(WorkRollDetailDao.Properties.WorkVolumeId.eq("v-5")).unique();
    }

    @Test
    public void openingKeepsTheRollAndCollectingMarksItCollected() throws Exception {
        presenter.getWorkRollDetailByIntent(new Intent().putExtra("WorkVolumeId", "v-5"));
        waitFor("prepareData");

        assertEquals(calls.toString(), 1, prepared.size());
        assertEquals("Roll five", ((WorkRollDetail) prepared.get(0)).getName());
        assertTrue(server.requests().get(0).path.endsWith("/insecurity/t/workVolumes/v-5/"));
        assertEquals(0, kept().getFavorite());

        presenter.collectWorkRoll(99L, "Wang", "v-5");
        waitFor("collectSuccess");

        assertTrue(calls.toString(), calls.contains("collectSuccess"));
        assertEquals(1, kept().getFavorite());
        BackendServer.Request collect = server.requests().get(1);
        assertEquals("POST", collect.method);
        assertTrue(collect.path, collect.path.endsWith("/api/v3/pub/t/7/workVolumeCollects"));
        String body = collect.body.replace(" ", "");
        assertTrue(body, body.startsWith("[{") && body.contains("\"workVolumeId\":\"v-5\"") && body.contains("\"teacherId\":7"));
    }
}
