package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.IPaperWorkStatView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackendServer;

/**
 * Job H4: paper-homework statistics. The work's class tabs are fetched, stored and shown from the
 * database; releasing the answers sends the teacher's PUT and hands the view the server's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PaperWorkStatPresenterTest {

    private BackendServer server;
    private File seed;
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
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

    /** An API answer, under the default service root ("/app") and under a listed root alike. */
    private void answer(String method, String path, String data) throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":" + data + "}";
        write("api/" + method + "/app/" + path + ".json", body);
        write("api/" + method + "/" + path + ".json", body);
    }

    private PaperWorkStatPresenter attached() {
        PaperWorkStatPresenter presenter = new PaperWorkStatPresenter();
        presenter.attach((IPaperWorkStatView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPaperWorkStatView.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                }));
        return presenter;
    }

    private void awaitCall(String name) throws InterruptedException {
        for (int i = 0; i < 400 && !calls.containsKey(name) && !calls.containsKey("requestFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(name + " not called; calls " + calls.keySet(), calls.containsKey(name));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void classTabsOfTheWorkAreStoredAndShown() throws Exception {
        answer("GET", "v2/t/works/pw-1/groups", "[{\"groupId\":501,\"groupName\":\"Class 1\",\"groupFlag\":1,\"fromClassId\":501},"
                + "{\"groupId\":502,\"groupName\":\"Class 2\",\"groupFlag\":2,\"fromClassId\":601}]");
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("pw-1");

        attached().obtainNetClassTab(work);
        awaitCall("initViewPage");

        List<String> shown = new ArrayList<>();
        for (GroupHomeWork g : (List<GroupHomeWork>) calls.get("initViewPage")[0]) {
            shown.add(g.getGroupId() + ":" + g.getGroupName() + ":" + g.getGroupType());
        }
        java.util.Collections.sort(shown);
        assertEquals("[501:Class 1:1, 502:Class 2:2]", shown.toString());
        assertEquals(2, DBUtil.getGroupHomeWorkService().queryBuilder()
                .where(com.xh.acldtch.greendao.GroupHomeWorkDao.Properties.WorkId.eq("pw-1")).list().size());
    }

    @Test
    public void releasingTheAnswersPutsTheTeachersRequestAndPassesOnTheId() throws Exception {
        answer("PUT", "v2/t/works/pw-2/answer", "\"120\"");

        attached().publishPaperAnswer("pw-2");
        awaitCall("publishSuccess");

        assertEquals(120L, calls.get("publishSuccess")[0]);
        BackendServer.Request put = server.requests().get(server.requests().size() - 1);
        assertEquals("PUT", put.method);
        assertTrue(put.path, put.path.endsWith("/v2/t/works/pw-2/answer"));
        assertEquals("userId=7", put.query);
    }
}
