/*
 * Runs a screen that shows one question of a homework or exam at a time for grading. It reads the
 * work id and its flags from the launching Intent, looks up the cached homework record, and builds
 * a SingleTopicCorrectModelV4 whose progress and AI-prompt callbacks go to the attached view.
 * getQuestionInfo is the central path: onPre, onNext, setClassId, getQuestionInfoByQuestionId and
 * initData all reach it. Its success callback sets mResourceBean, mQuestionId and the show-board
 * map, which many getters then read. Separate request chains save or delete show boards, change
 * choice answers, switch unveil state, preload per-question rates, and upload a file before
 * collecting groups and a resource id for toKeTang.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.demoapp.ClassDetail;
import com.example.demoapp.StudentBean;
import com.example.demoapp.YzyHomeworkReviewBean;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.upload.UploadSingle;
import com.xh.acldtch.helper.TchYzyQtQuestionExtrarProviderHelper;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.work.bean.ExamDetailBean;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.SaveTopicBoardModel;
import com.xh.acldtch.module.work.presenter.impl.BaseWorkPresenter;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.ImagePath;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.TopicData;
import com.xh.acldtch.module.work.v4.listener.IAiNotifyPrompt;
import com.xh.acldtch.module.work.v4.listener.IProgressListener;
import com.xh.acldtch.module.work.v4.model.ISingleTopicCorrectModelV4;
import com.xh.acldtch.module.work.v4.model.impl.AllCorrectModelV4;
import com.xh.acldtch.module.work.v4.model.impl.KeTangModel;
import com.xh.acldtch.module.work.v4.model.impl.SingleTopicCorrectModelV4;
import com.xh.acldtch.module.work.v4.presenter.ISingleTopicCorrectPresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISingleTopicCorrectViewV4;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.api.impl.YzyQtQuestionExtraProviderHelper;
import com.pribelio.widget.question.bean.Path;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Presenter for ISingleTopicCorrectViewV4. mView comes from BaseWorkPresenter and may be null, for
 * example during the constructor's requests, so the callbacks check it before they touch the view.
 */
public class SingleTopicCorrectPresenterV4 extends BaseWorkPresenter<ISingleTopicCorrectViewV4> implements ISingleTopicCorrectPresenterV4 {

    /** 当前批改作业id **/
    private String mWorkId = null;
    /** 当前显示的小题id(小问id) **/
    private String mQuestionId = null;
    /** 当前显示的大题、段落下的所有小题Id **/
    private Set<String> mChildQuestionIds = null;
    /** 当前显示的小题展板 **/
    private Map<String, ShowBoardTopicBean> showBoardBeansMap;
    /** 当前显示的小题 **/
    private ResourceBean mResourceBean;
    /** 模型类 **/
    private final ISingleTopicCorrectModelV4 model;
    /** 是否已批，false为未批，true为已批 **/
    private boolean isCorrected = false;
    /**
     * MMKV key for the JSON form of filePaths. onPause writes it and initData reads it back, so
     * both must use this same key.
     */
    private final String IMAGEPATHS = "imagepaths";

    /**
     * Single-flight guard for getQuestionInfo. It is set when a load starts and cleared in both
     * the success and failure callbacks. While it is true, new load calls are dropped, not queued.
     */
    private boolean isRequesting = false;
    /**
     * One guard shared by saveShowBoards and delShowBoards, so a delete is ignored while a save is
     * in flight, and the reverse.
     */
    private boolean isRequestShowBoards = false;
    /**
     * Performs the save and delete show-board requests for the current question.
     */
    private final SaveTopicBoardModel mSaveTopicBoardModel;
    /**
     * 当前第{currentNum}/{mResources.length}题
     */
    private int currentNum;
    /**
     * Starts at 2. A value of 0 read from the homework record is also turned into 2, so 0 is never
     * taken from the record. changeUnveil updates it only after the server accepts the change, and
     * saveUnveil writes it back to the record.
     */
    private int unveil = 2;
    /**
     * Copied from the homework record when one is found. It is sent with changeUnveil.
     */
    private int workMode = 1;
    /**
     * Class list from the homework record. The constructor uses it to resolve className, and
     * checkClasses loads it lazily if it is still null.
     */
    private List<WorkInfoClassBean> classes;
    /**
     * -1 means no class has been chosen. The value is passed on every getQuestionInfo call and is
     * replaced by setClassId.
     */
    private long classId = -1;
    /**
     * Keeps this default label unless a class in classes has an id equal to classId.
     */
    public String className = "批改全部";
    /**
     * getCorrectNumber 返回的批改状态统计
     */
    private Map<Integer, Integer> maps = new HashMap<>();
    /**
     * Taken from KEY_IS_EXAM. It selects argument 2 instead of 1 for getCorrectNumber and is sent
     * with the reset, show-board and group requests.
     */
    private boolean isExam;
    /**
     * When true, the optional icon follows the current resource's isOptional flag. It is also sent
     * with the rate request.
     */
    private boolean needOptional = false;
    /**
     * Makes getTopicNum use the original question number instead of the normal one. It is also
     * sent with the rate request.
     */
    private boolean isWorkBook = false;

    /**
     * 预加载的题目正确率结果
     */
    private final List<SelectQuestionPopupWindow.SelectQuestionBean> preResults;
    /**
     * Reset to false at the start of each successful load and then read from the loaded item, so
     * it describes only the current question.
     */
    private boolean isSupportAi;
    /**
     * Cached homework record. Several methods query the database again while it is null, so it can
     * be filled after construction.
     */
    private HomeWorkListBean mHomeWork = null;
    /**
     * Created on the first requestChangeChoiceAnswer call and reused after that.
     */
    private IChangeChoiceAnswerModel choiceAnswerModel;
    /**
     * Assigned only in initData's exam-detail branch. That branch runs when AI is off, the work is
     * uncorrected and the view reports exam detail. submit calls into it later.
     */
    private AllCorrectModelV4 correctModel;
    /** 由外部传入的需要首先定位到的题目ID **/
    private String defaultTopicId;

