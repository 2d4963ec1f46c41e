package com.xh.acldtch.statistic.model;

import com.xh.acldlib.bean.StudentDataStatisticWorkBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.statistic.bean.MultipleStatisticBean;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.statistic.model.impl.StudentDataStaticModel;

import java.util.List;

/**
 * @Description 学情统计  学生作业列表 数据填充接口
 */
public interface IStudentDataStaticModel {


    /**
     * 根据班级id 获取作业任务列表数据
     * @param classId             班级ID
     * @param callback            请求回调监听
     */
    void getWorkList(long classId, RequestCallback<List<StudentDataWorkBean>> callback);

    /**
     * 右侧列表往后加载更多
     */
    List<StudentDataWorkBean> queryStudentWorkRightDataForMore(int lastId);

    /**
     * This puts the right-hand work list back into normal mode and, unlike setNormalWorkDataState,
     * takes no creation time.
     */
    void setNormalRightWorkDataState();

    /**
     * This returns a type nested in the StudentDataStaticModel implementation, so this interface
     * depends on that class.
     */
    StudentDataStaticModel.GradeWorkBeanTemp setStudentWorkDataAllChoiceState(StudentDataWorkBean item);

    /**
     * These overloads set the checked state in three ways: by class and creation time, by a list
     * of work ids, or by a single work id with its time.
     */
    boolean setStudentDataWorkChecked(long  classId,long createTime);
    boolean setStudentDataWorkChecked(List<String>  workIds);
    /**
     * 设置作业的选中状态
     * @param workIdOfStudent         作业的ID
     * @param time                    创建作业时间
     * @return
     */
    boolean setStudentDataWorkChecked(String workIdOfStudent, long time);

    long getMinCreateTime();


    long getStudentDataWorkCheckWorkCount();

    /**
     * 更新 关注状态
     * @param classId           班级id
     * @param isFocusOn         关注状态
     */
    void updateFocusOn(long classId, int isFocusOn, RequestCallback<String> requestCallback);
    /*************************************** 以下是作业多选弹框数据 接口 *******************************************************************/

    /**
     * 设置 作业多选弹框 回显时使用到的选中项必要的数据
     * @param groupType           分组类型
     * @param classId             班级Id
     * @param checkedWorkIds      勾选后要填充的 一组作业ids
     * @param callback            结果返回 回调
     */
    void getMultipleDialogData(final int groupType, long classId, final List<String> checkedWorkIds,
                               RequestCallback<List<MultipleStatisticBean>> callback);

    /**
     * This is the paging variant that uses a callback. Here lastId is long, while in
     * queryStudentWorkRightDataForMore it is int.
     */
    void getMore(long lastId, long classId, RequestCallback<List<StudentDataWorkBean>> callback);



    /********************************************* 以下是 作业筛选数据获取接口 *************************************************************/
    /**
     * 获取学生作业统计数据
     * @param classId             班级ID
     * @param groupType           分组类型
     * @param checkedWorkIds           作业Id数组
     * @param callback            请求回调监听
     */
    void getStudentWorkStatisticData(long classId, long startDate, long endDate, List<String> checkedWorkIds, final int groupType, RequestCallback<StudentDataStatisticWorkBean> callback);
    /**
     * The range and work-id variants mirror the class statistic model but take no absenceToZero
     * argument.
     */
    void getStudentWorkStatisticDataOfRange(long classId, long startDate, long endDate, final int groupType,final RequestCallback<StudentDataStatisticWorkBean> callback);
    void getStudentWorkStatisticDataOfWorkId(long classId, List<String> workIdS,final int groupType, RequestCallback<StudentDataStatisticWorkBean> callback);
}
