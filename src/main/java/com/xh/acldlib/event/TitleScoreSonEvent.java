package com.xh.acldlib.event;

import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;

/**
 * EventBus: set the score of one question of the answer sheet (a question split into several);
 * the screen's score dialog writes the result back into the bean.
 */
public class TitleScoreSonEvent {

    private final SheetQuestionBean mBean;

    public TitleScoreSonEvent(SheetQuestionBean mBean) {
        this.mBean = mBean;
    }

    public SheetQuestionBean getMBean() {
        return mBean;
    }

    /** A multi choice question: its check score and half / error rules go to the dialog too. */
    public boolean isHaveMultiChoice() {
        return mBean != null && mBean.getQuestionType() == SheetQuestionType.CHOICE_MULTI;
    }
}
