/*
 * Builds the question list for one homework and assembles, per question, the student answers and
 * correction statistics for a correct-one-question-at-a-time screen. The constructor reads flags
 * from the locally stored homework record. getTopicBeen loads and caches the list, numbers each
 * question and moves parent questions aside. getQuestionInfo runs on a background task, picks the
 * current question by id plus an offset, and sets currBean and mStuNeedQuestionIndexMap.
 * getStatics, getStuInfoList and the getInitData/getRefreshData/getLoadMoreData trio read those
 * two fields, so they depend on getQuestionInfo having run first. A few HTTP calls fetch per-group
 * student counts, reset revisions and check correcting permission.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RefreshStuNameEvent;
import com.xh.acldtch.helper.TchYzyQtQuestionExtrarProviderHelper;
import com.xh.acldtch.manager.ReplaceTopicManager;
import com.xh.acldtch.manager.TopicShowBroadManager;
import com.xh.acldtch.manager.WorkListItemClickManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.bean.TopicData;
import com.xh.acldtch.module.work.v4.bean.WorkStudentCountDto;
import com.xh.acldtch.module.work.v4.bean.WorkStudentCountResponse;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.listener.IAiNotifyPrompt;
import com.xh.acldtch.module.work.v4.listener.IProgressListener;
import com.xh.acldtch.module.work.v4.model.ISingleTopicCorrectModelV4;
import com.xh.acldtch.module.work.v4.utils.HandWriteLoadConfig;
import com.xh.acldtch.module.work.v4.utils.HwCopyUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.module.work.v4.utils.StuDataChoiceOrJudge;
import com.xh.acldtch.module.work.v4.utils.StuDataKeyboard;
import com.xh.acldtch.module.work.v4.utils.StuDataSubsection;
import com.xh.acldtch.module.work.v4.utils.StuDataWrite;
import com.xh.acldtch.module.work.v4.utils.StuHwDataUtils;
import com.xh.acldtch.module.work.v4.utils.StuInfoUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.utils.QTCorrectSortUtils;
import com.xh.questiontype.worker.cs.CorrectConfig;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.widget.question.ai.AiScoreHandleHelper;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.utils.StuDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 单个题目批改
 */
public class SingleTopicCorrectModelV4 extends LibBaseRequestModel implements ISingleTopicCorrectModelV4 {

    private static final String TAG = SingleTopicCorrectModelV4.class.getSimpleName();

    /**
     * Overridden answers keyed by question id, loaded in the constructor and reloaded by
     * newChangeAnswer at the start of every getQuestionInfo; an entry replaces the current
     * question's answers before student data is queried.
     */
    private Map<String, ChoiceAnswerRecordBean> choiceAnswerRecordBeanMap;
    /**
     * Question last chosen by getQuestionInfo; null until the first successful load. It anchors
     * relative paging and supplies the answers used to group choice and judge results.
     */
    private ResourceBean currBean;
    /**
     * Starts at 3 and keeps that value only when no local homework record exists; loadAiData takes
     * the Chinese scoring path only when it equals 1.
     */
    private int subjectId;

    /**
     * Cached filtered question list; getTopicBeen rebuilds it when it is null or
     * isReplaceTopicFlag is false, and getQuestionInfo nulls it when called with offset 0.
     */
    private List<ResourceBean> mBeen;

    /**
     * Questions of system type 7 or 9 taken out of mBeen, kept in their list order; searched by
     * getParentBean.
     */
    private  List<ResourceBean> parentBeans = new ArrayList<>();
    /**
     * Question id to 1-based display number: top-level questions count across the whole list,
     * child questions count within their parent. Read by getTitle.
     */
    private  Map< String, Integer> positions = new HashMap<>();
    private List<String> oriQuestionIdsList = null;

    /**
     * Set through the TopicUtils callback; while true and mBeen is non-null, getTopicBeen returns
     * the cached list without reloading.
     */
    private boolean isReplaceTopicFlag = false;
    /**
     * Student work id to an Integer-to-Integer map for the current question; its key set is the
     * student set for every result query. Null or empty makes getStudentData return null.
     */
    private Map<String, Map<Integer, Integer>> mStuNeedQuestionIndexMap = null;
    /**
     * True when the record's proofread state is non-zero or its work mode is 2; passed to
     * statistics and student-id helpers.
     */
    private boolean isNoProofreadWork = false;
    final String mWorkId;
    private final boolean mIsCorrected;
    /**
     * Used once: getQuestionInfo clears it after a successful selection, so later calls page
     * relative to currBean. setDefaultQuestionId sets it again.
     */
    private String defaultTopicId;
    /**
     * Reported to ItemData on the next successful getQuestionInfo and then reset to 0, so only one
     * load carries it.
     */
    private int defaultIndex;
    private IAiNotifyPrompt prompt;
    private int workFlag = 1;
    private boolean supportOptimizeStrokes = true;

