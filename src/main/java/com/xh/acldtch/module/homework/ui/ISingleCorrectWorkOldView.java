/*
 * Single-student correction contract: the caller sets the mode with item and pool lists, the
 * student's name, score and upload number as text, a play path, and the MP view path and
 * visibility.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISingleCorrectWorkOldView extends IBaseActView {
    void setData(String mode, List<ItemEntity> mList, List<String> poolList);

    void setStudentName(String s);

    void setStudentScore(String s);

    void setUploadNum(String s);

    void showPlayDialog(String path);

    void setMPView(String path);

    void setMPViewVisibility(int visibility);
}
