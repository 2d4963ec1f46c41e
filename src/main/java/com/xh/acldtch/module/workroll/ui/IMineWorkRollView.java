/*
 * Callbacks a presenter uses to drive the more-works screen: refreshing the detail list, ending a
 * refresh, opening the share dialog for one item, and reporting collect-cancel and delete results.
 */
package com.xh.acldtch.module.workroll.ui;

import com.xh.acldtch.bean.WorkRollDetail;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * 更多作品界面View接口
 */
public interface IMineWorkRollView extends IBaseActView {

    /**
     * 刷新界面
     *
     * @param dataList 数据集合
     */
    void refreshView(List<WorkRollDetail> dataList);

    /**
     * 刷新完成
     */
    void refreshFinish();

    /**
     * 显示分享弹框
     */
    void showShareDialog(WorkRollDetail workRollDetail);

    /**
     * 取消收藏成功
     */
    void cancelCollectWorkRollSuccess(WorkRollDetail workRollDetail);

    void setCancelCollect();

    /**
     * Unlike the cancel-collect callback, delete success passes a whole list rather than one item.
     */
    void deleteWorkRollSuccess(List<WorkRollDetail> dataList);
}
