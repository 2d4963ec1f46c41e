/*
 * Checks the answer-sheet correction models and presenter against seeded PUT and GET answers.
 * submit stores one edit file for a work and uploads a correction through
 * SinglePersonCorrectModel. It reports the result together with whether the file is still there:
 * w-1 is accepted and w-2 refused. merged builds a SheetStuTopicCombinationBean from students'
 * works and runs handleData to fold their answers into one judged question. A presenter test moves
 * on to the next student when the first has no work. AnswerSheetAllCorrectModel must pick only the
 * students whose classIds name the class.
 */
package com.xh.acldtch.module.answersheet.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.presenter.impl.SinglePersonCorrectPresenter;
import com.xh.acldtch.module.answersheet.ui.ISinglePersonCorrectView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;

/**
 * A student's corrected answer sheet is uploaded for the work; the edit files kept for the
 * work are dropped once the server has it, and kept for a retry when it refuses. The parts of a
 * question are merged into one result for the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SinglePersonCorrectModelTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 7 is the teacherId the upload body must carry.
        backend.user(7, 3, "Li");
        // w-1 answers success and w-2 a code 500 failure, so the work id alone picks the outcome.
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
        // The work id is appended to the temp dir path as is, putting the file in the per-work
        // folder that the accepted upload is expected to clear.
        File kept = new File(FileUtil.getSheetTempDir() + workId, "edit.png");
        kept.getParentFile().mkdirs();
        // One byte is enough, because only the file's existence is checked.
        Files.write(kept.toPath(), new byte[]{1});
        AtomicReference<String> result = new AtomicReference<>();
        // Teacher 7, the work id and an empty list; the body is then expected to hold an empty
        // stuScanWorkList.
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
        // Keeps idling while there is no result, and also while the result is ok but the file is
        // still there, since the deletion may finish after onSuccess. A failure stops the wait at
        // once.
        SeededBackend.idleUntil(() -> !(result.get() == null || result.get().equals("ok") && kept.exists()));
        // Yields e.g. "ok|false" after the deletion, or the failure message followed by "|true"
        // when refused.
        return result.get() + "|" + kept.exists();
    }

    @Test
    public void anAcceptedUploadDropsTheWorksEditFiles() throws Exception {
        assertEquals("ok|false", submit("w-1"));

        BackendServer.Request r = backend.requests().get(0);
        assertEquals("PUT", r.method);
        assertTrue(r.path, r.path.endsWith("/v1/s/scanWorks/works/w-1/correct"));
        // Spaces are removed so the checks do not depend on how the JSON is spaced.
        String body = r.body.replace(" ", "");
        assertTrue(body, body.contains("\"workId\":\"w-1\"") && body.contains("\"teacherId\":7")
                && body.contains("\"stuScanWorkList\":[]"));
    }

    @Test
    public void aRefusedUploadKeepsThemForARetry() throws Exception {
        // The failure text is the client's own message, not the server's "busy", and the file
        // stays for a retry.
        assertEquals("fail:提交批改数据失败|true", submit("w-2"));
        assertFalse(backend.requests().isEmpty());
    }

    /** A student's work holding one answer to a 5-point part, or no answer at all when topic is null. */
    private static SheetStudentWork work(StuScanTopics topic) {
        SheetStudentWork work = new SheetStudentWork();
        // Passing null yields an empty list, a student with no answers, rather than a null list.
        work.setStudentScanWorkBeanList(topic == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(topic)));
        return work;
    }

    private static StuScanTopics answer(boolean withQuestion, JudgeResult proof) {
        StuScanTopics topic = new StuScanTopics();
        topic.setStuAnswer("x=2");
        topic.setProof(proof.getValue());
        if (withQuestion) {
            SheetQuestionBean question = new SheetQuestionBean();
            // The merged question's writeScore must equal this score when the answer is judged
            // right.
            question.setScore(50000);
            topic.setSheetQuestionBean(question);
        }
        return topic;
    }

    private static SheetStuTopicCombinationBean merged(SheetStudentWork... works) {
        SheetStuTopicCombinationBean bean = new SheetStuTopicCombinationBean();
        bean.setLists(new ArrayList<>(Arrays.asList(works)));
        // handleData does the merge, and the tests read the result through getFirstQuestionBean.
        bean.handleData();
        return bean;
    }

    @Test
    public void anUnjudgedAnswerStaysUnjudgedBesideAStudentWithoutAnswers() {
        // One unjudged answer beside a student without answers leaves the merged result at NONE.
        SheetQuestionBean question = merged(work(answer(true, JudgeResult.NONE)), work(null)).getFirstQuestionBean();
        assertEquals(JudgeResult.NONE, question.getJudgeResult());
    }

    @Test
    public void anAnswerWithoutItsQuestionIsPassedOver() {
        // The second answer has no SheetQuestionBean and is skipped, so the RIGHT answer alone
        // sets the result and its full score.
        SheetQuestionBean question = merged(work(answer(true, JudgeResult.RIGHT)), work(answer(false, JudgeResult.NONE))).getFirstQuestionBean();
        assertEquals(JudgeResult.RIGHT, question.getJudgeResult());
        assertEquals(Long.valueOf(50000), question.getWriteScore());
    }

    /** One student at a time: a student with no work on the server leaves the next student reachable. */
    @Test
    public void aStudentWithoutWorkLetsTheTeacherGoOnToTheNext() throws Exception {
        // The work exists but lists no student work.
        backend.seedApi("GET", "v1/s/scanWorks/works/w-3/correct",
                "{\"success\":true,\"code\":200,\"data\":{\"workId\":\"w-3\",\"stuWorkList\":[]}}");
        Intent intent = new Intent()
                .putExtra("KEY_WORK_ID", "w-3")
                .putExtra("KEY_SCAN_WORK_ID", "sw-3")
                .putExtra("KEY_WORK_NAME", "Unit 1")
                .putExtra("KEY_STUDENTS_IDS", new ArrayList<>(Arrays.asList(1L, 2L)))
                .putExtra("KEY_CURRENT_USER_ID", 1L);
        // Students 1 and 2, with student 1 current; the presenter reads all of this from the
        // intent.
        SinglePersonCorrectPresenter presenter = new SinglePersonCorrectPresenter(intent);
        AtomicReference<String> toast = new AtomicReference<>();
        presenter.attach(SeededBackend.view(ISinglePersonCorrectView.class, (proxy, method, args) -> {
            if (method.getName().equals("showToast")) {
                toast.set((String) args[0]);
            }
            return null;
        }));

        // Index 0 is student 1, who has no work, so the toast is shown.
        presenter.getStuWorkData(0, null);
        SeededBackend.idleUntil(() -> toast.get() != null);
        assertEquals("获取学生信息失败", toast.get());
        // Index 1 picks student 2 from [1, 2]; a second GET with studentId=2 shows the teacher can
        // move on.
        presenter.getStuWorkData(1, null);
        SeededBackend.idleUntil(() -> backend.requests().size() > 1);

        assertEquals(2, backend.requests().size());
        assertTrue(backend.requests().get(1).query, backend.requests().get(1).query.contains("studentId=2"));
    }

    private static SheetStudentWork submitted(String studentWorkId, long studentId, String classIds) {
        SheetStudentWork work = new SheetStudentWork();
        work.setStudentWorkId(studentWorkId);
        work.setWorkId("w-3");
        work.setStudentId(studentId);
        work.setState(4);
        work.setClassIds(classIds);
        return work;
    }

    @Test
    public void aClassIsCorrectedWithItsOwnStudentsOnly() {
        // All three share state 4, so only classIds differ: class 12 must match "12" and "5,12"
        // but not "112", even though "112" contains 12.
        DBUtil.getSheetStudentWorkService().insertOrUpdate(Arrays.asList(
                submitted("sw-1", 1L, "12"), submitted("sw-2", 2L, "112"), submitted("sw-3", 3L, "5,12")));

        // Compared as sets, so the order of the returned ids does not matter.
        assertEquals(new HashSet<>(Arrays.asList(1L, 3L)),
                new HashSet<>(new AnswerSheetAllCorrectModel().getStudentIds(false, "w-3", 12L)));
    }
}
