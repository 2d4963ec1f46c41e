package com.xh.acldtch.module.exercise.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.exercise.bean.AssignClassBean;
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean;
import com.xh.acldtch.module.exercise.contract.AssignWorkBookContract;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Job C7: assigning a workbook paper to classes: the teacher's classes split into not yet and
 * already assigned, then the assignment posted for the chosen classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AssignWorkBookPresenterTest {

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

    private static String ids(List<WorkBookClassBean> list) {
        StringBuilder out = new StringBuilder();
        for (WorkBookClassBean c : list) {
            out.append(c.getGroupId()).append(' ');
        }
        return out.toString().trim();
    }

    private AssignWorkBookContract.IAssignWorkBookView view() {
        return (AssignWorkBookContract.IAssignWorkBookView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AssignWorkBookContract.IAssignWorkBookView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "bindData": {
                            AssignClassBean bean = (AssignClassBean) args[0];
                            calls.add("bind [" + ids(bean.getClassList()) + "] [" + ids(bean.getAssignClassList()) + "]");
                            return null;
                        }
                        case "onAssignWorkSuccess":
                            calls.add("assigned " + args[0] + " [" + ids((List<WorkBookClassBean>) args[1]) + "]");
                            return null;
                        case "showAssignClassTag":
                            calls.add("tag " + args[0]);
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
    public void classesAreSplitByAssignmentAndTheChosenOnesAreAssigned() throws Exception {
        answer("GET", "/api/v4/pub/t/users/7/groups/sheet-1", "{\"success\":true,\"code\":200,\"data\":["
                + "{\"id\":501,\"name\":\"c1\",\"type\":1,\"examAssign\":true},"
                + "{\"id\":502,\"name\":\"c2\",\"type\":5,\"examAssign\":false},"
                + "{\"id\":503,\"name\":\"own group\",\"type\":2,\"examAssign\":false}]}");
        answer("POST", "/api/v1/t/exams/ex-1/schools/3/assign", "{\"success\":true,\"code\":200,\"data\":\"work-77\"}");
        AssignWorkBookPresenter presenter = new AssignWorkBookPresenter();
        presenter.attach(view());

        presenter.getAssignClass("sheet-1");
        awaitCalls(1);
        // only classes (type 1 or 5) are offered; a class already holding the paper is apart
        assertEquals("[bind [502] [501]]", calls.toString());

        presenter.onAssignWork("ex-1", "sheet-1", 2,
                Collections.singletonList(new WorkBookClassBean(502, "c2", 5, false)));
        awaitCalls(2);
        assertEquals("assigned work-77 [502]", calls.get(1));
        BackendServer.Request post = server.requests().get(server.requests().size() - 1);
        assertEquals("POST", post.method);
        assertTrue(post.body, post.body.contains("\"examId\":\"ex-1\"") && post.body.contains("\"answerSheetId\":\"sheet-1\"")
                && post.body.contains("\"teacherId\":7") && post.body.contains("\"subjectId\":2")
                && post.body.contains("\"groupId\":502"));
        presenter.detach();
    }
}
