package com.pribelio.widget.question.constants;

import com.xh.questiontype.constants.QTConstants;

/**
 * Extends the inherited question flags; new values must stay distinct from inherited ones.
 */
public interface YzyQuestionFlag extends QTConstants.QTQuestionFlag {
    //region 学生相关
    /**
     * 改变学生回答 - 键盘 - 弹出虚拟键盘
     */
    int FLAG_CHANGED_STU_REPLY_KEYBOARD = 110;
    //endregion 学生相关
}
