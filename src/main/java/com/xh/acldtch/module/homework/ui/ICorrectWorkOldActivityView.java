/*
 * Screen contract extending IBaseActView, through which a caller pushes display state: a mode with
 * ItemEntity and pool lists, work name and count text, a path for the play dialog, and per-tab
 * counts, selection flags and work name for the uncorrected and corrected tabs.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ICorrectWorkOldActivityView extends IBaseActView {
    void setData(String mode, List<ItemEntity> mList, List<String> poolList);

    void setWorkName(CharSequence workName);

    void setWorkCount(CharSequence workCount);

    void showPlayDialog(String path);

    void selectUncorrected();

    void selectCorrected();

    void setTitleButtonEnabled(boolean enable);

    void setTitleUncorrected(int count, boolean isSelected, CharSequence workName);

    void setUncorrectCount(int count, CharSequence workName);

    void setTitleCorrected(int count, boolean isSelected, CharSequence workName);

    void setCorrectCount(int count, CharSequence workName);
}