    private final IProgressListener stuDataProgressListener;
    /**
     * Built lazily for input type 3 and kept between refresh and load-more so onLoadMore continues
     * the same paging. It is cleared whenever a new question loads or another input type is
     * served. onCopyHw and onCorrectToolsClick do nothing while it is null.
     */
    private StuDataWrite stuDataWrite;

    private HandWriteLoadConfig handWriteLoadConfig = new HandWriteLoadConfig(true);
    /**
     * Starts at -1, so the first getQuestionInfo stores the initial handwriting flag under key -1
     * in maps.
     */
    private long classId = -1;
    /**
     * Class id to the handwriting isNeedLoad flag recorded just before leaving that class.
     */
    private Map<Long, Boolean> maps = new HashMap<>();
    private boolean isAutoCorrect = false;

    /**
     * Only true when the record marks exam detail and this view is not the corrected one.
     */
    private boolean isExamDetail = false;//是否是试卷详情
    /**
     * Ids from the record; in exam detail, uncorrected mode, getTopicBeen keeps only questions
     * whose id or source id is in this list, unless it is empty.
     */
    private List<String> questionIds = new ArrayList<>();

    /**
     * @param defaultTopicId            默认选中的题目Id
     * @param defaultIndex              默认选中的位置
     */
    public SingleTopicCorrectModelV4(String workId, boolean isCorrected, String defaultTopicId, int defaultIndex, IAiNotifyPrompt prompt,
                                     IProgressListener stuDataProgressListener) {
        this.subjectId = 3;
        this.mWorkId = workId;
        mIsCorrected = isCorrected;
        this.defaultTopicId = defaultTopicId;
        this.defaultIndex = defaultIndex;
        this.prompt = prompt;
        this.stuDataProgressListener = stuDataProgressListener;
        // The local record is read once here; a missing record leaves every flag at its field
        // default.
        choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(mWorkId);

        HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (null != bean) {
            // Either a non-zero proofread state or work mode 2 marks the homework as needing no
            // proofreading.
            if(bean.getProofreadState()!=0||bean.getWorkMode() == 2){
                this.isNoProofreadWork = true;
            }
            workFlag = bean.getWorkFlag();
            this.supportOptimizeStrokes = bean.isSupportOptimizeStrokes();
            this.isAutoCorrect = bean.getCorrectionAuto() == 1;
            this.isExamDetail = bean.isExamDetail() && !isCorrected;
            // The subject replaces the default 3.
            this.questionIds = bean.getQuestionIds();
            this.subjectId = bean.getSubject();
        }
    }

    @Override
    public boolean isSupportOptimizeStrokes() {
        return supportOptimizeStrokes;
    }

    @Override
    public boolean isNoProofreadWork() {
        return isNoProofreadWork;
    }

    @Override
    public List<ResourceBean> getQuestionResourceBeans() {
        // An empty work id gives null, not an empty list; callers must handle both null and empty.
        if(TextUtils.isEmpty(mWorkId)){
            return null;
        }

        return getTopicBeen(mWorkId);
    }

    @Override
    public void getCorrectNumber(int type,RequestCallback<Map<Integer, Integer>> callback) {
        // The request is started from a Task executor thread, and the result reaches the callback
        // from the HTTP callbacks.
        Task.getInstance().executor(()->{
            LogManager.Companion.getInstance().write(mWorkId,"getCorrectNumber");
            String url = String.format("/api/v1/t/work/%s/student/count", new Object[]{mWorkId});
            getRequest(HttpRequestMethod.GET, url)
                    .addParams("type", type)
                    .setTimeout(60 * 1000)
                    .call(new HttpCallbackImpl<String>(false) {
                // Intentionally empty: with this callback the parsed result is delivered through
                // onSuccessData instead.
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onSuccessData(String data) {
                    LogManager.Companion.getInstance().write(mWorkId,"getCorrectNumber-----onSuccessData");
                    // A null response or null group list still ends in success with an empty map.
                    WorkStudentCountResponse response = JsonUtil.parseObject(data,WorkStudentCountResponse.class);
                    Map<Integer, Integer> map = new HashMap<>();
                    if(null!=response){
                        if(null!=response.getGroupList()){
                            for(WorkStudentCountDto dto : response.getGroupList() ){
                                // Group id and student count are rounded to whole numbers, e.g.
                                // group 2.0 with 35.0 students becomes entry 2 → 35; a repeated
                                // group id keeps the last count.
                                map.put((int) Math.round(dto.getGroupId()),Math.round(dto.getStudentCount()));
                            }
                        }
                    }
                    callback.callbackSuccess(map);
                }

                @Override
                public void onFailure(int code, String msg, String data) {
                    LogManager.Companion.getInstance().write(mWorkId,"getCorrectNumber-----onFailure");
                    // Only the raw error data is forwarded; the status code and message are
                    // dropped.
                    callback.callbackFail(data);
                }
            });
        });
    }

