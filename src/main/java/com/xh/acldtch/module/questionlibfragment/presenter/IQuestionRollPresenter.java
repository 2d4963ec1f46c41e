/*
 * Presenter contract for building a work roll from attachments and work ids, and for submitting it
 * with or without an explicit SetSelectedObjectBean. It also covers handling a failed delete. Two
 * boolean queries report whether work data was initialised and whether a roll is being created, as
 * each implementation decides.
 */
package com.xh.acldtch.module.questionlibfragment.presenter;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;
import java.util.Set;

public interface IQuestionRollPresenter extends IBasePresenter {


    boolean initWorkData();

    void makeAndCreateWorkRoll(String name, List<AttachData> datas, Set<String> workIdList, int sourceType,
                               int fromType, boolean isDisplayAnswer, boolean isApproved, int operateType);


    /**
     * 提交试卷
     *
     * @param params 作业参数
     */
    void submitWork(IssueWorkParamsEntity params);

    /**
     * 按已选对象提交试卷
     *
     * @param params              作业参数
     * @param mSelectedObjectBean 已选对象
     */
    void submitWork(IssueWorkParamsEntity params,SetSelectedObjectBean mSelectedObjectBean);

    /**
     * 删除试卷失败后的处理
     */
    void deleteWorkRollFailed();


    boolean isCreateWorkRoll();

}
