/*
 * Text span for a student reply, always drawn in the blue pen colour.
 */
package com.xh.questiontype.core.span;

import com.xh.questiontype.constants.QTConstants;

/**
 * 学生回复
 */
public class XHStuReplySpan extends XHTextSpan {
    public int index;

    public XHStuReplySpan(int index) {
        super(index, QTConstants.PenColor.BLUE);
    }
}