    /**
     * Show-board maps keyed by question id, loaded for the work at construction.
     * resetShowBoardBeansMap updates the current question's entry and scans every entry to decide
     * the exhibition flag.
     */
    private Map<String, Map<String, ShowBoardTopicBean>> totalMap;
    /**
     * Passed into the model's load calls. Its callback, set in the constructor, turns question
     * events into tracking events, attachment playback or the report route.
     */
    private TchYzyQtQuestionExtrarProviderHelper helper;
    /**
     * Each entry holds a path, a work id and the currentNum at the time it was added. The list is
     * saved whole under IMAGEPATHS, so it can hold entries from other works.
     */
    private List<ImagePath> filePaths = new ArrayList<>();
    /**
     * Shared tracking properties sent with every event from the helper callback. The "name" key is
     * present only after a String event.
     */
    private Map<String, Object> properties = new HashMap<>();
    /**
     * currentNum values that already have an image for this work. setPathsAndPositions rebuilds it
     * and addPath appends to it.
     */
    private List<Integer> positions = new ArrayList<>();

    /**
     * Filled by the first successful getResourceId. After that, later calls go straight to
     * toKeTang.
     */
    private String resourceId;
    /**
     * Built from the first non-empty group fetch. getStudents skips its request while this list is
     * not empty.
     */
    private ArrayList<ClassDetail> classDetailList;
    /**
     * One flat list of the users in every fetched group, with no grouping kept.
     */
    private ArrayList<StudentBean> studentBeanList;
    /**
     * A non-empty fileUrl means a file has already been uploaded. uploadFile then skips the upload
     * and the new path is not used.
     */
    private String fileUrl, fileName;
    /**
     * Size of the local file, read after a successful upload and sent with the resource-id
     * request.
     */
    private long fileLength;
    /**
     * True while a rate preload is in flight. It is cleared only in the success callback.
     */
    private boolean isLoadPreResult;

