/*
 * Contract for a presenter of one student's overall results, working from GradeTable and
 * PersonGradeTable beans.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @describe:个人总成绩单
 */

public interface IpersonGradeTablePresenter extends IBasePresenter {

    void studentAllWork(GradeTable gradeTable);

    /**
     * Returns a class name worked out from a GradeTable.
     */
    String getClassName(GradeTable gradeTable);

    /**
     * Downloads the work for one PersonGradeTable entry.
     */
    void downloadWork(PersonGradeTable personGradeTable);
}
