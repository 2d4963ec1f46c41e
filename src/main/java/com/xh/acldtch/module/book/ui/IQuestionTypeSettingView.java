/*
 * Single callback passing the ItemEntity list the view should display.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IQuestionTypeSettingView extends IBaseActView {
    void setData(List<ItemEntity> data);
}