    /**
     * Reads the extras, builds the helper and the model, and starts getCorrectNumber. All of this
     * runs before a view is attached, so every callback here checks mView.
     */
    public SingleTopicCorrectPresenterV4(Context context, Intent intent) {
        super(context);
        preResults = new ArrayList<>();
        helper = new TchYzyQtQuestionExtrarProviderHelper();
        helper.setContext(context);
        // Returns null in every branch. A String hides the player and records the name. Integer 0
        // fires an event without a name. A Path plays its attachment. Anything else fires an event
        // and opens the report, including an Integer other than 0: for example, 1 takes the last
        // branch.
        helper.setBack(new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object event) {
            // mHomeWork is read when the event arrives, so events that come while no record is
            // loaded are dropped.
            if(mHomeWork == null) return null;
                if (event instanceof String) {
                    AccessoryPlayer.getInstance().hide();
                    properties.put("name", event);
                    DataCollectionUtil.setBury("10414", properties);
                } else if (event instanceof Integer && (int) event == 0) {
                    properties.remove("name");
                    DataCollectionUtil.setBury("10410", properties);
                } else if (event instanceof Path) {
                    Path path = (Path) event;
                    // An empty path leaves nothing to play. The player is hidden and no tracking
                    // event fires.
                    if ("".equals(path.getPath())) {
                        AccessoryPlayer.getInstance().hide();
                        return null;
                    }
                    // The player is reset and given the path's own context before the new URL is
                    // set, so a previous attachment does not carry over.
                    AccessoryPlayer.getInstance().reset().initContext(path.getContext()).setAccessoryUrl(path.getPath())
                        .setAutoPlay().show();
                } else {
                    properties.remove("name");
                    DataCollectionUtil.setBury("10411", properties);
                    RouteManager.toReport(context, mHomeWork);
                }
                return null;
            }
        });
        // Stays 0 when the Intent has no extras. It is passed to the model as the starting
        // position.
        int defaultIndex = 0;
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mWorkId = bundle.getString("KEY_WORK_ID");
            isCorrected = bundle.getBoolean("KEY_IS_CORRECT", false);
            defaultTopicId = bundle.getString("KEY_DEFAULT_TOPIC_ID");
            defaultIndex = bundle.getInt("KEY_DEFAULT_INDEX", 0);
            isExam = bundle.getBoolean("KEY_IS_EXAM", false);
            needOptional = bundle.getBoolean("KEY_NEED_OPTIONAL", false);
            isWorkBook = bundle.getBoolean("KEY_WORK_BOOK", false);
            // Looked up before the class id is read, so classes is available for the name search
            // below.
            mHomeWork = DBUtils.querySingleWorkListByWorkId(mWorkId);
            if (mHomeWork != null) {
                properties.put("work_id", mWorkId);
                properties.put("subject", mHomeWork.getSubject());
                // Sends 2 minus getOpenAi. For example, 1 gives 1 and 0 gives 2.
                properties.put("Ai", 2 - mHomeWork.getOpenAi());
                classes = mHomeWork.getScanWorkInfoClassListDTOList();
                unveil = mHomeWork.getUnveil();
                // The same 0-to-2 rule is applied in isSupportShowBoards when the record is loaded
                // there.
                if (unveil == 0) {
                    unveil = 2;
                }
                workMode = mHomeWork.getWorkMode();
            }

            // Keeps -1 when the extra is absent, which skips the name search.
            classId = bundle.getLong("KEY_CLASS_ID", classId);
            // The scan stops at the first class whose id equals classId. With no match, className
            // keeps its default.
            if (classId != -1 && classes != null)
                for (WorkInfoClassBean classBean : classes) {
                    if (classBean.getClassId() == classId) {
                        className = classBean.getClassName();
                        break;
                    }
                }
        }
        // Runs outside the extras block, so it is queried even when the Intent had no extras.
        totalMap = DataUtils.queryShowBoardMap(mWorkId);
        mSaveTopicBoardModel = new SaveTopicBoardModel();
        // The model receives the work id, the corrected flag and the default topic id and index.
        // The progress listener disables copying while student-data progress shows and enables it
        // again when progress hides.
        model = new SingleTopicCorrectModelV4(mWorkId, isCorrected, defaultTopicId, defaultIndex, new IAiNotifyPrompt() {
            @Override
            public void notify(boolean isNotify) {
                if (mView != null) {
                    mView.showAIPrompt(isNotify);
                }
            }
        }, new IProgressListener() {
            @Override
            public void showProgress(String title) {
                if (mView != null) {
                    mView.showStuDataProgress(title);
                    mView.setCopyEnabled(false);
                }
            }

            @Override
            public void updateProgress(int progress, String title) {
                if (mView != null) {
                    mView.updateStuDataProgress(progress, title);
                }
            }

            @Override
            public void hideProgress() {
                if (mView != null) {
                    mView.hideStuDataProgress();
                    mView.setCopyEnabled(true);
                }
            }
        });
        // Passes 2 for exams and 1 otherwise. maps is replaced only on success. Until then it is
        // the empty map that checkClasses would send.
        model.getCorrectNumber(isExam ? 2 : 1, new RequestCallback<Map<Integer, Integer>>() {
            @Override
            protected void onSuccess(Map<Integer, Integer> map) {
                maps = map;
            }
        });
    }

    /**
     * Looks only at the current question's map. resetShowBoardBeansMap looks at every question in
     * totalMap.
     */
    public boolean isShowTopicBoard() {
        // 展示板是否可见
        return showBoardBeansMap != null && !showBoardBeansMap.isEmpty();
    }

    /**
     * Forwards the AI display switch to the helper, which the model uses when loading.
     */
    public void setShowAi(boolean isOpen) {
        helper.setShowAi(isOpen);
    }

    public int getWorkMode() {
        return workMode;
    }

    /**
     * Replaces the current map and, when totalMap and mQuestionId both exist, stores the map under
     * that id. The view's exhibition flag becomes true if any question has a non-empty map. For
     * example, clearing this question to null while another question still has a board keeps the
     * flag true. When either is null, the flag is left unchanged.
     */
    public void resetShowBoardBeansMap(Map<String, ShowBoardTopicBean> map) {
        showBoardBeansMap = map;
        if(totalMap != null && mQuestionId != null){
            totalMap.put(mQuestionId, map);
            for (String key : totalMap.keySet()){
                Map<String, ShowBoardTopicBean> beansMap = totalMap.get(key);
                if(beansMap != null && !beansMap.isEmpty()){
                    if(mView != null){
                        mView.setExhibitionImg(true);
                    }
                    // Stops at the first non-empty map, since one is enough to show the exhibition
                    // image.
                    return;
                }
            }
            if(mView != null){
                mView.setExhibitionImg(false);
            }
        }
    }

    @Override
    public Map<String, ShowBoardTopicBean> getShowBoardBeansMap() {
        return showBoardBeansMap;
    }

    /**
     * Writes the whole list, including entries for other works, so that initData for any work can
     * restore it.
     */
    public void onPause() {
        //保存图片paths
        MMKVCacheManager.put(IMAGEPATHS, JsonUtil.toJsonString(filePaths));
    }

    /**
     * Collects the distinct getTopicBranchNo values of the current boards, in ascending order. For
     * example, branch numbers 2, 0, 2 give [0, 2]. The list is empty when there is no map.
     */
    private ArrayList<Integer> getExhibitionEmptyIndexList() {
        Set<Integer> temp = new HashSet<>();
        if (showBoardBeansMap != null) {
            for (ShowBoardTopicBean bean : showBoardBeansMap.values()) {
                temp.add(bean.getTopicBranchNo());
            }
        }

        ArrayList<Integer> indexList = new ArrayList<>(temp);
        Collections.sort(indexList, Integer::compareTo);

        return indexList;
    }

    /**
     * Builds the parameters for the show-board screen from the current question. When there is no
     * board yet, every answer index is used. For example, three answers give [0, 1, 2]. With no
     * resource bean the list stays empty.
     */
    public ShowTopicBoardParamBean getShowTopicBroadParamBean() {
        ShowTopicBoardParamBean paramBean = new ShowTopicBoardParamBean(getQuestionId());
        paramBean.setTopicNumber(getTopicNum());
        paramBean.setCorrected(isCorrected);
        paramBean.setSupportOptimizeStrokes(model.isSupportOptimizeStrokes());
        paramBean.setResourceBean(mResourceBean);
        paramBean.setSupportShowBoards(isSupportShowBoards());
        paramBean.setExam(isExam);
        ArrayList<Integer> exhibitionIndexList = getExhibitionEmptyIndexList();
        // 如果没有index，则使用默认
        if (exhibitionIndexList.isEmpty()) {
            exhibitionIndexList = new ArrayList<>();
            if (mResourceBean != null) {
                for (int index = 0, size = mResourceBean.getAnswers().size(); index < size; index++) {
                    exhibitionIndexList.add(index);
                }
            }
        }

        paramBean.setExhibitionEmptyIndex(exhibitionIndexList);
        return paramBean;
    }

    /**
     * Returns 6 when corrected and 4 otherwise. preLoadErrorRate sends the same pair of values as
     * its state argument.
     */
    public int getViewState() {
        return isCorrected ? 6 : 4;
    }

    public boolean isWorkBook() {
        return isWorkBook;
    }

    public boolean isExam() {
        return isExam;
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    /**
     * Returns the live set. It is null before the first load and after setViewEmpty.
     */
    public Set<String> getChildQuestionIds() {
        return mChildQuestionIds;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model.getOldQuestionIds();
    }

    /**
     * Restores the saved image paths, then takes one of three load paths. With AI on, it loads AI
     * data first. For uncorrected exam detail, it fetches uncorrected items first. Otherwise it
     * loads directly. In the first two paths the first question is requested only from a success
     * callback.
     */
    @Override
    public void initData() {
        // Falls back to an empty string when nothing is stored. A null parse result is ignored by
        // setPathsAndPositions.
        List<ImagePath> paths = JsonUtil.parseToList(MMKVCacheManager.get(IMAGEPATHS, ""), new TypeToken<List<ImagePath>>(){}.getType());
        setPathsAndPositions(paths);
        if (isCorrected && mView != null) {
            mView.hideFilter();
        }
        if (isOpenAi()) {
            model.loadAiData(helper, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    getQuestionInfo(0);
                }
            });
        } else if (!isCorrected && mView != null && mView.isExamDetail()) {
            // Creates the AllCorrectModelV4 that submit uses later. This only happens on this
            // path.
            correctModel = new AllCorrectModelV4(mWorkId, true, true);
            if (mView != null)
                mView.showProgress("加载中");
            correctModel.getNoCorrect(new RequestCallback<List<ItemEntity>>() {
                @Override
                protected void onSuccess(List<ItemEntity> data) {
                    if (mView != null)
                        mView.hideProgress();
                    getQuestionInfo(0);
                }

                @Override
                protected void onFail(String[] failAry, String failMsg) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(failAry);
                    }
                }
            });

        } else {
            getQuestionInfo(0);
        }
        if (mView != null)
            mView.showToKeTang(!isExam || (mHomeWork != null && mHomeWork.isExamOver()));
    }

    /**
     * classId changes before the reload. If a load is already running, the reload is dropped but
     * the new filter stays for the next load.
     */
    public void setClassId(long classId) {
        this.classId = classId;
        getQuestionInfo(0);
    }

    /**
     * The star state comes from the local database. It is false when either id is empty.
     */
    private void getStarInfo() {
        boolean isStar = false;
        if (!TextUtils.isEmpty(mWorkId) && !TextUtils.isEmpty(mQuestionId)) {
            isStar = DBUtils.isStar(mWorkId, mQuestionId);
        }
        if (mView != null) {
            mView.showIsStar(isStar);
        }
    }

    @Override
    public void onPre() {
        // Passes -1 as the direction argument to the model's load.
        getQuestionInfo(-1);
    }

    @Override
    public void onNext() {
        // Passes 1 as the direction argument to the model's load.
        getQuestionInfo(1);
    }

    @Override
    public void getQuestionInfoByQuestionId(String questionId) {
        // The default id is set only when a load can start. Otherwise the request is ignored
        // entirely.
        if (isRequesting || mView == null) {
            return;
        }
        model.setDefaultQuestionId(questionId);
        getQuestionInfo(0);
    }

    /**
     * Sends the model's exam-detail ids for this work. A popup opens only when the returned list
     * is not empty.
     */
    @Override
    public void getCorrectState() {
        CommonModel.getExamDetailIndexs(mWorkId,model.getExamDetailIds(),
            new RequestCallback<List<ExamDetailBean>>() {
                @Override
                protected void onSuccess(List<ExamDetailBean> examDetailBeans) {
                    super.onSuccess(examDetailBeans);
                    if (Utils.isListEmpty(examDetailBeans))
                        return;
                    mView.showCorrectStatePopupWindow(examDetailBeans);
                }
        });
    }

    /**
     * Guarded by isRequesting. Each call also starts a silent rate preload. On success, the
     * current question state is updated before the view is filled. On failure, the reset and copy
     * buttons return to their earlier visibility.
     */
    private void getQuestionInfo(final int id) {
        if (isRequesting || mView == null) {
            return;
        }
        isRequesting = true;
        // Logs the direction under the work id for each load attempt.
        LogManager.Companion.getInstance().write(getWorkId(), "getQuestionInfo()" + id);
        mView.showProgress("加载中");
        // 重置按钮的状态
        final boolean isResetReviseVisibility = mView.isResetReviseVisibility();
        final boolean isCopyVisibility = mView.isCopyVisibility();
        mView.setResetReviseVisibility(View.GONE);
        // false means no progress dialog is shown. The results only refill preResults.
        preLoadErrorRate(false);

        model.getQuestionInfo(helper, id, classId, new RequestCallback<TopicData>() {

            @Override
            protected void onSuccess(TopicData topicData) {
                // Either topicData or its bean may be null. Both cases clear mResourceBean and the
                // current boards.
                ItemData data = null;
                if (topicData != null) {
                    data = topicData.getBean();
                }
                QuestionPoolContentInfo info = null;
                isSupportAi = false;
                if (data != null) {
                    isSupportAi = data.isCanSupportAi();
                    mResourceBean = data.getInfo();
                    if (mResourceBean != null) {
                        mQuestionId = mResourceBean.getQuestionId();
                        // mQuestionId is set before the map reset, so the new boards are filed in
                        // totalMap under the new question.
                        resetShowBoardBeansMap(data.getShowBoardBeansMap());
                    }
                } else {
                    mResourceBean = null;
                    resetShowBoardBeansMap(null);
                }

                if (mResourceBean != null) {
                    info = mResourceBean.getmQuestionInfo();
                }

                // Refreshes the amend data before checkQuestionAmendButton reads it further down.
                loadQuestionAmendDatas();
                boolean isHideLabels = false;
                List<ResourceBean> topicQuestions = topicData == null ? null : topicData.getLists();

                if (mView != null) {
                    mView.hideStuDataProgress();
                    if (!Utils.isListEmpty(topicQuestions) && mResourceBean != null) {

                        // getTopicIndexById returns a 0-based index, so 1 is added for display.
                        // For example, the third of ten questions shows "3/10". An id that is not
                        // found also shows 1.
                        currentNum = getTopicIndexById(topicQuestions, mResourceBean.getQuestionId());
                        currentNum = currentNum + 1;
                        int num = topicQuestions.size();

                        mView.showPageNum(currentNum + "/" + num);
                    }
                    if (info == null) {
                        setViewEmpty();
                    } else {
                        // The info's question id replaces the id taken from the resource bean and
                        // is used for every check below.
                        mQuestionId = info.getQuestionId();
                        // Labels are hidden only for system type 1 when the current answers differ
                        // from the original ones, as judged by judgeIsModifyAnswer.
                        isHideLabels = info.getQuestionSystemType() == 1 && judgeIsModifyAnswer(mResourceBean);
                        mView.showChangeAnswerText(isHideLabels);
                        // A fresh set on each load. It is filled only for child-question layouts
                        // and keeps the child order.
                        mChildQuestionIds = new LinkedHashSet<>();
                        if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())) {
                            if (!Utils.isListEmpty(mResourceBean.getChildQuestionIds())) {
                                mChildQuestionIds.addAll(mResourceBean.getChildQuestionIds());
                            }
                        }

                        mView.setQuestionScore(ScoreUtil.getScoreText(info.getTotalScores()) + "分");
                        boolean isModify = checkQuestionAmendButton(mQuestionId);
                        boolean isOldQuestion = checkOldQuestionButton(mQuestionId, mWorkId);
                        mView.setBadQuestionAmendVisibility(isModify, isOldQuestion);

                        mView.setTopicType(info.getUserTypeName());
                        mView.setIconVisible(needOptional && mResourceBean.isOptional());
                        mView.setTotalExhibition(isShowTopicBoard());
                        mView.setExplainVisibility(TextUtils.isEmpty(info.getExplainContent()) ? View.GONE : View.VISIBLE);
                        mView.showRelativeRate(XhTchApplication.getXhApplication().getRateValueById(mQuestionId));

                        checkLecturePlay();
                        getStarInfo();

                        // bindData receives the hand-status flag stored under getKeyByHandStatus
                        // for this work.
                        if (data != null) {
                            mView.bindData(mWorkId, data.getInfo(), data.getInitData(),
                                ConstConfigHelper.getBooleanValue(getKeyByHandStatus()), data.getDefaultSelectIndex(),
                                model);
                            mView.bindParent(model.getParentBean(data.getInfo().getParentId()));
                            mView.setTopicNum(model.getTitle(data.getInfo().getParentId(), data.getInfo().getQuestionId()));
                        }
                    }
                    // Runs whether or not question info was found, so the reset button always
                    // follows isCorrected after a load.
                    mView.setResetReviseVisibility(isCorrected ? View.VISIBLE : View.GONE);
                    mView.isExistWriteScore(isExistWriteScore(mResourceBean));
                    setCopyVisibility(mResourceBean);
                    mView.hideProgress();
                }
                // Cleared even when the view was detached, so later loads are not blocked.
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] failAry) {
                if (mView != null) {
                    // 只有请求前就隐藏的，失败的时候才隐藏
                    mView.setResetReviseVisibility(isResetReviseVisibility ? View.VISIBLE : View.GONE);
                    // Uses INVISIBLE, not GONE, for the hidden state, matching setCopyVisibility.
                    mView.setCopyVisibility(isCopyVisibility ? View.VISIBLE : View.INVISIBLE);
                    mView.requestFailed(failAry);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    public List<IQuestionStatistics> getStatics() {
        return model.getStatics();
    }

    /**
     * Returns the 0-based position of the question with the matching id. It returns 0 for an empty
     * id or when no match is found, so a miss looks the same as the first item.
     */
    private int getTopicIndexById(List<ResourceBean> mResources, String questionId) {
        int currentNum = 0;
        int num = mResources.size();
        if (!TextUtils.isEmpty(questionId)) {
            for (int i = 0; i < num; i++) {
                QuestionPoolContentInfo info = mResources.get(i).getmQuestionInfo();
                if (TextUtils.equals(info.getQuestionId(), questionId)) {
                    currentNum = i;
                    break;
                }
            }
        }
        return currentNum;
    }

    /**
     * Returns an empty string when there is no resource or no info.
     */
    public String getTopicNum() {
        QuestionPoolContentInfo info = mResourceBean != null ? mResourceBean.getmQuestionInfo() : null;
        return info != null ? (isWorkBook ? info.getOriQuestionNumber() : info.getQuestionNumber()) : "";
    }

    /**
     * Sets mQuestionId to "" rather than null, so the TextUtils.isEmpty guards in reset, save,
     * delete and star treat the screen as having no question. The fields are cleared even when no
     * view is attached.
     */
    private void setViewEmpty() {
        mQuestionId = "";
        mChildQuestionIds = null;
        if (mView == null) {
            return;
        }
        mView.setBadQuestionAmendVisibility(false, false);
        mView.setTopicNum("");
        mView.setTopicType("");
        mView.setIconVisible(false);
        mView.setTotalExhibition(false);
        mView.setExplainVisibility(View.GONE);
        mView.setPlayVisibility(View.GONE);
        mView.showToast("缺少题目信息");
        mView.setQuestionScore("");
        mView.showRelativeRate(null);
    }

    /**
     * 拷贝按钮显示
     */
    private void setCopyVisibility(IQuestionInfo bean) {
        if (mView == null) {
            return;
        }
        int visibility = View.INVISIBLE;
        if (bean != null) {
            List<IQuestionAnswer> list = bean.getAnswers();
            if (list.size() > 0 && list.get(0).getInputType() == 3) {
                visibility = View.VISIBLE;
            }
        }
        mView.setCopyVisibility(visibility);
    }

    /**
     * Returns 0 when no resource is loaded.
     */
    public int getQuestionSystemType() {
        if (mResourceBean != null) {
            return mResourceBean.getSystemType();
        }
        return 0;
    }

    public boolean isHandWriteQuestion() {
        return isExistWriteScore(mResourceBean);
    }

    public boolean isSupportAi() {
        return isSupportAi;
    }

    /**
     * Recursive. System type 5 or 6 returns true. Type 3 returns true if any answer has input type
     * 3. Other types return true if any child does. A type-3 question with no such answer returns
     * false without looking at its children.
     */
    private boolean isExistWriteScore(ResourceBean bean) {
        if (bean == null || bean.getmQuestionInfo() == null) {
            return false;
        }
        QuestionPoolContentInfo info = bean.getmQuestionInfo();
        if (info.getQuestionSystemType() == 5 || info.getQuestionSystemType() == 6) {
            return true;
        } else if (info.getQuestionSystemType() == 3) {
            List<QuestionAnswer> answers = bean.getmQuestionAnswers();
            if (!Utils.isListEmpty(answers)) {
                for (QuestionAnswer answer : answers) {
                    if (answer.getInputType() == 3) {
                        return true;
                    }
                }
            }
        } else if (!Utils.isListEmpty(bean.getChildList())) {
            for (ResourceBean child : bean.getChildList()) {
                boolean isLarge = isExistWriteScore(child);
                if (isLarge) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the current id together with the child ids, and shows the play button if any of them
     * has a lecture.
     */
    @Override
    public void checkLecturePlay() {
        if (mView == null) {
            return;
        }
        Set<String> questionIds = new HashSet<>();
        questionIds.add(mQuestionId);
        if (!Utils.isListEmpty(getChildQuestionIds())) {
            questionIds.addAll(getChildQuestionIds());
        }
        mView.setPlayVisibility(ParseUtils.isExistsLecture(mWorkId, questionIds) ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the record lazily, applying the same 0-to-2 unveil rule. It returns false only when
     * the work flag is 2 and the layout type is 2. It returns true without a record, without a
     * resource, or when the info is null.
     */
    @Override
    public boolean isSupportShowBoards() {
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            if (mHomeWork != null) {
                unveil = mHomeWork.getUnveil();
                if (unveil == 0) {
                    unveil = 2;
                }
                workMode = mHomeWork.getWorkMode();
            }
        }
        if (mHomeWork != null && mResourceBean != null && mHomeWork.getWorkFlag() == 2) {
            QuestionPoolContentInfo info = mResourceBean.getmQuestionInfo();
            return info == null || info.getQuestionLayoutType() != 2;
        }
        return true;
    }

    public int getUnveil() {
        return unveil;
    }

    public void setUnveil(int state) {
        unveil = state;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public QuestionPoolContentInfo getInfo() {
        return mResourceBean == null ? null : mResourceBean.getmQuestionInfo();
    }

    /**
     * Needs a current question. The success toast shows the message returned by the request.
     */
    @Override
    public void onResetRevise() {
        if (mView == null || TextUtils.isEmpty(mQuestionId)) {
            return;
        }
        mView.showProgress("加载中");
        model.onResetRevise(isExam, mQuestionId, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String msg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(msg);
                }

            }

            @Override
            protected void onFail(String[] failAry) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failAry);
                }
            }
        });
    }

    /**
     * Needs a current question and no other board request in flight. On success, the flag is
     * cleared and function4 receives true and the board name. On failure, function4 is not called.
     */
    @Override
    public void saveShowBoards(long userId, int userType, String showBoardName, Function2<? super Boolean, ? super String, Unit> function4) {
        if (isRequestShowBoards) {
            return;
        }

        if (mView == null || TextUtils.isEmpty(mQuestionId)) {
            return;
        }
        isRequestShowBoards = true;
        mView.showProgress("加载中");
        mSaveTopicBoardModel.saveShowBoards(mWorkId, isExam, userId, userType, mQuestionId, showBoardName, new RequestCallback<Map<String, ShowBoardTopicBean>>() {
            @Override
            protected void onSuccess(Map<String, ShowBoardTopicBean> bean) {
                // Goes through resetShowBoardBeansMap so that the totalMap entry and the
                // exhibition flag are updated too.
                SingleTopicCorrectPresenterV4.this.resetShowBoardBeansMap(bean);
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存作业展示成功");
                    mView.setTotalExhibition(isShowTopicBoard());
                }
                isRequestShowBoards = false;
                // Invoked even when the view has been detached.
                function4.invoke(true, showBoardName);
            }

            @Override
            protected void onFail(String[] failAry) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failAry);
                }
                isRequestShowBoards = false;
            }
        });
    }

    /**
     * Same guards as saveShowBoards. On success, function4 receives false and a fixed label. On
     * failure it is not called.
     */
    @Override
    public void delShowBoards(long ownerId, int ownerType, String oldImgUrl, Function2<? super Boolean, ? super String, Unit> function4) {
        if (isRequestShowBoards) {
            return;
        }
        if (mView == null || TextUtils.isEmpty(mQuestionId)) {
            return;
        }
        isRequestShowBoards = true;
        mView.showProgress("加载中");
        mSaveTopicBoardModel.delShowBoards(mWorkId, isExam, ownerId, ownerType, mQuestionId, new RequestCallback<Map<String, ShowBoardTopicBean>>() {
            @Override
            protected void onSuccess(Map<String, ShowBoardTopicBean> bean) {
                SingleTopicCorrectPresenterV4.this.resetShowBoardBeansMap(bean);
                if (mView != null) {
                    mView.showToast("删除作业展示成功");
                    mView.hideProgress();
                    mView.setTotalExhibition(isShowTopicBoard());
                }
                isRequestShowBoards = false;
                function4.invoke(false, "展示");
            }

            @Override
            protected void onFail(String[] failAry) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failAry);
                }
                isRequestShowBoards = false;
            }
        });

    }

    /**
     * Ignored when either id is empty. The view is not refreshed here.
     */
    @Override
    public void updateStarInfo(boolean isStar) {
        if (!TextUtils.isEmpty(mWorkId) && !TextUtils.isEmpty(mQuestionId)) {
            DBUtils.updateStar(mWorkId, mQuestionId, isStar);
        }
    }

    /**
     * One key per work, so each work keeps its own hand-status flag. bindData reads that flag by
     * this key.
     */
    @Override
    public String getKeyByHandStatus() {
        // 通过作业id拼接该作业举手状态的key
        return "hand_status_" + mWorkId;
    }

    /**
     * Saves a single question into each given catalog. On success, one local record per catalog id
     * is written, marked as not deleted.
     */
    public void saveTopic(List<String> catalogIds, String questionId, String bookId) {
        List<String> questionIds = new ArrayList<>();
        questionIds.add(questionId);
        // The local catalog records are written whether or not a view is still attached.
        CommonModel.saveTopic(bookId, catalogIds, questionIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                List<CatalogQuestionBean> choiceTopicBeans = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean choiceTopicBean = new CatalogQuestionBean();
                    choiceTopicBean.setCatalogId(catalogId);
                    choiceTopicBean.setQuestionId(questionId);
                    choiceTopicBean.setDelete(false);
                    choiceTopicBeans.add(choiceTopicBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(choiceTopicBeans);
            }

            @Override
            protected void onFail(String[] failAry) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failAry);
                }
            }
        });
    }

    /**
     * Collects the question with topic type 4. Only success and failure feedback reach the view.
     */
    public void addTopicCollects(String workId, String questionId) {
        int topicType = 4;
        CommonModel.collectQuestion(topicType, workId, questionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.showToast("收藏题目成功");
                }
            }

            @Override
            protected void onFail(String[] failAry) {
                if (mView != null) {
                    mView.requestFailed(failAry);
                }
            }
        });
    }

    public ResourceBean getResourceBean() {
        return mResourceBean;
    }

    /**
     * True only for system type 1, the same check used for the hidden-labels rule.
     */
    public boolean isChoice() {
        if (mResourceBean == null) {
            return false;
        }
        QuestionPoolContentInfo info = mResourceBean.getmQuestionInfo();
        if (info == null) {
            return false;
        }
        return info.getQuestionSystemType() == 1;
    }

    /**
     * True when the info reports no parent id. It is false without a resource or info.
     */
    public boolean isParent() {
        if (mResourceBean == null) {
            return false;
        }
        QuestionPoolContentInfo info = mResourceBean.getmQuestionInfo();
        if (info == null) {
            return false;
        }
        return !info.haveParentId();
    }

    /**
     * The record's isExam picks type 2 or 1. The isExam field is used only when no record can be
     * loaded. On success the view updates its local answer for id. On failure a toast shows even
     * if no view is attached.
     */
    public void requestChangeChoiceAnswer(final String id, Long index, final List<String> ids) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        choiceAnswerModel.requestChangeChoiceAnswer((mHomeWork != null ? mHomeWork.isExam() : isExam) ? 2 : 1,
                index, 0,
                mWorkId, id, ids, 1, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        super.onSuccess(s);
                        if (mView != null) {
                            mView.hideProgress();
                            mView.changeLocalAnswerInfo(id, ids);
                        }
                    }

                    @Override
                    protected void onFail(String[] failAry, String failMsg) {
                        super.onFail(failAry, failMsg);
                        ToastHelper.showShort(failMsg);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });
    }

    /**
     * unveil is changed only after the request succeeds. saveUnveil then writes it to the record.
     */
    public void changeUnveil(final int state) {
        if (mView != null) {
            mView.showProgress("");
        }
        WorkSwitchManager.Companion.changeUnveil(state, workMode, mWorkId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                if (mView != null) {
                    mView.hideProgress();
                }
                unveil = state;
            }

            @Override
            protected void onFail(String[] failAry) {
                super.onFail(failAry);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failAry);
                }
            }
        });
    }

    /**
     * Writes only when a record exists and its stored value differs, which avoids a needless
     * database write.
     */
    public void saveUnveil() {
        if (mHomeWork == null) {
            return;
        }
        if (mHomeWork.getUnveil() == unveil) {
            return;
        }
        mHomeWork.setUnveil(unveil);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(mHomeWork);
    }

    /**
     * show controls both the dialog and whether the results are displayed when they arrive. On
     * success preResults is replaced, and a null list leaves it empty.
     */
    public void preLoadErrorRate(final boolean show) {
        isLoadPreResult = true;
        if (mView != null && show) {
            mView.showProgress("正在计算中");
        }
        CommonModel.getWorkQuestionRate(mWorkId, isCorrected ? 6 : 4,
                        needOptional, isWorkBook, null, new RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>>() {
                    @Override
                    public void onSuccess(List<SelectQuestionPopupWindow.SelectQuestionBean> selectList) {
                        isLoadPreResult = false;
                        preResults.clear();
                        if (selectList != null) {
                            preResults.addAll(selectList);
                        }
                        if (mView != null && show) {
                            initPercents();
                            mView.hideProgress();
                        }
                    }
                });
    }

    /**
     * While a preload is running, this shows a wait toast and returns. preLoadErrorRate(true)
     * shows the results once they arrive.
     */
    public void initPercents() {
        if (isLoadPreResult) {
            ToastHelper.showShort("正在计算中");
            return;
        }

        if(mView != null)
            mView.showQuestionPercents(preResults);
    }

    /**
     * Compares the sorted answer contents joined with commas, so order does not matter. For
     * example, original [B, A] and current [A, B] both become "A,B" and the result is false. The
     * result is false when either list is empty.
     */
    public boolean judgeIsModifyAnswer(ResourceBean bean) {
        // 比较原答案与当前答案是否不同
        List<QuestionAnswer> oldAnswers = bean.getmOrgQuestionAnswers();
        List<QuestionAnswer> newAnswers = bean.getmQuestionAnswers();
        boolean isChangeAnswer = false;
        if (!Utils.isListEmpty(oldAnswers) && !Utils.isListEmpty(newAnswers)) {
            List<String> oldAnswerContents = new ArrayList<>();
            List<String> newAnswerContents = new ArrayList<>();
            for (QuestionAnswer answer : oldAnswers) {
                oldAnswerContents.add(answer.getAnswerContent());
            }
            for (QuestionAnswer answer : newAnswers) {
                newAnswerContents.add(answer.getAnswerContent());
            }
            Collections.sort(oldAnswerContents);
            Collections.sort(newAnswerContents);
            isChangeAnswer = !TextUtils.equals(TextUtils.join(",", oldAnswerContents),
                    TextUtils.join(",", newAnswerContents));
        }
        return isChangeAnswer;
    }

    /**
     * Returns the record's correct count, or 0 without a record. getState returns the same value.
     */
    public int getCorrectCount() {
        return mHomeWork == null ? 0 : mHomeWork.getCorrectNum();
    }

    /**
     * Loads the record lazily. True only when getCorrectionAuto is 1, and false without a record.
     */
    public boolean cannotDraw() {
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        if (mHomeWork == null) return false;
        return mHomeWork.getCorrectionAuto() == 1;
    }

    /**
     * Falls back to 3 when no record is loaded.
     */
    public int getSubjectId() {
        return mHomeWork == null ? 3 : mHomeWork.getSubject();
    }

    /**
     * Loads the record lazily. False without a record.
     */
    public boolean isOpenAi() {
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        return mHomeWork == null ? false : mHomeWork.isOpenAi();
    }

    /**
     * Loads the record lazily. False without a record.
     */
    public boolean canCorrect() {
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        return mHomeWork == null ? false : mHomeWork.canCorrect();
    }

    public int getState() {
        return mHomeWork == null ? 0 : mHomeWork.getCorrectNum();
    }

    /**
     * Falls back to WorkVersion.WORK_V4 without a record.
     */
    public int getWorkVersion() {
        return mHomeWork == null ? WorkVersion.WORK_V4 : mHomeWork.getWorkVersion();
    }

    /**
     * Falls back to 2 without a record.
     */
    public int getWorkEmendVersionFlag() {
        return mHomeWork == null ? 2 : mHomeWork.getNewCorrectEmendVersionFlag();
    }

    public ISingleTopicCorrectModelV4 getModel() {
        return model;
    }

    /**
     * Needs a record and a class list, loading the list lazily. It sends maps from
     * getCorrectNumber, which is still empty if that request has not returned. The first returned
     * entry is renamed to the default label before the popup opens.
     */
    public void checkClasses() {
        if(mHomeWork == null)
            return;
        if (classes == null) {
            classes = mHomeWork.getScanWorkInfoClassListDTOList();
            if (classes == null)
                return;
        }

        DataUtils.checkCorrectClass(classes, maps, mWorkId, new RequestCallback<List<ClassParams>>() {
            @Override
            protected void onSuccess(List<ClassParams> list) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (list != null && list.size() != 0) {
                    list.get(0).setName("批改全部");
                }
                mView.showPop(list);
            }
        });
    }

    public YzyQtQuestionExtraProviderHelper getHelper() {
        return helper;
    }

    public void checkAiNull() {
    }

    /**
     * Inverts the amend map: each entry's latest old question id maps to its key. For example,
     * {new1 → bean with old id old1} becomes {old1 → new1}. When two entries share an old id, the
     * later one wins.
     */
    private Map<String, String> getReplace() {
        Map<String, UpdatedQuestionBean> questionAmendMaps = getQuestionAmendMaps();
        Map<String, String> replace = new HashMap<>();
        if (questionAmendMaps != null && !questionAmendMaps.isEmpty()) {
            for (String key : questionAmendMaps.keySet()) {
                UpdatedQuestionBean updatedQuestionBean = questionAmendMaps.get(key);
                replace.put(updatedQuestionBean.getLatestOldQuestionId(), key);
            }
        }
        return replace;
    }

    /**
     * Two steps. queryWorkList runs with the record's work mode, then correctModel.submit runs
     * with the replacement map and the current question id. Progress updates pass 11 to the view
     * as given. When the first step fails, its message arrives in the quid parameter, and one
     * specific text opens a dialog instead of a toast.
     */
    public void submit() {
        if (mView != null)
            mView.showProgress("上传中");
        model.queryWorkList(mWorkId, mHomeWork.getWorkMode(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String quid) {
                correctModel.submit(true, getReplace(), -1L, getQuestionId(), new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ToastHelper.showShort("上传成功");
                        if (mView != null)
                            mView.hideProgress();
                    }

                    @Override
                    protected void onProgress(int progress, String desc) {
                        if (mView != null)
                            mView.showProgress(desc, progress, 11);
                    }

                    @Override
                    protected void onFail(String[] failAry, String failMsg) {
                        ToastHelper.showShort("上传失败");
                        if (mView != null) {
                            mView.hideProgress();
                            mView.requestFailed(failAry);
                        }
                    }
                });
            }

            @Override
            protected void onFail(int code, String errMsg, String identify, String quid) {
                if (mView != null)
                    mView.hideProgress();
                if ("您没有批改权限".equals(quid)) {
                    if (mView != null)
                        mView.showDialog(quid);
                } else {
                    ToastHelper.showShort(quid);
                }
            }
        });
    }

    /**
     * True when no image has been recorded for currentNum in this work.
     */
    public boolean canAdd() {
        return -1 == positions.indexOf(currentNum);
    }

    public int getPathSize() {
        return filePaths.size();
    }

    public List<ImagePath> getFilePaths() {
        return filePaths;
    }

    /**
     * Records the path under currentNum. It does not check canAdd itself.
     */
    public void addPath(String path) {
        filePaths.add(new ImagePath(path, mWorkId, currentNum));
        positions.add(currentNum);
    }

    /**
     * Ignores null. The whole list is kept, but positions are rebuilt only from entries for this
     * work, and the pool text is refreshed.
     */
    public void setPathsAndPositions(List<ImagePath> paths) {
        if (paths == null)
            return;
        this.filePaths = paths;
        positions.clear();
        for (ImagePath imagePath : paths) {
            if (imagePath.getWorkId().equals(mWorkId))
                positions.add(imagePath.getPosition());
        }

        if (mView != null)
            mView.setPoolText();
    }

    /**
     * First step of the chain uploadFile → getStudents → getResourceId → toKeTang. Each step skips
     * its request when its cached result exists. Any failure hides progress and calls
     * toKeTangFalse.
     */
    public void uploadFile(String path) {
        if (!TextUtils.isEmpty(fileUrl)) {
            getStudents();
            return;
        }
        fileName = new File(path).getName();
        if (mView != null)
            mView.showProgress("文件上传中。。。");
        FileManager.uploadSingle(path).setSaveOfSuccess(false).setOnSuccessListener(new UploadSingle.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                if (mView != null)
                    mView.hideProgress();
                fileUrl = url;
                // The length is read from the local path after a successful upload and cached with
                // the URL.
                fileLength = FileUtil.getLength(path);
                getStudents();
            }
        }).setOnFailedListener(new UploadSingle.OnFailedListener() {
            @Override
            public void onFailed(String msg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("文件上传失败-----");
            }
        }).start();
    }

    /**
     * Builds one ClassDetail per group and a flat StudentBean list from all groups. When data is
     * empty, the lists are left as they were and the chain still continues.
     */
    private void getStudents() {
        if (!Utils.isListEmpty(classDetailList)) {
            getResourceId();
            return;
        }
        if (mView != null)
            mView.showProgress("获取学生信息。。。");
        KeTangModel keTangModel = new KeTangModel();
        keTangModel.fetchWorkGroups(mWorkId, isExam, new RequestCallback<List<ClassTabResponse>>() {
            @Override
            protected void onSuccess(List<ClassTabResponse> data) {
                super.onSuccess(data);
                if (mView != null)
                    mView.hideProgress();
                if (!Utils.isListEmpty(data)) {
                    classDetailList = new ArrayList<>();
                    studentBeanList = new ArrayList<>();
                    for (ClassTabResponse response : data) {
                        classDetailList.add(new ClassDetail(response.getGroupId(), response.getGroupName()));
                        List<ClassTabResponse.UsersBean> users = response.getUsers();
                        if (!Utils.isListEmpty(users)) {
                            for (ClassTabResponse.UsersBean bean : users) {
                                studentBeanList.add(new StudentBean(bean.getUserId(), bean.getUserName()));
                            }
                        }
                    }
                }
                getResourceId();
            }

            @Override
            protected void onFail(String[] failAry) {
                super.onFail(failAry);
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("获取作业学生信息失败-----");
            }
        });
    }

    /**
     * The resource title is the homework name plus a fixed suffix. The returned id is cached so it
     * can be reused.
     */
    private void getResourceId() {
        if (!TextUtils.isEmpty(resourceId)){
            toKeTang();
            return;
        }
        if (mView != null)
            mView.showProgress("获取资源信息。。。");
        KeTangModel keTangModel = new KeTangModel();
        keTangModel.getResourceId(fileUrl, mHomeWork.getName() + "原卷", fileLength, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                if (mView != null)
                    mView.hideProgress();
                resourceId = data;
                toKeTang();
            }

            @Override
            protected void onFail(String[] failAry) {
                super.onFail(failAry);
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("获取资源信息失败-----");
            }
        });
    }

    /**
     * The title combines the homework name and currentNum. The bean is turned into JSON,
     * URL-encoded as UTF-8, and appended as a query value to a fixed URI that is passed to the
     * view.
     */
    private void toKeTang() {
        YzyHomeworkReviewBean bean = new YzyHomeworkReviewBean(classDetailList, studentBeanList,
                mHomeWork.getSubject(), mHomeWork.getName() + "第" + currentNum + "题",
                "com.xh.acldtch", 0, resourceId, fileName, null);
        try {
            String encode = URLEncoder.encode(JsonUtil.toJsonString(bean), "UTF-8");
            if (mView != null)
                mView.toKeTang("course://com.xh.smartclasstch/open?dataFromYZYHomeworkReview=" + encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
