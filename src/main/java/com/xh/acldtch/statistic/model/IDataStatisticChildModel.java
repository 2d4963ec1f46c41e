package com.xh.acldtch.statistic.model;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.RequestCallback;

import java.util.List;

/**
 * @Description 学情统计/班级统计  任务统计下 条件筛选 请求数据接口
 */
public interface IDataStatisticChildModel {
    /**
     * 请求任务统计筛选的数据
     * @param classId            班级ID
     * @param startDate          筛选左范围的数据
     * @param endDate            筛选右范围的数据
     * @param workIdS            选中 任务 ids
     * @param groupType          分组类型
     * @param callback           请求回调监听
     */
    void getWorkStatisticData(long classId, long startDate, long endDate, List<String> workIdS,int groupType, int absenceToZero, RequestCallback<DataStatisticBean> callback);

    /**
     * 获取  范围数据
     * @param classId            班级ID
     * @param startDate          筛选左范围的数据
     * @param endDate            筛选右范围的数据
     * @param groupType          分组类型
     * @param callback           请求回调监听
     */
    void getWorkStatisticDataOfRange(long classId, long startDate, long endDate, final int groupType, final int absenceToZero, final RequestCallback<DataStatisticBean> callback);

    /**
     * 获取  选中 数据
     * @param classId            班级ID
     * @param groupType          分组类型
     * @param workIdS            选中 ids
     * @param callback           请求回调监听
     */
    void getWorkStatisticDataOfWorkId(long classId, List<String> workIdS, final int groupType, final int absenceToZero, RequestCallback<DataStatisticBean> callback);

}
