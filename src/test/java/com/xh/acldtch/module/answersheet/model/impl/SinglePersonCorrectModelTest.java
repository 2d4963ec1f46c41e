package com.xh.acldtch.module.answersheet.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * Job E7: a student's corrected answer sheet is uploaded for the work; the edit files kept for the
 * work are dropped once the server has it, and kept for a retry when it refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SinglePersonCorrectModelTest {

    private BackendServer server;
    private File seed;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        seedApi("v1/s/scanWorks/works/w-1/correct", "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        seedApi("v1/s/scanWorks/works/w-2/correct", "{\"success\":false,\"code\":500,\"message\":\"busy\"}");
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

    private void write(String path, String text) throws Exception {
        File f = new File(seed, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Before and after a service list names the root without "/app". */
    private void seedApi(String path, String body) throws Exception {
        write("api/PUT/app/" + path + ".json", body);
        write("api/PUT/" + path + ".json", body);
    }

    /** Submits for the work with an edit file kept for it; answers the result and whether the file is left. */
    private String submit(String workId) throws Exception {
        File kept = new File(FileUtil.getSheetTempDir() + workId, "edit.png");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[]{1});
        AtomicReference<String> result = new AtomicReference<>();
        ScanWorkCorrectRequest request = new ScanWorkCorrectRequest(null, Collections.emptyList(), 7L, workId, null, null, 1);
        new SinglePersonCorrectModel(false).submit(workId, request, new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String s) {
                result.set("ok");
            }

            @Override
            protected void onFail(String... messages) {
                result.set("fail:" + messages[messages.length - 1]);
            }
        });
        long end = System.currentTimeMillis() + 20_000;
        while ((result.get() == null || result.get().equals("ok") && kept.exists()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get() + "|" + kept.exists();
    }

    @Test
    public void anAcceptedUploadDropsTheWorksEditFiles() throws Exception {
        assertEquals("ok|false", submit("w-1"));

        BackendServer.Request r = server.requests().get(0);
        assertEquals("PUT", r.method);
        assertTrue(r.path, r.path.endsWith("/v1/s/scanWorks/works/w-1/correct"));
        String body = r.body.replace(" ", "");
        assertTrue(body, body.contains("\"workId\":\"w-1\"") && body.contains("\"teacherId\":7")
                && body.contains("\"stuScanWorkList\":[]"));
    }

    @Test
    public void aRefusedUploadKeepsThemForARetry() throws Exception {
        assertEquals("fail:提交批改数据失败|true", submit("w-2"));
        assertFalse(server.requests().isEmpty());
    }
}
