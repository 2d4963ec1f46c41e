/*
 * Tests AssignWorkBookPresenter against a seeded backend and a proxy view that turns each
 * bindData, onAssignWorkSuccess and showAssignClassTag call into a short line in calls. The first
 * test loads a sheet's classes and checks which group ids land in the unassigned and assigned
 * lists. It then assigns one chosen class and checks the posted body and the work id handed back.
 * The second test checks that AssignWorkBookWorkSuccessDialog still holds its work id after its
 * activity is recreated, by clicking the review button and reading the intent that click starts.
 */
package com.xh.acldtch.module.exercise.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.exercise.bean.AssignClassBean;
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean;
import com.xh.acldtch.module.exercise.contract.AssignWorkBookContract;
import com.xh.acldtch.module.exercise.dialog.AssignWorkBookWorkSuccessDialog;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Assigning a workbook paper to classes: the teacher's classes split into not yet and
 * already assigned, then the assignment posted for the chosen classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AssignWorkBookPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * Uses a thread-safe list because the proxy view may be called off the test thread while
     * awaitCalls polls its size.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3);
    }

    /**
     * Joins group ids with single spaces, so an empty list gives an empty string and the log line
     * shows [].
     */
    private static String ids(List<WorkBookClassBean> list) {
        StringBuilder out = new StringBuilder();
        for (WorkBookClassBean c : list) {
            out.append(c.getGroupId()).append(' ');
        }
        return out.toString().trim();
    }

    private AssignWorkBookContract.IAssignWorkBookView view() {
        // Each logged line has a fixed format, so a whole sequence of view calls can be compared
        // as one string.
        return SeededBackend.view(AssignWorkBookContract.IAssignWorkBookView.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "bindData": {
                    AssignClassBean bean = (AssignClassBean) args[0];
                    // Logged as bind, then the not-yet-assigned ids, then the already-assigned
                    // ids, each in brackets.
                    calls.add("bind [" + ids(bean.getClassList()) + "] [" + ids(bean.getAssignClassList()) + "]");
                    return null;
                }
                case "onAssignWorkSuccess":
                    // args[0] is the work id from the reply and args[1] is the list of classes
                    // just assigned.
                    calls.add("assigned " + args[0] + " [" + ids((List<WorkBookClassBean>) args[1]) + "]");
                    return null;
                case "showAssignClassTag":
                    calls.add("tag " + args[0]);
                    return null;
                default:
                    // A proxy that returns null for a method with a primitive boolean return type
                    // throws, so boolean methods answer false and all others answer null.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    private void awaitCalls(int count) throws InterruptedException {
        // idleUntil does not fail by itself; if fewer calls arrive, the assertion that follows
        // catches it.
        SeededBackend.idleUntil(() -> calls.size() >= count);
    }

    @Test
    public void classesAreSplitByAssignmentAndTheChosenOnesAreAssigned() throws Exception {
        // Seeds three groups: 501 (type 1) already holds the paper, 502 (type 5) does not, and 503
        // (type 2) is not a class. The expected result, bind [502] [501], therefore drops 503
        // entirely.
        backend.seedApi("GET", "/api/v4/pub/t/users/7/groups/sheet-1", "{\"success\":true,\"code\":200,\"data\":["
                + "{\"id\":501,\"name\":\"c1\",\"type\":1,\"examAssign\":true},"
                + "{\"id\":502,\"name\":\"c2\",\"type\":5,\"examAssign\":false},"
                + "{\"id\":503,\"name\":\"own group\",\"type\":2,\"examAssign\":false}]}");
        // The reply's data, work-77, becomes the work id passed to onAssignWorkSuccess.
        backend.seedApi("POST", "/api/v1/t/exams/ex-1/schools/3/assign", "{\"success\":true,\"code\":200,\"data\":\"work-77\"}");
        AssignWorkBookPresenter presenter = new AssignWorkBookPresenter();
        presenter.attach(view());

        presenter.getAssignClass("sheet-1");
        awaitCalls(1);
        // only classes (type 1 or 5) are offered; a class already holding the paper is apart
        assertEquals("[bind [502] [501]]", calls.toString());

        // The exam id, sheet id and subject 2 must appear in the body as examId, answerSheetId and
        // subjectId. teacherId 7 comes from the seeded user instead.
        presenter.onAssignWork("ex-1", "sheet-1", 2,
                Collections.singletonList(new WorkBookClassBean(502, "c2", 5, false)));
        awaitCalls(2);
        assertEquals("assigned work-77 [502]", calls.get(1));
        BackendServer.Request post = backend.requests().get(backend.requests().size() - 1);
        assertEquals("POST", post.method);
        // Substring checks instead of full parsing, so field order and any extra fields do not
        // matter.
        assertTrue(post.body, post.body.contains("\"examId\":\"ex-1\"") && post.body.contains("\"answerSheetId\":\"sheet-1\"")
                && post.body.contains("\"teacherId\":7") && post.body.contains("\"subjectId\":2")
                && post.body.contains("\"groupId\":502"));
        presenter.detach();
    }

    @Test
    public void theSuccessDialogKeepsItsWorkWhenTheScreenIsRecreated() {
        // setup drives the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AssignWorkBookWorkSuccessDialog.showAssignSuccessDialog(controller.get().getSupportFragmentManager(), "work-77");
        // Runs the pending fragment transaction so the dialog is attached before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys and rebuilds the activity, so the dialog found next is one the
        // fragment manager restored. Its work id must come from its saved state.
        FragmentActivity activity = controller.recreate().get();
        // Index 0 assumes the restored dialog is the activity's only fragment.
        AssignWorkBookWorkSuccessDialog dialog = (AssignWorkBookWorkSuccessDialog)
                activity.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.tvReviewRecord).performClick();
        // The click must start an activity whose workId extra is the id given before recreation.
        assertEquals("work-77", shadowOf(activity).getNextStartedActivity().getStringExtra("workId"));
    }
}
