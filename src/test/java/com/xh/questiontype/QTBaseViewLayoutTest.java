/*
 * Loads a one-answer choice question into a QTQuestionView that fills an activity and checks
 * heights after layout. The stem's handwriting layer must be visible and exactly as high as
 * qt_stem_fl. The stem must take under half the view, and qt_bottom_ll must still get a positive
 * height.
 */
package com.xh.questiontype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/** A question view given the screen's height: the stem's writing layer lies over the stem only, the scene below gets room. */
@RunWith(RobolectricTestRunner.class)
public class QTBaseViewLayoutTest {

    @Test
    public void stemLayerIsAsHighAsTheStemAndTheSceneGetsRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // QTConfiguration is initialised with the activity before the question view is created.
        QTConfiguration.init(activity, false);
        QTQuestionView view = new QTQuestionView(activity);
        activity.setContentView(view);
        QTQuestionAnswer answer = new QTQuestionAnswer();
        answer.setIndex(0);
        answer.setInputType(1);
        answer.setOptionsNum(4);
        QTQuestionContent content = new QTQuestionContent();
        content.setQuestionId("q1");
        content.setQuestionSystemType(1);
        // The stem is one short formatted line, so its frame stays well under half the view.
        content.setStemContent("<xhp>1+1=?</xhp>");
        content.setStemContentType(2);
        content.setParentQuestionId("0");
        content.setAnswerFileList(new ArrayList<>(Collections.singletonList(answer)));
        QTQuestionEntity entity = new QTQuestionEntity();
        entity.setQuestionContent(content);
        entity.setStemData(new QTResultEntity());
        QTQuestion question = new QTQuestion();
        question.setSceneType(1);
        question.setQTQuestionEntity(entity);
        view.setQuestion(question);
        // Idling the main looper runs the pending layout; before it every height reads zero.
        ShadowLooper.idleMainLooper();

        View stem = view.findViewById(R.id.qt_stem_fl);
        assertEquals(View.VISIBLE, view.getStemHandWritingView().getVisibility());
        assertEquals(stem.getHeight(), view.getStemHandWritingView().getHeight());
        assertTrue(stem.getHeight() < view.getHeight() / 2);
        assertTrue(view.findViewById(R.id.qt_bottom_ll).getHeight() > 0);
    }
}
