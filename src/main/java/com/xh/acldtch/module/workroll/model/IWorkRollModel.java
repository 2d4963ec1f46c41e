/*
 * Defines how practice-sheet counts are fetched through a callback, and exposes the resulting list
 * of work roll types and its size.
 */
package com.xh.acldtch.module.workroll.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkRollCountParseBean;
import com.xh.acldtch.module.workroll.enums.WorkRollType;

import java.util.List;

/**
 * <p>获取练习单个数
 *
 **/
public interface IWorkRollModel {

    void getWorkRollCount(RequestCallback<WorkRollCountParseBean> countCallback);

    List<WorkRollType> getData();

    /**
     * @return 数量
     */
    int getDataSize();
}
