package com.xh.acldlib.sheet;

import com.xh.acldlib.sheet.bean.SheetAnswerBean;

import java.util.List;

/**
 * Gets the sheet's answers that the teacher changed: the file holding the changed answers (null
 * when none) and the changed slots' answers.
 */
public interface IDiffAnswerCallback {
    void callback(String diffPath, List<SheetAnswerBean> answerList);
}
