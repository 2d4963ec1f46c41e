/*
 * Drives the question-pool screen. It reads the intent extras to pick wrong-question-library mode
 * and copy-work mode, builds the model for that mode and preloads the already-done questions.
 * loadData fetches the catalog name and the pool items. checkPoolSubjectCount settles one subject
 * for the pool before the next dialog, persisting it through updatePoolSubject. arrangeWork builds
 * homework parameters for the view, while saveWorkRoll fetches the pool content and creates a work
 * roll; after either path, clearQuestionPool removes the used questions and emptied catalogs from
 * the local database. mSubject, mGradeId and mWorkRollName are written by earlier calls and read
 * by later ones, so the call order affects the result.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkRollContentBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.CountEvent;
import com.xh.acldtch.eventbus.RefreshWorkRollActivityEvent;
import com.xh.acldtch.manager.WorkRollPackageManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.QuestionPoolAdapter;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.WorkRollUseBean;
import com.xh.acldtch.module.book.model.IQuestionPoolModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.model.impl.QuestionPoolModel;
import com.xh.acldtch.module.book.presenter.IQuestionPoolPresenter;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.ui.IQuestionPoolView;
import com.xh.acldtch.module.book.ui.impl.QuestionPoolActivity;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the adapter's selection listener, so selection changes in the list update the
 * select-all label, delete button and counter in the view.
 */
public class QuestionPoolPresenter extends XhBasePresenter<IQuestionPoolView> implements IQuestionPoolPresenter, QuestionPoolAdapter.OnItemSelectChangeListener {

    public static final String IS_WRONG_LIB = "isWrongLib";

    /**
     * Assigned once in the constructor, after mWorkListBean is known, because the copy-work flag
     * is fixed at construction.
     */
    private final IQuestionPoolModel model;

    /**
     * 是否为错题题库
     */
    private boolean isWrongLib = false;
    /**
     * 作业包名称
     */
    private String mWorkRollName = null;
    /**
     * 学科Id
     */
    private int mSubject = SubjectEnum.DEFAULT.getValue();

    /**
     * 年级id
     */
    private int mGradeId = XhTchApplication.getXhApplication().getGradeId();

    /**
     * 是否已确认题池的学科
     */
    private boolean isConfirmSubject = false;

    /**
     * 是否自定义分数
     */
    private boolean isCustomScore = false;

    /**
     * 添加的习题，已做
     */
    private final List<QuestionBean> allDoQuestionList;
    /**
     * Pool content fetched by saveWorkRoll and kept while createWorkRoll runs. It is cleared when
     * creation succeeds or when the fetch fails, but kept when creation fails, so a retry reuses
     * it instead of fetching again.
     */
    private WorkRollContentBean mWorkRollContentBean = null;

    //通过 Intent 传入的作业数据，没有则空
    private HomeWorkListBean mWorkListBean = null;

    /**
     * Stays an empty list unless getAttachMents succeeds with a non-empty response; arrangeWork
     * passes whatever it holds at that moment.
     */
    private List<AttachData> attachMents = new ArrayList<>();

