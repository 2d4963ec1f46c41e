package com.xh.acldtch.module.answersheet.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetShareDetailView;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Job E6: "save and edit" on a shared answer sheet saves a copy for me, fetches the copy and keeps
 * it, then hands its id on; my own sheet is not saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AnswerSheetShareDetailPresenterTest {

    private BackendServer server;
    private File seed;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private AnswerSheetShareDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        seedApi("POST", "api/v3/t/scan/work/share/snap-1/save", "{\"success\":true,\"code\":200,\"data\":\"sheet-9\"}");
        seedApi("GET", "api/v2/pub/t/7/scanWorks/sheet-9", "{\"success\":true,\"code\":200,\"data\":"
                + "{\"id\":\"sheet-9\",\"title\":\"Unit 1\",\"subject\":5,\"updateTime\":1234,\"scanTopics\":[]}}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getAnswerSheetBeanService().deleteAll();
        presenter = new AnswerSheetShareDetailPresenter();
        presenter.attach((IAnswerSheetShareDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAnswerSheetShareDetailView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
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

    private void open(long authorId) {
        presenter.getIntentData(new Intent().putExtra("sheetSnapshotId", "snap-1").putExtra("sheetName", "S")
                .putExtra("authorId", authorId));
    }

    @Test
    public void saveAndEditSavesACopyKeepsItAndHandsItsIdOn() throws Exception {
        open(99L);
        presenter.saveSheet(true);
        long end = System.currentTimeMillis() + 20_000;
        while (calls.stream().noneMatch(c -> c.startsWith("saveSharedResult") || c.startsWith("requestFailed"))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(calls.toString(), calls.contains("saveSharedResult[sheet-9, true]"));
        BackendServer.Request save = server.requests().get(0);
        assertEquals("POST", save.method);
        assertTrue(save.path, save.path.endsWith("/api/v3/t/scan/work/share/snap-1/save"));
        String body = save.body.replace(" ", "");
        assertTrue(body, body.contains("\"teacherId\":7") && body.contains("\"schoolId\":3"));
        BackendServer.Request detail = server.requests().get(1);
        assertTrue(detail.path, detail.path.endsWith("/api/v2/pub/t/7/scanWorks/sheet-9"));
        List<AnswerSheetBean> kept = DBUtil.getAnswerSheetBeanService().queryBuilder()
                .where(AnswerSheetBeanDao.Properties.SheetId.eq("sheet-9")).list();
        assertEquals(1, kept.size());
        assertEquals("Unit 1", kept.get(0).getTitle());
        assertEquals(Long.valueOf(1234L), kept.get(0).getUpdateTime());
    }

    @Test
    public void myOwnSheetIsNotSaved() {
        open(7L);
        presenter.saveSheet(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.requests().isEmpty());
        assertEquals("[showToast[不能保存自己创建的答题卡]]", calls.toString());
    }
}
