package com.xh.acldtch.module.minefragment.ui;

import com.pribelio.component.base.baseview.IBaseActView;

/**
 * PaperPatternPresenter drives these two switches: setLaboratory from QUESTION_MODE and
 * setPaperPattern from workMode 1.
 */
public interface IPaperPatternView extends IBaseActView {

    void setLaboratory(boolean isOpen);

    void setPaperPattern(boolean isOpen);
}
