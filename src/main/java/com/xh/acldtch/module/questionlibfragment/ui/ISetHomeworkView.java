/*
 * Extends the question-roll callbacks with what the homework assignment screen needs. Setters show
 * time, exam, scoring, answer visibility, object and attachment settings. Getters let the caller
 * read the screen's current switch states and inputs. As an interface it fixes only the calls;
 * each screen decides how they are shown.
 */
package com.xh.acldtch.module.questionlibfragment.ui;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.sheet.bean.SheetPhotoInfo;
import com.xh.acldtch.bean.OpenTimeBean;
import com.xh.acldtch.module.examination.SelectTimeType;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;
import com.xh.acldtch.module.questionlibfragment.bean.ExamShowInfoBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetObjectBean;

import java.util.List;

/**
 * 布置作业
 */
public interface ISetHomeworkView extends IQuestionRollView {
    void setCompleteOrNext(int second);

    void noTimeConflict(int childHomeworkId);

    /**
     * 更新考试信息
     */
    void updateExaminTime(int second, int recordId, SelectTimeType selectTimeType);

    /**
     * 更新考试自动批改
     */
    void setAutoCorrectShowTime(long startDate,boolean containNO);

    void setExamLayoutVisibility(int mode);

    void showSubmitExamInfoDialog(ExamShowInfoBean examShowInfoBean);
    // 　班级对象
    void setGroupCommonObject(List<SetObjectBean> data);

    void setFlowObjectView(List<SetObjectBean> data);

    void showEmptyFlowObject(int type);

    void submit();

    /**
     * 设置最大限制时间
     * @param maxTime 最大限制时间
     */
    void setDefaultLimitTime(Integer maxTime);

    void setWorkAnswerStateView(int state);

    /**
     * Unlike the setters, this and the other get and is methods return the screen's current input
     * to the caller; what each int value means is left to the implementing screen.
     */
    int getLateSubmitState();

    void showAutoCorrect(boolean show);

    void showLateSubmit(boolean show);

    int getSheetEmendOpenState();

    int getNormalEmendOpenState();


    void setAnswerOfPhotoChecked(boolean checked);

    void setAnswerTimeVisibility(int visibility);   // 显示版本一作业 答题时间和答案

    /**
     * The boxed Long return type lets an implementation return null when no time is set.
     */
    Long getOpenAutoTime();

    /**
     * 获取当前自定义开放答案时间
     */
    List<OpenTimeBean> getCurrentOpenList();

    /**
     * 更新答案可查看时间
     */
    void updateOpenTimes(String time);

    // 评分
    void showScore(boolean isHomework, int type);

    /**
     * Overload of showScore taking two ints instead of a flag and a type; the call picks the
     * variant by its argument types.
     */
    void showScore(int one_writing, int two_composition);

    void setSubmitDateVisibility(int visibility);

    /**
     * Shows a chosen time: mode 1 the paper answer time, any other mode the submit date.
     */
    void setSubmitDate(int mode, long time, String title, boolean showDateTips);

    void showSubmitDate(boolean show);


    int getAutoCorrectState(); //获取自动批改开关打开状态

    int getAiCorrectState(); //获取AI批改开关打开状态

    void setCustomeDateText(String customeDateText,int index); //0查看答案1二次修改

    void setCustomeAnswerTimeText(String customeAnswerTime,int index);//0查看答案1二次修改

    void showAiCorrect(boolean show);

    String getWorkName();

    void setWorkName(String name, boolean show);

    void updateSheetEmendOpenState(int state, boolean isCustomer);

    boolean isLevelSchool();

    void showLevelSchool(boolean show);

    // 关联班级
    void showConflictDialog(List<ConflictStudentBean> data, int which);

    // 提示学生
    void noteTextAndPhoto(String msg,List<String> data);

    int getDefendCopyStatus();

    // 绘制作业背景图
    void drawView(String backgroundColor, String folderPath);

    /**
     * Second drawView overload: a string plus a list of photo info instead of a color and a folder
     * path.
     */
    void drawView(String resString, List<SheetPhotoInfo> data);

    void setAttachMents(List<AttachData> data);
    void showAnswerTime();
}
