/*
 * View contract for the screen that corrects a whole work at once. A presenter binds the question
 * list with updated-question data and error ids, and sets the title, counts, total score and
 * per-topic statistics. It also pushes per-class switch changes for micro lessons, answer photos,
 * overdue options and AI display. Besides these commands, the view can be asked for its state
 * through getLiftIsShowing, and it opens dialogs and popups for unjudged questions, score tips,
 * class choice and question percents.
 */
package com.xh.acldtch.module.work.v4.ui;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IAllCorrectViewV4 extends IBaseActView {
    /**
     * Updated-question data is keyed by string, and errorQuestions is a set, so each id appears in
     * it at most once.
     */
    void bindListData(List<ItemEntity> entities, Map<String, UpdatedQuestionBean> maps, Set<String> errorQuestions);

    void setWorkName(CharSequence workName);

    void setTopicCount(CharSequence topicCount);

    void onCloseActivity(boolean isSave);

    void selectCorrect();
    void selectUnCorrect();

    void setUnCorrectCount(CharSequence workName);
    void setCorrectCount(CharSequence workName);

    void showAiResult(AiAutoCorrectionScoreHelper.AiHandleAllResult resp);

    void setTopicTotalScore(long totalScore);

    void setTitleEdit(boolean isEdit, boolean isExam);

    void setStatisticsData(Map<String, CorrectTopicBean> beanMap);

    void onBindMpData(String workId, String studentWorkId);

    void showAttachMents(List<AttachData> attachDatas);

    void shareToArespunc(WorkRollDetail wordRollDetail);

    void setNeedOptional(boolean isExam, boolean needOptional, boolean clickable);
    // 试卷内班级选择弹框
    void showPop(List<ClassParams> classParams,boolean showPop);
    /**
     * Each class-level switch setter here carries the long id of the class it applies to.
     */
    void changeClassMicroType(MicroLessonSwitchEnum microVideoOpen, long classId);
    void changeClassMicroSpeedType(int speedType, long classId);
    void changeClassAnswerType(int answerType , long classId);
    void showHasNoJudgedDialog(ArrayList<SelectQuestionBean> list, long classId);
    /**
     * The presenter reads the view's state here instead of telling it what to do.
     */
    boolean getLiftIsShowing();
    void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> list);

    /**
     * Receives both the old and the new switch value, whereas the two overdue setters below
     * receive only one.
     */
    void changeAnswerOfPhotoOpenType(boolean isOpen, AnswerOfPhotoSwitchEnum oldType, AnswerOfPhotoSwitchEnum newType);
    void changeOverdueSwitchOpenType(boolean isOpen, AnswerOfPhotoSwitchEnum type);
    void changeOverdueRecordingOpenType(AnswerOfPhotoSwitchEnum type);

    void changeShowAiOpenType(AnswerOfPhotoSwitchEnum newType);

    void disableSubmit();

    void refreshItem(int modifiedIndex);
    // 是否能进入可推送课堂
    void showToKeTang(boolean onlineCorrect);
    // 进入可推送课堂
    void toKeTang(String liveClassroomUrl);
    // 是否可相似推荐
    void showSimilar(boolean onlineCorrect);

    void toKeTangFalse();

    void showExamDetail();

    /**
     * cleanScore and isVideo arrive as flags together with the tip text.
     */
    void showTopicScoreTipDialog(String text,boolean cleanScore,boolean isVideo);

    // 显示预下载信息
    void updatePreDownloadInfo(String text);
}
