/*
 * Callbacks shared by question-roll screens: creation succeeded, the work does not exist, or
 * issuing succeeded with its params and object text.
 */
package com.xh.acldtch.module.questionlibfragment.ui;

import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.pribelio.component.base.baseview.IBaseActView;

/**
 * 习题卷查看
 */
public interface IQuestionRollView extends IBaseActView {
    void createQuestionRollSuccess();

    void workIsNotExist();

    void issueWorkSuccess(IssueWorkParamsEntity xhParamsEntity, String objectContent);
}
