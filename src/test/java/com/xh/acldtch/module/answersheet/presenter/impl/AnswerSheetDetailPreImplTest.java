package com.xh.acldtch.module.answersheet.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.answersheet.common.ShowSheetDetailMode;
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetDetailView;
import com.xh.acldtch.module.work.bean.TopicScoreBean;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Job E5: a work's answer sheet is fetched, kept and shown; a score change is sent with the work's
 * total, which wins over the caller's total when the loaded scores don't add up to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AnswerSheetDetailPreImplTest {

    private BackendServer server;
    private File seed;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Object> shown = new CopyOnWriteArrayList<>();
    private AnswerSheetDetailPreImpl presenter;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        seedApi("GET", "api/v2/pub/t/7/scanWorks/works", "{\"success\":true,\"code\":200,\"data\":[{\"workId\":\"w-1\","
                + "\"title\":\"Unit 1\",\"column\":2,\"topicNum\":0,\"updateTime\":77,\"scanTopics\":[]}]}");
        seedApi("PATCH", "api/v4/pub/t/work/w-1/topic/score", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getWorkAnswerSheetService().deleteAll();
        DBUtil.getHomeWorkListBeanService().deleteAll(); // no local work record (another test's may be left)
        Intent intent = new Intent().putExtra(AnswerSheetDetailPreImpl.SHEET_WORK_ID, "w-1")
                .putExtra(AnswerSheetDetailPreImpl.SHEET_SHOW_DETAIL_MODE, ShowSheetDetailMode.MODE_MODIFY_SCORE.getMode());
        presenter = new AnswerSheetDetailPreImpl(intent);
        presenter.attach((IAnswerSheetDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAnswerSheetDetailView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
                    if (method.getName().equals("setSheetData") && args[0] != null) {
                        shown.add(args[0]);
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
        while (calls.stream().noneMatch(c -> c.startsWith(call) || c.startsWith("requestFailed"))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theWorksSheetIsKeptAndShownAndAScoreChangeCarriesTheWorksTotal() throws Exception {
        presenter.getSheetDetail();
        waitFor("setSheetData");

        assertTrue(calls.toString(), calls.contains("setSheetTitle:Unit 1"));
        assertEquals(1, shown.size());
        BackendServer.Request get = server.requests().get(0);
        assertTrue(get.path, get.path.endsWith("/api/v2/pub/t/7/scanWorks/works"));
        assertTrue(get.query, get.query.contains("workIds=w-1") && get.query.contains("updateTime=0"));
        WorkAnswerSheetBean kept = DBUtil.getWorkAnswerSheetService().queryBuilder()
                .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq("w-1")).unique();
        assertNotNull(kept);
        assertEquals(2, kept.getColumn());

        TopicScoreBean changed = new TopicScoreBean();
        changed.setTopicNo(1);
        changed.setScore(50000L);
        presenter.saveScore(80, Collections.singletonList(changed));
        waitFor("showToast");

        assertTrue(calls.toString(), calls.contains("showToast:分数修改成功"));
        BackendServer.Request patch = server.requests().get(1);
        assertEquals("PATCH", patch.method);
        assertTrue(patch.path, patch.path.endsWith("/api/v4/pub/t/work/w-1/topic/score"));
        String body = patch.body.replace(" ", "");
        // no local work record: its total is taken as 100 points (1000000 in the scaled unit), not 80
        assertTrue(body, body.contains("\"totalScore\":1000000") && body.contains("\"answerSheet\":true")
                && body.contains("\"score\":50000") && body.contains("\"workModel\":1"));
    }
}
