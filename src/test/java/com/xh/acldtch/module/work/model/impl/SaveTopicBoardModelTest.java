/*
 * Covers the class-board feature from several sides: the model that saves and deletes a student's
 * board entry against the seeded backend and the local board table, a board fragment surviving
 * recreation, the popup of board names, and the board notice dialog. The call helper turns the
 * model's callback into "key=name" pairs in key order, or "failed" with the messages, idling the
 * main looper while it waits. setUp seeds both save paths and the delete path. One test overrides
 * the older save path with a refusal.
 */
package com.xh.acldtch.module.work.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.ShowBoardTopicBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.dialogs.ExcellentPopup;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.ui.impl.ShowTopicBoardFragment;
import com.xh.acldtch.module.work.widget.dialogs.CorrectShowBoardsDialog;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * A student's answer put on or taken off the class board is sent to the server, kept in
 * the local board table, and the question's boards come back keyed by work, question, blank and
 * student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SaveTopicBoardModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        String ok = "{\"success\":true,\"code\":200,\"data\":\"\"}";
        // The v4 path serves saves with the first flag true, and the v3 path with teacher id 7
        // serves saves with it false.
        backend.seedApi("POST", "api/v4/pub/t/showBoards", ok);
        backend.seedApi("POST", "api/v3/pub/t/7/showBoards", ok);
        backend.seedApi("DELETE", "api/v4/pub/t/showBoards", ok);
        backend.user(7, 3);
        // The model keeps boards in the local table, so the database must be initialised first.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /** The boards handed back, as "key=name", in key order. */
    private static String call(java.util.function.Consumer<RequestCallback<Map<String, ShowBoardTopicBean>>> action)
            throws InterruptedException {
        // Either callback releases the latch, so a failure ends the wait as quickly as a success.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> got = new AtomicReference<>();
        action.accept(new RequestCallback<Map<String, ShowBoardTopicBean>>(false) {
            @Override
            protected void onSuccess(Map<String, ShowBoardTopicBean> map) {
                // A TreeMap sorts the keys, so the string does not depend on the order of the map
                // the model returns.
                Map<String, String> shown = new TreeMap<>();
                for (Map.Entry<String, ShowBoardTopicBean> e : map.entrySet()) {
                    shown.put(e.getKey(), e.getValue().getShowBoardName());
                }
                got.set(shown.toString());
                done.countDown();
            }

            @Override
            protected void onFail(String... messages) {
                got.set("failed " + java.util.Arrays.toString(messages));
                done.countDown();
            }
        });
        // Waits up to 400 times 50 ms, idling the main looper after each miss. If neither callback
        // came, the assertion fails with "no answer".
        for (int i = 0; i < 400 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", got.get());
        return got.get();
    }

    @Test
    public void boardsAreSavedReplacedAndRemovedPerStudentAndBlank() throws Exception {
        // Keys are workId_topicId_blank_studentId; for example, student 11 on blank 0 of q-1 gives
        // w-board_q-1_0_11.
        SaveTopicBoardModel model = new SaveTopicBoardModel();
        call(cb -> model.saveShowBoards("w-board", true, 11L, 0, "q-1", "first", cb));
        // the same student and blank again replaces the board's name instead of adding a row
        call(cb -> model.saveShowBoards("w-board", true, 11L, 0, "q-1", "best", cb));
        // before V5 the teacher's id is in the path
        assertEquals("{w-board_q-1_0_11=best, w-board_q-1_1_12=neat}",
                call(cb -> model.saveShowBoards("w-board", false, 12L, 1, "q-1", "neat", cb)));
        // Deleting student 11's board leaves only student 12's, and the remaining boards are
        // handed back.
        assertEquals("{w-board_q-1_1_12=neat}", call(cb -> model.delShowBoards("w-board", true, 11L, 0, "q-1", cb)));

        // Exactly one request per model call. The third one, the save with the flag false, used
        // the v3 path, and the delete used the DELETE method on v4.
        assertEquals(4, backend.requests().size());
        BackendServer.Request first = backend.requests().get(0);
        assertEquals("POST", first.method);
        assertTrue(first.path, first.path.endsWith("/api/v4/pub/t/showBoards"));
        for (String field : new String[]{"\"workId\":\"w-board\"", "\"studentId\":11", "\"teacherId\":7",
                "\"topicBranchNo\":0", "\"topicId\":\"q-1\"", "\"showBoardName\":\"first\""}) {
            assertTrue(first.body, first.body.contains(field));
        }
        assertTrue(backend.requests().get(2).path.endsWith("/api/v3/pub/t/7/showBoards"));
        BackendServer.Request removed = backend.requests().get(3);
        assertEquals("DELETE", removed.method);
        assertTrue(removed.path.endsWith("/api/v4/pub/t/showBoards"));
    }

    @Test
    public void aBoardPageKeepsItsWorkAndBlankWhenTheSystemRecreatesIt() {
        // commitNow adds the fragment at once, so it exists before the activity is recreated.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShowTopicBoardFragment.newInstance(1, "w-board", null, new ArrayList<>()), "board")
                .commitNow();
        // as after a rotation: the page comes back through its empty constructor
        controller.recreate();
        // Found again by its tag after recreation. Its presenter must still hold the work id and
        // the blank index 1 given to newInstance.
        ShowTopicBoardFragment board = (ShowTopicBoardFragment) controller.get().getSupportFragmentManager().findFragmentByTag("board");
        assertEquals("w-board", board.presenter.getWorkId());
        assertEquals(1, board.presenter.getEmptyIndex());
    }

    @Test
    public void aBoardTheServerRefusesIsNotKeptLocally() throws Exception {
        // The v3 save now answers with success false.
        backend.seedApi("POST", "api/v3/pub/t/7/showBoards", "{\"success\":false,\"code\":500,\"message\":\"busy\"}");
        SaveTopicBoardModel model = new SaveTopicBoardModel();

        assertTrue(call(cb -> model.saveShowBoards("w-refused", false, 11L, 0, "q-1", "best", cb)).startsWith("failed"));
        // No row for the refused work may remain in the local board table.
        assertEquals(0, DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq("w-refused")).list().size());
    }

    @Test
    public void theBoardNamePopupTakesTheSizeOfItsRowsAfterTheAnswersAreEdited() throws Exception {
        backend.seedApi("POST", "api/v3/pub/t/users/7/excellent-answers",
                "{\"success\":true,\"code\":200,\"data\":{\"excellentAnswers\":[\"优秀回答\"]}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExcellentPopup popup = new ExcellentPopup(activity);
        // Idling lets the popup finish loading the seeded answers before its buttons are clicked.
        popup.show(activity.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idle();
        // no custom answers are saved: both extra rows are hidden while the popup stays open
        popup.getContentView().findViewById(R.id.tvMore).performClick();
        // The edit dialog opened by the more button is the latest dialog. Pressing its OK button
        // closes it, and the wait covers that.
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(com.pribelio.component.base.R.id.dialog_ok).performClick();
        SeededBackend.idleUntil(() -> !edit.isShowing());
        View root = popup.getContentView();
        // Both specs of 0 are UNSPECIFIED, so the root takes the height its visible rows need; the
        // popup's height must match that.
        root.measure(0, 0);
        assertEquals(View.GONE, root.findViewById(R.id.tvOther1).getVisibility());
        assertEquals(root.getMeasuredHeight(), popup.getHeight());
        // Resets the cached answers to empty, so later tests do not start with this popup's data.
        MMKVCacheManager.put("EXCELLENTANSWERS", "");
    }

    @Test
    public void theBoardNoticeClosesOnItsGotItButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Held in a reference because the listener needs the dialog, which exists only once
        // showDialog has returned.
        AtomicReference<BaseCustomDialog> notice = new AtomicReference<>();
        notice.set(CorrectShowBoardsDialog.newInstance(activity)
                .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm(boolean isCheck) {
                        notice.get().dismiss();
                    }
                })
                .showDialog());

        // This click is expected to reach onClickConfirm, whose dismiss must leave the notice
        // closed.
        notice.get().findViewById(R.id.tvGotIt).performClick();

        assertFalse(notice.get().isShowing());
    }
}
