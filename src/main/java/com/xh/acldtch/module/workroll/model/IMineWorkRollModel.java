/*
 * Defines the model behind the user's practice-sheet list. It keeps the loaded list and fetches
 * newer or older pages from the network or the local store. It also deletes sheets, cancels
 * collection, checks share access and changes sharing. Network calls report through
 * RequestCallback instead of returning values, while local queries return lists directly. After
 * deleteWorkRoll succeeds, deleteWorkRollSuccess is the follow-up step.
 */
package com.xh.acldtch.module.workroll.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.module.workroll.enums.WorkRollType;

import java.util.List;

/**
 * <p>练习单model
 *
 **/
public interface IMineWorkRollModel {

    List<WorkRollDetail> getWorkRollDetailList();

    /**
     * Takes the time from getNewestTime as the cursor for fetching newer entries.
     */
    void getWorkRollDataFromNetForNew(long newestTime, RequestCallback<List<WorkRollDetail>> callback);

    /**
     * Takes the cursor from getCurOldestTime to page further back.
     */
    void getWorkRollDataFromNetForMore(long curOldestTime, RequestCallback<List<WorkRollDetail>> callback);

    List<WorkRollDetail> queryWorkRollDetailListFromLocalForNew();

    List<WorkRollDetail> queryWorkRollDetailListFromLocalForMore();

    long getNewestTime();

    long getCurOldestTime();

    void setWorkRollType(WorkRollType type);


    void deleteWorkRoll(WorkRollDetail workRollDetail, RequestCallback<String> callback);

    /**
     * 该方法只能在删除练习单成功后才可以调用
     *
     * @param workRollDetail 删除练习单的实体Bean
     */
    void deleteWorkRollSuccess(WorkRollDetail workRollDetail);

    /**
     * 直接删除，不需要请求网络
     *
     * @param workRollDetail 删除练习单的实体Bean
     */
    void deleteWorkRollSuccessForLocal(WorkRollDetail workRollDetail);

    /**
     * 取消收藏练习单
     *
     * @param workRollDetail 取消收藏练习单
     */
    void cancelCollectWorkRoll(WorkRollDetail workRollDetail, RequestCallback<String> callback);

    /**
     * 查看是否可以进入分享设置
     */
    void checkWorkVolumeCanLook(String volumeId, RequestCallback<Integer> callback);

    /**
     * 设置分享类型
     */
    void onSetShareWorkRoll(WorkRollDetail workRollDetail, int publicState, int ownerType, RequestCallback<String> callback);
}
