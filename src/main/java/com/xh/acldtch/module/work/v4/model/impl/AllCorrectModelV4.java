/*
 * Loads, summarizes and submits a teacher's whole-class ("total") correction of one homework or
 * exam. Opening calls getData, which builds the question list and then either reads offline data
 * or polls the server page by page. Each page is parsed and saved, its handwriting is downloaded,
 * and polling repeats until the parse result says to stop; the statistics step then turns
 * everything into display items. When a background preload of the same work is already running,
 * the fetch waits for its result instead of starting a second poll. Submission reads local topics,
 * results and student works, swaps replaced question ids, uploads changed handwriting files,
 * builds one JSON body and sends it with PUT. The shared mutable state includes mBeen, mIsCorrect,
 * updateTimeMap, mPreLoadApiImpl and the AI and score results.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.http.res.QuestionStatics;
import com.xh.acldtch.manager.ReplaceTopicManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.helper.AiWorkPermissionHelper;
import com.xh.acldtch.module.work.model.impl.CorrectUtils;
import com.xh.acldtch.module.work.utils.AllCorrectApiParseResult;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.acldtch.module.work.v4.bean.PreLoadState;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.bean.WorkQuestionStaticsRequest;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.model.IAllCorrectModelV4;
import com.xh.acldtch.module.work.v4.pre.IPreLoadApiListener;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.pre.PreLoadAllCorrectApiData;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.module.work.v4.utils.SupportCopyAllCorrectHw;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.workroll.bean.WorkRollShareObjectRequestBean;
import com.xh.acldtch.module.workroll.bean.WorkRollShareRequestBean;
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.IDataCallback;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.helper.UseTimeLogHelper;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.widget.question.ai.AiScoreHandleHelper;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCorrectModelV4 extends LibBaseRequestModel implements IAllCorrectModelV4 {

    /**
     * Tag used for debug logs; it takes the runtime class name, so a subclass logs under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Id of the work that every query, URL and log entry in this model refers to; it is fixed at
     * construction.
     */
    final String mWorkId;
    /**
     * Question list, loaded lazily by getResourceBeanList the first time isAllObject,
     * getClassCorrect or getData needs it. After that the same instance is reused, including by
     * the replace-topic reload in getData.
     */
    List<ResourceBean> mBeen;
    /**
     * Listener registered with the preload singleton while a fetch waits on a preload. It is
     * nulled whenever it is unregistered so that a later call does not remove a stale listener
     * twice.
     */
    private PreLoadApiImpl mPreLoadApiImpl;
    /**
     * Chooses between corrected and uncorrected data. getData sets it, and the poll URL, the
     * repeat poll, the statistics step and the state filter in submit (6 when true, 4 when false)
     * all read it.
     */
    private boolean mIsCorrect = false;
    /**
     * Question ids from before bad-question replacement, filled by a callback inside
     * getResourceBeanList; it stays null until that list has been built once.
     */
    private List<String> oriQuestionIdsList = null;
    /**
     * Set by the same loader callback; when it is false, statistics reloads the question list
     * instead of using the list it was given.
     */
    private boolean isReplaceTopicFlag = false;
    private boolean isNoProofreadWork = false;
    /**
     * Total score reported by the statistics helper; it is reset to -1 at the start of every
     * statistics run, so -1 means not yet computed.
     */
    private long topicTotalScore = -1;
    /**
     * Server sync time per work id and correction state, written after each parsed poll page and
     * passed to the next parse. It is cleared when a fetch begins and when polling ends.
     */
    private Map<String, Long> updateTimeMap = new HashMap<>();
    private final boolean isExam;
    private final boolean isExamDetail;
    /**
     * Work flag copied from the list bean; it decides whether title rows are filtered out of the
     * question list. It defaults to 1 when no list bean exists.
     */
    private int workFlag = 1;
    private HomeWorkListBean homeWorkListBean = null;
    /**
     * Start time of the current poll sequence, set before the first poll and used to log the total
     * duration when polling stops.
     */
    private long start = 0;
    /**
     * Chooses between the optimized handwriting loader and uploader and the zip loader with
     * file-path uploads, both when downloading and when submitting.
     */
    private boolean supportOptimizeStrokes; // 是否是新的优化后的笔迹加载方式
    /**
     * notTopicId saved by submit for the old upload path only, because uploadFile does not take it
     * as a parameter and reads it from here.
     */
    private String mSubmitNotTopicId = null;
    /**
     * When true, getData preloads AI scoring data and student permissions before polling, and
     * statistics receives the flag.
     */
    private boolean isOpenAi = false;
    private final UseTimeLogHelper logHelper = new UseTimeLogHelper("AllCorrectModelV4");
    // ai自动建议分数
    private AiAutoCorrectionScoreHelper.AiHandleAllResult aiHandleAllResult;

    /**
     * Copies per-work settings from the local list bean once at construction. The isExam argument
     * is only ever widened: a true argument stays true, and a false one takes the bean's value.
     * When no bean is stored, the defaults stay in place (proofread work, zip handwriting, flag 1,
     * AI off).
     */
    public AllCorrectModelV4(String workId, boolean isExam, boolean isExamDetail) {
        this.mWorkId = workId;

        logHelper.setWorkId(workId);

        HomeWorkListBean bean = getWorkList();
        if (bean != null) {
            // A work counts as having no proofreading when its proofread state is anything other
            // than 0, or when its work mode is 2. For example, state 0 with mode 1 gives false,
            // and state 1 with any mode gives true.
            isNoProofreadWork = !(bean.getProofreadState() == 0) || bean.getWorkMode() == 2;
            supportOptimizeStrokes = bean.isSupportOptimizeStrokes();
            workFlag = bean.getWorkFlag();

            if (!isExam)
                isExam = bean.isExam();

            isOpenAi = bean.isOpenAi();
        }
        this.isExam = isExam;
        this.isExamDetail = isExamDetail;
    }

    /**
     * Reads the list bean from the local database on first call and caches it. A null result is
     * not cached, so later calls query again.
     */
    @Override
    public HomeWorkListBean getWorkList() {
        if (homeWorkListBean == null)
            homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        return homeWorkListBean;
    }

    @Override
    public AiAutoCorrectionScoreHelper.AiHandleAllResult getAiHandleAllResult() {
        return aiHandleAllResult;
    }

    /**
     * Returns true only when every leaf question is objective. A question without children is
     * checked itself, while a question with children is judged by its children alone; an empty or
     * missing list yields false.
     */
    @Override
    public boolean isAllObject() {
        if (mBeen == null)
            mBeen = getResourceBeanList();
        if (Utils.isListEmpty(mBeen))
            return false;
        for (ResourceBean o : mBeen) {
            List<ResourceBean> childList = o.getChildList();
            if (Utils.isListEmpty(childList)) {
                if (!HomeworkSupport.isObjectiveQuestion(
                        o.getmQuestionInfo(), o.getmQuestionAnswers()))
                    return false;
            } else {
                for (ResourceBean resourceBean : childList) {
                    if (!HomeworkSupport.isObjectiveQuestion(
                            resourceBean.getmQuestionInfo(), resourceBean.getmQuestionAnswers()))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the volume detail from the local database by the cached list bean's volume id, and
     * uses the network only on a cache miss. A successful fetch is stored with insertOrUpdate, so
     * the next call is answered locally.
     */
    @Override
    public void getWorkRollDetailBean(RequestCallback<WorkRollDetail> callback) {
        WorkRollDetail workRollDetail = DBUtil.getWorkRollDetailService()
                .queryBuilder()
                .where(WorkRollDetailDao.Properties.WorkVolumeId.eq(homeWorkListBean.getWorkVolumeId()))
                .unique();
        if (workRollDetail != null) {
            callback.callbackSuccess(workRollDetail);
        } else {
            String url = String.format("/insecurity/t/workVolumes/%s/", homeWorkListBean.getWorkVolumeId());
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String response) {
                            // An empty body is reported as a failure with code 0. A body that
                            // parses to null is still passed on as a success, but it is not
                            // stored.
                            if (!TextUtils.isEmpty(response)) {
                                WorkRollDetail workRollDetail = new Gson().fromJson(response, WorkRollDetail.class);
                                if (workRollDetail != null) {
                                    DBUtil.getWorkRollDetailService().insertOrUpdate(workRollDetail);
                                }
                                if (callback != null) {
                                    callback.callbackSuccess(workRollDetail);
                                }
                            } else {
                                if (callback != null) {
                                    callback.callbackFail(0, "", "", "作业卷为空");
                                }
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg, String httpMsg) {
                            if (callback != null) {
                                callback.callbackFail(errorCode, errorMsg, httpMsg, "获取失败");
                            }
                        }
                    });
        }
    }

    /**
     * Reports the volume's visibility type as an integer. An empty body or a body that is not a
     * number both give success with 0, and only an HTTP failure reaches callbackFail.
     */
    @Override
    public void checkWorkVolumeCanLook(String workVolumeId, RequestCallback<Integer> callback) {
        String url = String.format("/api/v4/pub/t/workVolume/%s", workVolumeId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        int type = 0;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // Parse errors are only logged, so type keeps its default of 0 and
                                // the caller still receives a success.
                                type = Integer.parseInt(response);
                            } catch (Exception e) {
                                LogManager.Companion.getInstance().writeException("获取作业卷保密状态时转换异常, str is " + response, e);
                            }
                            callback.callbackSuccess(type);
                        } else {
                            callback.callbackSuccess(type);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String httpMsg) {
                        if (callback != null) {
                            callback.callbackFail(errorCode, errorMsg, httpMsg, "获取作业卷保密状态失败");
                        }
                    }
                });
    }

    /**
     * Builds a share request from the volume's author, period, subject and favorite fields, with
     * operation type SHARED. Its only target is this app's school id, cast to long. The response
     * body is ignored and the caller receives an empty string on success.
     */
    @Override
    public void onSchoolShare(WorkRollDetail workRollDetailBean, RequestCallback<String> callback) {
        WorkRollShareRequestBean workRollShareRequestBean = new WorkRollShareRequestBean();
        workRollShareRequestBean.setAuthorId(workRollDetailBean.getAuthorId());
        workRollShareRequestBean.setAuthorName(workRollDetailBean.getAuthorName());
        workRollShareRequestBean.setPeriod(workRollDetailBean.getPeriod());
        workRollShareRequestBean.setSubject(workRollDetailBean.getSubject());
        workRollShareRequestBean.setOperateType(ShareTypeEnum.SHARED.getValue());

        WorkRollShareObjectRequestBean shareObjectRequestBean = new WorkRollShareObjectRequestBean();
        shareObjectRequestBean.setBeShareUserId((long) XhTchApplication.getXhApplication().getSchoolIdOfApp());
        List<WorkRollShareObjectRequestBean> beShareObjectList = new ArrayList<>();
        beShareObjectList.add(shareObjectRequestBean);
        workRollShareRequestBean.setBeShareObject(beShareObjectList);

        workRollShareRequestBean.setWorkVolumeId(workRollDetailBean.getWorkVolumeId());
        workRollShareRequestBean.setFavorite(workRollDetailBean.getFavorite());

        HTTPRequest.Companion.of("/api/v1/pub/t/volume/share/school", HTTPRequest.RequestMethod.POST)
                .setParams(workRollShareRequestBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.callbackSuccess("");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, String httpMsg) {
                        if (callback != null) {
                            callback.callbackFail(errorCode, errorMsg, httpMsg, "调用本校分享接口失败");
                        }
                    }
                });
    }

    @Override
    public boolean isNoProofreadWork() {
        return isNoProofreadWork;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    /**
     * Loads the question list with sources through TopicUtils, filtering title rows according to
     * workFlag. The two callbacks record the pre-replacement ids and the replacement flag into
     * fields as side effects, so those fields are only valid after this has run.
     */
    private List<ResourceBean> getResourceBeanList() {
        boolean filterTitle = TopicUtils.isFilterTitle(workFlag);
        List<ResourceBean> responseList = TopicUtils.getResourceBeenWithSource(mWorkId, true, null, filterTitle,
                (oldList) -> {
                    oriQuestionIdsList = oldList;
                    return null;
                }, (replaceTopicFlag) -> {
                    isReplaceTopicFlag = replaceTopicFlag;
                    return null;
                });
        return responseList;
    }

    /**
     * Starts the asynchronous load of corrected student data; the result comes through the
     * callback from a worker task.
     */
    @Override
    public void getCorrect(RequestCallback<List<ItemEntity>> callback) {
        getData(true, callback);
    }

    /**
     * Same flow as getCorrect, but for data not yet corrected.
     */
    @Override
    public void getNoCorrect(RequestCallback<List<ItemEntity>> callback) {
        getData(false, callback);
    }

    /**
     * Fetches per-question class statistics for the given student works with a POST and a
     * 60-second timeout. The reply is merged into the locally stored work through handleStatics,
     * and then the normal statistics step builds the items, limited to the requested student work
     * ids.
     */
    @Override
    public void getClassCorrect(WorkQuestionStaticsRequest requestBean,
                                RequestCallback<List<ItemEntity>> callback) {
        Task.getInstance().executor(() -> {
            if (mBeen == null) {
                mBeen = getResourceBeanList();
            }
            if (null == mBeen || 0 == mBeen.size()) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }

            getRequest(HttpRequestMethod.POST, "/v1/t/works/static")
                    .setParams(requestBean)
                    .setTimeout(60000L)
                    .call(new HttpCallbackImpl<List<WorkQuestionStatistic>>() {
                        @Override
                        public void onSuccess(List<WorkQuestionStatistic> data) {
                            // The server statistics are merged into the locally stored work, so a
                            // missing work fails here even though the request succeeded.
                            WorkV1 work = DataUtils.queryWork(mWorkId);
                            if (work == null) {
                                callback.callbackFail("没有对应的作业数据");
                                return;
                            }
                            handleStatics(mBeen, data, work);
                            statistics(mBeen, work, requestBean.getStuworkFids(), callback);
                        }

                        @Override
                        public void onFailure(int code, String message, String detailMessage) {
                            callback.callbackFail(code, detailMessage, message, "获取数据失败");
                        }
                    });
        });
    }

    /**
     * Merges server per-question statistics into the work's own statistic rows and into the
     * app-wide statistic cache. Rows with a matching server entry copy its error rate, average
     * score and score rate. Each child's error rate is added to its parent's total so that parents
     * can later show the average of their children.
     */
    final void handleStatics(List<ResourceBean> been, List<WorkQuestionStatistic> stuworkFids, WorkV1 work) {
        Map<String, Double> map = new HashMap<>();
        Map<String, String> topicMap = new HashMap<>();
        Map<String, Integer> mapCount = new HashMap<>();
        // 解析题目父id和子id集合
        if (!been.isEmpty()) {
            // Builds a child-id to parent-id map from both directions: a question's own parent id,
            // and the child id set of a parent question.
            for (ResourceBean bean : been) {
                String parentQuestionId = bean.getParentId();
                if (hasParent(parentQuestionId)) {
                    topicMap.put(bean.getQuestionId(), parentQuestionId);
                }

                Set<String> childQuestionIds = bean.getChildQuestionIds();
                if (childQuestionIds != null && childQuestionIds.size() != 0) {
                    for (String id : childQuestionIds) {
                        topicMap.put(id, bean.getQuestionId());
                    }
                }
            }
        }

        List<WorkQuestionStatistic> statics = work.getStatics();
        // A null server list is treated as empty, which sends every row into the not-found branch
        // below.
        if (stuworkFids == null)
            stuworkFids = new ArrayList<>();
        if (statics != null) {
            int count = 0;
            for (WorkQuestionStatistic item : statics) {
                String questionId = item.getQuestionId();
                WorkQuestionStatistic oldStatics = null;
                // 查找对应题目的统计信息
                for (WorkQuestionStatistic temp : stuworkFids) {
                    if (temp.getQuestionId().equals(questionId)) {
                        item.setErrorRate(temp.getErrorRate());
                        item.setAvgScore(temp.getAvgScore());
                        item.setScoreRate(temp.getScoreRate());
                        oldStatics = temp;
                        break;
                    }
                }
                // 未找到对应的统计信息
                if (oldStatics == null) {
                    // Without a server entry the error rate is 0. If the whole server list is
                    // empty, nothing is counted as corrected, so the average and the rate are 0.
                    // Otherwise the question is treated as fully scored: average equals the full
                    // score and the rate is 1.
                    item.setErrorRate(0);
                    if (stuworkFids.isEmpty()) {
                        // 未批改
                        item.setAvgScore(0);
                        item.setScoreRate(0);
                    } else {
                        // 有同学批改
                        item.setAvgScore(item.getScore());
                        item.setScoreRate(1);
                    }
                }

                // 当前题目是子题目就累加到父题目中
                String pid = "";
                // Only child questions contribute. For example, children A with 0.2 and B with 0.4
                // under parent P leave P with a sum of 0.6 and a count of 2.
                if (topicMap.containsKey(questionId)) {
                    pid = topicMap.get(questionId);
                    Double mFloat = map.get(pid);
                    if (mFloat == null)
                        mFloat = 0.0;
                    mFloat += item.getErrorRate();
                    map.put(pid, mFloat);

                    // 记录子题目个数
                    Integer countNum = mapCount.get(pid);
                    if (countNum == null)
                        countNum = 0;
                    mapCount.put(pid, countNum + 1);
                }

                QuestionStatics s = XhTchApplication.getXhApplication().getStatistic(questionId);
                if (s == null) {
                    // Creates a cache entry when none exists, with a 1-based position string taken
                    // from count, the parent id (empty for top-level questions) and the score
                    // truncated to int. The score rate is narrowed to a byte through
                    // Float.byteValue, which drops any fraction.
                    s = new QuestionStatics(new Double(item.getAvgScore()).floatValue(),
                            null,
                            item.getGroupStatics(),
                            0,
                            pid,
                            questionId,
                            (count + 1) + "",
                            2,
                            (int) item.getScore(),
                            new Float(item.getScoreRate()).byteValue(),
                            null, null);
                } else {
                    // An existing entry keeps its other fields; only the score rate, the score and
                    // the average score are refreshed.
                    s.setScoreRate(new Float(item.getScoreRate()).byteValue());
                    s.setScore((int) item.getScore());
                    s.setAvgScore(new Double(item.getAvgScore()).floatValue());
                }
                XhTchApplication.getXhApplication().putStatistic(questionId, s);
                count++;
            }

            // Second pass over the same rows: a parent with a zero error rate takes the average of
            // its children. In the example above P becomes 0.6 / 2 = 0.3. A missing count falls
            // back to 1, which avoids dividing by null.
            if (!map.isEmpty()) {
                for (WorkQuestionStatistic item : statics) {
                    Double mFloat = map.get(item.getQuestionId());
                    if (mFloat != null && item.getErrorRate() == 0) {
                        // 求子题平均错误率
                        Integer countNum = mapCount.get(item.getQuestionId());
                        if (countNum == null)
                            countNum = 1;
                        mFloat = mFloat / countNum;
                        if (item.getErrorRate() != mFloat) {
                            item.setErrorRate(mFloat);
                        }
                    }
                }
            }

            // The edited rows are set back onto the work; nothing is persisted here.
            work.setStatics(statics);
        }
    }

    /**
     * A parent id of null, "0" or an empty string all mean a top-level question.
     */
    private static boolean hasParent(String parentQuestionId) {
        return parentQuestionId != null && !parentQuestionId.equals("0") && !parentQuestionId.equals("");
    }

    /**
     * Worker-thread entry for both load modes. It reports 10% and then 20% progress, validates the
     * work id, loads the question list once, and branches: offline mode builds the items from the
     * stored work, while online mode preloads AI data and then polls.
     */
    private void getData(boolean isCorrect,
                         RequestCallback<List<ItemEntity>> callback) {

        Task.getInstance().executor(() -> {
            LogManager.Companion.getInstance().write(mWorkId, "getData");
            LogUtils.INSTANCE.d(TAG, "开始请求数据");
            callback.callbackProgress(10, "加载中");

            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给云帆老师");
                return;
            }

            LogUtils.INSTANCE.d(AllCorrectModelV4.class, "加载题目数据中");
            callback.callbackProgress(20, "加载中");

            if (mBeen == null) {
                mBeen = getResourceBeanList();
            }
            // With no questions there is nothing to group results by, so the load fails with code
            // 10006.
            if (null == mBeen || 0 == mBeen.size()) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }

            // Stored before the network checks so that later polls and the submit filter use the
            // mode of the latest load request.
            mIsCorrect = isCorrect;
            // A lost network is fatal only in online mode; offline mode goes on with local data.
            if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }

            if (XhTchApplication.isOffline()) {
                LogUtils.INSTANCE.d(AllCorrectModelV4.class, "加载离线数据中");
                callback.callbackProgress(60, "加载中");

                WorkV1 work = DataUtils.queryWork(mWorkId);
                if (work == null) {
                    callback.callbackFail("没有离线数据");
                } else {
                    statistics(mBeen, work, null, callback);
                }
            } else {
                // 重新加载一次坏题目的替换关系
                ReplaceTopicManager.reloadBadQuestionRealation(mWorkId, mBeen);

                // Chinese works (subject 1) load the Chinese AI data set, and every other subject
                // loads the general one. Both calls are synchronous and finish before polling
                // starts.
                if (isOpenAi) {
                    HomeWorkListBean workList = getWorkList();
                    if (workList != null && 1 == workList.getSubject()) {
                        AiScoreHandleHelper.loadChineseDataByTchSync(mWorkId);
                    } else {
                        AiScoreHandleHelper.loadDataByTchSync(mWorkId);
                    }

                    // 初始化ai判分权限信息
                    AiWorkPermissionHelper.initPermissionStuSync(getWorkList());
                }

                // The online path continues on this worker thread; the callback is later completed
                // from HTTP or preload callbacks.
                getCorrectData(mWorkId, isCorrect, mBeen, callback);
            }
        });
    }

    /**
     * Asks the server for student counts keyed by an integer category and passes the map on
     * without changes. The type parameter tells exams from ordinary works.
     */
    @Override
    public void getCorrectNumber(RequestCallback<Map<Integer, Integer>> callback) {
        Task.getInstance().executor(() -> {
            LogManager.Companion.getInstance().write(mWorkId, "getCorrectNumber");

            String url = String.format("/api/v1/t/work/%s/student/count", mWorkId);
            // type：考试为2，普通作业为1
            int type = (isExam ? 2 : 1);
            getRequest(HttpRequestMethod.GET, url)
                    .addParams("type", type)
                    .setTimeout(60000L)
                    .call(new HttpCallbackImpl<Map<Integer, Integer>>(false) {
                        @Override
                        public void onSuccess(Map<Integer, Integer> data) {
                            callback.callbackSuccess(data);
                        }

                        @Override
                        public void onFailure(int code, String message, String detailMessage) {
                            callback.callbackFail(code, detailMessage, message, "获取数据失败");
                        }
                    });
        });
    }

    /**
     * 拉取总批数据
     *
     * @param workId
     * @param isCorrect
     * @param been
     * @param callback
     */
    private void getCorrectData(String workId, boolean isCorrect, List<ResourceBean> been, RequestCallback<List<ItemEntity>> callback) {
        // The sync-time map is cleared and any earlier preload listener is dropped before a new
        // fetch begins, so data from an earlier fetch cannot leak into this one.
        clearUpdateTimeOfMap(); // 进入时清空服务器同步时间记录
        if (mPreLoadApiImpl != null) {
            PreLoadAllCorrectApiData.INSTANCE.removePreLoadListener(mPreLoadApiImpl);
            mPreLoadApiImpl = null;
        }

        // 检查是否需要预处理作业（如果作业刚好在队列中等待预处理，则移除预处理任务）
        mPreLoadApiImpl = new PreLoadApiImpl(workId, isCorrect, been, callback);
        // The listener is registered before the state is read, so a preload that finishes in
        // between still reaches this model.
        PreLoadAllCorrectApiData.INSTANCE.addPreloadListener(mPreLoadApiImpl);

        // RUNNING: return and let PreLoadApiImpl start polling when the preload finishes. PREPARE:
        // take the work out of the queue and poll now. Any other state: poll now as well.
        PreLoadState preLoadState = PreLoadAllCorrectApiData.INSTANCE.getWorkPreLoadState(workId);
        if (preLoadState == PreLoadState.RUNNING) { // 作业预处理中，直接等待预处理回调
            return;
        } else if (preLoadState == PreLoadState.PREPARE) { // 队列中等待预处理，需要将当前作业移除队列中
            LogUtils.INSTANCE.d(TAG, "作业在排队等待预处理，需要取消预处理，workId：" + workId);
            PreLoadAllCorrectApiData.INSTANCE.removeWorkPreLoad(workId);
        }
        // Reached only when polling starts here, so the listener is no longer needed and is
        // removed to avoid a second poll when the preload reports.
        if (mPreLoadApiImpl != null) {
            PreLoadAllCorrectApiData.INSTANCE.removePreLoadListener(mPreLoadApiImpl);
            mPreLoadApiImpl = null;
        }

        // Polling starts from the stored server time and lastUserId 0, which means the first page.
        long lastTime = getUpdateTime(isCorrect);
        start = System.currentTimeMillis();
        getCorrectWorkOfPoll(lastTime, been, isCorrect, workId, 0, true, callback);
    }

    /**
     * Returns the stored corrected or uncorrected update time of the local work, or 0 when no work
     * is stored, so that the first load is a full pull.
     */
    private long getUpdateTime(boolean isCorrect) {
        WorkV1 work = DBUtils.queryWork(mWorkId);
        long lastTime = 0;
        if (work != null) {
            if (isCorrect) {
                lastTime = work.getCorrectUpdateTime();
            } else {
                lastTime = work.getNoCorrectUpdateTime();
            }
        }

        // 考试详情未批数据：作业列表更新时间较新时全量拉取
        if (isExamDetail && !isCorrect) {
            // In exam detail mode a newer list timestamp forces a full pull. For example, a list
            // time of 2000 against a stored 1500 sends 0; with 1500 against 2000 the stored 2000
            // is kept.
            HomeWorkListBean workList = getWorkList();
            if (workList != null && workList.getUpdateTime() > lastTime) {
                lastTime = 0;
            }
        }
        return lastTime;
    }

    /**
     * Keys are built by getUpdateTimeKey, so corrected and uncorrected times of one work never
     * overwrite each other.
     */
    private void putUpdateTime(String workId, boolean isCorrect, long updateTime) {
        if (updateTimeMap == null) {
            updateTimeMap = new HashMap<>();
        }
        updateTimeMap.put(getUpdateTimeKey(workId, isCorrect), updateTime);
    }

    /**
     * Returns 0 when nothing has been stored for that key.
     */
    private long getUpdateTimeOfMap(String workId, boolean isCorrect) {
        if (updateTimeMap == null) {
            return 0L;
        }
        Long v = updateTimeMap.get(getUpdateTimeKey(workId, isCorrect));
        return v != null ? v : 0L;
    }

    private void clearUpdateTimeOfMap() {
        if (updateTimeMap != null) {
            updateTimeMap.clear();
        }
    }

    /**
     * For example, work "w1" maps to "w1_correct" or "w1_unCorrect".
     */
    private String getUpdateTimeKey(String workId, boolean isCorrect) {
        return workId + "_" + (isCorrect ? "correct" : "unCorrect");
    }

    /**
     * 轮询拉取总批数据
     *
     * @param serverTime
     * @param been
     * @param callback
     */
    private void getCorrectWorkOfPoll(long serverTime,
                                      List<ResourceBean> been,
                                      boolean isCorrect,
                                      String workId,
                                      long lastUserId,
                                      boolean isFirst,
                                      RequestCallback<List<ItemEntity>> callback) {
        // Fetches one page of correction data. The page is parsed with the sync time of the
        // previous page, its sync time is saved, the work is stored, and then the handwriting
        // download runs, which leads to the next poll or to the final statistics.
        LogUtils.INSTANCE.d(AllCorrectModelV4.class, "总批接口请求");
        // Ordinary works use the works poll endpoint. Exams use the exam poll endpoint, except
        // that uncorrected data in exam detail mode uses the v1 exam correct endpoint. That choice
        // reads the mIsCorrect field, not the isCorrect parameter.
        String url = String.format(isExam
                ? ((isExamDetail && !mIsCorrect) ? "/api/v1/pub/t/exam/%s/correct" : "/api/v4/pub/t/exam/%s/correct/poll")
                : "/api/v4/pub/t/works/%s/correct/poll", workId);
        // type / correctState：3=已批阅，2=未批阅
        int type = isCorrect ? 3 : 2;
        // This local start only shadows the field; the total duration logged at the end uses the
        // field set before the first poll.
        long start = System.currentTimeMillis();
        LogManager.Companion.getInstance().write(mWorkId, "getCorrectWorkOfPoll");
        getRequest(HttpRequestMethod.GET, url).addParams("workId", workId)
                .addParams("serverTime", serverTime)
                .addParams("type", type)
                .addParams("correctState", type)
                .addParams("lastUserId", lastUserId)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onSuccessData(String result) {
                        // The raw body is written to the work log before parsing, so a failed
                        // parse can still be inspected.
                        LogManager.Companion.getInstance().write(mWorkId, result);
                        LogManager.Companion.getInstance().write(mWorkId, "getCorrectWorkOfPoll-----onSuccessData");
                        LogUtils.INSTANCE.d(AllCorrectModelV4.class, "解析学生作业中");
                        // The parser receives the sync time recorded from the previous page of
                        // this sequence, which is 0 for the first page after the map was cleared.
                        long beforeSyncServerTime = getUpdateTimeOfMap(workId, isCorrect);
                        WorkV1 work = AllCorrectApiParseResult.Companion.parse(
                                beforeSyncServerTime, workId, been, result, false, isCorrect);
                        if (work == null) {
                            callback.callbackFail("未加载到作业数据");
                            return;
                        }
                        // The new sync time comes from the parsed work's corrected or uncorrected
                        // timestamp, matching the requested mode.
                        long afterSyncServerTime = isCorrect ? work.getCorrectUpdateTime() : work.getNoCorrectUpdateTime();
                        putUpdateTime(workId, isCorrect, afterSyncServerTime); // 保存服务器同步的时间

                        LogUtils.INSTANCE.d(AllCorrectModelV4.class, "数据处理中");
                        callback.callbackProgress(30, "数据处理中");

                        // The page is saved before the handwriting download so that the downloaded
                        // strokes and later statistics can read it from storage.
                        AllCorrectApiParseResult.Companion.saveWork(work, lastUserId, false, isCorrect);

                        LogUtils.INSTANCE.d(AllCorrectModelV4.class, "下载笔迹数据中");
                        callback.callbackProgress(35, "下载笔迹数据中");

                        // Reports 35% and hands over to the download; the original serverTime is
                        // passed on unchanged to later polls.
                        download(serverTime, been, isCorrect, work, lastUserId, callback);
                    }

                    @Override
                    public void onFailure(int code, String url, String message) {
                        LogManager.Companion.getInstance().write(mWorkId, "getCorrectWorkOfPoll-----onFailure");
                        callback.callbackFail(code, message, url,
                                "请求" + (isCorrect ? "已" : "未") + "批数据失败");
                    }
                });
    }

    /**
     * Downloads the handwriting referenced by the current page and then continues to
     * statisticsOrPoll. A failed download fails the whole load with the loader's message, and the
     * loader's progress is ignored.
     */
    private void download(long serverTime, List<ResourceBean> been, boolean isCorrect,
                          WorkV1 work,
                          long lastUserId,
                          RequestCallback<List<ItemEntity>> callback) {
        IPreLoadListener listener = new IPreLoadListener() {
            @Override
            public void onSuccess() {
                LogUtils.INSTANCE.d(AllCorrectModelV4.class, "正在组装数据中，即将显示");
                statisticsOrPoll(serverTime, been, work, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                callback.callbackFail("笔记下载失败---" + errMsg);
            }

            @Override
            public void onProgress(int percent) {

            }
        };

        // 根据是否支持优化笔迹选择笔迹加载方式
        if (supportOptimizeStrokes) {
            // The optimized loader takes a list of work keys together with the work id.
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            List<String> files = ParseUtils.getWorkKey(work, false);
            HandWriteNewLoadTchHelper.start(true,work.getWorkId(),files,listener);
        } else {
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            // The zip loader takes a map of download URLs from ParseUtils and runs with preload
            // type 1.
            Map<String, List<String>> files = ParseUtils.getUrlMap(work, false);
            PreLoad.INSTANCE.start(1, false, files, listener);
        }

        LogManager.Companion.getInstance().write(mWorkId, "download");
    }

    /**
     * 轮询结束则统计数据,否则再次获取
     *
     * @param serverTime
     * @param been
     * @param callback
     */
    private void statisticsOrPoll(long serverTime,
                                  List<ResourceBean> been,
                                  WorkV1 work,
                                  RequestCallback<List<ItemEntity>> callback) {
        // isStopPoll decides from the parsed work whether more pages remain. When it returns true,
        // the preload listener and the sync-time map are cleared and the statistics step runs over
        // all stored data with no filter on student works.
        if (AllCorrectApiParseResult.Companion.isStopPoll(work)) {
            LogManager.Companion.getInstance().write(mWorkId, "总共耗时-----" + TimeUtil.format(System.currentTimeMillis() - start, "MM-dd HH:mm"));
            if (mPreLoadApiImpl != null) {
                PreLoadAllCorrectApiData.INSTANCE.removePreLoadListener(mPreLoadApiImpl);
                mPreLoadApiImpl = null;
            }
            clearUpdateTimeOfMap(); // 最后轮询结束了清空服务器同步时间记录
            statistics(been, work, null, callback);
        } else {
            // A further page is requested with the work's lastUserId as the cursor and isFirst
            // false. The mode comes from mIsCorrect, and null is treated as uncorrected.
            Boolean isCorrect = isCorrect();
            getCorrectWorkOfPoll(serverTime, been, isCorrect != null ? isCorrect : false,
                    work.getWorkId(), work.getLastUserId(), false, callback);
        }
    }

    /**
     * Hands the question list and the stored work to the shared statistics helper, which completes
     * the callback. The two lambdas store the total score and the AI suggested-score result into
     * fields for the getters. stuWorkIdOffsets limits the students when it is not null, as in the
     * class statistics path.
     */
    final void statistics(List<ResourceBean> been,
                          WorkV1 work,
                          List<Long> stuWorkIdOffsets,
                          RequestCallback<List<ItemEntity>> callback) {
        topicTotalScore = -1;
        // 未替换坏题时重新获取题目列表
        List<ResourceBean> statisticBeens = been;
        // When no bad question was replaced, a fresh question list is loaded; this also refreshes
        // the two replacement fields through the loader's callbacks.
        if (!isReplaceTopicFlag) {
            statisticBeens = getResourceBeanList();
        }

        AllCorrectModelHelper.INSTANCE.statistics(statisticBeens,
                work,
                mIsCorrect,
                stuWorkIdOffsets,
                isNoProofreadWork(),
                isOpenAi,
                callback,
                (aLong) -> {
                    topicTotalScore = aLong;
                    return null;
                },
                (result) -> {
                    aiHandleAllResult = result;
                    return null;
                });
    }

    /**
     * Builds, on a worker thread, a new bean map keyed by question id for the questions in list.
     * The type of each existing bean decides what is loaded: statistics only, handwriting only, or
     * both. A null list gives an empty map, and every id in list is expected to have an entry in
     * correctTopicBeanMap.
     */
    @Override
    public void asyncStatisticsAllCorrectData(Map<String, CorrectTopicBean> correctTopicBeanMap,
                                              List<IQuestionInfo> list,
                                              RequestCallback<Map<String, CorrectTopicBean>> callback) {
        Task.getInstance().executor(() -> {
            LogManager.Companion.getInstance().write(mWorkId, "获取老师校对结果、笔迹改变数据");
            Map<String, CorrectTopicBean> correctTopicBeans = new HashMap<>();
            if (null != list) {
                for (IQuestionInfo questionInfo : list) {
                    String questionId = questionInfo.getStem().getQuestionId();
                    CorrectTopicBean correctTopicBean = correctTopicBeanMap.get(questionId);
                    QuestionDataBean questionDataBean = new QuestionDataBean();
                    // NO_CHANGE_OBJECTIVE needs only the correction statistics, PROOFREAD needs
                    // only the stored handwriting, and any other type needs both.
                    switch (correctTopicBean.getCorrectTypeEnum()) {
                        case NO_CHANGE_OBJECTIVE:
                            // 只统计批改结果
                            getAllCorrectStatistics(questionDataBean, questionId, questionInfo);
                            break;
                        case PROOFREAD:
                            // 只查询笔迹
                            questionDataBean.setHandwriting(HandwritingDaoImp.queryHandwriting(mWorkId, questionId));
                            break;
                        default:
                            questionDataBean.setHandwriting(HandwritingDaoImp.queryHandwriting(mWorkId, questionId));
                            getAllCorrectStatistics(questionDataBean, questionId, questionInfo);
                            break;
                    }
                    // The returned bean is a new object with the same id and type, so the caller's
                    // input map is not modified.
                    CorrectTopicBean correctTopicBean1 = new CorrectTopicBean(questionId,
                            correctTopicBean.getCorrectTypeEnum());
                    correctTopicBean1.setQuestionDataBean(questionDataBean);
                    correctTopicBeans.put(questionId, correctTopicBean1);
                }
            }
            callback.callbackSuccess(correctTopicBeans);
        });
    }

    @Override
    public boolean isOpenAi() {
        return isOpenAi;
    }

    /**
     * 总批改结果统计
     *
     * @param questionDataBean
     * @param questionId
     * @param iQuestionInfo
     */
    private void getAllCorrectStatistics(QuestionDataBean questionDataBean, String questionId,
                                         IQuestionInfo iQuestionInfo) {
        // 这里请求的主要目的：对老师的批改结果进行统计
        Map<String, Map<Integer, Integer>> needStuIndexMap = DataUtils.queryStuNeedIndexMap(iQuestionInfo,
                mWorkId, mIsCorrect);
        // The student set comes from the index map's keys; a null map leaves it null, and the
        // result and proofread queries then receive null.
        Set<String> stuWorkIds = null;
        if (needStuIndexMap != null) {
            stuWorkIds = needStuIndexMap.keySet();
        }
        // Gathers the stored results for this question and the teacher's proofread data, and the
        // statistics utility combines them with the per-student answer indexes.
        List<ResultV1> answerResultV1s = DataUtils.queryResultsByAnswer(questionId, stuWorkIds);
        List<IEmptyData> allEmptyData = ApiWidgetQuestion.Companion.getInstance()
                .getTchDataService().getProofreadByTch(stuWorkIds, questionId);
        questionDataBean.setAllCorrectStatistics(QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(
                isNoProofreadWork(),
                iQuestionInfo,
                needStuIndexMap,
                answerResultV1s,
                allEmptyData));
    }

    //*****************************批改结果上传****************************************************

    /**
     * 提交总批结果
     *
     * @param classId
     * @param notTopicId
     * @param callback
     */
    @Override
    public void submit(boolean isExam,
                       Map<String, String> oldNewMap,
                       long classId,
                       String notTopicId,
                       RequestCallback<String> callback) {
        // Submits on a worker thread. It collects the question list, replaces bad-question ids
        // using oldNewMap (old id to new id), gathers the topics, results and student works to
        // send, and then goes to the optimized or old upload path. The callback receives progress
        // steps 10, 35, 35 to 84, and 85, followed by success or failure.
        Task.getInstance().executor(() -> {

            logHelper.logTimeStart("开始上交批改数据 isExam=>" + isExam +
                    "classId=>" + classId + "  supportOptimizeStrokes=>" + supportOptimizeStrokes);

            callback.callbackProgress(10, "");

            if (TextUtils.isEmpty(mWorkId)) {
                logHelper.log("传递过来的作业ID为空，请将问题反馈给云帆老师");
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给云帆老师");
                return;
            }

            // The question list is loaded again here instead of reusing mBeen, and without the
            // replacement callbacks, so the submit fields are not touched.
            boolean isFilterTitle = TopicUtils.isFilterTitle(workFlag);
            List<ResourceBean> beens = TopicUtils.getResourceBeen(mWorkId, true, null, isFilterTitle, null, null);
            if (null == beens || 0 == beens.size()) {
                logHelper.log("缺少题目信息");
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            Map<String, List<QuestionAnswer>> correctMap = new HashMap<>();
            Map<String, Integer> systemMap = new HashMap<>();
            // For each replaced question, the question info takes the new id. Its answers are
            // collected only when the question is objective, keyed by the old id, so that stored
            // results can be re-marked by check below.
            for (ResourceBean bean : beens) {
                if (oldNewMap.containsKey(bean.getQuestionId())) {
                    // 如果是坏题，使用替换后的题目
                    String questionId = bean.getQuestionId();
                    // This edits the freshly loaded bean in place, which the submit payload then
                    // carries.
                    bean.getmQuestionInfo().setQuestionId(oldNewMap.get(questionId));
                    List<QuestionAnswer> questionAnswers = new ArrayList<>();
                    List<IQuestionAnswer> answers = bean.getAnswers();
                    if (!Utils.isListEmpty(answers)) {
                        for (IQuestionAnswer v : answers) {
                            if (v instanceof QuestionAnswer) {
                                questionAnswers.add((QuestionAnswer) v);
                            }
                        }
                        if (HomeworkSupport.isObjective(bean.getSystemType(), questionAnswers)) {
                            systemMap.put(questionId, bean.getSystemType());
                            correctMap.put(questionId, questionAnswers);
                        }
                    }
                }
            }

            // Offline mode cannot submit at all, unlike loading, which falls back to local data.
            if (XhTchApplication.isOffline()) {
                logHelper.log("离线模式");
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                logHelper.log("没有链接网络");
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }

            List<TopicAllV1> topicsAll;
            WorkV1 work = DataUtils.queryWork(mWorkId);
            if (work == null) {
                logHelper.log("未查询到本地有需要上交的作业，请将问题反馈给云帆老师!");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给云帆老师!");
                return;
            }

            // A non-empty notTopicId narrows the topic, student topic and result queries below to
            // a subset; the same argument is passed to each of them.
            if (TextUtils.isEmpty(notTopicId)) {
                topicsAll = DataUtils.queryTopicsAll(mWorkId);
            } else {
                topicsAll = DataUtils.queryTopicsAll(mWorkId, notTopicId);
            }

            //替换总批答案
            if (topicsAll != null && !topicsAll.isEmpty()) {
                // Topic summary ids are swapped to the replacement ids so that the uploaded topics
                // refer to the new questions.
                for (TopicAllV1 all : topicsAll) {
                    // 如果是坏题，使用替换后的题目
                    if (oldNewMap.containsKey(all.getTopicId())) {
                        all.setTopicId(oldNewMap.get(all.getTopicId()));
                    }
                }
            }

            Map<String, StudentWorkV1> studentWorkMap;
            // Student works come from the exam relation table in exam detail mode, from one
            // class's students when classId is not -1, and otherwise from all students of the
            // work. In every case the state filter is 6 when corrected data is loaded and 4
            // otherwise.
            if (isExamDetail) {
                studentWorkMap = DataUtils.queryRealtionStudentWorkMap(mWorkId, (mIsCorrect ? 6 : 4));
            } else if (-1L != classId) {
                List<RpStudent> studentList = DBUtil.getRpStudentService().queryBuilder().where(RpStudentDao.Properties.ClassId.eq(classId)).list();
                List<Long> studentIds = new ArrayList<>();
                if (studentList != null) {
                    for (RpStudent student : studentList) {
                        studentIds.add(student.getUserId());
                    }
                }
                logHelper.log("需要查询的学生ids=" + JsonUtil.toJsonString(studentIds));
                studentWorkMap = DataUtils.queryStudentWorkMap(mWorkId, (mIsCorrect ? 6 : 4), studentIds);
            } else {
                studentWorkMap = DataUtils.queryStudentWorkMap(mWorkId, (mIsCorrect ? 6 : 4));
            }
            // An empty or null map becomes an empty HashMap, so the later steps run over no
            // students instead of failing.
            if (null == studentWorkMap || studentWorkMap.size() <= 0) {
                logHelper.log("V4 AllCorrect submit studentWorkMap isEmptyOrNull---->" + studentWorkMap + ",mIsCorrect--->" + mIsCorrect);
                studentWorkMap = new HashMap<>();
            }
            // stuWorkIds is a live view of the map's keys and serves as the file-name list and the
            // filter for the queries below.
            Set<String> stuWorkIds = studentWorkMap.keySet();
            List<TopicV1> topics;
            if (TextUtils.isEmpty(notTopicId)) {
                topics = DBUtils.queryTopics(stuWorkIds);
            } else {
                topics = DBUtils.queryTopics(stuWorkIds, notTopicId);
            }
            if (null == topics || topics.size() <= 0) {
                topics = new ArrayList<>();
            }
            //替换批注题目
            for (TopicV1 v1 : topics) {
                // Per-student topic ids are swapped to the replacement ids as well, so that
                // getSubmitParams can later match them with the results.
                if (oldNewMap.containsKey(v1.getTopicId())) {
                    v1.setTopicId(oldNewMap.get(v1.getTopicId()));
                }
            }

            List<ResultV1> results;
            if (TextUtils.isEmpty(notTopicId)) {
                results = DataUtils.queryResults(stuWorkIds);
            } else {
                results = DataUtils.queryResults(stuWorkIds, notTopicId, false);
            }
            if (null == results || results.size() <= 0) {
                results = new ArrayList<>();
            }
            // A result is re-marked only when its topic was replaced and its question was
            // collected as objective. The answers are looked up by the old topic id, which is why
            // the id swap comes after check.
            for (ResultV1 resultV1 : results) {
                if (oldNewMap.containsKey(resultV1.getTopicId()) &&
                        null != systemMap.get(resultV1.getQuestionId())) {// 替换真题答案
                    List<QuestionAnswer> answers = correctMap.get(resultV1.getTopicId());
                    check(systemMap.get(resultV1.getQuestionId()), resultV1, answers);
                    resultV1.setTopicId(oldNewMap.get(resultV1.getTopicId()));// 放在最后，避免key变化，上面逻辑对不上
                }
            }

            if (supportOptimizeStrokes) {
                // 优化后笔迹传输方式
                readStuDataNew(stuWorkIds, results, beens, notTopicId, work, topicsAll, studentWorkMap, topics, isExam, callback);
            } else {
                // 原来的逻辑
                mSubmitNotTopicId = notTopicId;
                readStuDataOld(stuWorkIds, results, beens, work, topicsAll, studentWorkMap, topics, isExam, callback);
            }
        });
    }

    // ************************************************************************************************

    private void check(int type, ResultV1 result, List<QuestionAnswer> answers) {

        // Re-marks one stored result against the standard answers whose answer index equals the
        // result's index, writing 1 for correct, 2 for wrong and 3 for partly correct into
        // teacherProof. With no answers the result keeps its current mark.
        if (Utils.isListEmpty(answers)) return;

        int answerIndex = result.getAnswerIndex();
        List<QuestionAnswer> noAnswers = new ArrayList<>();
        for (QuestionAnswer answer : answers) {
            // 学生作答的索引和答案索引匹配上了，就用该答案进行匹配
            if (answer.getAnswerIndex() == answerIndex) {
                noAnswers.add(answer);
            }
        }

        // Types 1 and 2 are compared as sets of characters: the standard answers are concatenated
        // and both strings are sorted. For example, standard "AC" with "CA" gives 1, with "A"
        // gives 3, and with "AB" gives 2.
        if (type == 1 || type == 2) {
            StringBuilder mSb = new StringBuilder();
            for (int i = 0; i < noAnswers.size(); i++) {
                QuestionAnswer answer = noAnswers.get(i);
                String answerStr = answer.getAnswerContent().trim();
                if (!TextUtils.isEmpty(answerStr)) {
                    mSb.append(answerStr);
                }
            }
            String standardAnswer = mSb.toString();// 标准答案
            String doing = result.getStuDoing();
            if (!TextUtils.isEmpty(doing)) {
                // An empty student answer skips the marking, so the previous teacherProof stays in
                // place.
                char[] answerCh = standardAnswer.toCharArray();
                Arrays.sort(answerCh);
                standardAnswer = String.valueOf(answerCh);
                char[] doingCh = doing.toCharArray();
                Arrays.sort(doingCh);
                doing = String.valueOf(doingCh);
                // 排序后，如果相同，那只能是正确
                if (standardAnswer.equalsIgnoreCase(doing)) {
                    result.setTeacherProof(1);
                } else {
                    // The loop writes 3 after each character found in the answer and 2 at the
                    // first missing one, then stops. The final value is therefore 2 if any
                    // character is missing, and otherwise 3.
                    for (char ch : doingCh) {// 只要有一个不在答案内就是错误，否则为部分正确
                        if (!standardAnswer.toLowerCase().contains(String.valueOf(ch).toLowerCase())) {
                            result.setTeacherProof(2);
                            break;
                        }
                        result.setTeacherProof(3);
                    }
                }
            }
        } else {
            // For other types, each matching standard answer may list alternatives separated by "
            // 或 "; the result is correct if any non-empty alternative passes the automatic check.
            // Each non-empty standard answer overwrites the mark, so the last one decides.
            for (int i = 0; i < noAnswers.size(); i++) {
                String standardAnswer = noAnswers.get(i).getAnswerContent().trim();
                if (!TextUtils.isEmpty(standardAnswer)) {
                    boolean isRight = false;
                    String[] split = standardAnswer.split(" 或 ");
                    for (String item : split) {// 所有标准答案进行一次遍历，只要有一个正确，就是正确
                        if (!TextUtils.isEmpty(item.trim())
                                && QTDoingFactor.autoProofreadResult(2, item, result.getStuDoing(), false)) {
                            isRight = true;
                            break;
                        }
                    }
                    result.setTeacherProof(isRight ? 1 : 2);
                }
            }
        }
    }

    /**
     * 新的批改结果上传方法
     */
    private void readStuDataNew(Set<String> stuWorkIds,
                                List<ResultV1> results,
                                List<ResourceBean> beens,
                                String notTopicId,
                                WorkV1 work,
                                List<TopicAllV1> topicsAll,
                                Map<String, StudentWorkV1> studentWorkMap,
                                List<TopicV1> topics,
                                boolean isExam,
                                RequestCallback<String> callback) {

        // Optimized submit path: merges local proofreading into the results, collects the changed
        // handwriting from the new helper, uploads the topic summary files, and then builds and
        // sends the body with the helper's version data.
        logHelper.log("开始新的提交模式");

        // Student work ids serve as the file names under which local proofreading and handwriting
        // are stored.
        List<String> fileNames = new ArrayList<>(stuWorkIds);
        String workId = work.getWorkId();

        logHelper.logTimeSubStart("1.获取本地的所有批改数据，覆盖替换批改信息");
        List<IEmptyData> allEmptyData;
        if (TextUtils.isEmpty(notTopicId)) {
            allEmptyData = ApiWidgetQuestion.Companion.getInstance().getTchDataService()
                    .getEmptyData(fileNames);
        } else {
            allEmptyData = ApiWidgetQuestion.Companion.getInstance().getTchDataService()
                    .getEmptyData(fileNames, notTopicId);
        }
        // Teacher proofreading stored locally is merged into the results before the payload is
        // built, so the latest marks are sent.
        MergeUtils.INSTANCE.mergeProof(results, allEmptyData);
        logHelper.logTimeSubEnd("获取本地的所有批改数据，覆盖替换批改信息 结束 ");

        logHelper.logTimeSubStart("2.获取该份作业总批笔迹");
        // The work's own id comes first, followed by the student ids, so that the helper can cover
        // the work-level handwriting together with each student's.
        List<String> fileNamesNew = new ArrayList<>();
        fileNamesNew.add(workId);
        fileNamesNew.addAll(fileNames);
        HandWriteNewSubmitTchHelper.Result submitResult = HandWriteNewSubmitTchHelper.start(workId, notTopicId, fileNamesNew);

        logHelper.logTimeSubEnd("获取该份作业总批笔迹 结束");

        logHelper.logTimeSubStart("3.把总批的数据上传一份到json文件里");

        // Only the topic summary files produced by bindTopicAllDataNew are uploaded here; the
        // student handwriting travels inside the helper result.
        List<String> jsonTaskList = new ArrayList<>();
        // 获取总批的数据上传
        SupportCopyAllCorrectHw.INSTANCE.bindTopicAllDataNew(workId, topicsAll, submitResult);

        if (topicsAll != null && topicsAll.size() > 0) {
            for (TopicAllV1 all : topicsAll) {
                String key = all.getPath();
                if (!TextUtils.isEmpty(key)) {
                    FileManager.setPath(jsonTaskList, key);
                }
            }
        }

        logHelper.logTimeSubEnd("把总批的数据上传一份到json文件里 结束");

        // With no paths to upload, the method goes straight to building the body with a null
        // resultMap, so no topic URL is replaced.
        if (jsonTaskList.size() > 0) {
            logHelper.logTimeSubStart("有需要上传的文件，开始上传总批数据 上传数量->" + jsonTaskList.size());

            callback.callbackProgress(35, "");

            // 这里开始上传改变的笔迹数据
            long start = System.currentTimeMillis();
            // Uploads run synchronously on this worker thread. Success passes the map of local
            // path to uploaded URL into uploadFileSuccess, and failure goes straight to
            // callbackFail.
            FileManager.uploadMultiBatch(jsonTaskList)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(resultMap -> {
                        logHelper.logTimeSubEnd("有需要上传的文件，开始上传总批数据 结束");

                        callback.callbackProgress(85, "");
                        //作业总批以及学生作业总批更新(上传新笔迹文件)
                        uploadFileSuccess(beens, notTopicId, work, topicsAll, studentWorkMap,
                                topics, results, resultMap, null, null,
                                isExam, callback, submitResult);
                    })
                    .setOnProgressListener((p, msg) -> {
                        // Progress grows by 1 point every 500 ms from 35 and stops at 84, leaving
                        // 85 for upload completion. For example, 10 s gives 35 + 20 = 55, and 30 s
                        // gives 95, which is capped to 84.
                        long ofset = (System.currentTimeMillis() - start) / 500;
                        ofset += 35;
                        if (ofset >= 85) {
                            ofset = 84;
                        }

                        callback.callbackProgress((int) ofset, msg);
                    })
                    .setOnFailedListener(callback::callbackFail)
                    .startSync();
        } else {
            // The 85% step is still reported, so the progress sequence stays the same on both
            // branches.
            logHelper.log("没有需要上传的文件");
            callback.callbackProgress(85, "");
            //作业总批以及学生作业总批更新(不上传笔迹文件和题批主文件数据)
            uploadFileSuccess(beens, notTopicId, work, topicsAll, studentWorkMap,
                    topics, results, null, null, null,
                    isExam, callback, submitResult);
        }
    }

    /**
     * 之前的上交方式
     */
    private void readStuDataOld(Set<String> stuWorkIds, List<ResultV1> results,
                                List<ResourceBean> beens, WorkV1 work, List<TopicAllV1> topicsAll,
                                Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics,
                                boolean isExam, RequestCallback<String> callback) {
        // Old submit path: asks the question service for the handwriting file path of the work and
        // of each student, queues those paths and the topic summary files for upload, merges local
        // proofreading into the results, and hands everything to uploadFile.
        List<String> fileNames = new ArrayList<>(stuWorkIds);

        String workId = work.getWorkId();

        List<String> fileNamesNew = new ArrayList<>();
        fileNamesNew.add(workId);
        fileNamesNew.addAll(fileNames);
        // The path lookup is asynchronous, so everything after it runs inside the data callback,
        // and a failure there ends the submit.
        ApiWidgetQuestion.Companion.getInstance().getTchDataService()
                .getHandwritingFilePath(fileNamesNew, new IDataCallback<Map<String, String>>() {
                    @Override
                    public void onDataSuccess(Map<String, String> map) {
                        String workHwPath = null;
                        List<String> urls;
                        if (map != null && !map.isEmpty()) {
                            // The work's own path is removed from the map, so the map then holds
                            // only student work ids and their paths. getSubmitParams later reads
                            // it per student.
                            workHwPath = map.get(workId);
                            map.remove(workId);
                            // 学生笔迹路径
                            urls = new ArrayList<>(map.values());
                        } else {
                            urls = null;
                        }

                        //对比路径
                        List<String> jsonTaskList = new ArrayList<>();
                        // The work path and the student paths are queued first, followed by every
                        // non-empty topic summary path.
                        FileManager.setPath(jsonTaskList, workHwPath);
                        FileManager.setPath(jsonTaskList, urls);

                        // 获取总批的数据上传
                        SupportCopyAllCorrectHw.INSTANCE.bindTopicAllData(workId, topicsAll, workHwPath);

                        if (topicsAll != null && topicsAll.size() > 0) {
                            for (TopicAllV1 all : topicsAll) {
                                String key = all.getPath();
                                if (!TextUtils.isEmpty(key)) {
                                    FileManager.setPath(jsonTaskList, key);
                                }
                            }
                        }

                        // 获取主观大题的数据（已改变结果）
                        List<IEmptyData> allEmptyData = ApiWidgetQuestion.Companion.getInstance()
                                .getTchDataService().getEmptyData(fileNames);
                        // Only the student ids are passed here, without notTopicId, unlike the
                        // optimized path.
                        MergeUtils.INSTANCE.mergeProof(results, allEmptyData);

                        // The student path map and the work path are passed on so that the
                        // uploaded URLs can be mapped back to each student and to the work's data
                        // pack.
                        uploadFile(beens, work, topicsAll, studentWorkMap, topics, results, isExam,
                                jsonTaskList, map, workHwPath, callback);
                    }

                    @Override
                    public void onDataFailure(String message) {
                        callback.callbackFail(message);
                    }
                });
    }

    /**
     * Returns the mode of the latest load; it is never null, because a boolean field is boxed.
     */
    @Override
    public Boolean isCorrect() {
        return mIsCorrect;
    }

    /**
     * Lets a caller switch the mode used by a later submit without reloading.
     */
    public void setmIsCorrect(boolean mIsCorrect) {
        this.mIsCorrect = mIsCorrect;
    }

    /**
     * Returns -1 until a statistics run has reported a total.
     */
    @Override
    public long getTopicTotalScore() {
        return topicTotalScore;
    }


    /**
     * Uploads the queued files of the old path. Success passes the URL map on for the payload, and
     * an empty queue skips the upload and sends the body without URL changes.
     */
    private void uploadFile(List<ResourceBean> beens, WorkV1 work, List<TopicAllV1> topicsAll,
                            Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics,
                            List<ResultV1> results, boolean isExam, List<String> jsonTaskList,
                            Map<String, String> map,
                            String workHwPath,
                            RequestCallback<String> callback) {

        // Takes the notTopicId that submit saved, because this path does not receive it as a
        // parameter.
        String notTopicId = mSubmitNotTopicId;
        // Progress follows the same rule as in the optimized path: 35 at the start, then one point
        // per 500 ms, capped at 84.
        if (jsonTaskList.size() > 0) {
            LogUtils.INSTANCE.d(AllCorrectModelV4.class, "开始上传批改内容");
            callback.callbackProgress(35, "");

            // 这里开始上传改变的笔迹数据
            long start = System.currentTimeMillis();
            FileManager.uploadMultiBatch(jsonTaskList)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(resultMap -> {
                        LogUtils.INSTANCE.d(AllCorrectModelV4.class, "即将上传成功");
                        callback.callbackProgress(85, "");
                        //作业总批以及学生作业总批更新
                        CorrectUtils.INSTANCE.updateStuCorrectMap(resultMap, map);
                        // CorrectUtils first updates the student map from the upload result, and
                        // getSubmitParams then reads the same map per student work id.
                        uploadFileSuccess(beens, notTopicId, work, topicsAll, studentWorkMap, topics,
                                results, resultMap, map, workHwPath, isExam, callback, null);
                    })
                    .setOnProgressListener((p, msg) -> {
                        long ofset = (System.currentTimeMillis() - start) / 500;
                        ofset += 35;
                        if (ofset >= 85) {
                            ofset = 84;
                        }
                        callback.callbackProgress((int) ofset, msg);
                    })
                    .setOnFailedListener(callback::callbackFail)
                    .startSync();
        } else {
            LogUtils.INSTANCE.d(AllCorrectModelV4.class, "即将上传成功");
            callback.callbackProgress(85, "");
            //作业总批以及学生作业总批更新
            uploadFileSuccess(beens, notTopicId, work, topicsAll,
                    studentWorkMap, topics, results, null,
                    null, null,
                    isExam, callback, null);
        }

    }

    /**
     * Builds the JSON body and sends it to the works endpoint or the exam endpoint. A
     * JSONException while building is logged and reported as a failure with its message.
     */
    private void uploadFileSuccess(List<ResourceBean> beens,
                                   String notTopicId,
                                   WorkV1 work,
                                   List<TopicAllV1> topicsAll,
                                   Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topics,
                                   List<ResultV1> results,
                                   Map<String, String> resultMap,
                                   Map<String, String> map,
                                   String workHwPath,
                                   boolean isExam,
                                   RequestCallback<String> callback,
                                   HandWriteNewSubmitTchHelper.Result newSubResult) {
        // newSubResult is non-null only on the optimized path, and it switches the body to the
        // versioned handwriting format.
        try {
            String s = getSubmitParams(beens, notTopicId, work, topicsAll, studentWorkMap, topics,
                    results, resultMap, map, workHwPath, newSubResult);
            if (!isExam) {
                sendRequestSubmit(work.getWorkId(), s, studentWorkMap, results, callback, newSubResult);
            } else {
                sendRequestExamSubmit(work.getWorkId(), notTopicId, s, studentWorkMap, results,
                        callback, newSubResult);
            }
        } catch (JSONException e) {
            logHelper.log("V4 总批--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * Assembles the submit body. Upload URLs are copied onto the topic summaries, the student
     * works are marked corrected, each result is attached to its student topic by area, and a work
     * object and one object per student are written. The student works and topics are changed in
     * place, and the success handlers then persist them.
     */
    private String getSubmitParams(List<ResourceBean> beens, String notTopicId, WorkV1 work,
                                   List<TopicAllV1> topicsAll,
                                   Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topics,
                                   List<ResultV1> results,
                                   Map<String, String> resultMap,
                                   Map<String, String> map,
                                   String workHwPath,
                                   HandWriteNewSubmitTchHelper.Result result) throws JSONException {

        String dataPackUrl = "";

        // resultMap maps local file paths to uploaded URLs; any topic whose path was uploaded
        // receives its URL, and the work path's URL becomes the data pack URL.
        if (resultMap != null && resultMap.size() > 0) {
            if (topicsAll != null) {
                for (TopicAllV1 all : topicsAll) {
                    String key = all.getPath();
                    if (resultMap.containsKey(key)) {
                        all.setUrl(resultMap.get(key));
                    }
                }
            }

            if (resultMap.containsKey(workHwPath)) {
                dataPackUrl = resultMap.get(workHwPath);
            }
        }

        // Student works are set to state 6 except in exam detail mode, where they keep the state
        // they were loaded with.
        if (!isExamDetail) {
            for (StudentWorkV1 v1 : studentWorkMap.values()) {
                v1.setState(6);
            }
        }

        // Topics are indexed by DataUtils keys so that each result can find its student topic by
        // student work id and topic id.
        Map<String, TopicV1> topicsMap = new HashMap<>(topics.size());
        for (TopicV1 v1 : topics) {
            topicsMap.put(DataUtils.getKey(v1), v1);
        }
        String studentWorkId1, key;
        TopicV1 topicV1, old;

        for (ResultV1 v1 : results) {
            studentWorkId1 = v1.getStudentWorkId();
            StudentWorkV1 workV1 = studentWorkMap.get(studentWorkId1);
            key = DataUtils.getKeyByTopic(studentWorkId1, v1.getTopicId());
            old = topicsMap.get(key);
            // A result whose topic is not found is skipped and logged instead of failing the whole
            // submit.
            if (null == old) {
                LogManager.Companion.getInstance().write(mWorkId, "getSubmitParams 中获取topicMap.get(" + key + ") 为null了，跳过该循环");
                continue;
            }
            topicV1 = old;
            int resultArea = v1.getArea();
            // Area 1 is the stem result, area 2 is added as a correction result, and area 3 is the
            // revision result. Other area values attach nothing, but the topic is still added to
            // the student work.
            switch (resultArea) {
                case 1: // 题干区域
                    topicV1.setStemResult(v1);
                    break;
                case 2: // 批改结果区域
                    topicV1.putResult(v1);
                    break;
                case 3: // 订正区域
                    topicV1.setReviseResult(v1);
                    break;
            }
            // putTopic attaches the edited topic to its student work, and this is what carries the
            // results into the student JSON built below.
            workV1.putTopic(topicV1);
        }

        // The body has the shape {"work": {...}, "workSingleCorrectDtolist": [...]}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonWork = new JSONObject();
        ParseUtils.put(jsonWork, "workId", work.getWorkId());// 作业id
        ParseUtils.put(jsonWork, "headNote", work.getHeadnoteUrl());
        ParseUtils.put(jsonWork, "topics", ParseUtils.toJsonByTopicsAll(topicsAll));// 大题信息
        ParseUtils.put(jsonWork, "dataPackUrl", dataPackUrl);
        // With a helper result the work is flagged as optimized, and dataPackUrl is overwritten
        // with the version tag plus the uploaded content list when an item exists for this work.
        // If no item exists, the earlier value remains.
        if (result != null) {
            // 这里面的dataPackUrl可能是上个版本的笔迹
            ParseUtils.put(jsonWork, "optimize", true);
            HandWriteNewSubmitTchHelper.ResultItem resultItem = result.getWorkKeyResultForUse(work.getWorkId());
            if (resultItem != null) {
                ParseUtils.put(jsonWork, "dataPackUrl", resultItem.getVersionTag());
                ParseUtils.put(jsonWork, "dataPackContentList", resultItem.getUploadJsonArray());
            }
        } else {
            // 未能获取到正确的版本信息，还是用旧的更新方式
            ParseUtils.put(jsonWork, "dataPackUrl", dataPackUrl);
        }
        jsonObject.put("work", jsonWork);

        // 这里在添加具体人的批改数据
        JSONArray stuJsonArray = new JSONArray();
        // Every student work in the map is serialized, with its uploaded handwriting resource
        // taken from map or left empty. A student that produces null JSON is left out of the
        // array.
        for (StudentWorkV1 v1 : studentWorkMap.values()) {
            String studentWorkId = v1.getStudentWorkId();
            String stuResource;
            if (null != map && map.containsKey(studentWorkId)) {
                stuResource = map.get(studentWorkId);
            } else {
                stuResource = "";
            }
            JSONObject stuJSON = ParseUtils.toJsonByStudentWorkCorrectV4(v1, beens, notTopicId,
                    stuResource, result);
            if (stuJSON != null) {
                stuJsonArray.put(stuJSON);
            }
        }
        // An empty array is still sent when no student work qualifies.
        jsonObject.put("workSingleCorrectDtolist", stuJsonArray);

        return jsonObject.toString();
    }

    /**
     * Sends the body for an ordinary work with PUT and a 60-second timeout. Only after success are
     * the student works and results saved and the temporary correction data deleted, so a failed
     * upload leaves local data in place for a retry.
     */
    private void sendRequestSubmit(String workId,
                                   String json,
                                   Map<String, StudentWorkV1> studentWorkMap,
                                   List<ResultV1> results,
                                   RequestCallback<String> callback,
                                   HandWriteNewSubmitTchHelper.Result newSubResult) {
        logHelper.logTimeSubStart("V4 总批--开始上传作业---->" + json);

        // The teacher's user id and the work id are both part of the path.
        String url = String.format("/api/v5/pub/t/%s/works/%s/multipleCorrectWork",
                XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.PUT, url)
                .setParams(json)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String result) {
                        logHelper.logTimeSubEnd("V4 总批--上传作业成功 结束");

                        logHelper.logTimeSubStart("存储相关数据 开始");
                        // 成功后更新本地数据
                        DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                        // Results are saved with the teacher marks set by check and by the
                        // proofread merge.
                        DBUtils.saveResult(results);
                        // The work's local correction data is deleted for all submitted students,
                        // even when the submit was narrowed by notTopicId.
                        CorrectUtils.INSTANCE.deleteData(workId, studentWorkMap.keySet(), true);

                        logHelper.logTimeSubEnd("存储相关数据 结束");

                        logHelper.logTimeEnd("V4 -------总批--上传作业成功-----" + result);

                        // Success is reported before the handwriting helper finishes its cleanup,
                        // which then receives the new-path result or null.
                        callback.callbackSuccess("上传成功");

                        // 该作业批改提交成功，走一下Helper的收尾
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newSubResult, workId);
                    }

                    @Override
                    public void onFailure(int code, String url, String message) {
                        logHelper.logTimeSubEnd("V4 总批--上传作业失败 结束");
                        logHelper.logTimeEnd("V4 ------总批--上传作业失败---->code" + code + ",msg----->" + message + ",httpMsg----->" + url);
                        callback.callbackFail(code, message, url, "上传失败");
                    }
                });
    }

    /**
     * Exam version of the submit: same body and same local save, but sent to the exam endpoint.
     */
    private void sendRequestExamSubmit(String workId,
                                       String notTopicId,
                                       String json,
                                       Map<String, StudentWorkV1> studentWorkMap,
                                       List<ResultV1> results,
                                       RequestCallback<String> callback,
                                       HandWriteNewSubmitTchHelper.Result newSubResult) {

        logHelper.logTimeSubStart("V4 考试总批--开始上传考试作业---->" + json);

        // Unlike the work endpoint, this path holds only the exam id.
        String url = String.format("/api/v5/pub/t/exams/%s/multipleCorrect", workId);
        getRequest(HttpRequestMethod.PUT, url)
                .setParams(json)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String result) {
                        logHelper.logTimeSubEnd("V4 总批--上传考试作业成功 结束");

                        logHelper.logTimeSubStart("存储相关数据 开始");
                        // 成功后更新本地数据
                        DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                        DBUtils.saveResult(results);

                        // With a notTopicId, only that subset of local data is deleted; otherwise
                        // the work's data for all submitted students is removed.
                        if (!TextUtils.isEmpty(notTopicId)) {
                            CorrectUtils.INSTANCE.deleteData(workId, notTopicId, studentWorkMap.keySet(), true);
                        } else {
                            CorrectUtils.INSTANCE.deleteData(workId, studentWorkMap.keySet(), true);
                        }

                        logHelper.logTimeSubEnd("存储相关数据 结束");

                        logHelper.logTimeEnd("V4 -------考试总批--上传考试作业成功-----" + result);

                        callback.callbackSuccess("上传成功");

                        // 该作业批改提交成功，走一下Helper的收尾
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newSubResult, workId);
                    }

                    @Override
                    public void onFailure(int code, String url, String message) {
                        logHelper.logTimeSubEnd("V4 总批--上传考试作业失败 结束");

                        logHelper.logTimeEnd("V4 ------考试总批--上传考试作业失败---->code" + code + ",msg----->" + message + ",httpMsg----->" + url);
                        callback.callbackFail(code, message, url, "上传失败");
                    }
                });
    }

    /**
     * Waits for the background preload of one work and then starts polling with the time that the
     * preload stored. It holds the load arguments so that polling can resume exactly as
     * getCorrectData would have started it.
     */
    private class PreLoadApiImpl implements IPreLoadApiListener {

        /**
         * The work this listener waits for; results for other works are ignored.
         */
        private final String workId;
        private final boolean isCorrect;
        private final List<ResourceBean> been;
        private final RequestCallback<List<ItemEntity>> callback;

        /**
         * The arguments are captured when getCorrectData finds a preload running, so the later
         * poll uses that load's mode and callback.
         */
        public PreLoadApiImpl(String workId, boolean isCorrect, List<ResourceBean> been,
                              RequestCallback<List<ItemEntity>> callback) {
            this.workId = workId;
            this.isCorrect = isCorrect;
            this.been = been;
            this.callback = callback;
        }

        // 作业预处理完成，直接调用更新拉取接口（使用预处理的时间）
        @Override
        public void onPreLoadResult(String workId, PreLoadState preLoadState) {
            // The preload singleton reports every work to every listener, so the id check keeps
            // other works from starting a poll here.
            if (TextUtils.equals(workId, this.workId)) {
                LogUtils.INSTANCE.d(TAG, "作业预处理已完成，调用增量接口拉取数据，workId：" + workId);
                // Removal happens before polling, so a second notification for this work cannot
                // start a duplicate poll.
                PreLoadAllCorrectApiData.INSTANCE.removePreLoadListener(this);
                mPreLoadApiImpl = null;
                // The update time is read after the preload finished, so the poll fetches only
                // changes made since then.
                long lastTime = getUpdateTime(isCorrect);
                start = System.currentTimeMillis();
                getCorrectWorkOfPoll(lastTime, been, isCorrect, this.workId, 0, true, callback);
            }
        }

        /**
         * Completion of the whole preload queue needs no action here; only the per-work result
         * matters.
         */
        @Override
        public void onPreLoadCompete() {

        }
    }
}