    @Override
    public void loadAiData(TchYzyQtQuestionExtrarProviderHelper helper, RequestCallback<String> callback) {
        // Both loaders run synchronously on the worker thread, and success with null is reported
        // after either one, with no failure path here.
        Task.getInstance().executor(()->{
            if(1 == subjectId){
                helper.loadAiChineseScoreSync(mWorkId);
            }else {
                helper.loadAiScoreSync(mWorkId);
            }
            callback.callbackSuccess(null);
        });

    }

    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    @Override
    public void getQuestionInfo(TchYzyQtQuestionExtrarProviderHelper tchYzyQtQuestionExtrarProviderHelper,
                                int defaultIndex, long classId, RequestCallback<TopicData> questionInfoHandle) {
        // Before switching class, the current handwriting flag is stored under the old class id.
        // The result is then set to true when the initial (-1) entry was false. Otherwise it is
        // false for a class not seen before, and the negation of its stored flag for a known
        // class.
        maps.put(this.classId,handWriteLoadConfig.isNeedLoad());
        this.classId = classId;
        if( !maps.get(-1L)){
            handWriteLoadConfig.handWriteLoadResult(true);
        }else{
            if(maps.get(classId)==null){
                handWriteLoadConfig.handWriteLoadResult(false);
            }else{
                handWriteLoadConfig.handWriteLoadResult(!maps.get(classId));
            }
        }
        // Dropped so the next input-type-3 request builds a writer for the new question.
        stuDataWrite = null;
        // Registers the progress listener in the shared map under the work id plus "_true".
        StuHwDataUtils.INSTANCE.getMap().put(mWorkId + "_true", stuDataProgressListener);
        // Offset 0 forces getTopicBeen to reload the list; a non-zero offset pages within the
        // cached list when the replace flag allows it.
        if (defaultIndex == 0) {
            mBeen = null;
        }
        Task.getInstance().executor(()-> {
            // Overridden answers are reloaded first so edits made since the last load are applied
            // to the chosen question.
            newChangeAnswer();
            if(TextUtils.isEmpty(mWorkId)){
                questionInfoHandle.callbackFail("传过来的作业ID为空");
                return;
            }
            // This local list shadows the field, but getTopicBeen has already stored the same list
            // in the field.
            List<ResourceBean> mBeen = getTopicBeen(mWorkId);
            if (mBeen == null || mBeen.size() <= 0) {
                questionInfoHandle.callbackFail("读取题目资源失败");
                return;
            }
            // Bad-question relations are reloaded against the freshly read list before a question
            // is picked.
            ReplaceTopicManager.reloadBadQuestionRealation(mWorkId, mBeen);
            ResourceBean currentBean = null;
            // Selection order is the explicit default id, then the current question, then the
            // first question, each shifted by the offset. E.g. currBean at index 3 with offset 1
            // picks index 4; an index past the end gives null and the fail callback.
            if (defaultTopicId != null) {
                currentBean = getTopicBeanById(mBeen, defaultTopicId, defaultIndex);
            } else if (currBean != null) {
                //下翻页 = 当前index + 偏移量  如 +1
                currentBean = getTopicBeanById(mBeen, currBean.getmQuestionInfo().getQuestionId(), defaultIndex);
            } else {
                currentBean = getTopicBeanById(mBeen, null, defaultIndex);
            }
            if (currentBean == null) {
                questionInfoHandle.callbackFail("没有了");
                return;
            }
            // The explicit id has been used, so it is cleared and later navigation follows
            // currBean.
            defaultTopicId = null;
            this.currBean = currentBean;
            QuestionPoolContentInfo questionPoolContentInfo =currentBean.getmQuestionInfo();
            String questionId = questionPoolContentInfo.getQuestionId();

            ChoiceAnswerRecordBean choiceAnswerRecordBean = choiceAnswerRecordBeanMap.get(questionId);
            if (choiceAnswerRecordBean != null) {
                // The stored answers are kept as the originals before DataUtils swaps in the
                // recorded answers.
                currentBean.setmOrgQuestionAnswers(currentBean.getmQuestionAnswers());
                DataUtils.changeRescoreBeanAnser(choiceAnswerRecordBean.getAnswers(), currentBean);
            }
            // Exam detail builds the student map from relation records filtered by the corrected
            // flag; otherwise it uses the needed-index query. Either result is kept for every
            // later student-data call.
            if(isExamDetail) {
                mStuNeedQuestionIndexMap = DataUtils.queryRelationStuWorkIdMap(currentBean, mWorkId, classId,mIsCorrected);
            }else{
                mStuNeedQuestionIndexMap = DataUtils.queryStuNeedIndexMap(currentBean, mWorkId, classId,mIsCorrected);
            }
            Set<String> studentWorkIds = null;
            if (null != mStuNeedQuestionIndexMap) {
                studentWorkIds = mStuNeedQuestionIndexMap.keySet();
            }
            List<ResultV1> resultV1List = null;
            List<IQuestionStatistics> allCorrectStatisticsList = null;
            Map<String, ShowBoardTopicBean> showBoardMap = TopicShowBroadManager.getShowBoardMap(mWorkId, questionId);
            QuestionDataBean questionDataBean = new QuestionDataBean();
            LogManager.Companion.getInstance().write(mWorkId,"queryHandwriting()");
            // Handwriting for this work and question is attached to the payload before results are
            // queried.
            questionDataBean.setHandwriting(HandwritingDaoImp.queryHandwriting(mWorkId, questionId));
            LogManager.Companion.getInstance().write(mWorkId,"queryResultsByAnswer()");
            resultV1List = DataUtils.queryResultsByAnswer(questionId, studentWorkIds);

            // The AI check needs the result list, so it runs after queryResultsByAnswer.
            AiAutoCorrectionScoreHelper.CheckAiShow checkAiShow = AiAutoCorrectionScoreHelper.checkAiShow(mWorkId,currentBean, resultV1List,  tchYzyQtQuestionExtrarProviderHelper,subjectId);
            boolean showPrompt = checkAiShow.getNotify();
            boolean canSupportAi = checkAiShow.getCanSupportAi();
            // The prompt is shown when the check asks for it or when an AI score retry is pending
            // for this work.
            prompt.notify(showPrompt||AiScoreHandleHelper.isShowRetry(mWorkId));
            LogManager.Companion.getInstance().write(mWorkId,"getProofreadByTch()");
            List<IEmptyData>  proofreadByTchList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(studentWorkIds, questionId);
            LogManager.Companion.getInstance().write(mWorkId,"getAllCorrectStatistics()");
            // Exam detail adds the corrected flag to the statistics call.
            if(isExamDetail){
                allCorrectStatisticsList = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(isNoProofreadWork(),
                        currentBean, mStuNeedQuestionIndexMap, resultV1List, proofreadByTchList,mIsCorrected);
            }else{
                allCorrectStatisticsList = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(isNoProofreadWork(),
                        currentBean, mStuNeedQuestionIndexMap, resultV1List, proofreadByTchList);
            }

            LogManager.Companion.getInstance().write(mWorkId,"getAllCorrectStatistics()----end");
            questionDataBean.setAllCorrectStatistics(allCorrectStatisticsList);
            ItemData itemData = new ItemData(currentBean);
            itemData.setCanSupportAi(canSupportAi);
            itemData.setInitData(questionDataBean);
            itemData.setDefaultSelectIndex(this.defaultIndex);
            itemData.setShowBoardBeansMap(showBoardMap);
            TopicData topicData = new TopicData();
            topicData.setBean(itemData);
            // The full list is fetched again through getQuestionResourceBeans, which may rebuild
            // it when the replace flag is false.
            topicData.setLists(getQuestionResourceBeans());
            // Cleared after one use so only the first successful load passes the constructor's
            // select index.
            this.defaultIndex = 0;
            questionInfoHandle.callbackSuccess(topicData);
        });
    }

