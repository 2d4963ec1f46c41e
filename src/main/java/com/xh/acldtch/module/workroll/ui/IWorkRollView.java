package com.xh.acldtch.module.workroll.ui;

import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * 作品卷界面需要的View接口
 */
public interface IWorkRollView extends IBaseActView {

    /**
     * 刷新界面
     *
     * @param workRollList 数据
     */
    void refreshView(List<WorkRollType> workRollList);
}
