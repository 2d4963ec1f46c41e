package com.xh.questiontype.format;

import com.question.format.IQTQuestion;
import com.xh.questiontype.core.base.XHNodeVisitor;

/**
 * The stem format of the "powerful" text stem view: the stem is one part of the view's content,
 * so paragraphs keep their line even when empty.
 */
public class QTQuestionPowerFormat<Q extends IQTQuestion> extends QTQuestionFormatClientBase<Q> {
    @Override
    protected XHNodeVisitor createVisitor(Q question) {
        XHNodeVisitor visitor = super.createVisitor(question);
        visitor.setPartOfParent(true);
        return visitor;
    }
}
