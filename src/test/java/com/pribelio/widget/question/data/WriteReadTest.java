/*
 * Runs the question views' writers and readers on the work db set up before each test, with
 * question building a one-answer question for each case. Student replies go in through
 * WriteSingleQuestionCorrect and come back through ReadAllCorrect into the question's sparse
 * result list. They are read back only for the same student work and are keyed by answer index.
 * Teacher proofreads take their student work id and blank index from the StuInfoExtra in the
 * change rather than from the result. Choice replies are marked by YzyDoingFactor.autoProofread
 * against the answer content, and AutoProofreadRule counts right options under a numbered rule.
 */
package com.pribelio.widget.question.data;

import com.pribelio.component.base.TestBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pribelio.widget.question.bean.YzyQtQuestion;
import com.pribelio.widget.question.constants.Area;
import com.pribelio.widget.question.data.read.impl.ReadAllCorrect;
import com.pribelio.widget.question.data.write.impl.WriteSingleQuestionCorrect;
import com.pribelio.widget.question.db.EmptyDataDaoImpl;
import com.pribelio.widget.question.db.core.WorkDbServiceImpl;
import com.pribelio.widget.question.factory.AutoProofreadRule;
import com.pribelio.widget.question.factory.YzyDoingFactor;
import com.pribelio.widget.question.utils.StuInfoExtra;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTStuInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The question views' storage: what the writer keeps for a change is what the reader puts back
 * into the question, teacher marks go to the students named in the change, and choice answers
 * are checked as the student writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class WriteReadTest {

    @Before
    public void setUp() {
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a question with one answer at index 0 whose content is the right answer; system type
     * 2 gets input type 1, and any other type gets 3.
     */
    private static YzyQtQuestion question(String questionId, int systemType, String answer) {
        QTQuestionAnswer a = new QTQuestionAnswer();
        a.setIndex(0);
        a.setInputType(systemType == 2 ? 1 : 3);
        a.setAnswerContent(answer);
        QTQuestionContent content = new QTQuestionContent();
        content.setQuestionId(questionId);
        content.setQuestionSystemType(systemType);
        content.setAnswerFileList(Collections.singletonList(a));
        QTQuestionEntity entity = new QTQuestionEntity();
        entity.setQuestionContent(content);
        YzyQtQuestion q = new YzyQtQuestion();
        q.setQTQuestionEntity(entity);
        return q;
    }

    @Test
    public void studentStrokesAreReadBackIntoTheQuestion() {
        WriteSingleQuestionCorrect writer = new WriteSingleQuestionCorrect();
        writer.setWorkId("w1");
        QTResultEntity doing = new QTResultEntity();
        doing.setIndex(0);
        doing.setStuReply("{strokes}");
        // Stores sw1's reply to q1 under work w1. The last argument, 6, matches the system type of
        // the question read back below.
        writer.onChangeByStuDoing("sw1", "q1", Area.ANSWER, doing, 6);

        YzyQtQuestion q = question("q1", 6, "");
        new ReadAllCorrect().read("sw1", q, null, true, null);
        assertEquals("{strokes}", q.getQTQuestionEntity().getResultDataSparse().get(0).getStuReply());

        // another student's work reads nothing of it
        YzyQtQuestion other = question("q1", 6, "");
        new ReadAllCorrect().read("sw9", other, null, true, null);
        // nullToEmpty lets either a null or an empty reply count as reading nothing.
        assertEquals("", nullToEmpty(other.getQTQuestionEntity().getResultDataSparse().get(0).getStuReply()));
    }

    @Test
    public void anAnswerWhoseIndexIsNotItsPlaceIsRead() {
        YzyQtQuestion q = question("q4", 6, "");
        // The only answer sits at list place 0 but carries index 1.
        q.getQTQuestionEntity().getQuestionContent().getAnswerFileList().get(0).setIndex(1);
        new ReadAllCorrect().read("sw1", q, null, true, null);
        // The result comes back under sparse key 1, the answer's index, not its place in the list.
        assertEquals(1, q.getQTQuestionEntity().getResultDataSparse().get(1).getIndex());
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    @Test
    public void teacherProofGoesToTheStudentsOfTheChange() {
        StuInfoExtra extra = new StuInfoExtra();
        extra.setStuWorkId("sw-b");
        // Blank 2 and student work sw-b reach the writer only through this extra, serialised into
        // the QTStuInfo.
        extra.setDataIndex(2);
        QTStuInfo stu = new QTStuInfo(5, "B", false);
        stu.setExtra(extra.toJson());
        QTResultEntity result = new QTResultEntity();
        result.setIndex(0);
        result.setProofreadResult((byte) 2);
        result.setScore(1.5);
        result.setCorrectScore("1.5");

        // The result's own index is 0 and the work id is work-1, yet the record lands under sw-b
        // and blank 2, as the asserts below check.
        new WriteSingleQuestionCorrect().onChangeByProof("work-1", "q2", Area.ANSWER, result, stu);

        assertEquals(Integer.valueOf(2), EmptyDataDaoImpl.queryBean("sw-b", "q2", 2, Area.ANSWER).getTchProof());
        assertEquals("1.5", EmptyDataDaoImpl.queryBean("sw-b", "q2", 2, Area.ANSWER).getWriteScoreText());
        assertNull(EmptyDataDaoImpl.queryBean("work-1", "q2", 0, Area.ANSWER));
    }

    @Test
    public void choiceAnswersAreProofreadWhileWritingAndCountedByTheErrorRule() {
        YzyQtQuestion q = question("q3", 2, "AC");
        QTResultEntity reply = new QTResultEntity();
        reply.setIndex(0);
        reply.setStuReply("CA");
        YzyDoingFactor.autoProofread(q, reply);
        // The same letters as AC in another order give 1.
        assertEquals(1, reply.getProofreadResult());
        reply.setStuReply("AB");
        YzyDoingFactor.autoProofread(q, reply);
        // A different set of letters gives 2, and the empty reply below gives 0.
        assertEquals(2, reply.getProofreadResult());
        reply.setStuReply("");
        YzyDoingFactor.autoProofread(q, reply);
        assertEquals(0, reply.getProofreadResult());

        // The counting rule works on a list of com.xh.acldtch QuestionAnswer beans, not on the
        // question built above.
        com.xh.acldtch.bean.QuestionAnswer answer = new com.xh.acldtch.bean.QuestionAnswer();
        answer.setIndex(0);
        answer.setAnswerContent("ACD");
        java.util.List<com.xh.acldtch.bean.QuestionAnswer> answers = Collections.singletonList(answer);
        // AD holds two of ACD's three right options and no wrong one, so both count under rule 1.
        assertEquals(2, AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers, "AD", 1));
        // a wrong option chosen: nothing under "no score" (1), the right ones under "option score" (2)
        assertEquals(0, AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers, "ADB", 1));
        assertEquals(2, AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers, "ADB", 2));
    }
}
