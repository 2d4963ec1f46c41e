/*
 * Tests how HolidayPersonPicturePresenter marks one student's holiday paper. start seeds the user
 * and attaches a proxy view that logs every view method name. It also keeps the paper and the flag
 * passed to notifyView. param builds the intent extra for one student with user id 21 on a given
 * work id. One test pre-fills that student's cached draft and expects it shown without any
 * request. The other fetches the paper, marks one part through setList, submits, and then checks
 * the upload body and that the cached draft is emptied.
 */
package com.xh.acldtch.module.exercise.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetTitleBean;
import com.xh.acldtch.http.res.AnswerBrief;
import com.xh.acldtch.http.res.WorkSingleCorrect;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.exercise.contract.HolidayPersonPictureContract;
import com.xh.acldtch.module.homework.bean.HolidayFullRollCorrectParamBean;
import com.xh.acldtch.module.homework.bean.UnCorrectionStudentsBean;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * A student's photographed holiday paper is fetched with one blank answer per question to
 * mark (a parent question through its parts, a heading none), the marks are kept as the student's
 * draft, and submitting uploads the drafts and clears them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class HolidayPersonPicturePresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * View method names in call order. waitFor prints them when a wait times out.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The paper last passed to notifyView. It stays null until the first call, which the tests
     * wait on.
     */
    private WorkSingleCorrect shown;
    /**
     * The third notifyView argument, boxed so that null means notifyView has not been called. It
     * is false when the paper came from the cached draft.
     */
    private Boolean fresh;

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        SeededBackend.idleUntil(done);
        // idleUntil alone does not fail, so this assertion turns a timeout into a failure that
        // lists the calls seen.
        assertTrue("calls: " + calls, done.getAsBoolean());
    }

    private HolidayPersonPicturePresenter start() throws Exception {
        backend.user(7, 3);
        HolidayPersonPicturePresenter presenter = new HolidayPersonPicturePresenter();
        presenter.attach(SeededBackend.view(HolidayPersonPictureContract.IPersonPictureView.class, (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.getName().equals("notifyView")) {
                shown = (WorkSingleCorrect) args[0];
                fresh = (Boolean) args[2];
            }
            // Boolean methods answer false because a proxy returning null for a primitive boolean
            // throws.
            return method.getReturnType() == boolean.class ? false : null;
        }));
        return presenter;
    }

    private static HolidayFullRollCorrectParamBean param(String workId) {
        UnCorrectionStudentsBean student = new UnCorrectionStudentsBean();
        student.setUserId(21);
        student.setUserName("Li");
        HolidayFullRollCorrectParamBean param = new HolidayFullRollCorrectParamBean();
        param.setWorkId(workId);
        // A single student, so getNumber counts marked students out of one.
        param.setStudentList(Collections.singletonList(student));
        return param;
    }

    @Test
    public void aStudentsSavedDraftIsShownAgainWithoutAskingTheServer() throws Exception {
        // The key is holiday_data_ followed by the user id, an underscore and the work id. The
        // second test reads the same pattern for work w-h.
        String key = "holiday_data_21_w-draft";
        // One answer, t9, scored 1.5 of 3. Finding this draft must be enough to skip the server
        // fetch.
        MMKVCacheManager.put(key, "{\"userId\":21,\"studentWorkId\":\"sw-21\",\"score\":0,\"selfScore\":0,"
                + "\"answers\":[{\"topicId\":\"t9\",\"proof\":3,\"singleScore\":1.5,\"singleTotalScore\":3,"
                + "\"doneStatus\":1,\"isTitle\":0,\"topicType\":2}]}");
        try {
            HolidayPersonPicturePresenter presenter = start();
            presenter.init(new Intent().putExtra("KEY_PARAMS", param("w-draft")));
            waitFor(() -> shown != null);

            // No request at all was sent; the draft alone filled the screen.
            assertEquals(0, backend.requests().size());
            assertEquals(false, fresh);
            assertEquals(1.5, shown.getAnswers().get(0).getSingleScore(), 1e-9);
            // the student counts as marked already
            assertEquals(1, presenter.getNumber());
        } finally {
            // Empties the key even when an assertion fails, so the draft does not reach later
            // tests.
            MMKVCacheManager.put(key, "");
        }
    }

    @Test
    public void marksOfAStudentAreKeptAsADraftAndUploadedOnSubmit() throws Exception {
        // Both the display fetch and the submit share this base, for work w-h and teacher 7.
        String base = "v1/t/works/w-h/teacher/7/holiday/multipleCorrectWork/";
        // Topics: a heading, a standalone t1, and a parent t2 with parts t2a and t2b. The expected
        // blanks [t1, t2a, t2b] drop the heading and replace the parent with its parts.
        backend.seedApi("GET", base + "display", "{\"success\":true,\"code\":200,\"data\":{\"userId\":21,"
                + "\"studentWorkId\":\"sw-21\",\"score\":0,\"selfScore\":0,\"topics\":["
                + "{\"_id\":\"head\",\"isTitle\":1},{\"_id\":\"t1\",\"parentTopicId\":\"0\",\"type\":1},"
                + "{\"_id\":\"t2\",\"type\":5},{\"_id\":\"t2a\",\"parentTopicId\":\"t2\",\"type\":2},"
                + "{\"_id\":\"t2b\",\"parentTopicId\":\"t2\",\"type\":3}]}}");
        // Only the success flag matters for submit, so the data is left empty.
        backend.seedApi("POST", base + "submit", "{\"success\":true,\"code\":200,\"data\":\"\"}");
        HolidayPersonPicturePresenter presenter = start();
        presenter.init(new Intent().putExtra("KEY_PARAMS", param("w-h")));
        waitFor(() -> shown != null);

        BackendServer.Request fetch = backend.requests().get(0);
        assertTrue(fetch.path, fetch.path.endsWith("/" + base + "display"));
        // The fetch carries only the student's id as its query.
        assertEquals("studentId=21", fetch.query);
        List<String> blanks = new ArrayList<>();
        for (AnswerBrief answer : shown.getAnswers()) {
            blanks.add(answer.getTopicId());
        }
        assertEquals("[t1, t2a, t2b]", blanks.toString());

        // the teacher gives part t2a half marks, 3.5 points (kept in ten-thousandths)
        SheetQuestionBean mark = new SheetQuestionBean();
        mark.setTopicId("t2a");
        // 35000 ten-thousandths is 3.5 points, which is the singleScore expected in the upload.
        mark.setCheckScore(35000L);
        mark.setJudgeResult(JudgeResult.HALF);
        SheetTitleBean title = new SheetTitleBean();
        title.setQuestionBeen(Collections.singletonList(mark));
        // After marking, the student counts as marked, so getNumber stays at one out of one.
        presenter.setList(Collections.singletonList(title));
        assertEquals(1, presenter.getNumber());
        presenter.submit();
        waitFor(() -> calls.contains("onSubmitSuccess"));

        // Index 1 because the display fetch was the only earlier request.
        BackendServer.Request upload = backend.requests().get(1);
        assertEquals("POST", upload.method);
        assertTrue(upload.path, upload.path.endsWith("/" + base + "submit"));
        JsonArray sent = JsonParser.parseString(upload.body).getAsJsonArray();
        // The upload is an array with one entry per student draft, and there is one student here.
        assertEquals(1, sent.size());
        JsonObject work = sent.get(0).getAsJsonObject();
        assertEquals(21, work.get("userId").getAsLong());
        assertEquals("sw-21", work.get("studentWorkId").getAsString());
        // Index 1 because the answers keep the order t1, t2a, t2b.
        JsonObject part = work.getAsJsonArray("answers").get(1).getAsJsonObject();
        assertEquals("t2a", part.get("topicId").getAsString());
        assertEquals(3.5, part.get("singleScore").getAsDouble(), 1e-9);
        // proof carries the numeric value of the JudgeResult given to the mark.
        assertEquals(JudgeResult.HALF.getValue(), part.get("proof").getAsInt());
        // the uploaded draft is gone
        assertEquals("", MMKVCacheManager.getString("holiday_data_21_w-h", ""));
    }
}
