/*
 * Exercises the teacher data service from ApiWidgetQuestion on the work db, which setUp
 * initialises before each test fetches the service. Handwriting is saved per work, student work,
 * question, area, blank and type. A later save for the same values replaces the content. Records
 * are read back by blank, by student set, and after deletes by key and by source through
 * HandwritingDaoImpl. Proofreads follow the same replace rule and are read either by question
 * alone or by a blank index for each student work.
 */
package com.pribelio.widget.question.api;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribelio.widget.question.constants.Area;
import com.pribelio.widget.question.constants.HandwritingType;
import com.pribelio.widget.question.constants.ProofResult;
import com.pribelio.widget.question.db.HandwritingDaoImpl;
import com.pribelio.widget.question.db.core.WorkDbServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The teacher data service behind ApiWidgetQuestion keeps handwriting and proofreading in the work db.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiWidgetQuestionTest {

    private ITchDataService tch;

    @Before
    public void setUp() {
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        tch = ApiWidgetQuestion.Companion.getInstance().getTchDataService();
    }

    @Test
    public void handwritingIsKeptReplacedAndReadBack() {
        List<String> students = Arrays.asList("sw-a", "sw-b");
        tch.saveHandwriting("work-1", students, "q1", Area.ANSWER, 0, HandwritingType.TEACHER_CORRECT, "strokes A");
        // Same work, student, question, area, blank and type as the first save, so sw-a's content
        // becomes strokes B while sw-b keeps strokes A.
        tch.saveHandwriting("work-1", Collections.singleton("sw-a"), "q1", Area.ANSWER, 0, HandwritingType.TEACHER_CORRECT, "strokes B");
        // Blank 1 is new, so this adds a third record instead of replacing one.
        tch.saveHandwriting("work-1", Collections.singleton("sw-a"), "q1", Area.ANSWER, 1, HandwritingType.TEACHER_CORRECT, "second blank");

        List<IHandwriting> blank0 = tch.getHandwriting(students, "q1", Area.ANSWER, 0, HandwritingType.TEACHER_CORRECT);
        assertEquals(2, blank0.size());
        Map<String, String> contents = new HashMap<>();
        for (IHandwriting hw : blank0) {
            contents.put(hw.getWorkKey(), hw.getContent());
            assertEquals("work-1", hw.getWorkId());
        }
        assertEquals("strokes B", contents.get("sw-a"));
        assertEquals("strokes A", contents.get("sw-b"));
        // Reading by student set alone returns every blank: two records at blank 0 and sw-a's one
        // at blank 1.
        assertEquals(3, tch.getHandwriting(new HashSet<>(students)).size());

        // one blank by its full key, then everything of a source
        tch.deleteData(Collections.singleton("sw-a:q1:1:2:3"), true, false);
        // The deleted key names sw-a, q1 and blank 1, so of the three records the two at blank 0
        // remain.
        assertEquals(2, tch.getHandWritingAll(students, "q1", Area.ANSWER, HandwritingType.TEACHER_CORRECT).size());
        HandwritingDaoImpl.delete(Collections.singleton("sw-b"));
        // Deleting by source sw-b leaves sw-a's blank-0 record as the only one.
        assertEquals(1, tch.getHandwriting(new HashSet<>(students)).size());
    }

    @Test
    public void proofreadIsCreatedAndFilteredByBlank() {
        tch.createNewProofread(Arrays.asList("sw-c", "sw-d"), "q2", 1, ProofResult.RIGHT, 5.0, "5分");
        // Repeats sw-c's blank 1, so sw-c ends as ERROR with 0.0 while sw-d stays RIGHT.
        tch.createNewProofread(Collections.singleton("sw-c"), "q2", 1, ProofResult.ERROR, 0.0, "0分");

        List<IEmptyData> proof = tch.getProofreadByTch(new HashSet<>(Arrays.asList("sw-c", "sw-d")), "q2");
        assertEquals(2, proof.size());
        for (IEmptyData data : proof) {
            assertEquals(1, data.getEmptyIndex());
            assertEquals(data.getStudentWorkId().equals("sw-c") ? ProofResult.ERROR : ProofResult.RIGHT, (int) data.getTchProof());
        }
        Map<String, Integer> blanks = new HashMap<>();
        blanks.put("sw-c", 1);
        blanks.put("sw-d", 0);
        // sw-d is asked for blank 0, where it has nothing, so only sw-c's blank-1 record matches,
        // and it carries the text of the second save.
        List<IEmptyData> byBlank = tch.getProofreadByTch(blanks, "q2");
        assertEquals(1, byBlank.size());
        assertEquals("0分", byBlank.get(0).getWriteScoreText());
        assertTrue(tch.getResetStuWorkId(new HashSet<>(Arrays.asList("sw-c", "sw-d")), "q2").isEmpty());
        assertNull(HandwritingDaoImpl.readStuDoing("sw-c", "q2"));
    }
}