    @Override
    public List<IQuestionStatistics> getStatics() {
        // Recomputes statistics synchronously with offset 0, so it targets the same question
        // getQuestionInfo last chose. It reuses the stored student map and skips the
        // answer-override step.
        List<ResourceBean> mBeen = getTopicBeen(mWorkId);
        if (mBeen == null || mBeen.size() <= 0) {
            return null;
        }
        ReplaceTopicManager.reloadBadQuestionRealation(mWorkId, mBeen);
        ResourceBean currentBean = null;
        if (defaultTopicId != null) {
            currentBean = getTopicBeanById(mBeen, defaultTopicId, 0);
        } else if (currBean != null) {
            //下翻页 = 当前index + 偏移量  如 +1
            currentBean = getTopicBeanById(mBeen, currBean.getmQuestionInfo().getQuestionId(), 0);
        } else {
            currentBean = getTopicBeanById(mBeen, null, 0);
        }
        if (currentBean == null) {
            return null;
        }
        QuestionPoolContentInfo questionPoolContentInfo =currentBean.getmQuestionInfo();
        String questionId = questionPoolContentInfo.getQuestionId();
        Set<String> studentWorkIds = null;
        if (null != mStuNeedQuestionIndexMap) {
            studentWorkIds = mStuNeedQuestionIndexMap.keySet();
        }
        List<ResultV1> resultV1List = null;
        List<IQuestionStatistics> allCorrectStatisticsList = null;
        resultV1List = DataUtils.queryResultsByAnswer(questionId, studentWorkIds);
        List<IEmptyData> proofreadByTchList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(studentWorkIds, questionId);
        if(isExamDetail){
            allCorrectStatisticsList = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(isNoProofreadWork(),
                    currentBean, mStuNeedQuestionIndexMap, resultV1List, proofreadByTchList,mIsCorrected);
        }else {
            allCorrectStatisticsList = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(isNoProofreadWork(),
                    currentBean, mStuNeedQuestionIndexMap, resultV1List, proofreadByTchList);
        }
        return allCorrectStatisticsList;
    }

