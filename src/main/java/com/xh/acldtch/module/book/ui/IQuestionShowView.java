/*
 * Single callback that hands the view a new list of ItemEntity to show.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IQuestionShowView extends IBaseActView {

    void updateListData(List<ItemEntity> data);
}
