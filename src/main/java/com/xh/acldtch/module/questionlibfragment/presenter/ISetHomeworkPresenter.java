/*
 * Presenter contract behind the homework-assignment screen. It covers choosing target classes or
 * common objects, editing the name and images, checking scores and time conflicts, opening the
 * time dialogs, and building the IssueWorkParamsEntity used on submit. It keeps two
 * selected-object forms, SetSelectedObjectBean and SetSelectedObjectBean2, each with its own
 * getter and setter, so a caller must read back the form its screen wrote.
 */
package com.xh.acldtch.module.questionlibfragment.presenter;

import android.content.Context;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;
import com.xh.acldtch.module.questionlibfragment.bean.SetSheetParamEntity;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISetHomeworkPresenter extends IBasePresenter {


    void setAdministrativeClass();


    /**
     * 初始化常用对象
     */
    void initCommonObject();


    void refreshGroupCommonObject();

    void initHomeworkData(Context context);

    void updateWorkName(String name);

    /**
     * 上传图片
     * @param list 图片路径列表
     * @param callback 上传结果回调
     */
    void uploadImages(List<String> list,RequestCallback<List<String>> callback);

    /**
     * 检查假期作业分数
     */
    void checkHolidayWorkScore();


    /**
     * 检查答题卡分数
     */
    void checkAnswerSheetScore();

    /**
     * 提交时间弹框
     */
    void showSubmitTimeDialog(Context context, int type);

    /**
     * Takes the time itself as a long, whereas the submit-time and announced-answer dialogs are
     * chosen by an int type.
     */
    void showAutoCorrectTimeDialog(Context context, long time);

    void showAnnouncedAnswerTimeDialog(Context context, int type);

    /**
     * 检查池子id并显示分数弹框
     */
    void checkPoolIdsShowScoreDialog();


    /**
     * 检测学生作业时间是否冲突
     * */
    void checkStudentTimeConflict(int sourceType);

    /**
     * 显示考试弹框
     * @param sourceType 来源类型
     */
    void showExamDialog(int sourceType);

    /**
     * 是否可以提交作业
     * @param state 提交状态
     * @return 是否可以提交
     */
    boolean canSubmit(boolean state);


    /**
     * 安排答题卡
     * @param sliderEntity 答题卡参数
     */
    void arrangeAnswerSheet(SetSheetParamEntity sliderEntity);


    /**
     * 获取作业参数
     */
    IssueWorkParamsEntity getIssueWorkParams(String workName, String postscriptStr, int inputAssociate,
                                             int inputType, int inputLock, int microClassSpeedType,
                                             int subsectionAnswerMode, String nonce,
                                             int checkState);


    void getMicroLessonMasterSwitchConfig();


    /**
     * 初始化作业配置视图
     */
    void initView();

    /**
     * 获取常用对象
     *
     * @param requestCallback 结果回调
     */
    void getCommonObject(RequestCallback<List<SetObjectBean>> requestCallback);

    /**
     * Getter for the first selected-object form, which is written by setSelectedSetObjectBean or
     * setSelectedObject.
     */
    SetSelectedObjectBean getSelectedSetObjectBean();

    /**
     * Changes the first form using a single SetObjectBean together with an isClear flag, rather
     * than replacing the whole bean.
     */
    void setSelectedSetObjectBean(boolean isClear, SetObjectBean mObjectBean);

    SetSelectedObjectBean2 getSelectedSetObjectBean2();

    void setSetSelectedObjectBean2(SetSelectedObjectBean2 setSelectedObjectBean2);

    /**
     * Replaces the whole first-form bean at once.
     */
    void setSelectedObject(SetSelectedObjectBean selectedObject);


    boolean hasSelectedObject(boolean isOpen);

}
