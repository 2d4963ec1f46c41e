package com.xh.questiontype.format;

import com.question.format.IQTQuestion;

/** The stem format of the plain text stem view. */
public class QTQuestionFormat<Q extends IQTQuestion> extends QTQuestionFormatClientBase<Q> {
}
