/*
 * Builds the data for a topic's show-board screen on a background task. getData works out, from
 * the resource, the work id and the corrected flag, which students need which question indexes. It
 * keeps that map in a field and returns the StuInfo list for its keys. getStuData takes such a
 * student list and turns each student's result for one branch into a YzyExcellentQuestion, keeping
 * only the results marked for exhibition. Both methods call the callback from inside the task
 * passed to Task.getInstance().executor, never from the calling thread's own flow.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean;
import com.xh.acldtch.module.work.v4.bean.StuInfo;
import com.xh.acldtch.module.work.v4.utils.StuDataUtils;
import com.xh.acldtch.module.work.v4.utils.StuInfoUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.questiontype.bean.QTPhotoResultEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.scenebean.QTExcellentQuestion;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.pribelio.widget.question.bean.YzyExcellentQuestion;
import com.pribelio.widget.question.scene.bean.YzyResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowTopicBoardModel {
    private final String workId;
    private final String topicId;
    /**
     * paramBean may be null; the two helpers below then give a null resource and a corrected flag
     * of false.
     */
    private final ShowTopicBoardParamBean paramBean;

    /**
     * Only getData sets this map, and only its key set is used here, as the students whose info is
     * loaded.
     */
    private Map<String, Map<Integer, Integer>> mStuNeedQuestionIndexMap = null;

    public ShowTopicBoardModel(String workId, String topicId, ShowTopicBoardParamBean paramBean) {
        this.workId = workId;
        this.topicId = topicId;
        this.paramBean = paramBean;
    }

    private ResourceBean getResourceBean(){
        if(paramBean != null){
            return paramBean.getResourceBean();
        }
        return null;
    }
    /**
     * A missing paramBean counts as not corrected.
     */
    private boolean isCorrected(){
        return paramBean != null && paramBean.isCorrected();
    }

    public void getData(RequestCallback<List<StuInfo>> callback) {
        Task.getInstance().executor(() -> {
            mStuNeedQuestionIndexMap = DataUtils.queryStuNeedIndexMap(getResourceBean(), workId, isCorrected());
            // A null map passes null to getStuInfoList instead of an empty set.
            List<StuInfo> stuInfos = StuInfoUtils.getStuInfoList(mStuNeedQuestionIndexMap == null ? null : mStuNeedQuestionIndexMap.keySet());
            callback.callbackSuccess(stuInfos);
        });
    }

    /**
     * @param topicBranchNo 作业的第几题
     */
    public void getStuData(int topicBranchNo, List<StuInfo> stuInfos, RequestCallback<List<YzyExcellentQuestion>> callback) {
        Task.getInstance().executor(() -> {
            List<YzyExcellentQuestion> allStuQuestions = new ArrayList<>();
            // The students' result entities for this branch of the topic are loaded here.
            List<QTCorrectStuResultEntity> stuList = StuDataUtils.getDataList(workId, topicBranchNo, topicId, false, stuInfos, null, null);
            if (stuList != null) {
                for (QTCorrectStuResultEntity stuResultEntity : stuList) {
                    QTStuInfo stuInfo = stuResultEntity.getQTStuInfo();
                    QTResultEntity resultEntity = stuResultEntity.getResultEntity();
                    // The section index is set to the branch before the exhibition check, so
                    // skipped results are changed too. Later, selectedIndex reads this same value
                    // back.
                    resultEntity.setSectionIndex(topicBranchNo);
                    // Results not marked for exhibition are skipped, so every item built below has
                    // exhibition set to true.
                    if (!resultEntity.isExhibition()) {
                        continue;
                    }
                    QTExcellentQuestion.QTExcellentData excellentData = new QTExcellentQuestion.QTExcellentData();
                    // The proofread result is copied as the answer result type.
                    excellentData.setAnswerResultType(resultEntity.getProofreadResult());
                    excellentData.setStuName(stuInfo.getStuName());
                    // The resource is looked up for each student, even though it comes from the
                    // same paramBean every time.
                    ResourceBean resourceBean = getResourceBean();
                    QuestionPoolContentInfo questionInfo = resourceBean == null ? null : resourceBean.getmQuestionInfo();
                    // Missing question info ends the loop here, and the items gathered so far are
                    // passed to the callback.
                    if (questionInfo == null) {
                        break;
                    }
                    String imgUrl = questionInfo.getDrawingUrl();
                    // The picture is only shown when the drawing URL is not empty and the result
                    // asks for the answer image, but the URL is stored in either case.
                    boolean showPic = !TextUtils.isEmpty(imgUrl) && resultEntity.isShowAnswerImg();
                    int topicType = 0;
                    // If getSystemType throws TypeException, the trace is printed and the question
                    // type stays 0.
                    try {
                        topicType = ViewUtils.getSystemType(questionInfo.getQuestionSystemType());
                    } catch (TypeException e) {
                        e.printStackTrace();
                    }
                    excellentData.setQuestionType(topicType);
                    excellentData.setShowPicture(showPic);
                    excellentData.setPictureResource(imgUrl);
                    // Both picture sizes are set to WRAP_CONTENT rather than to a fixed number of
                    // pixels.
                    excellentData.setPictureHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    excellentData.setPictureWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    excellentData.setAnswerImgLeftMargin(resultEntity.getAnswerImgLeftMargin());
                    excellentData.setAnswerImgTopMargin(resultEntity.getAnswerImgTopMargin());
                    excellentData.setAnswerImgScale(resultEntity.getAnswerImgScale());
                    List<QTPhotoResultEntity> photoStuReply = resultEntity.getPhotoStuReply();
                    // Student photos are only set when the list has entries, so a null or empty
                    // list leaves the field as it was.
                    if (photoStuReply != null && !photoStuReply.isEmpty()) {
                        excellentData.setPhotoStuReply(photoStuReply);
                    }
                    excellentData.setStuHandwriting(resultEntity.getStuReply());
                    excellentData.setTeacherHandwriting(resultEntity.getTchCorrect());
                    YzyExcellentQuestion yzyExcellentQuestion = new YzyExcellentQuestion(excellentData);
                    yzyExcellentQuestion.setIndex(topicBranchNo);
                    yzyExcellentQuestion.setStuId(stuInfo.getStuId());
                    yzyExcellentQuestion.setWorkId(workId);
                    yzyExcellentQuestion.setExhibition(resultEntity.isExhibition());
                    // The show board name is only available on YzyResultEntity results, so other
                    // result types leave it unset.
                    if (resultEntity instanceof YzyResultEntity) {
                        yzyExcellentQuestion.setShowBoardName(((YzyResultEntity) resultEntity).getShowBoardName());
                    }
                    yzyExcellentQuestion.setSelectedIndex(resultEntity.getSectionIndex());
                    yzyExcellentQuestion.setStuReplyCachedBitmapPath(resultEntity.getStuReplyCachedBitmapPath());
                    yzyExcellentQuestion.setReplyConfig(resultEntity.getReplyConfig());
                    // The source result entity is kept on the item alongside the copied fields.
                    yzyExcellentQuestion.setQtResultEntity(resultEntity);

                    allStuQuestions.add(yzyExcellentQuestion);
                }
            }
            // The list is empty when stuList is null or nothing is on exhibition, and it holds
            // only part of the items when the loop broke early.
            callback.callbackSuccess(allStuQuestions);
        });
    }

}
