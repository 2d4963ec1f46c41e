package com.pribelio.widget.question.constants;

import com.xh.questiontype.constants.QTConstants;

/**
 * Extends the inherited answer modes; 100 and 103 must stay distinct from the inherited mode
 * values.
 */
public interface YzyInputWriteAnswerMode extends QTConstants.InputWriteAnswerMode {
    /**
     * 键盘答题 - 输入学生答案 - 区别于MODE_WRITE_ANSWER 才是整个图片作答
     * Keyboard answering - Input students' answers - Unlike MODE_WRITE_ANSWER which is the entire picture answering
     */
    int KEYBOARD_MODE = 100;

    /**
     * 手写/拍照/键盘 - 输入学生答案
     * Handwriting / photo / keyboard - input students' answers
     */
    int WRITE_OR_PHOTO_OR_KEYBOARD_MODE = 103;
}
