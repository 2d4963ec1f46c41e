/*
 * Contract for work rolls: building one on the server from chosen question contents, and keeping
 * them in local storage. Local storage supports loading, listing, updating, deleting and saving a
 * fetched detail under a roll type. The contract also uploads a local roll with progress reported
 * through an upload callback, and reports the largest local ID in use.
 */
package com.xh.acldtch.module.questionlibfragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean;
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean;
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum;
import com.xh.acldtch.utils.AbstractUploadCallback;

import java.util.List;

public interface IWorkQuestionRollModel {

    /**
     * 创建作业试卷
     */
    void createQuestionRoll(int questionSize, List<QuestionPoolContentInfo> questionContents,
                            List<QuestionPoolContentInfo> unikeyValues, String rollName,
                            String analysisAddress, String subjectId, String versionId,
                            RequestCallback<WorkRollTempBean> requestCallback);


    /**
     * Two lookups exist: this one finds a roll by local entity ID, subject and type, and the next
     * one by work ID and type.
     */
    WorkRollDetail loadWorkRollFromLocal(long localEntityId, String subject, int type);

    WorkRollDetail loadWorkRollFromLocal(String workId, int type);

    void getWorkRollDetailListFromLocal(String workId,
                                        RequestCallback<WorkRollPackBean> requestCallback);

    void deleteWorkNameFromLocal(WorkRollDetail workRollDetail);

    void updateWorkNameFromLocal(long localEntityId, String subject, String versionId, int type);

    void saveWorkRollToWorkRollDetail(WorkRollDetailBean workRollDetailBean, WorkRollTypeEnum typeEnum);

    void uploadQuestionRoll(WorkRollDetail workRollDetail, AbstractUploadCallback<WorkRollDetail> uploadCallback);

    long getLocalWorkRollMaxId();
}
