/*
 * Checks WorkSwitchManager's two kinds of switch. onChangeShowAiState sends a PATCH for one stored
 * work. When the server accepts, it writes the new showAi value to the stored row and shows a
 * toast; when the server refuses, the row is left and the screen gets hideProgress, requestFailed
 * and the failure callback. getAllConfigs posts for the teacher's configs and keeps the results in
 * WorkSwitchManager.Companion and ConstConfigHelper. Each test seeds an answer, stands in a proxy
 * for the screen, then idles the main looper through await until a latch is released.
 */
package com.xh.acldtch.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribelio.component.base.baseview.IBaseActView;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ConfigBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.minefragment.common.MicroVolumeSwitchEnum;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.BackendServer;

/**
 * Per-work and per-teacher switches: a work's switch is changed on the server and, once
 * accepted, on the stored work; the teacher's switches are fetched and kept for the screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkSwitchManagerTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 10001 appears in the request paths, and 3001 is expected in the config request.
        backend.user(10001, 3001);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The success flag lives in the companion, so it is reset to keep a later test from seeing
        // true.
        WorkSwitchManager.Companion.setFetchConfigSuccess(false);
    }

    private void answer(String method, String path, String data) throws Exception {
        // Wraps data in the success envelope; e.g. data "ok" in quotes gives
        // {"success":true,"code":200,"message":"","data":"ok"}.
        String body = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":" + data + "}";
        backend.seedApi(method, path, body);
    }

    private static boolean await(CountDownLatch done) throws InterruptedException {
        // Idles the main looper, then waits 20 ms on the latch, repeating for up to 20 seconds;
        // false means the latch was never released.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    private static String sent(BackendServer.Request r) {
        // Drops a leading "/app/" and a trailing slash so the same prefix check holds for both
        // roots; the result is method, path, query and body separated by spaces.
        return r.method + " " + r.path.replaceFirst("^/app/", "/").replaceAll("/$", "") + " " + r.query + " " + r.body;
    }

    @Test
    public void aWorksShowAiSwitchIsChangedOnTheServerAndOnTheStoredWork() throws Exception {
        answer("PATCH", "api/v1/pub/t/10001/show/ai/switch", "\"ok\"");
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-1");
        work.setShowAi(AnswerOfPhotoSwitchEnum.OPEN.getValue());
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));

        CountDownLatch hidden = new CountDownLatch(1);
        List<String> toasts = new ArrayList<>();
        // The proxy screen records toasts and releases the latch on hideProgress, which marks that
        // the request has finished.
        IBaseActView view = SeededBackend.view(IBaseActView.class, (proxy, method, args) -> {
            if (method.getName().equals("showToast")) {
                toasts.add(String.valueOf(args[0]));
            } else if (method.getName().equals("hideProgress")) {
                hidden.countDown();
            }
            // A dynamic proxy cannot return null where the method returns a primitive boolean, so
            // such methods get false and all others get null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        AtomicBoolean failed = new AtomicBoolean();
        // The lookup lambda hands the manager the stored row for the id; the last lambda is the
        // failure callback and must not run here.
        WorkSwitchManager.onChangeShowAiState(view, "w-1", 1, AnswerOfPhotoSwitchEnum.CLOSE,
                e -> DBUtil.getHomeWorkListBeanService().query("w-1"),
                () -> {
                    failed.set(true);
                    return kotlin.Unit.INSTANCE;
                });
        assertTrue("no answer", await(hidden));

        assertFalse(failed.get());
        String request = sent(backend.requests().get(0));
        assertTrue(request, request.startsWith("PATCH /api/v1/pub/t/10001/show/ai/switch ")
                && request.contains("w-1") && request.contains("showAi"));
        // The stored row flips from OPEN to CLOSE only because the server accepted the change.
        assertEquals(AnswerOfPhotoSwitchEnum.CLOSE.getValue(), DBUtil.getHomeWorkListBeanService().query("w-1").getShowAi());
        assertEquals("[展示ai开关已关闭]", toasts.toString());
    }

    @Test
    public void theTeachersSwitchesAreFetchedAndKeptWithDefaultsForEmptyValues() throws Exception {
        // Five configs, one of which (type 2) carries no configValue; the kept values below must
        // still be set.
        answer("POST", "api/v4/pub/t/10001/config", "[{\"configType\":1,\"configValue\":2},{\"configType\":2},"
                + "{\"configType\":3,\"configValue\":2},{\"configType\":5,\"configValue\":1},{\"configType\":9,\"configValue\":1}]");
        // Preset to 1, so reading 2 afterwards proves the value was taken from the answer.
        ConstConfigHelper.putValue("translateSwitch", 1);

        CountDownLatch done = new CountDownLatch(1);
        // Only onSuccess is overridden; a failure would leave the latch closed and await would
        // time out.
        WorkSwitchManager.Companion.getAllConfigs(new RequestCallback<List<ConfigBean>>() {
            @Override
            protected void onSuccess(List<ConfigBean> list) {
                done.countDown();
            }
        });
        assertTrue("no answer", await(done));

        String request = sent(backend.requests().get(0));
        assertTrue(request, request.startsWith("POST /api/v4/pub/t/10001/config ") && request.contains("3001"));
        // Set once the answer has been kept; tearDown resets it.
        assertTrue(WorkSwitchManager.Companion.isFetchConfigSuccess());
        assertEquals(MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT, WorkSwitchManager.Companion.getMicroMasterSwitch());
        assertEquals(MicroVolumeSwitchEnum.VOLUME_CLOSE, WorkSwitchManager.Companion.getMicroVolumeSwitch());
        assertEquals(2, ConstConfigHelper.getIntValue("translateSwitch"));
        assertEquals(1, ConstConfigHelper.getIntValue("inputnumberSwitch"));
    }

    @Test
    public void aRefusedSwitchLeavesTheStoredWorkAndTellsTheScreen() throws Exception {
        // A failure envelope with code 500, seeded as is rather than wrapped by answer.
        backend.seedApi("PATCH", "api/v1/pub/t/10001/show/ai/switch", "{\"success\":false,\"code\":500,\"message\":\"refused\"}");
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-2");
        work.setShowAi(AnswerOfPhotoSwitchEnum.OPEN.getValue());
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(Collections.singletonList(work));

        CountDownLatch failed = new CountDownLatch(1);
        List<String> calls = new ArrayList<>();
        IBaseActView view = SeededBackend.view(IBaseActView.class, (proxy, method, args) -> {
            // Every screen call is recorded in order, so the exact sequence can be compared.
            calls.add(method.getName());
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        WorkSwitchManager.onChangeShowAiState(view, "w-2", 1, AnswerOfPhotoSwitchEnum.CLOSE,
                e -> DBUtil.getHomeWorkListBeanService().query("w-2"),
                () -> {
                    failed.countDown();
                    return kotlin.Unit.INSTANCE;
                });
        assertTrue("the screen was not told", await(failed));

        // On refusal the screen sees only hideProgress then requestFailed, with no toast.
        assertEquals("[hideProgress, requestFailed]", calls.toString());
        // The stored row still holds OPEN after the refusal.
        assertEquals(AnswerOfPhotoSwitchEnum.OPEN.getValue(), DBUtil.getHomeWorkListBeanService().query("w-2").getShowAi());
    }
}
