/*
 * Contract for showing a list of HomeWorkStatics items, plus a jump to solve-problem for one
 * chosen item.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IHomeWorkRevisingStaticsView extends IBaseActView {
    void showHomeWorkStaticsList(List<HomeWorkStatics> list);

    void jumpSolveProblem(HomeWorkStatics homeWorkStatics);
}
