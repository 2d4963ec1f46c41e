/*
 * Receives a fresh class list and is told when deleting a class succeeded.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IMyClassView extends IBaseActView {
    void setNewClassList(List<RpSchoolGroup> data);

    void deleteClassSuccess();
}
