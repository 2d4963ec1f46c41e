package com.xh.acldtch.statistic.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.statistic.bean.WorkBeanTemp;

import java.util.List;

/**
 * @Description 学情统计  筛选弹框的数据 网络请求与数据填充接口
 */
public interface IDataStatisticModel {

    /**
     * 获取年级列表数据
     * @param callback            请求回调监听
     */
    void getGradeList(RequestCallback<List<RpGroupStudent>> callback);

    /**
     * 根据班级ID 获取作业任务列表数据
     * @param classId             班级ID
     * @param callback            请求回调监听
     */
    void getWorkList(long classId, RequestCallback<String> callback);

    /**
     * 设置 列表正常模式时 的状态
     * @param createTime          首开始创建时间
     */
    void setNormalWorkDataState(long createTime);

    /**
     * 查询 筛选弹框 左侧列表数据
     * @param createTime          首开始创建时间
     * @param classId             班级ID
     * @param endTime             结束时间
     * @return List<DataStatisticWorkRangeBean>  查询到的数据
     */
    List<DataStatisticWorkRangeBean> queryAchievementTableLeftData(long createTime, long classId, long endTime);

    /**
     *  查询下一页数据
     * @param classId             班级ID
     * @param lastId              上一页的标识
     * @return
     */
    List<DataStatisticWorkRangeBean> queryAchievementTableLeftDataForMore(long classId, int lastId);

    /**
     * 获取 成绩统计表 左侧列表 选中数据的个数
     * @param classId             班级ID
     * @return
     */
    long getAchievementTableCheckWorkCount(long classId);

    /**
     * 获取 左侧数据源 筛选条件 选中数据的 id列表
     * @return
     */
    List<String> getSelectRangeData();

    /**
     * 检测 左侧条件筛选 列表 从头部开始的选中状态
     * @param classId             班级ID
     * @param createTime          创建时间
     * @param beforeCreateTime    上一条数据的创建时间
     * @return
     */
    boolean checkedLeftWorkDataFromHead(long classId, long createTime, long beforeCreateTime);

    /**
     * 设置 选择条件 勾选某一条数据的状态
     * @param classId             班级ID
     * @param createTime          要点击的数据的 创建时间
     * @param beforeCreateTime    上一条数据的创建时间
     * @return
     */
    boolean checkedLeftWorkDataFromSelect(long classId, String createTime, long beforeCreateTime);

    /**
     * 设置 点击任意数据时 的全选状态
     * @param classId             班级ID
     * @param bean                选中的数据
     * @return
     */
    WorkBeanTemp setAchievementTableAllChoiceState(long classId, DataStatisticWorkRangeBean bean);



}
