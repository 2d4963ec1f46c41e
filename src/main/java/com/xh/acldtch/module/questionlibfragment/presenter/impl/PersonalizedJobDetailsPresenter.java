/*
 * Builds a personalized wrong-question homework from the parameters that arrive in the launching
 * Intent. getWrongObjectList picks one question source in priority order: pool question IDs, then
 * the similar-question map, then the personal question list, then the locally saved work roll. It
 * numbers the questions and asks the model which selected students got them wrong. The resulting
 * student groups are kept in mIndividutionGroups and shown by the view, and sortingObject later
 * turns them back into a target selection for issuing. Every failure path clears canIssueWork, so
 * sortingObject only yields targets after a successful load.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.bean.WorkRollTopicBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionStu;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.QuestionStudentNewWrongListBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.WrongStudentResponse;
import com.xh.acldtch.module.questionlibfragment.model.IPersonalizedJobDetailsModel;
import com.xh.acldtch.module.questionlibfragment.model.impl.PersonalizedJobDetailsModel;
import com.xh.acldtch.module.questionlibfragment.presenter.IPersonalizedJobDetailsPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.IPersonalizedJobDetailsView;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersonalizedJobDetailsPresenter extends AbstractQuestionRollPresenter<IPersonalizedJobDetailsView> implements IPersonalizedJobDetailsPresenter {
    private static final String TAG = "PersonalizedJobDetailsPresenter";
    /**
     * Does the wrong-student network query and turns its response, or the all-do fallback, into
     * student groups.
     */
    private final IPersonalizedJobDetailsModel mPersonalizedJobDetailsModel;//个性化作业模型
    /**
     * Stays null until dealWrongStudentData runs, and sortingObject builds no targets while it is
     * null or empty.
     */
    private List<IndividutionGroup> mIndividutionGroups = null;
    /**
     * Each failure branch below resets this to false, and only the setter sets it from outside.
     */
    private boolean canIssueWork = false;//是否可以布置作业
    private SetHomeworkParamsEntity mWorkParamsEntity;//编辑作业入参
    /**
     * Read from the extras under "intent-IssueWorkparam". getIssueParamsEntity and
     * fetchWrongObjectList use it without a null check, so the caller must supply it.
     */
    private IssueWorkParamsEntity mIssueParamsEntity;//布置作业的入参

    public PersonalizedJobDetailsPresenter(Intent intent) {
        mPersonalizedJobDetailsModel = new PersonalizedJobDetailsModel();
        // getExtras returns null when the Intent carries no extras, so both entities then stay
        // null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mWorkParamsEntity = (SetHomeworkParamsEntity) bundle.getSerializable("intent-Workparam");
            mIssueParamsEntity = (IssueWorkParamsEntity) bundle.getSerializable("intent-IssueWorkparam");
        }
        // The inherited volume id, local id and roll type are filled only when edit parameters
        // were passed, and keep their defaults otherwise.
        if (mWorkParamsEntity != null) {
            mWorkVolumeId = mWorkParamsEntity.getWorkVolumeId();
            mLocalId = mWorkParamsEntity.getLocalId();
            mWorkRollType = mWorkParamsEntity.getWorkRollType();
        }
    }

    /**
     * Overwrites the total score with 100 on every call and then returns the same instance, not a
     * copy.
     */
    public IssueWorkParamsEntity getIssueParamsEntity() {
        mIssueParamsEntity.setTotalScore(100);
        return mIssueParamsEntity;
    }

    public SetHomeworkParamsEntity getWorkParamsEntity() {
        return mWorkParamsEntity;
    }

    public boolean isCanIssueWork() {
        return canIssueWork;
    }

    public void setCanIssueWork(boolean canIssueWork) {
        this.canIssueWork = canIssueWork;
    }

    /**
     * 判断是否按题组ID组卷
     *
     * @return true  ID题组组卷
     */
    @Override
    public boolean isPoolIdsArrangeWork() {
        // True only for a non-empty pool ID set, and in getWrongObjectList this check wins over
        // the similar map and the question ID set.
        if (mWorkParamsEntity != null) {
            Set<String> setPoolIds = mWorkParamsEntity.getPoolQuestionIds();
            return setPoolIds != null && !setPoolIds.isEmpty();
        }
        return false;
    }

    /**
     * 查相似选择的题
     */
    public boolean isSimilar() {
        if (mWorkParamsEntity != null) {
            // Keys are question IDs. Each value is paired with its key in a QuestionInfoDto and
            // becomes the key of the numbering map in the similar branch.
            Map<String, String> similarMap = mWorkParamsEntity.getSimilarMap();
            return similarMap != null && !similarMap.isEmpty();
        }
        return false;
    }

    /**
     * 是否按题目ID组卷
     */
    @Override
    public boolean isQuestionIdsArrangeWork() {
        // Delegates to getQuestionIds, so it is false whenever the edit parameters are missing.
        Set<String> setIds = getQuestionIds();
        return setIds != null && !setIds.isEmpty();
    }

    /**
     * This presenter answers false to the AI, AI-listener and holiday checks, whatever its
     * parameters hold.
     */
    @Override
    public boolean isAiWork() {
        return false;
    }

    @Override
    public boolean isAiListener() {
        return false;
    }


    @Override
    public boolean isHolidayWork() {
        return false;
    }

    @Override
    public JoinSourceBean getJoinSourceBean() {
        // Returns the same default join source as getDefJoinSourceBean, or null without edit
        // parameters.
        return mWorkParamsEntity != null ? mWorkParamsEntity.getDefJoinSourceBean() : null;
    }

    @Override
    public Set<String> getQuestionIds() {
        return mWorkParamsEntity != null ? mWorkParamsEntity.getQuestionIds() : null;
    }

    @Override
    public JoinSourceBean getDefJoinSourceBean() {
        return mWorkParamsEntity != null ? mWorkParamsEntity.getDefJoinSourceBean() : null;
    }

    /**
     * Entry point for loading wrong students. Each branch either ends in fetchWrongObjectList or
     * hides the progress and returns early, because the progress shown at the start has to be
     * closed on every path.
     */
    @Override
    public void getWrongObjectList() {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // Work data is set up first; if that fails, the load stops before any source is queried.
        if (!initWorkData()) {
            canIssueWork = false;
            mView.hideProgress();
            return;
        }
        if (isPoolIdsArrangeWork()) {
            // The pool IDs travel with the select-all and custom-score flags, the constant 1 and
            // the copy flag, and the returned pack goes through the same numbering as a local
            // roll.
            HomeworkSupport.getArrangeWorkRollPack(mWorkParamsEntity.getPoolQuestionIds(),
                    mWorkParamsEntity.isSelectAll(),
                    mWorkParamsEntity.isCustomScore(), 1, isCopyWorkAction, new RequestCallback<WorkRollPackBean>() {
                        @Override
                        protected void onSuccess(WorkRollPackBean workRollPackBean) {
                            // A null pack is handled like a request failure, with an empty view
                            // and a toast.
                            if (workRollPackBean != null) {
                                getWrongObjectListByWorkRollPack(workRollPackBean);
                            } else {
                                canIssueWork = false;
                                if (mView != null) {
                                    mView.hideProgress();
                                    mView.showEmptyView(View.VISIBLE, "获取作业包失败");
                                    mView.showToast("获取作业包失败");
                                }
                            }
                        }

                        @Override
                        protected void onFail(String[] errArr, String errMsg) {
                            canIssueWork = false;
                            if (mView != null) {
                                mView.hideProgress();
                                mView.showEmptyView(View.VISIBLE, "获取作业包失败");
                                mView.requestFailed(errArr);
                            }
                        }
                    });
        } else if (isSimilar()) {
            Map<String, String> similarMap = mWorkParamsEntity.getSimilarMap();
            Set<String> questionIds = similarMap.keySet();
            // The same DTO list goes into the issue parameters and into the wrong-student request,
            // so issuing and querying use identical question pairs.
            mIssueParamsEntity.setQuestionPersonal(true);
            List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> questionInfoDtoList = new ArrayList<>();
            // Each DTO is built as (map value, question id), in the key set's iteration order.
            for (String questionId : questionIds) {
                OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto infoDto = new OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto(similarMap.get(questionId), questionId);
                questionInfoDtoList.add(infoDto);
            }

            mIssueParamsEntity.setListPersonal(questionInfoDtoList);

            // Numbering follows the order of this loaded list, not the order of the similar map.
            List<QuestionBean> listQuestion = HomeworkSupport.getQuestionBeans(questionIds);
            List<QuestionStudentNewWrongListBean.QuestionIdListBean> type1QuestionList = new ArrayList();
            LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
            int questionNum = 0;
            if (!(Utils.isListEmpty(listQuestion))) {
                for (QuestionBean questionBean : listQuestion
                ) {
                    QuestionStudentNewWrongListBean.QuestionIdListBean questionIdListBean = new QuestionStudentNewWrongListBean.QuestionIdListBean(questionBean.getQuestionId());
                    questionIdListBean.setLayoutType(questionBean.getLayoutType());
                    List<QuestionBean> children = questionBean.getChild();
                    // A child ID set is attached only when the question has children. Question ids
                    // with no children carry no set.
                    if (!Utils.isListEmpty(children)) {
                        Set<String> minTopicIdSet = new HashSet<>();
                        for (QuestionBean questionBean1 : children) {
                            minTopicIdSet.add(questionBean1.getQuestionId());
                        }

                        questionIdListBean.setMinTopicIdSet(minTopicIdSet);
                    }
                    type1QuestionList.add(questionIdListBean);

                    // Numbering rule, traced: with list [A, A1, A2, B], where A1 and A2 are
                    // children of A and A's layout is not a child-question layout, A is skipped
                    // and A1=1, A2=2, B=3. If A's layout is a child-question layout, A=1, its
                    // children are skipped and B=2.
                    if (questionBean.haveParentId()) {
                        if (!TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                            // The key is the similar-map value, not the question id. If two
                            // questions share a value, the later put keeps the first position but
                            // overwrites its number.
                            linkedHashMap.put(similarMap.get(questionBean.getQuestionId()), ++questionNum);
                        }
                    } else if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType()) && !Utils.isListEmpty(children)) {
                        // 非小题布局且带小题的大题不编号
                    } else {
                        linkedHashMap.put(similarMap.get(questionBean.getQuestionId()), ++questionNum);
                    }
                }


            }

            // This branch passes an empty all-do string, so an empty wrong-student response ends
            // with a toast and no groups.
            QuestionStudentNewWrongListBean listQuestionRequest2 = new QuestionStudentNewWrongListBean();
            listQuestionRequest2.setListPersonal(questionInfoDtoList);
            listQuestionRequest2.setQuestionPersonal(true);
            listQuestionRequest2.setWorkIdPersonal(mWorkParamsEntity.getWorkIdPersonal());

            listQuestionRequest2.setQuestionIdList(type1QuestionList);
            fetchWrongObjectList("", listQuestionRequest2, linkedHashMap);
        } else if (isQuestionIdsArrangeWork()) {
            // Uses the personal question list carried by the edit parameters instead of loading
            // any question content.
            getWrongObjectListByWorkRollPack();
        } else {
            // The local fallback needs an existing work roll detail, and without one it stops with
            // a toast.
            if (mWorkRollDetail == null) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("还未创建作业卷");
                }
                return;
            }
            mWorkQuestionRollModel.getWorkRollDetailListFromLocal(mWorkRollDetail.getLocalFilePath(), new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean workRollPackBean) {
                    // A null pack here is handled by the overload, which only hides the progress.
                    getWrongObjectListByWorkRollPack(workRollPackBean);
                }

                @Override
                protected void onFail(String[] errArr, String errMsg) {
                    canIssueWork = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showEmptyView(View.VISIBLE, errMsg);
                        mView.showToast(errMsg);
                    }
                }
            });
        }
    }

    /**
     * Walks the pack's content rows and skips title rows. It keeps top-level IDs in first-seen
     * order, numbers questions with the same rule as the similar branch, and collects all-do IDs.
     * A second pass builds one request entry per top-level ID, with its layout and child IDs, so
     * the cost grows with top-level count times row count.
     */
    private void getWrongObjectListByWorkRollPack(WorkRollPackBean workRollPack) {
        if (workRollPack == null) {
            if (mView != null) {
                mView.hideProgress();
            }
            return;
        }
        List<QuestionPoolContentInfo> listQuestionPoolContentInfo = workRollPack.getQuestionPoolContentInfos();
        Set<String> listQuestionId = new LinkedHashSet<>();
        StringBuilder allDoTypeBuffer = new StringBuilder();
        LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
        int index = 0;
        int size = listQuestionPoolContentInfo.size();
        for (int i = 0; i < size; i++) {
            QuestionPoolContentInfo questionPoolContentInfo = listQuestionPoolContentInfo.get(i);
            if (questionPoolContentInfo.getIsTitle() == 1) {
                continue;
            }
            String questionId = questionPoolContentInfo.getQuestionId();
            // Only parentless rows become request entries. Child rows appear only inside their
            // parent's child set.
            if (!questionPoolContentInfo.haveParentId()) {
                listQuestionId.add(questionId);
            }
            if (questionPoolContentInfo.haveParentId()) {
                // A child is numbered unless its parent is found with a child-question layout. A
                // parent missing from the list counts as not such a layout, so the child is still
                // numbered.
                if (!getParentLayoutType(listQuestionPoolContentInfo, questionPoolContentInfo.getParentQuestionId())) {
                    linkedHashMap.put(questionId, ++index);
                    //全做
                    if (questionPoolContentInfo.getIsAllDoFlag() == 1) {
                        allDoTypeBuffer.append(questionId).append(",");
                    }
                }
            } else if (!TopicUtils.isChildQuestionLayout(questionPoolContentInfo.getQuestionLayoutType()) && isHaveChild(listQuestionPoolContentInfo, questionId)) {
                // 非小题布局且带小题的大题不编号
            } else {
                linkedHashMap.put(questionId, ++index);
                //全做
                if (questionPoolContentInfo.getIsAllDoFlag() == 1) {
                    allDoTypeBuffer.append(questionId).append(",");
                }
            }
        }
        List<QuestionStudentNewWrongListBean.QuestionIdListBean> type1QuestionList = new ArrayList();
        for (String questionId : listQuestionId) {
            QuestionStudentNewWrongListBean.QuestionIdListBean questionIdListBean = new QuestionStudentNewWrongListBean.QuestionIdListBean(questionId);
            Set<String> minTopicIdSet = new HashSet<>();
            // This pass scans every row, title rows included, to match children by parent id and
            // the entry itself by question id.
            for (int i = 0; i < size; i++) {
                QuestionPoolContentInfo questionPoolContentInfo = listQuestionPoolContentInfo.get(i);
                String topicId = questionPoolContentInfo.getQuestionId();
                if (TextUtils.equals(questionPoolContentInfo.getParentQuestionId(), questionId)) {
                    minTopicIdSet.add(topicId);
                }
                if (TextUtils.equals(questionId, questionPoolContentInfo.getQuestionId())) {
                    // If several rows carry the same question id, the layout of the last one wins.
                    questionIdListBean.setLayoutType(questionPoolContentInfo.getQuestionLayoutType());
                }
            }
            // A top-level question without children keeps no child set.
            if (!Utils.isListEmpty(minTopicIdSet)) {
                questionIdListBean.setMinTopicIdSet(minTopicIdSet);
            }

            type1QuestionList.add(questionIdListBean);
        }
        String allDoJoin = allDoTypeBuffer.toString();
        // Drops the trailing comma, for example "q1,q2," becomes "q1,q2". An empty buffer stays
        // empty, which later means no all-do questions.
        if (allDoJoin.length() > 0) {
            allDoJoin = allDoJoin.substring(0, allDoJoin.length() - 1);
        }
        // Unlike the other two paths, this request sets no personal flag, personal list or
        // personal work id.
        QuestionStudentNewWrongListBean listQuestionRequest = new QuestionStudentNewWrongListBean();
        listQuestionRequest.setQuestionIdList(type1QuestionList);
        fetchWrongObjectList(allDoJoin, listQuestionRequest, linkedHashMap);
    }

    /**
     * Numbers the personal list 1..n in list order, keyed by question id, with no parent/child or
     * all-do handling. A repeated id keeps its first position but takes the later number.
     */
    private void getWrongObjectListByWorkRollPack() {
        if (mWorkParamsEntity == null) {
            if (mView != null) {
                mView.hideProgress();
            }
            return;
        }
        List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> questionInfoDtoList = mWorkParamsEntity.getListPersonal();
        // A missing list only hides the progress, and canIssueWork is left as it was.
        if (questionInfoDtoList == null) {
            if (mView != null) {
                mView.hideProgress();
            }
            return;
        }

        LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
        int questionNum = 0;
        for (OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto questionInfoDto : questionInfoDtoList
        ) {
            linkedHashMap.put(questionInfoDto.getQuestionId(), ++questionNum);
        }

        QuestionStudentNewWrongListBean listQuestionRequest2 = new QuestionStudentNewWrongListBean();
        listQuestionRequest2.setQuestionPersonal(true);
        listQuestionRequest2.setListPersonal(questionInfoDtoList);
        listQuestionRequest2.setWorkIdPersonal(mWorkParamsEntity.getWorkIdPersonal());

        fetchWrongObjectList("", listQuestionRequest2, linkedHashMap);
    }

    /**
     * Shared last step for every source. It needs online mode and at least one selected target,
     * flattens the users of all targets into student IDs and adds the teacher id before calling
     * the model.
     */
    private void fetchWrongObjectList(String allDoIds, QuestionStudentNewWrongListBean listQuestionRequest, LinkedHashMap<String, Integer> questionNumMap) {
        // In offline mode it stops without a toast or an empty view and only hides the progress.
        if (XhTchApplication.isOffline()) {
            canIssueWork = false;
            if (mView != null) {
                mView.hideProgress();
            }
            return;
        }
        SetSelectedObjectBean parentsBean = mIssueParamsEntity.getSetSelectedObjectBean();
        // A selection with no targets shows the object-is-null text both as the empty view and as
        // a toast.
        if (parentsBean == null || Utils.isListEmpty(parentsBean.getTargets())) {
            canIssueWork = false;
            if (mView != null) {
                mView.hideProgress();
                String objectIsNull = XhTchApplication.getXhApplication().getString(R.string.object_is_null);
                mView.showEmptyView(View.VISIBLE, objectIsNull);
                mView.showToast(objectIsNull);
            }
            return;
        }
        List<Long> studentIdList = new ArrayList<>();
        List<SetSelectedObjectBean.TargetsBean> listTargets = parentsBean.getTargets();
        for (int i = 0, size1 = listTargets.size(); i < size1; i++) {
            SetSelectedObjectBean.TargetsBean targetsBean = listTargets.get(i);
            List<SetSelectedObjectBean.TargetsBean.UsersBean> listUsersBean = targetsBean.getUsers();
            // Targets without users are skipped. A student listed under two targets is added
            // twice.
            if (Utils.isListEmpty(listUsersBean)) {
                continue;
            }
            for (SetSelectedObjectBean.TargetsBean.UsersBean suserBean : listUsersBean) {
                studentIdList.add(suserBean.getUserId());
            }
        }
        listQuestionRequest.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        listQuestionRequest.setStudentIdList(studentIdList);
        mPersonalizedJobDetailsModel.getWrongObjectList(listQuestionRequest, new RequestCallback<List<WrongStudentResponse>>() {
            @Override
            public void onSuccess(List<WrongStudentResponse> workRollPackBean) {
                // The progress is hidden and the empty view cleared before the result is checked,
                // so the early return below leaves the page visible.
                if (mView != null) {
                    mView.hideProgress();
                    mView.showEmptyView(View.GONE, "");
                }
                // An empty response goes on only when all-do IDs exist. For example, no wrong
                // students with allDoIds "q3" still builds groups, while no wrong students with ""
                // only shows a toast.
                if (Utils.isListEmpty(workRollPackBean) && TextUtils.isEmpty(allDoIds)) {
                    if (mView != null) {
                        mView.showToast("当前题目无做错的学生，无法布置错题作业");
                    }
                    return;
                }
                dealWrongStudentData(workRollPackBean, allDoIds, questionNumMap);
            }

            @Override
            protected void onFail(int code, String msg, String msgZh, String msgEn) {
                canIssueWork = false;
                if (mView != null) {
                    mView.hideProgress();
                    // The empty view shows msg and falls back to msgEn when msg is empty.
                    mView.showEmptyView(View.VISIBLE, TextUtils.isEmpty(msg) ? msgEn : msg);
                    mView.requestFailed(getFailedContent(code, msg, msgZh, msgEn));
                }
            }
        });
    }

    /**
     * With no wrong students, every selected student is grouped by the all-do questions. Otherwise
     * the model merges wrong students with the all-do IDs, and the result replaces the stored
     * groups before it reaches the view.
     */
    private void dealWrongStudentData(List<WrongStudentResponse> workRollPackBean, String allDoIds, LinkedHashMap<String, Integer> questionNumMap) {
        SetSelectedObjectBean parentsBean = mIssueParamsEntity.getSetSelectedObjectBean();
        if (Utils.isListEmpty(workRollPackBean)) {
            mIndividutionGroups = mPersonalizedJobDetailsModel.dealAllDoStudentData(parentsBean, allDoIds, questionNumMap);
        } else {
            mIndividutionGroups = mPersonalizedJobDetailsModel.dealWrongStudentData(parentsBean, workRollPackBean, allDoIds, questionNumMap);
        }

        if (mView != null) {
            mView.setWrongObjectData(mIndividutionGroups);
        }
    }

    @Override
    public SetSelectedObjectBean sortingObject() {
        Map<Long, SetSelectedObjectBean.TargetsBean> selectObjectMapBySetHome = getSelectObjectMapBySetHome();
        SetSelectedObjectBean setSelectedObjectBean = new SetSelectedObjectBean();
        if (!Utils.isListEmpty(mIndividutionGroups)) {
            List<SetSelectedObjectBean.TargetsBean> listTargets = new ArrayList<>();
            for (int i = 0, size = mIndividutionGroups.size(); i < size; i++) {
                IndividutionGroup individutionGroup = mIndividutionGroups.get(i);
                List<IndividutionStu> listStus = individutionGroup.getIndividutionStus();
                if (Utils.isListEmpty(listStus)) {
                    continue;
                }
                SetSelectedObjectBean.TargetsBean targetsBean = new SetSelectedObjectBean.TargetsBean();
                targetsBean.setGroupId(individutionGroup.getGroupId());
                targetsBean.setGroupName(individutionGroup.getGroupName());
                // The lookup goes through getSelectObjectMapBySetHome, so a group id repeated in
                // the original selection resolves to its last entry.
                SetSelectedObjectBean.TargetsBean targetsBean2 = selectObjectMapBySetHome.get(targetsBean.getGroupId());
                if (targetsBean2 != null) {
                    targetsBean.setGroupFlag(targetsBean2.getGroupFlag());
                    targetsBean.setSelectedGroupFlag(targetsBean2.getSelectedGroupFlag());
                } else {
                    targetsBean.setGroupFlag(2);
                    targetsBean.setSelectedGroupFlag(2);
                }
                List<SetSelectedObjectBean.TargetsBean.UsersBean> listUsersBeans = new ArrayList<>();
                for (IndividutionStu individutionStu : listStus
                ) {
                    SetSelectedObjectBean.TargetsBean.UsersBean usersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                    // Each student keeps their class of origin, so the rebuilt targets still
                    // record which class a user came from.
                    usersBean.setUserId(individutionStu.getStuId());
                    usersBean.setUserName(individutionStu.getStuName());
                    usersBean.setFromClassId(individutionStu.getFromClassId());
                    listUsersBeans.add(usersBean);
                }
                if (listUsersBeans.size() > 0) {
                    targetsBean.setUsers(listUsersBeans);
                    listTargets.add(targetsBean);
                }
            }
            setSelectedObjectBean.setTargets(listTargets);
        }
        return setSelectedObjectBean;
    }

    /**
     * Maps the original selection's targets by group id. It returns an empty map if the
     * parameters, the selection or its targets are missing, skips null entries, and lets a later
     * duplicate group id overwrite an earlier one.
     */
    private Map<Long, SetSelectedObjectBean.TargetsBean> getSelectObjectMapBySetHome() {
        Map<Long, SetSelectedObjectBean.TargetsBean> listTargets = new HashMap<>();
        if (mIssueParamsEntity == null || mIssueParamsEntity.getSetSelectedObjectBean() == null || Utils.isListEmpty(mIssueParamsEntity.getSetSelectedObjectBean().getTargets())) {
            return listTargets;
        }
        for (SetSelectedObjectBean.TargetsBean targetsBean : mIssueParamsEntity.getSetSelectedObjectBean().getTargets()
        ) {
            if (targetsBean != null) {
                listTargets.put(targetsBean.getGroupId(), targetsBean);
            }
        }
        return listTargets;
    }

    /**
     * Returns the layout check of the first row whose question id equals the parent id, and false
     * when no row matches.
     */
    private boolean getParentLayoutType(List<QuestionPoolContentInfo> listQuestionPoolContentInfo, String parentQuestionId) {
        for (QuestionPoolContentInfo questionPoolContentInfo : listQuestionPoolContentInfo) {
            if (TextUtils.equals(questionPoolContentInfo.getQuestionId(), parentQuestionId)) {
                return TopicUtils.isChildQuestionLayout(questionPoolContentInfo.getQuestionLayoutType());
            }
        }
        return false;
    }

    /**
     * Same lookup as getParentLayoutType, applied to work roll topics.
     */
    private boolean getParentLayoutTypeOfRollTopics(List<WorkRollTopicBean> listQuestionPoolContentInfo, String parentQuestionId) {
        for (WorkRollTopicBean questionPoolContentInfo : listQuestionPoolContentInfo) {
            if (TextUtils.equals(questionPoolContentInfo.getQuestionId(), parentQuestionId)) {
                return TopicUtils.isChildQuestionLayout(questionPoolContentInfo.getQuestionLayoutType());
            }
        }
        return false;
    }

    /**
     * True as soon as one row has a parent and names this question as that parent.
     */
    private boolean isHaveChild(List<QuestionPoolContentInfo> listQuestionPoolContentInfo, String questionId) {
        for (QuestionPoolContentInfo questionPoolContentInfo : listQuestionPoolContentInfo) {
            if (questionPoolContentInfo.haveParentId() && TextUtils.equals(questionPoolContentInfo.getParentQuestionId(), questionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isHaveChild, applied to work roll topics.
     */
    private boolean isHaveChildInRollTopics(List<WorkRollTopicBean> listQuestionPoolContentInfo, String questionId) {
        for (WorkRollTopicBean questionPoolContentInfo : listQuestionPoolContentInfo) {
            if (questionPoolContentInfo.haveParentId() && TextUtils.equals(questionPoolContentInfo.getParentQuestionId(), questionId)) {
                return true;
            }
        }
        return false;
    }
}
