/*
 * Tests AnswerSheetFastCreateAct on Robolectric. The dictation flag is stored through
 * MMKVCacheManager before the activity is built and reset in tearDown. create clicks the offered
 * question types by position and then the create button. It checks that EditAnswerSheetAct was
 * started and this activity is finishing, and returns the SheetFastCreateParam passed in the
 * intent. titles reduces those parameters to "title:count" pairs for comparison.
 */
package com.xh.acldtch.module.answersheet.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.component.base.manager.MMKVCacheManager;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick creator turns the chosen question types into build parameters and opens the
 * sheet editor with them; in dictation mode only the dictation types are offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AnswerSheetFastCreateActTest {

    private AnswerSheetFastCreateAct act;

    @Before
    public void setUp() {
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Resets the dictation flag so that one test's mode does not reach the next.
        MMKVCacheManager.put("CONFIG_SHEET_LISTENWRITE", false);
    }

    private void click(View view) {
        view.performClick();
        // Each click is followed by an idle so that work posted by the click runs before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the offered types at the given places, creates, and reads what the editor was given. */
    private SheetFastCreateParam create(int... typeIndexes) {
        RecyclerView types = act.findViewById(R.id.rcv_add_type);
        // Idling lets the RecyclerView lay out its rows so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        for (int index : typeIndexes) {
            // The index is the row's position among the laid-out children.
            click(types.getChildAt(index));
        }
        click(act.findViewById(R.id.tvCreate));
        Intent started = shadowOf(act).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EditAnswerSheetAct.class.getName(), started.getComponent().getClassName());
        assertTrue(act.isFinishing());
        // The editor reads its parameters from the "Intent-Fast-Params" extra.
        return (SheetFastCreateParam) started.getSerializableExtra("Intent-Fast-Params");
    }

    private static String titles(SheetFastCreateParam param) {
        List<String> titles = new ArrayList<>();
        for (SheetFastCreateParam.QuestionParam q : param.getQuestionParamList()) {
            titles.add(q.getTitleName() + ":" + q.getQuestionCount());
        }
        return titles.toString();
    }

    @Test
    public void chosenTypesOpenTheEditorWithTheirParameters() {
        act = Robolectric.buildActivity(AnswerSheetFastCreateAct.class).setup().get();
        // With the flag off, the dictation switch is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.tv_dictation).getVisibility());

        // Rows 0 and 2 each add their type with a count of 5.
        SheetFastCreateParam param = create(0, 2);

        assertEquals("[选择题:5, 判断题:5]", titles(param));
        assertTrue(param.isContinue());
        assertFalse(param.getListenWrite());
        // The maximum total question count passed to the editor is 200.
        assertEquals(200L, param.getMaxTotalCount());
    }

    @Test
    public void dictationModeOffersOnlyItsTypesAndMarksTheSheet() {
        // Set before the activity is built, so the dictation switch is offered.
        MMKVCacheManager.put("CONFIG_SHEET_LISTENWRITE", true);
        act = Robolectric.buildActivity(AnswerSheetFastCreateAct.class).setup().get();
        click(act.findViewById(R.id.tv_dictation));

        // In dictation mode rows 0 and 1 offer different types from the normal mode, and the
        // second type starts with a count of 1.
        SheetFastCreateParam param = create(0, 1);

        assertEquals("[填空题:5, 简答题:1]", titles(param));
        assertTrue(param.getListenWrite());
    }
}
