/*
 * Builds a one-answer choice question in a chosen scene type, shows it in a QTQuestionView, and
 * works it through taps and a pen stroke. Answering in scene 1 fills the reply of result 0 and
 * notifies the change listener once. Proofreading in scene 2 toggles a mark, and a stroke on the
 * stem in scene 8 fills the teacher's correction. An old-style written question with no answer
 * files still loads. Each test calls QTConfiguration.init before creating the view.
 */
package com.xh.questiontype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.pelnotor.xh_handwriting.HandWritingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A question answered and proofread in the question view, its results and change reports read back. */
@RunWith(RobolectricTestRunner.class)
public class QTQuestionViewTest {

    /**
     * The answer at index 0 has 4 options and the stored answer "B"; only the scene type differs
     * between the tests.
     */
    private static QTQuestion choiceQuestion(int sceneType) {
        QTQuestionAnswer answer = new QTQuestionAnswer();
        answer.setIndex(0);
        answer.setInputType(1);
        answer.setOptionsNum(4);
        answer.setAnswerContent("B");
        QTQuestionContent content = new QTQuestionContent();
        content.setQuestionId("q1");
        content.setQuestionSystemType(1);
        content.setStemContent("<xhp>1+1=?</xhp>");
        content.setStemContentType(2);
        content.setParentQuestionId("0");
        content.setAnswerFileList(new ArrayList<>(Collections.singletonList(answer)));
        QTQuestionEntity entity = new QTQuestionEntity();
        entity.setQuestionContent(content);
        entity.setStemData(new QTResultEntity());
        QTQuestion question = new QTQuestion();
        question.setSceneType(sceneType);
        question.setQTQuestionEntity(entity);
        return question;
    }

    /**
     * Searches depth-first from view and returns the first TextView whose text equals text, or
     * null if none; a null result makes the following performClick throw.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void answeringAChoiceStoresTheReplyAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QTConfiguration.init(activity, false);
        QTQuestionView view = new QTQuestionView(activity);
        activity.setContentView(view);
        List<Integer> flags = new ArrayList<>();
        // Only the flag of each change is kept; one tap should report exactly one change.
        view.setQtQuestionChangeListener((question, flag, result, stuInfos) -> flags.add(flag));
        view.setQuestion(choiceQuestion(1));

        findText(view, "B").performClick();

        // The reply is read from the result sparse array at key 0, the index of the single answer.
        QTResultEntity result = view.getQuestion().getQTQuestionEntity().getResultDataSparse().get(0);
        assertEquals("B", result.getStuReply());
        assertEquals(1, flags.size());
    }

    @Test
    public void proofreadingMarksTheReplyAndASecondTapClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QTConfiguration.init(activity, false);
        QTQuestionView view = new QTQuestionView(activity);
        activity.setContentView(view);
        QTQuestion question = choiceQuestion(2);
        QTResultEntity reply = new QTResultEntity();
        reply.setStuReply("C");
        // The student's reply "C" is put at key 0 before setQuestion so the view loads it for
        // proofreading.
        question.getQTQuestionEntity().getResultDataSparse().put(0, reply);
        view.setQuestion(question);

        TextView wrong = findText(view, "✗");
        wrong.performClick();
        // reply is the same object put into the question, so the marks show the view updating that
        // entity in place.
        assertEquals(2, reply.getProofreadResult());
        wrong.performClick();
        assertEquals(0, reply.getProofreadResult());
    }

    @Test
    public void aPenStrokeOnTheStemWhileMarkingTheClassIsKeptAsTheTeachersMarking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QTConfiguration.init(activity, false);
        QTQuestionView view = new QTQuestionView(activity);
        activity.setContentView(view);
        view.setQuestion(choiceQuestion(8));

        HandWritingView stem = view.getStemHandWritingView();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Three events from (10, 10) through (30, 15) to (50, 20), 16 ms apart, make one short
            // stroke on the stem layer.
            MotionEvent event = MotionEvent.obtain(0, i * 16L, actions[i], 10 + i * 20, 10 + i * 5, 0);
            stem.dispatchTouchEvent(event);
            event.recycle();
        }

        assertFalse(TextUtils.isEmpty(view.getQuestion().getQTQuestionEntity().getStemData().getTchCorrect()));
    }

    @Test
    public void anOldWrittenQuestionWithNoAnswerFilesOpensForAnswering() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QTConfiguration.init(activity, false);
        QTQuestionView view = new QTQuestionView(activity);
        activity.setContentView(view);
        QTQuestion question = choiceQuestion(1);
        question.setOldStyle(true);
        // Together with old style, system type 3 and an empty answer file list leave nothing to
        // build answer rows from. The check is only that setQuestion completes and keeps the
        // question.
        question.getQTQuestionEntity().getQuestionContent().setQuestionSystemType(3);
        question.getQTQuestionEntity().getQuestionContent().setAnswerFileList(new ArrayList<>());

        view.setQuestion(question);

        assertEquals("q1", view.getQuestion().getQTQuestionEntity().getQuestionContent().getQuestionId());
    }
}
