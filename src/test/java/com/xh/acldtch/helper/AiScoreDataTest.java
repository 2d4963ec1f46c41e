/*
 * Opens the widget's work database before each test. It stores an AI result row and looks it up
 * through TchYzyQtQuestionExtrarProviderHelper, with matching and non-matching keys and with AI
 * display on and off. It also checks the scaled AI score when a total is present and when it is
 * missing. Finally it stores a correction record with an AI score kept aside and reads it back by
 * student work id.
 */
package com.xh.acldtch.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribelio.component.base.TestBaseApplication;
import com.pribelio.widget.question.ai.bean.AiResultDto;
import com.pribelio.widget.question.ai.bean.AiScoreDto;
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider;
import com.pribelio.widget.question.bean.AiJsonBean;
import com.pribelio.widget.question.bean.EmptyDataBean;
import com.pribelio.widget.question.bean.ScoreTypeExtBean;
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl;
import com.pribelio.widget.question.db.EmptyDataDaoImpl;
import com.pribelio.widget.question.db.core.WorkDbServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * AI score data kept in the widget's database is found again by the teacher's provider helper, and
 * the AI score kept aside on a correction record survives the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class AiScoreDataTest {

    @Before
    public void setUp() {
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The row is for work w1, student work sw1 and question q1. Its index is the topicNo, and the
     * smart-correction part holds the AI score and its total.
     */
    private static AiJsonBean aiBean(String id, int topicNo, double score, double total) {
        AiScoreDto s = new AiScoreDto();
        s.setScore(score);
        s.setTotalScore(total);
        AiResultDto dto = new AiResultDto();
        dto.setSmartCorrection(s);
        AiJsonBean bean = new AiJsonBean();
        bean.setId(id);
        bean.setWorkId("w1");
        bean.setStudentWorkId("sw1");
        bean.setQuestionId("q1");
        bean.setIndex(topicNo);
        bean.setParamsJson(dto);
        return bean;
    }

    @Test
    public void providerFindsTheAiScoreOfAnAnswerOneBelowItsTopicNo() {
        AiJsonBeanDaoImpl.getInstance().save(aiBean("a1", 1, 8, 16));
        // Loading by work and student work confirms that exactly one row was stored before the
        // helper is tested.
        assertEquals(1, AiJsonBeanDaoImpl.loadByWorkId("w1", "sw1").size());

        TchYzyQtQuestionExtrarProviderHelper helper = new TchYzyQtQuestionExtrarProviderHelper();
        // The row was saved with index 1 and is found with 0. The lookup number is one below the
        // stored index.
        YzyQtQuestionExtraProvider.AiScoreBean found = helper.getAiScoreData("sw1", "q1", 0);
        assertNotNull(found);
        // 8 of 16 on a 10-point question
        assertEquals(5.0, found.getData().getParamsJson().getSmartCorrection().getRealScore(10L), 1e-9);
        // no AI record numbered 2, and none for another student
        assertNull(helper.getAiScoreData("sw1", "q1", 1));
        // The same question and number under another student work finds nothing.
        assertNull(helper.getAiScoreData("sw2", "q1", 0));

        // With AI display turned off, the helper returns null even though a matching row exists.
        helper.setShowAi(false);
        assertNull(helper.getAiScoreData("sw1", "q1", 0));
    }

    @Test
    public void aiScoreWithoutTotalCannotBeComputed() {
        // With a total of 0 there is no ratio to scale by, so getRealScore returns null.
        assertNull(aiBean("a2", 1, 8, 0).getParamsJson().getSmartCorrection().getRealScore(10L));
    }

    @Test
    public void correctionRecordKeepsItsAiScoreAside() {
        EmptyDataBean bean = new EmptyDataBean("sw3", "q1", 0, 2);
        // The kept-aside AI score is 4.0, with the text "4", teacher proof 3 and question score
        // 10.
        bean.setScoreTypeExtBean(new ScoreTypeExtBean(4.0, "4", 3, 10L));
        bean.setScoreType(1);
        bean.setLastTopicScore(10L);
        EmptyDataDaoImpl.saveData(bean);

        // The record is read back by its student work id, sw3.
        List<EmptyDataBean> read = EmptyDataDaoImpl.readData("sw3");
        assertEquals(1, read.size());
        EmptyDataBean back = read.get(0);
        // The test expects the record read back to count as an AI score and to keep both the last
        // topic score and the kept-aside values.
        assertTrue(back.isAiScore());
        assertEquals(10L, back.getLastTopicScore());
        assertEquals(4.0, back.getScoreTypeExtBean().getWriteScore(), 1e-9);
        assertEquals(Integer.valueOf(3), back.getScoreTypeExtBean().getTchProof());
    }
}