    /**
     * A null intent, a missing bundle or a missing key leaves both modes off, which gives normal
     * pool mode with no copy-work data.
     */
    public QuestionPoolPresenter(Intent intent) {
        super();
        allDoQuestionList = new ArrayList<>();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                this.isWrongLib = bundle.getBoolean(IS_WRONG_LIB, false);

                if (bundle.containsKey(QuestionPoolActivity.INTENT_WORK_LIST_BEAN)) {
                    mWorkListBean = (HomeWorkListBean) bundle.getSerializable(QuestionPoolActivity.INTENT_WORK_LIST_BEAN);
                }

            }
        }

        // Must come after the bundle is read, since isCopyWorkAction depends on mWorkListBean;
        // initAllDoData then needs the model.
        model = new QuestionPoolModel(isCopyWorkAction());
        initAllDoData();
    }

    /**
     * Copy-work mode means an existing homework bean came in through the intent. It selects the
     * copy-mode pool tables and hides the delete button.
     */
    public boolean isCopyWorkAction(){
        return mWorkListBean != null;
    }

    /**
     * 初始化所有已做的数据
     */
    private void initAllDoData() {
        if (model != null) {
            // Asynchronous: until the callback arrives, allDoQuestionList is empty. A null result
            // keeps the current contents instead of clearing them.
            model.getAllDoQuestion(new RequestCallback<List<QuestionBean>>() {

                @Override
                protected void onSuccess(List<QuestionBean> list) {
                    if (list != null) {
                        allDoQuestionList.clear();
                        allDoQuestionList.addAll(list);
                    }
                }
            });
        }
    }

    /**
     * 获取所有已做的数据
     *
     * @return list
     */
    public List<QuestionBean> getAllDoQuestionList() {
        // Returns the live list instance, which the callback above may refill later, not a
        // snapshot.
        return allDoQuestionList;
    }

    /**
     * 获取作业包名称
     *
     * @return 作业包名称
     */
    @Override
    public String getWorkRollName() {
        return mWorkRollName;
    }

    public void setCustomScore(boolean customScore) {
        isCustomScore = customScore;
    }

    public int getSubject() {
        return mSubject;
    }

    public int getmGradeId(){
        return mGradeId;
    }

    /**
     * 设置学科
     *
     * @param subject 学科
     */
    public void setSubject(int subject) {
        mSubject = subject;
    }

    /**
     * 获取附件列表
     */
    public void getAttachMents(){
        // Only copy-work mode has a work id to look attachments up by.
        if(mWorkListBean == null) {
            return;
        }

        CommonModel.getAttachMents(mWorkListBean.getWorkId(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                // An empty response keeps the previous list; a failure only shows a toast and also
                // keeps it.
                if (!TextUtils.isEmpty(s)){
                    Type type = new TypeToken<List<AttachData>>(){}.getType();
                    attachMents = JsonUtil.parseToList(s, type);
                }
            }

            @Override
            protected void onFail(String[] res) {
                super.onFail(res);
                ToastHelper.showShort("获取附件列表失败");
            }
        });
    }

    @Override
    public void loadData() {
        if (model == null || mView == null) {
            return;
        }

        model.getCatalogName(new RequestCallback<String>() {

            @Override
            protected void onSuccess(String catalogName) {
                // The catalog name becomes the default work name used by arrangeWork. It is also
                // stored under "typesetting", which clearQuestionPool resets to an empty string.
                mWorkRollName = catalogName;
                XHSPUtil.put("typesetting" ,mWorkRollName != null && !TextUtils.isEmpty(mWorkRollName)? mWorkRollName:"");

            }
        });

        // Sent without waiting for the name request, so the two callbacks may arrive in either
        // order.
        model.getData(new RequestCallback<List<ItemEntity>>() {

            @Override
            protected void onSuccess(List<ItemEntity> data) {
                if (mView != null) {
                    mView.setData(data);
                }
            }

            @Override
            protected void onFail(String[] res, String cachedData) {
                if (mView != null) {
                    mView.requestFailed(res);
                }
            }
        });
    }

    @Override
    public void checkPoolSubjectCount() {
        if (model == null || mView == null) {
            return;
        }

        // Shortcut once updatePoolSubject has succeeded. Otherwise the server's subject set for
        // the pool is checked again.
        if (isConfirmSubject && mSubject >= 0) {
            mView.showNextDialog();
            return;
        }

        model.getPoolSubjectCount(new RequestCallback<Set<Integer>>() {
            @Override
            protected void onSuccess(Set<Integer> subjectSet) {
                // Default message, used when the set is null or when untyped questions are mixed
                // with a different subject.
                String content = "当前题池中题目的学科不确定，请确认学科";
                if (subjectSet != null) {
                    boolean hasZero = false;
                    int userSubjectId = XhTchApplication.getXhApplication().getSubjectId();
                    Set<Integer> newSubjectSet = new LinkedHashSet<>();
                    // Null or zero ids stand for untyped questions: they are replaced by the
                    // user's own subject and flagged in hasZero. Ids equal to SubjectEnum.OTHER
                    // are dropped entirely. For example, {0, 3} with user subject 5 becomes {5, 3}
                    // with hasZero true.
                    for (Integer subject : subjectSet) {
                        if (subject != null && subject != 0) {
                            if(subject == SubjectEnum.OTHER.getValue()){
                                continue;
                            }
                            newSubjectSet.add(subject);
                        } else {
                            newSubjectSet.add(userSubjectId);
                            hasZero = true;
                        }
                    }

                    if (newSubjectSet.size() > 1) {
                        // The user's subject is always offered as a choice, so the count can grow.
                        // For example, {3, 4} with user subject 5 becomes {3, 4, 5}, and the
                        // message reports 3 subjects.
                        newSubjectSet.add(userSubjectId);
                        content = "当前题池中包含有" + newSubjectSet.size() + "个学科的题目，请确认学科";
                        if (mView != null) {
                            mView.showSelectedSubjectDialog(newSubjectSet, content);
                        }
                    } else {
                        if (newSubjectSet.size() > 0) {
                            List<Integer> subjectList = new ArrayList<>(newSubjectSet);
                            Integer subject = subjectList.get(0);

                            // One subject equal to the user's, with no untyped questions, is
                            // accepted locally without a server update.
                            if (userSubjectId == subject && !hasZero) {
                                mSubject = subject;
                                if (mView != null) {
                                    mView.showNextDialog();
                                }
                            } else {
                                // Adding the user's subject tells the cases apart. For example,
                                // {0} with user subject 5 stays {5}, so the untyped pool is
                                // silently assigned 5. {3} with user subject 5 grows to {3, 5}, so
                                // the dialog opens with the mismatch message.
                                newSubjectSet.add(userSubjectId);

                                if (newSubjectSet.size() == 1 && hasZero) {
                                    updatePoolSubject(userSubjectId, 0);
                                } else {
                                    if (!hasZero) {
                                        content = "当前题池中题目的学科与选择的学科不同，请确认学科";
                                    }
                                    if (mView != null) {
                                        mView.showSelectedSubjectDialog(newSubjectSet, content);
                                    }
                                }
                            }
                        } else {
                            // Empty after filtering, meaning the pool is empty or holds only OTHER
                            // subjects: the user's subject is assigned without asking.
                            updatePoolSubject(userSubjectId, 0);
                        }
                    }
                } else {
                    // With no set from the server, the dialog offers only the user's subject.
                    int userSubjectId = XhTchApplication.getXhApplication().getSubjectId();
                    Set<Integer> newSubjectSet = new LinkedHashSet<>();
                    newSubjectSet.add(userSubjectId);
                    if (mView != null) {
                        mView.showSelectedSubjectDialog(newSubjectSet, content);
                    }
                }
            }
        });
    }

    @Override
    public void updatePoolSubject(int subject, int gradeId) {
        // Zero or negative means no subject was chosen, and nothing is changed.
        if (subject <= 0) {
            if (mView != null) {
                mView.showToast("请选择科目");
            }
            return;
        }

        // Stored before the server answers, so a failed update still changes them while
        // isConfirmSubject stays false.
        mSubject = subject;
        mGradeId = gradeId;

        if (model != null) {
            model.updatePoolSubject(subject, new RequestCallback<Void>() {
                @Override
                protected void onSuccess(Void data) {
                    // Only success sets the flag that lets checkPoolSubjectCount skip the server
                    // check next time.
                    isConfirmSubject = true;
                    if (mView != null) {
                        mView.showNextDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onItemSelectChange(boolean isSelectAll, int selectedNum) {
        if (mView != null) {
            mView.setSelect(isSelectAll ? "取消" : "全选", isSelectAll);
            if (selectedNum > 0) {
                // In copy-work mode, delete stays hidden even when questions are selected.
                mView.setDeleteVisibility("删除", isCopyWorkAction() ? View.GONE : View.VISIBLE);
                mView.setSelectedTopicNum("(" + selectedNum + ")");
            } else {
                mView.setDeleteVisibility("删除", View.GONE);
                mView.setSelectedTopicNum("");
            }
        }
    }

    @Override
    public void arrangeWork(int workType, Set<String> questionIdSet, boolean isSelectAllQuestion) {
        if (mView == null) {
            return;
        }

        SetHomeworkParamsEntity paramsEntity = new SetHomeworkParamsEntity(workType, 1);
        // Wrong-library homework is marked with source 1 and always discards the catalog name, so
        // a date-based name is generated instead.
        paramsEntity.setFrom(isWrongLib() ? 1 : 0);
        if (isWrongLib()) {
            mWorkRollName = "";
        }

        // The name is made from today's month and day; workType 2 uses the wrong-question name
        // resource, and any other type uses the generic pattern.
        if (TextUtils.isEmpty(mWorkRollName)) {
            String date = DateTimeUtil.format(System.currentTimeMillis(), "M月d日");
            // 2：错题作业
            if (paramsEntity.getWorkType() == 2) {
                mWorkRollName = String.format(XhTchApplication.getXhApplication().getString(R.string.wrong_work_name), date);
            } else {
                mWorkRollName = String.format("%s的作业", date);
            }
        }

        // Reads the selected questions from the local database. One listening question with an
        // audio URL not ending in "cwp" is enough to turn on the speed-choice dialog. Every
        // question that is not auto-checked counts as uncertain.
        List<QuestionBean> list = DBUtils.queryQuestion(questionIdSet);
        int uncertainNum = 0;
        if (list != null) {
            for (QuestionBean bean : list) {
                // 9：听力题
                if (bean.getSystemType() == 9) {
                    if (!TextUtils.isEmpty(bean.getListeningUrl()) && !bean.getListeningUrl().endsWith("cwp")) {
                        //显示选择播放速度的弹窗
                        paramsEntity.setShowSelectSpeedDialog(true);
                    }
                }

                if (!bean.isAutoCheck()) {
                    uncertainNum++;
                }
            }
        }

        // True only when no selected question needs manual checking, which also holds when the
        // query returns null.
        paramsEntity.setAllNoNeedProofread(uncertainNum == 0);
        paramsEntity.setWorkName(mWorkRollName);
        // Carries the subject and grade last set by updatePoolSubject or saveWorkRoll; otherwise
        // it uses the initial default subject and the application's grade.
        paramsEntity.setSubjectId(mSubject);
        paramsEntity.setGradeId(mGradeId);
        paramsEntity.setPoolQuestionIds(questionIdSet);
        paramsEntity.setCustomScore(isCustomScore);
        paramsEntity.setSelectAll(isSelectAllQuestion);
        paramsEntity.setWorkListBean(mWorkListBean);
        paramsEntity.setAttachments(attachMents);

        mView.toArrangeWork(paramsEntity);
    }

    @Override
    public void saveWorkRoll(String catalogName, Set<String> questionIdSet,
                             boolean isSelectAllQuestion, int subject, int gradeId) {
        if (mView == null) {
            return;
        }

        // Stored first, so later calls such as arrangeWork see the subject and grade chosen here.
        mSubject = subject;
        mGradeId = gradeId;


        mView.showProgress("上传中");

        // Cached content gets the new subject and grade, because they may differ from when it was
        // fetched.
        if (mWorkRollContentBean != null) {
            mWorkRollContentBean.setSubject(subject);
            mWorkRollContentBean.setGradeId(gradeId);
            createWorkRoll(catalogName, questionIdSet, isSelectAllQuestion, mWorkRollContentBean);
        } else {
            // Passes mSubject, which was just set from the argument, and the copy-work flag; the
            // fetched bean is cached before the work roll is created.
            HomeworkSupport.getPoolTopicData(questionIdSet, isSelectAllQuestion, isCustomScore, mSubject, 0, isCopyWorkAction(), new RequestCallback<WorkRollContentBean>() {
                @Override
                protected void onSuccess(WorkRollContentBean contentBean) {
                    if (contentBean == null) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showToast("获取题池中题目数据失败");
                        }
                        return;
                    }

                    // The grade is set on the bean here rather than being passed in the fetch.
                    contentBean.setGradeId(mGradeId);
                    mWorkRollContentBean = contentBean;

                    createWorkRoll(catalogName, questionIdSet, isSelectAllQuestion, contentBean);
                }

                @Override
                protected void onFail(String[] res) {
                    // The cache is dropped so the next attempt fetches fresh content.
                    mWorkRollContentBean = null;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(res);
                    }
                }
            });
        }
    }

    @Override
    public void saveTopic(String bookId, List<String> catalogIds, Set<String> questionIdSet) {
        if (model == null) {
            return;
        }

        // The question set is copied into a LinkedList in its iteration order for the request.
        CommonModel.saveTopic(bookId, catalogIds, new LinkedList<>(questionIdSet), new RequestCallback<String>(false) {

            @Override
            protected void onSuccess(String jsonData) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                    mView.saveTopicSuccess();
                }

                // One row for every catalog and question pair, all marked not deleted. For
                // example, 2 catalogs and 3 questions give 6 rows, inserted or updated in one
                // batch.
                List<CatalogQuestionBean> catalogQuestionBeanList = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    for (String questionId : questionIdSet) {
                        CatalogQuestionBean bean = new CatalogQuestionBean();
                        bean.setCatalogId(catalogId);
                        bean.setQuestionId(questionId);
                        bean.setDelete(false);
                        catalogQuestionBeanList.add(bean);
                    }
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeanList);
            }

            @Override
            protected void onFail(String[] res) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(res);
                }
            }
        });
    }

    /**
     * 新建作业包
     *
     * @param catalogName       目录名称
     * @param questionIdSet     题目id列表
     * @param contentBean       题目详细内容
     * @param isSelectAllQuestion isSelectAllQuestion
     */
    private void createWorkRoll(String catalogName, Set<String> questionIdSet,
                                boolean isSelectAllQuestion, WorkRollContentBean contentBean) {
        List<AttachData> questionIds = new ArrayList<>();
        WorkRollPackageManager.INSTANCE.createWorkRoll(catalogName, questionIds, contentBean, new RequestCallback<WorkRollTempBean>() {
            @Override
            protected void onSuccess(WorkRollTempBean workRollTempBean) {
                // Clearing the cache on success makes the next save fetch fresh pool content.
                mWorkRollContentBean = null;
                if (mView != null) {
                    mView.hideProgress();
                }

                // Stays null when the result bean is null; notifyView then skips the local delete.
                WorkRollDetail workRollDetail = null;
                if (workRollTempBean != null) {
                    workRollDetail = workRollTempBean.getWorkRollDetail();
                }
                notifyView(questionIdSet, isSelectAllQuestion, workRollDetail);
            }

            @Override
            protected void onFail(String[] res) {
                // The cached content is kept here, so a retry of saveWorkRoll skips the fetch.
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(res);
                }
            }
        });
    }

    /**
     * 通知页面跳转到作业包
     *
     * @param questionIdSet     questionIdSet
     * @param isSelectAllQuestion 是否全选
     * @param workRollDetail    作业包详情
     */
    private void notifyView(Set<String> questionIdSet, boolean isSelectAllQuestion, WorkRollDetail workRollDetail) {
        // Order: count event, removal of the local detail record, navigation and pool clearing
        // (only while a view is attached), then the work-roll refresh event.
        EventBus.getDefault().post(new CountEvent());
        if (workRollDetail != null) {
            //删除对应的作业包详情记录
            DBUtil.getWorkRollDetailService().delete(workRollDetail);
        }
        if (mView != null) {
            mView.toWorkRoll();
            // Runs directly inside the creation callback, unlike arrangeWorkSuccess, which moves
            // the clearing onto the task executor.
            clearQuestionPool(questionIdSet, isSelectAllQuestion);
        }
        EventBus.getDefault().post(new RefreshWorkRollActivityEvent());
    }

    @Override
    public void arrangeWorkSuccess(Set<String> questionIdSet, boolean isSelectAllQuestion) {
        EventBus.getDefault().post(new CountEvent());
        // Database clearing runs on the executor. The activity is finished through the main
        // handler only after the clearing has completed.
        Task.getInstance().executor(() -> {
            clearQuestionPool(questionIdSet, isSelectAllQuestion);
            XhTchApplication.mMainHandler.post(() -> {
                if (mView != null) {
                    mView.finishAct();
                }
            });
        });
    }

    /**
     * 清除题池内的数据
     *
     * @param questionIdSet     习题id列表
     * @param isSelectAllQuestion 是否全选
     */
    private void clearQuestionPool(Set<String> questionIdSet, boolean isSelectAllQuestion) {
        XHSPUtil.put("typesetting", "");
        // The first pass records one use per distinct paper id, counting only entries that have a
        // synced system catalog id. This happens before any deletion, whether or not all questions
        // were selected.
        List<QuestionPoolBean> poolBeanList = DBUtils.queryQuestionPoolAll(isCopyWorkAction());

        List<WorkRollUseBean> useBeanList = new ArrayList<>();
        List<String> catalogIds = new ArrayList<>();
        if(!Utils.isListEmpty(poolBeanList)){
            for(QuestionPoolBean questionPoolBean : poolBeanList){
                if(!TextUtils.isEmpty(questionPoolBean.getSynSystemCatalogId()) && !catalogIds.contains(questionPoolBean.getPaperId())){
                    catalogIds.add(questionPoolBean.getPaperId());
                    WorkRollUseBean workRollUseBean = new WorkRollUseBean();
                    workRollUseBean.setCatalogId(questionPoolBean.getPaperId());
                    useBeanList.add(workRollUseBean);
                }
            }

            if(!Utils.isListEmpty(useBeanList)){
                DBUtils.insertOrUpdateUses(useBeanList);
            }
        }

        // Select-all removes every pool row for the current mode, so the per-catalog pass below is
        // not needed.
        if (isSelectAllQuestion) {
            //全选，清空所有
            DBUtils.deleteAllQuestionPool(isCopyWorkAction());
            return;
        }

        if (Utils.isListEmpty(poolBeanList)) {
            return;
        }

        List<QuestionPoolBean> deleteBeanList = new ArrayList<>();
        long poolNum = 0;
        long selectNum = 0;
        // Walks backwards, so each question row (type 1) is counted against the nearest catalog
        // row (type 2) above it. For example, [C1, Q1, Q2, C2, Q3] with {Q1, Q2} selected deletes
        // Q3 nothing, keeps C2 (0 of 1 selected), and deletes Q2, Q1 and C1 (2 of 2 selected).
        for (int i = poolBeanList.size() - 1; i >= 0; i--) {
            QuestionPoolBean bean = poolBeanList.get(i);
            if (bean.getType() == 2) {
                //目录
                if (poolNum > 0) {
                    // A catalog with no question rows under it has poolNum 0 and is kept.
                    if (selectNum == poolNum) {
                        //目录下全选则删除
                        deleteBeanList.add(bean);
                    }
                }

                // Counters reset at each catalog so the rows above it are counted fresh.
                poolNum = 0;
                selectNum = 0;
            } else if (bean.getType() == 1) {
                //习题
                poolNum++;
                // Question rows are matched by their tag against the selected ids.
                if (questionIdSet.contains(bean.getTag())) {
                    selectNum++;
                    //选中习题则删除
                    deleteBeanList.add(bean);
                }
            }
        }

        // Removes the collected rows from the pool table for the current mode; the list may be
        // empty.
        DBUtils.deleteQuestionPool(deleteBeanList, isCopyWorkAction());
    }

    /**
     * Read by arrangeWork to set the homework source and to decide whether to discard the catalog
     * name.
     */
    public boolean isWrongLib() {
        return isWrongLib;
    }
}
