/*
 * Runs a QTQuestionView in scene type 12 inside a page that has a revision loader registered
 * through YzyHelper. The loader's initial data is one student with one result. The test waits
 * until that student's name shows in the view, clicks the 重订 button, and checks two effects: the
 * question-change listener receives flag 32768 once, and the result is marked as a teacher repeat
 * revision. The setup order matters: the static context and QTConfiguration come before any view,
 * and the loader and listener are in place before setQuestion starts the scene.
 */
package com.xh.questiontype.scene;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.widget.question.scene.bean.YzyCRSQConfig;
import com.pribelio.widget.question.scene.bean.YzyCorrectReviseEntity;
import com.pribelio.widget.question.scene.bean.YzyResultEntity;
import com.pribelio.widget.question.scene.worker.ICRSQLoadDataListener;
import com.pribelio.widget.question.scene.worker.YzyHelper;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The revision scene lists the revisions the page's loader gives and reports 重订 for storing. */
@RunWith(RobolectricTestRunner.class)
public class QTCorrectReviseQuestionSingleSceneTest {

    @Test
    public void listsTheLoadedRevisionsAndReportsRepeatRevise() throws Exception {
        // The core library's static context must be set before any of its code runs in this test.
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QTConfiguration.init(activity, false);
        FrameLayout page = new FrameLayout(activity);
        QTQuestionView view = new QTQuestionView(activity);
        // The question view sits inside page, which is the container the loader is registered on
        // below.
        page.addView(view);
        activity.setContentView(page);
        YzyResultEntity result = new YzyResultEntity();
        // This is the only result the loader returns. The final assertion reads its repeat-revise
        // flag back after the click.
        result.setEmendState(2);
        // The student's name is the text the polling loop searches for to know the list has been
        // shown.
        QTStuInfo stu = new QTStuInfo(20002, "王五", false);
        // Only the initial load returns data. The refresh and load-more calls return null.
        YzyHelper.setReviseCorrectSingleQuestionLoadData(page, new ICRSQLoadDataListener() {
            public List<YzyCorrectReviseEntity> getYzyInitData(YzyCRSQConfig config) {
                SparseArray<YzyResultEntity> results = new SparseArray<>();
                // The single result is stored under key 0.
                results.put(0, result);
                return Collections.singletonList(new YzyCorrectReviseEntity(stu, results, null));
            }
            public List<YzyCorrectReviseEntity> getYzyRefreshData(YzyCRSQConfig config) { return null; }
            public List<YzyCorrectReviseEntity> getYzyLoadData(YzyCRSQConfig config) { return null; }
        });
        List<Integer> flags = new ArrayList<>();
        // Records every flag the view reports, so the test can check both that the click reports
        // something and how often.
        view.setQtQuestionChangeListener((question, flag, r, stuInfos) -> flags.add(flag));
        QTQuestionContent content = new QTQuestionContent();
        content.setQuestionId("q2");
        content.setQuestionSystemType(3);
        content.setStemContent("<xhp>2y=8</xhp>");
        content.setStemContentType(2);
        content.setParentQuestionId("0");
        QTQuestionEntity entity = new QTQuestionEntity();
        entity.setQuestionContent(content);
        QTQuestion question = new QTQuestion();
        question.setSceneType(12);
        question.setQTQuestionEntity(entity);
        // The list arrives after this call returns, which is why the loop below polls for it.
        view.setQuestion(question);

        ArrayList<View> found = new ArrayList<>();
        // Polls at most 100 times, 20 ms apart, so about 2 s in all. Each round idles the main
        // looper so that posted work runs, and the loop stops as soon as the name is found.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            view.findViewsWithText(found, "王五", View.FIND_VIEWS_WITH_TEXT);
        }
        // Exactly one view shows the student's name.
        assertEquals(1, found.size());
        // The list is cleared before reuse, so the next search finds only the 重订 view.
        found.clear();
        view.findViewsWithText(found, "重订", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The click reports exactly one change, with flag 32768.
        assertEquals(Collections.singletonList(32768), flags);
        assertEquals(true, result.isTchRepeatRevise());
    }
}
