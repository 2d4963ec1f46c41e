/*
 * Tests AnswerSheetShareDetailPresenter with the SeededBackend rule: user 7 of school 3, a save
 * route returning sheet id sheet-9, and a detail route for sheet-9. open feeds the presenter a
 * snapshot id, a name and an author id through an Intent, and a proxy view logs each call with its
 * arguments. The first test follows saving someone else's sheet through the save request, the
 * detail fetch and the stored row. The second checks that when the author is the user, no request
 * is sent and a toast is shown instead.
 */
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
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * "Save and edit" on a shared answer sheet saves a copy for me, fetches the copy and keeps
 * it, then hands its id on; my own sheet is not saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AnswerSheetShareDetailPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private AnswerSheetShareDetailPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        // The save reply's data, sheet-9, is the id of the copy, and the next request fetches it.
        backend.seedApi("POST", "api/v3/t/scan/work/share/snap-1/save", "{\"success\":true,\"code\":200,\"data\":\"sheet-9\"}");
        backend.seedApi("GET", "api/v2/pub/t/7/scanWorks/sheet-9", "{\"success\":true,\"code\":200,\"data\":"
                + "{\"id\":\"sheet-9\",\"title\":\"Unit 1\",\"subject\":5,\"updateTime\":1234,\"scanTopics\":[]}}");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Emptied so that the single stored row asserted below comes from this save.
        DBUtil.getAnswerSheetBeanService().deleteAll();
        presenter = new AnswerSheetShareDetailPresenter();
        presenter.attach(SeededBackend.view(IAnswerSheetShareDetailView.class, (proxy, method, args) -> {
            // deepToString records each call with its arguments, giving entries such as
            // "saveSharedResult[sheet-9, true]".
            calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
            return null;
        }));
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    private void open(long authorId) {
        // authorId is compared against the user id 7. An author of 99 is saved; an author of 7 is
        // refused.
        presenter.getIntentData(new Intent().putExtra("sheetSnapshotId", "snap-1").putExtra("sheetName", "S")
                .putExtra("authorId", authorId));
    }

    @Test
    public void saveAndEditSavesACopyKeepsItAndHandsItsIdOn() throws Exception {
        open(99L);
        // The true passed here is the second argument expected in saveSharedResult.
        presenter.saveSheet(true);
        SeededBackend.idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("saveSharedResult") || c.startsWith("requestFailed")));

        assertTrue(calls.toString(), calls.contains("saveSharedResult[sheet-9, true]"));
        BackendServer.Request save = backend.requests().get(0);
        assertEquals("POST", save.method);
        assertTrue(save.path, save.path.endsWith("/api/v3/t/scan/work/share/snap-1/save"));
        String body = save.body.replace(" ", "");
        // The save body carries the teacher and school ids of the seeded user.
        assertTrue(body, body.contains("\"teacherId\":7") && body.contains("\"schoolId\":3"));
        BackendServer.Request detail = backend.requests().get(1);
        assertTrue(detail.path, detail.path.endsWith("/api/v2/pub/t/7/scanWorks/sheet-9"));
        List<AnswerSheetBean> kept = DBUtil.getAnswerSheetBeanService().queryBuilder()
                .where(AnswerSheetBeanDao.Properties.SheetId.eq("sheet-9")).list();
        assertEquals(1, kept.size());
        assertEquals("Unit 1", kept.get(0).getTitle());
        // The stored updateTime is the 1234 from the detail reply.
        assertEquals(Long.valueOf(1234L), kept.get(0).getUpdateTime());
    }

    @Test
    public void myOwnSheetIsNotSaved() {
        open(7L);
        presenter.saveSheet(false);
        // A single idle runs anything posted. An empty request log then shows that no network call
        // was made.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.requests().isEmpty());
        assertEquals("[showToast[不能保存自己创建的答题卡]]", calls.toString());
    }
}
