/*
 * Work statistics contract: builds pages from a GroupHomeWork list and opens a playback dialog
 * from an audios string and lecture infos.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IWorkStatOldView extends IBaseActView {

    void initViewPage(List<GroupHomeWork> groupHomeWorkList);
    void showCwpPlayDialog(String audios, List<WorkLectureInfo> infos);
}