    @Override
    public void newChangeAnswer() {
        // Rereads the overridden answers from the database; getQuestionInfo calls this before each
        // selection.
        choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(mWorkId);
    }

    @Override
    public void setDefaultQuestionId(String questionId) {
        // The next getQuestionInfo or getStatics picks this question instead of paging from
        // currBean.
        this.defaultTopicId = questionId;
    }

    @Override
    public List<? extends QTCorrectStuResultEntity> getInitData(CorrectConfig correctConfig, int page) {
        LogUtils.INSTANCE.d(TAG,"getInitData");
        LogManager.Companion.getInstance().write(mWorkId,"getInitData()----start");
        // Only the initial load shows and hides progress; refresh and load-more pass no listener.
        if(null != stuDataProgressListener){
            stuDataProgressListener.callbackShowProgress("加载中");
        }
        // Type 1 is posted with a null list before loading, while getStuInfoList posts type 2 with
        // the names.
        EventBus.getDefault().post(new RefreshStuNameEvent(1,correctConfig.index,null));
        // The initial load is treated as a refresh, so every question type can return data here.
        List<? extends QTCorrectStuResultEntity> list = getStudentData( correctConfig, page, true, stuDataProgressListener);
        if(null != stuDataProgressListener){
            stuDataProgressListener.callbackHideProgress();
        }
        LogManager.Companion.getInstance().write(mWorkId,"getInitData()----end");
        // In exam detail, each returned student is renamed to a fixed anonymous name with id 0,
        // modifying the entities in place.
        if(isExamDetail && !Utils.isListEmpty(list)){
            for (QTCorrectStuResultEntity entity : list){
                List<QTStuInfo> stuInfolist = entity.getStuInfoList();
                if(!Utils.isListEmpty(stuInfolist)){
                    for (QTStuInfo stuInfo : stuInfolist){
                        stuInfo.setStuName("匿名学生");
                        stuInfo.setStuId(0);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<? extends QTCorrectStuResultEntity> getRefreshData(CorrectConfig correctConfig, int page) {
        LogUtils.INSTANCE.d(TAG,"getRefreshData");
        LogManager.Companion.getInstance().write(mWorkId,"getRefreshData()----start");
        // A refresh reloads the first batch without a progress listener.
        List<? extends QTCorrectStuResultEntity> list = getStudentData(correctConfig, page, true, null);
        LogManager.Companion.getInstance().write(mWorkId,"getRefreshData()----end");
        if(isExamDetail && !Utils.isListEmpty(list)){
            for (QTCorrectStuResultEntity entity : list){
                List<QTStuInfo> stuInfolist = entity.getStuInfoList();
                if(!Utils.isListEmpty(stuInfolist)){
                    for (QTStuInfo stuInfo : stuInfolist){
                        stuInfo.setStuName("匿名学生");
                        stuInfo.setStuId(0);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<? extends QTCorrectStuResultEntity> getLoadMoreData(CorrectConfig correctConfig, int page) {
        LogUtils.INSTANCE.d(TAG,"getLoadMoreData");
        LogManager.Companion.getInstance().write(mWorkId,"getLoadMoreData()----start");
        // Load-more passes isRefresh false, so only input type 3 can return further data; every
        // other type gives null.
        List<? extends QTCorrectStuResultEntity> list = getStudentData( correctConfig, page, false, null);
        LogManager.Companion.getInstance().write(mWorkId,"getLoadMoreData()----end");
        if(isExamDetail && !Utils.isListEmpty(list)){
            for (QTCorrectStuResultEntity entity : list){
                List<QTStuInfo> stuInfolist = entity.getStuInfoList();
                if(!Utils.isListEmpty(stuInfolist)){
                    for (QTStuInfo stuInfo : stuInfolist){
                        stuInfo.setStuName("匿名学生");
                        stuInfo.setStuId(0);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<QTStuInfo> getStuInfoList(CorrectConfig correctConfig,int page) {
        LogUtils.INSTANCE.d(TAG,"getStuInfoList");
        LogManager.Companion.getInstance().write(mWorkId,"getStuInfoList()----start");
        String questionId = correctConfig.questionId;
        Set<String> studentWorkIds = null;
        if (null != mStuNeedQuestionIndexMap) {
            studentWorkIds = mStuNeedQuestionIndexMap.keySet();
        }
        // Work ids of helped students for this question, limited to the current student set when
        // one exists.
        Set<String> helpedIds = DataUtils.queryStudentWorkIdByHelped(questionId,studentWorkIds);
        // The work ids for the requested page come from the index map for correctConfig.index.
        Set<String> stuWorkIdList = StuInfoUtils.getStudentWorkIds(isNoProofreadWork(),correctConfig,
                page, StuDataUtils.INSTANCE.getStuDataIndexMap(mStuNeedQuestionIndexMap,correctConfig.index));
        List<QTStuInfo> qtStuInfoList = StuInfoUtils.getQtStuInfoList(stuWorkIdList,helpedIds);
        // Type 2 carries the names so listeners can update the displayed students.
        EventBus.getDefault().post(new RefreshStuNameEvent(2,correctConfig.index,qtStuInfoList));
        LogManager.Companion.getInstance().write(mWorkId,"getStuInfoList()----end");
        return qtStuInfoList;
    }

    /**
     * 按题型加载学生作答数据
     */
    private List<? extends QTCorrectStuResultEntity> getStudentData(CorrectConfig correctConfig,
                                                                    int page,
                                                                    boolean isRefresh,
                                                                    IProgressListener progressListener) {
        // Requires getQuestionInfo to have built the student map; without it no type returns data.
        if (mStuNeedQuestionIndexMap == null || mStuNeedQuestionIndexMap.size() <= 0) {
            return null;
        }
        int currentIndex = correctConfig.index;
        String questionId = correctConfig.questionId;
        int questionSystemType = correctConfig.questionSystemType;
        int inputType = correctConfig.inputType;

        // Types 1 and 2 are grouped by answer through StuDataChoiceOrJudge and are not paged, so
        // load-more returns null.
        if(questionSystemType == 1||questionSystemType ==2){
            stuDataWrite = null;
            if (!isRefresh) {
                return null;
            }
            if (currBean == null) {
                return null;
            }
            // A new HashSet copy of the key set is used for all three queries below.
            Set<String> studentWorkIds = new HashSet<>(mStuNeedQuestionIndexMap.keySet());
            Set<String> helpedIds = DataUtils.queryStudentWorkIdByHelped(questionId,studentWorkIds);
            List<ResultV1> resultV1List = DataUtils.queryResultsByAnswer(questionId, studentWorkIds);
            List<IEmptyData> proofreadByTchList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(studentWorkIds, questionId);
            // Groups students under answer indexes taken from currBean's answers; the group for
            // currentIndex is returned, or null when absent.
            Map<Integer, List<QTCorrectStuResultEntity>> stringListMap = StuDataChoiceOrJudge.INSTANCE.getDataMap(currBean.getAnswers(), questionSystemType,
                    studentWorkIds, helpedIds, resultV1List, proofreadByTchList);
            List<QTCorrectStuResultEntity> topicDataList = stringListMap != null ? stringListMap.get(currentIndex) : null;
            if(null!=topicDataList){
                // The chosen group is sorted in place before being returned.
                QTCorrectSortUtils.sortQTCorrectStuResultEntity(topicDataList);
            }
            return topicDataList;
        }
        if(questionSystemType==10){//分段
            stuDataWrite = null;
            if (!isRefresh) {
                return null;
            }
           // Segmented data is loaded in a single pass here, so load-more returned null above.
           return StuDataSubsection.INSTANCE.getSubsection(correctConfig,mWorkId,mStuNeedQuestionIndexMap.keySet(),questionId,supportOptimizeStrokes,progressListener);
        }
        if(inputType == 2){//键盘输入
            stuDataWrite = null;
            if (!isRefresh) {
                return null;
            }
            // Keyboard answers are rebuilt on each refresh from the current student map and paged
            // by correctConfig.
            return new StuDataKeyboard(mStuNeedQuestionIndexMap,questionId,isNoProofreadWork(),mWorkId).getData(correctConfig,page);
        }
        if(inputType == 3){
            // Student-to-index entries for the current answer index, passed to the writer on
            // refresh.
            Map<String, Integer> stuDataIndexMap = StuDataUtils.INSTANCE.getStuDataIndexMap(this.mStuNeedQuestionIndexMap, currentIndex);
            if(null == stuDataWrite){
                // Topic type is 5 for system types 5 and 6 and 15 for the rest; it is fixed when
                // the writer is created.
                int topicType = 15;
                if(questionSystemType==5||questionSystemType==6){
                    topicType = 5;
                }
                // The corrected flag goes to the writer only in exam detail; otherwise null is
                // passed.
                Boolean isCorrected = isExamDetail?mIsCorrected:null;
                stuDataWrite = new StuDataWrite(mWorkId,topicType,isCorrected);
            }
            if(isRefresh){
                return stuDataWrite.onRefresh(isNoProofreadWork(), correctConfig, page, stuDataIndexMap,
                        supportOptimizeStrokes, progressListener, handWriteLoadConfig, isAutoCorrect && questionSystemType==3);
            }
            return stuDataWrite.onLoadMore(isAutoCorrect && questionSystemType==3);
        }
        // Any other input type yields null.
        return null;
    }

    /**
     * 找到题目Id所在位置后按偏移量取题，找不到时从第一题开始偏移
     */
    private ResourceBean getTopicBeanById(List<ResourceBean> beans, String topicId, int offset) {
        // Finds topicId and adds the offset. E.g. ids [a,b,c]: topicId b with offset 1 gives c. An
        // unknown or empty id starts from index 0, so offset 1 gives b. Offset -1 from a gives
        // index -1 and null.
        int size = beans.size();
        int index = 0;
        if (!TextUtils.isEmpty(topicId)) {
            for (int i = 0; i < size; i++) {
                String mTopicId = beans.get(i).getmQuestionInfo().getQuestionId();
                if (topicId.equals(mTopicId)) {
                    index = i;
                    break;
                }
            }
        }
        index += offset;
        if (index >= 0 && index < size) {
            return beans.get(index);
        }
        return null;
    }

    private List<ResourceBean> getTopicBeen(String workId) {
        LogManager.Companion.getInstance().write(mWorkId,"getTopicBeen()----start");
        // Reloads when nothing is cached or the replace flag is false; the callbacks below update
        // both oriQuestionIdsList and that flag.
        if (this.mBeen == null || !isReplaceTopicFlag) {
            mBeen = TopicUtils.getResourceBeenWithSource(workId, false, null,
                    TopicUtils.isFilterTitle(workFlag),
                    s -> {
                        oriQuestionIdsList = s;
                        return null;
                    },
                    aBoolean -> {
                        isReplaceTopicFlag = aBoolean;
                        return null;
                    });
            //初始化大题和小题
            if (null != mBeen) {
                // Numbering runs on the full list before filtering, so titles and later-removed
                // questions still use numbers. E.g. [P, c1 of P, c2 of P, Q] gives P=1, c1=1,
                // c2=2, Q=2.
                int size = mBeen.size();
                parentBeans.clear();
                positions.clear();
                Map< String, Integer> parentCountMap = new HashMap<>();
                int topPositionCount  = 1;

                for (int i=0;i< size;i++) { //获取大题列表  1-1 1-2 1-3
                    ResourceBean resourceBean = mBeen.get(i);
                    if(!hasParent(resourceBean.getParentId())){ //判断当前题是否大题
                        positions.put(resourceBean.getQuestionId(),topPositionCount);
                        topPositionCount ++;
                    }else{
                        Integer pos = parentCountMap.get(resourceBean.getParentId());
                        if(null == pos){
                            pos = 0;
                        }
                        pos ++;
                        parentCountMap.put(resourceBean.getParentId(),pos);
                        positions.put(resourceBean.getQuestionId(),pos);
                    }
                }

                // Scans backwards so removing an item does not shift the indexes still to be
                // visited.
                for (int i = size - 1; i >= 0; i--) {
                    ResourceBean b = mBeen.get(i);
                    if (b.isTitle()) {
                        mBeen.remove(i);
                        continue;
                    }
                    QuestionPoolContentInfo pool = b.getmQuestionInfo();
                    if (pool == null) {
                        mBeen.remove(i);
                        continue;
                    }
                    int qT = pool.getQuestionSystemType();
                    String questionId = pool.getQuestionId();

                    if(qT == 7 || qT == 9){ //7 9 表示大题
                        // Inserting at the front during a backward scan keeps parent questions in
                        // their original order.
                        SingleTopicCorrectModelV4.this.parentBeans.add(0,mBeen.get(i));
                        mBeen.remove(i);
                        continue;
                    }

                    if (isExamDetail) {//过滤掉选择、判断、PC客观题
                        // In exam detail, system types 1, 2 and 4 are removed from the list.
                        if (qT == 1 || qT == 2 || qT == 4) {
                            mBeen.remove(i);
                            continue;
                        }
                        // Only applies to the uncorrected exam view with a non-empty allowed list;
                        // a question stays when either its id or its source id is listed.
                        if (!mIsCorrected && !Utils.isListEmpty(questionIds) && !questionIds.contains(questionId) && !questionIds.contains(b.getSourceId())) {//非已批改的只展示可批改的题目
                            mBeen.remove(i);
                            continue;
                        }
                    }

                    List<ResourceBean> mChildLists = b.getChildList();
                    if(null != mChildLists){
                        for (ResourceBean bean : mChildLists){
                            QuestionPoolContentInfo questionPool = bean.getmQuestionInfo();
                        }
                    }
                }
            }
        }
        LogManager.Companion.getInstance().write(mWorkId,"getTopicBeen()----end");
        return mBeen;
    }

    @Override
    public List<String> getExamDetailIds() {
        // An empty or missing cache triggers a load; a load that yields null gives an empty list.
        if(Utils.isListEmpty(mBeen)){
            getTopicBeen(mWorkId);
        }
        List<String> lists = new ArrayList<>();
        if(mBeen == null){
            return lists;
        }
        for (ResourceBean resourceBean : mBeen){
            lists.add(resourceBean.getQuestionId());
        }
        return lists;
    }

    @Override
    public ResourceBean getParentBean(String parentId) {

        // Searches only parents collected by the last getTopicBeen rebuild; a parentId not found
        // gives null.
        if(Utils.isListEmpty(parentBeans)){
            return null;
        }

        for (ResourceBean resourceBean : this.parentBeans){
            if(resourceBean.getQuestionId().equals(parentId)){
                return resourceBean;
            }
        }
        return null;
    }

    private boolean hasParent(String parentId) {
            // Null, "0" and the empty string all mean the question is top-level.
            return parentId != null && !"0".equals(parentId) && !"".equals(parentId);
    }

    @Override
    public String getTitle(String parentId, String questionId) {
        // A question without a number falls back to 1. With a numbered parent, the result is
        // "parentNumber-第n小题", e.g. "1-第2小题". Otherwise it is the number alone, e.g. "2".
        Integer pos = positions.get(questionId);
        if(null == pos){
            pos = 1;
        }
        Integer parentPos = positions.get(parentId);
        if(parentPos == null){
            return "" + pos;
        }else{
            return parentPos +"-第" + pos +"小题";
        }
    }

    @Override
    public void onResetRevise(boolean isPublic, String topicId, RequestCallback<String> callback) {
        String url;
        // The public flag picks the v4 public endpoint; otherwise the v2 path with a trailing
        // slash is used.
        if(isPublic){
            url = String.format("/api/v4/pub/t/works/%s/topics/%s/answers/revise", mWorkId,topicId);
        }else{
            url = String.format("/v2/t/works/%s/topics/%s/answers/revise/", mWorkId,topicId);
        }
        // A PUT request; success always reports the same fixed message.
        getRequest(HttpRequestMethod.PUT, url).call(new HttpCallbackImpl<String>() {
            @Override
            public void onSuccess(String data) {
                callback.callbackSuccess("操作成功");
            }
            @Override
            public void onFailure(int statusCode, String reason, String desc) {
                // Failure forwards status code, description and reason plus a fixed message.
                callback.callbackFail(statusCode,desc,reason,"一键重新接口调用返回失败");
            }
        });
    }

    @Override
    public void onCopyHw(String mStuWorkId) {
        if(null != stuDataWrite){
            // Copies using the writer's other student work ids, question id and empty index, with
            // the constants 2 and 3 passed as they stand.
            HwCopyUtils.INSTANCE.copy(mWorkId, mStuWorkId,stuDataWrite.getOtherStuWorkIds(),stuDataWrite.getQuestionId(),2,stuDataWrite.getEmptyIndex(),3);
        }
    }

    @Override
    public void onCorrectToolsClick(byte isCorrect, String strRemarks, double score) {
        if(null != stuDataWrite){
            // Records one proofread entry for the writer's other students at its empty index, with
            // the given correctness byte, score and remark.
            ApiWidgetQuestion.Companion.getInstance().getTchDataService().createNewProofread(stuDataWrite.getOtherStuWorkIds(),stuDataWrite.getQuestionId(),
                    stuDataWrite.getEmptyIndex(),isCorrect,score,strRemarks);
        }
    }


    @Override
    public void queryWorkList(String workId, int workMode, RequestCallback<String> callback) {
        // The teacher id comes from the running application and is sent with the work id and mode.
        long teacherId = XhTchApplication.getXhApplication().getUserIdLong();
        getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/work")
                .addParams("teacherId", teacherId)
                .addParams("workId", workId)//作业ID
                .addParams("workMode", workMode)// 阅卷模式
                .call(new HttpCallbackImpl<WorkListItemClickManager.RefreshHomeWorkByWorkDto>() {
                    @Override
                    public void onSuccess(WorkListItemClickManager.RefreshHomeWorkByWorkDto dto) {
                        // A null body counts as failure; otherwise success is reported only when
                        // the returned homework allows correcting.
                        if (dto == null) {
                            callback.callbackFail("没有查询到作业信息");
                            return;
                        }
                        if (dto.getHomeWorkListBean().canCorrect()) {
                            callback.callbackSuccess("");
                        } else {
                            callback.callbackFail("您没有批改权限");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String reason, String desc) {
                        // Only the reason is forwarded; the status code and description are
                        // dropped.
                        callback.callbackFail(reason);
                    }
                });
    }
}
