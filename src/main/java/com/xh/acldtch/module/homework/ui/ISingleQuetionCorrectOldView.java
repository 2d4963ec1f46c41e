/*
 * Contract for one question's correction: a QTQuestion with work and correct state strings, plus
 * visibility switches for sections, reset-revise and copy controls.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.baseview.IBaseActView;

public interface ISingleQuetionCorrectOldView extends IBaseActView {
    void setData(QTQuestion qtQuestion, String workState, String correctState);

    void setVisibility(int vis, boolean isShow);

    void setResetReviseVisibility(int vis);

    void setCopyVisibility(int vis);
}
