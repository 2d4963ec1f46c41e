/*
 * Contract for a details screen: callers set the work name, a score text with a count, ItemEntity
 * rows, a headnote, and a limit title and info, and close it.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IWorkDetailsView extends IBaseActView {

    void setWorkName(CharSequence workName);

    void setScore(String revisionStr, int count);

    void setListData(List<ItemEntity> itemEntities);

    void setHeadnote(String headnote);

    void onCloseActivity();

    void setLimitWork(String title, String info);
}
