/*
 * Paper work statistics contract: pages are built from a GroupHomeWork list, and the caller
 * reports publish and publish-time success by id and start-state changes.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.GroupHomeWork;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IPaperWorkStatView extends IBaseActView {

    void initViewPage(List<GroupHomeWork> groupHomeWorkList);

    void publishSuccess(long id);

    void setPublishPaperTimeSuccess(long homeworkId);

    void updatePaperWorkStatus(int id, boolean isStart);
}
