/*
 * Contract with one call that hands the screen a list of per-student paper performance entries.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.module.homework.bean.StuPaperPerformance;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IPaperGroupHomeWorkView extends IBaseActView {

    void setStuPaperPerformance(List<StuPaperPerformance> list);
}
