package com.xh.acldtch.module.answersheet.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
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

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        seedApi("v1/s/scanWorks/works/w-1/correct", "{\"success\":true,\"code\":200,\"data\":\"ok\"}");
        seedApi("v1/s/scanWorks/works/w-2/correct", "{\"success\":false,\"code\":500,\"message\":\"busy\"}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Before and after a service list names the root without "/app". */
    private void seedApi(String path, String body) throws Exception {
        backend.seedApi("PUT", path, body);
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
        SeededBackend.idleUntil(() -> !(result.get() == null || result.get().equals("ok") && kept.exists()));
        return result.get() + "|" + kept.exists();
    }

    @Test
    public void anAcceptedUploadDropsTheWorksEditFiles() throws Exception {
        assertEquals("ok|false", submit("w-1"));

        BackendServer.Request r = backend.requests().get(0);
        assertEquals("PUT", r.method);
        assertTrue(r.path, r.path.endsWith("/v1/s/scanWorks/works/w-1/correct"));
        String body = r.body.replace(" ", "");
        assertTrue(body, body.contains("\"workId\":\"w-1\"") && body.contains("\"teacherId\":7")
                && body.contains("\"stuScanWorkList\":[]"));
    }

    @Test
    public void aRefusedUploadKeepsThemForARetry() throws Exception {
        assertEquals("fail:提交批改数据失败|true", submit("w-2"));
        assertFalse(backend.requests().isEmpty());
    }
}
