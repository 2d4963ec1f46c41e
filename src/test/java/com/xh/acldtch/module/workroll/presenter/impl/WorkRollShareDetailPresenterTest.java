/*
 * Checks the save action of a shared-roll detail presenter. The roll id, name and author come from
 * an intent through getIntentData, which must run before saveRoll. When the author is another
 * teacher, saving posts one collect request for signed-in teacher 7 at school 3. When the author
 * is the signed-in teacher, the presenter only shows a toast and sends nothing.
 */
package com.xh.acldtch.module.workroll.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.ui.IWorkRollShareDetailView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Saving a roll shared with me collects it for the signed-in teacher; my own roll is not
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollShareDetailPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private WorkRollShareDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        String ok = "{\"success\":true,\"code\":200,\"data\":\"ok\"}";
        // The collect reply is written under both file paths, with and without the app segment.
        // Teacher 7 appears in the path itself.
        backend.write("api/POST/app/api/v3/pub/t/7/workVolumeCollects.json", ok);
        backend.write("api/POST/api/v3/pub/t/7/workVolumeCollects.json", ok);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        presenter = new WorkRollShareDetailPresenter(RuntimeEnvironment.getApplication());
        presenter.attach(SeededBackend.view(IWorkRollShareDetailView.class, (proxy, method, args) -> {
            // Records the method name, plus ":" and the argument for single-argument calls. A call
            // with no arguments, such as saveSharedResult, is recorded as its bare name.
            calls.add(method.getName() + (args != null && args.length == 1 ? ":" + args[0] : ""));
            return null;
        }));
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    private void open(long authorId) {
        // The author id is a long extra, and the tests compare it against the signed-in user id 7.
        Intent intent = new Intent().putExtra("rollId", "roll-9").putExtra("rollName", "R").putExtra("authorId", authorId);
        presenter.getIntentData(intent);
    }

    @Test
    public void savingCollectsTheSharedRollForMe() throws Exception {
        // Author 99 is not the signed-in teacher 7, so saving is allowed.
        open(99L);
        presenter.saveRoll();
        SeededBackend.idleUntil(() -> calls.contains("saveSharedResult"));

        assertTrue(calls.toString(), calls.contains("saveSharedResult"));
        assertEquals(1, backend.requests().size());
        BackendServer.Request r = backend.requests().get(0);
        assertEquals("POST", r.method);
        assertTrue(r.path, r.path.endsWith("/api/v3/pub/t/7/workVolumeCollects"));
        String body = r.body.replace(" ", "");
        // The body is a JSON array with one entry naming the roll, the teacher and the school.
        assertTrue(body, body.startsWith("[{") && body.contains("\"workVolumeId\":\"roll-9\"")
                && body.contains("\"teacherId\":7") && body.contains("\"schoolId\":3"));
    }

    @Test
    public void myOwnRollIsNotSaved() {
        // Author 7 equals the signed-in user. Saving is refused before any request, so draining
        // the main looper is enough to see the toast.
        open(7L);
        presenter.saveRoll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.requests().isEmpty());
        assertEquals("[showToast:不能保存自己创建的作业卷]", calls.toString());
    }
}
