/*
 * Drives a homework's all-correct-revise screen. It reads the stored homework record, loads revise
 * items through the model, builds a second list holding only questions still needing revision, and
 * binds one of the two lists to the view. The isRequesting flag is shared by loading and
 * submitting, so overlapping calls are dropped. initData needs an attached view: it sets
 * hasRevise, needOptional and the book flags, and it calls getData only when the view exists. Each
 * successful load also fills the choice-question and parent-question id sets behind the lookup
 * methods. Side actions save a question to catalogs, change a choice answer, or mount a lecture.
 */
package com.xh.acldtch.module.work.v5.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.presenter.impl.AbstractWorkInfoPresenter;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.bean.QuestionStatistics;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.presenter.IAllCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.IAllCorrectReviseViewV4;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.module.work.v5.model.IAllCorrectReviseModelV5;
import com.xh.acldtch.module.work.v5.model.impl.AllCorrectReviseModelV5;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllCorrectRevisePresenterV5 extends AbstractWorkInfoPresenter<IAllCorrectReviseViewV4> implements IAllCorrectRevisePresenterV4 {

    private IAllCorrectReviseModelV5 model;
    /**
     * Three states: false when unrevised emends remain, true when only corrected emends exist, and
     * null when the record has neither or was never read. submit passes it through unchanged.
     */
    private Boolean hasRevise;
    private boolean isWorkBook = false;
    private boolean isNormalBook;
    private boolean supportOptimizeStrokes = true;//是否支持笔锋 true支持笔锋
    private String mWorkId;
    private boolean isExam;
    /**
     * Set before a load or submit starts and cleared in that request's success and failure
     * callbacks. A second call while either request is pending returns without doing anything, so
     * a submit during a load is refused.
     */
    private boolean isRequesting = false;
    /**
     * Holds the list handed to the load callback as-is. NoCorrect is a separate list that is
     * cleared and refilled on each load, so the view can keep referring to the same NoCorrect
     * instance.
     */
    private List<ItemEntity> all;
    private List<ItemEntity> NoCorrect = new ArrayList<>();
    //是否只显示未订正
    private boolean onlyNoCorrect = true;
    private HomeWorkListBean mHomeWork;
    private int workMode = 1;
    /**
     * Prefix of the preference key. The work id is appended, so the only-uncorrected toggle is
     * remembered per work. A null id yields the prefix followed by "null".
     */
    private final String CORRECT_STATE = "CORRECT_STATE";
    IChangeChoiceAnswerModel choiceAnswerModel;

    private boolean needOptional = false;//是否需要错题选做
    private Set<String> choiceTopicIds;//选择题id集合
    private Set<String> parentIds;//Set<parentId>

    /**
     * The model is built even when the intent has no extras; mWorkId then stays null and isExam
     * stays false.
     */
    public AllCorrectRevisePresenterV5(Context context, Intent intent) {
        super(context);
        if (intent != null && intent.getExtras() != null) {
            mWorkId = intent.getExtras().getString("KEY_WORK_ID");
            isExam = intent.getExtras().getBoolean("KEY_IS_EXAM");
        }
        model = new AllCorrectReviseModelV5(mWorkId);
        onlyNoCorrect = XHSPUtil.get(CORRECT_STATE + mWorkId, onlyNoCorrect);
    }

    public Boolean getHasRevise() {
        return hasRevise;
    }

    public void setHasRevise(Boolean hasRevise) {
        this.hasRevise = hasRevise;
        // The argument is unboxed here, so callers must pass a non-null value. true always shows
        // every item; false follows the onlyNoCorrect toggle.
        if (hasRevise) {
            if (mView != null) {
                mView.bindListData(all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
            }
        } else if (!hasRevise) {
            if (mView != null) {
                mView.bindListData(onlyNoCorrect ? NoCorrect : all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
            }
        }
    }

    public boolean isWorkBook() {
        return isWorkBook;
    }

    public boolean isNormalBook() {
        return isNormalBook;
    }

    @Override
    public List<String> getOldQuestionIds() {
        // Stays null when there is no model.
        List<String> oldQuestionIds = null;
        if (model != null) {
            oldQuestionIds = model.getOldQuestionIds();
        }
        return oldQuestionIds;
    }

    public int getWorkMode() {
        return workMode;
    }

    @Override
    public void initData() {
        mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        // When the work is missing from the local database, nothing else runs: hasRevise stays
        // null, the view is not filled and no data is requested.
        if (mHomeWork == null) {
            return;
        }
        supportOptimizeStrokes = mHomeWork.isSupportOptimizeStrokes();
        workMode = mHomeWork.getWorkMode();
        if (mView != null) {
            String limitTime = "";
            // A missing or zero limit adds no suffix. For example, a 30-minute limit appends the
            // limit text with 30 after the topic count.
            if (mHomeWork.getLimitTime() != null && mHomeWork.getLimitTime() != 0) {
                limitTime = "  限时" + mHomeWork.getLimitTime() + "分钟";
            }
            mView.setWorkName(mHomeWork.getName());
            mView.setTopicCount(mHomeWork.getTopicNum() + "题" + limitTime);
            int total = mHomeWork.getEmendNum();
            int correct = mHomeWork.getCorrectEmendNum();
            // total is checked first. Emends 3 and corrected 5 gives false; 0 and 2 gives true; 0
            // and 0 gives null.
            if (total > 0) {
                hasRevise = false;
            } else if (correct > 0) {
                hasRevise = true;
            } else {
                hasRevise = null;
            }
            mView.setUnCorrectReviseCount(String.valueOf(total), String.valueOf(correct), hasRevise);
            mView.setCheck(onlyNoCorrect);
            needOptional = mHomeWork.needOptional();
            isWorkBook = mHomeWork.isOnlyWorkBook();
            isNormalBook = mHomeWork.isOnlyNormalWork();
            mView.setNeedOptional(needOptional, isWorkBook, isNormalBook);
            // Loading starts only from inside the view check, so initData without a view never
            // fetches items.
            getData();
        }
    }

    public boolean isNeedOptional() {
        return needOptional;
    }

    @Override
    public void getData() {
        if (isRequesting) return;
        if (mView != null && model != null) {
            isRequesting = true;
            mView.showProgress("加载中");
            model.getData(isExam, new RequestCallback<List<ItemEntity>>() {
                @Override
                protected void onSuccess(final List<ItemEntity> items) {
                    isRequesting = false;
                    // These inherited amend steps run before the lists are rebuilt and bound, so
                    // the amend maps passed to bindListData are taken afterwards.
                    checkedBadQuestionAmend();
                    loadQuestionAmendDatas();
                    all = items;
                    NoCorrect.clear();
                    if (all != null) {
                        NoCorrect.addAll(all);
                        // getResult removes entries from NoCorrect in place; its return value is
                        // not needed.
                        getResult(NoCorrect);
                    }
                    //加载选择题
                    loadChoiceQuestion(items);
                    if (mView != null) {
                        mView.hideProgress();
                        // Only a true hasRevise overrides the toggle. Both false and null show
                        // NoCorrect or all according to onlyNoCorrect.
                        if (hasRevise != null && hasRevise) {
                            mView.bindListData(all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
                        } else {
                            mView.bindListData(onlyNoCorrect ? NoCorrect : all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
                        }

                    }
                    // Student answer data is pre-downloaded only for works that do not support
                    // stroke tips.
                    if (!supportOptimizeStrokes) {
                        onPreDownload();
                    }
                }

                @Override
                protected void onProgress(int progress, String message) {
                    if (mView != null) {
                        mView.showProgress(message, progress, 10);
                    }
                }

                @Override
                protected void onFail(String[] errorMsgs, String errorMsg) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(errorMsgs);
                    }
                    isRequesting = false;
                }
            });
        }
    }

    public boolean hasNoReviseData() {
        // model is always assigned in the constructor, so this call is made directly.
        return model.hasNoReviseData();
    }

    private List<ItemEntity> getResult(List<ItemEntity> dataList) {
        if (Utils.isListEmpty(dataList)) {
            return dataList;
        }
        // Walks from the end so that removing index i does not shift any entries still to be
        // visited. For example, with [a,b,c], removing c and then b leaves a where it was.
        for (int index = dataList.size() - 1; index >= 0; index--) {
            ItemEntity entity = dataList.get(index);
            // Only topic-question entries whose statistics report zero uncorrected revisions are
            // dropped. Other entry types, entries without data, and entries without init data or
            // statistics are kept. The casts assume topic entries carry ItemData holding a
            // QuestionDataBean.
            if (ItemEntity.Type.TYPE_TOPIC_QUESTION == entity.type) {
                Object object = entity.data;
                if (object != null) {
                    ItemData itemData = (ItemData) object;
                    QuestionDataBean questionDataBean = (QuestionDataBean) itemData.getInitData();
                    if (questionDataBean != null) {
                        QuestionStatistics statistics = (QuestionStatistics) questionDataBean.getAllCorrectReviseStatistics();
                        if (statistics != null && statistics.getUnCorrectReviseCount() == 0) {
                            dataList.remove(index);
                        }
                    }
                }
            }
        }
        return dataList;
    }

    @Override
    public void setCorrect(boolean only) {
        this.onlyNoCorrect = only;
        // Saved under the per-work key so the next opening of this work restores the choice. The
        // rebind below ignores hasRevise, unlike the load path.
        XHSPUtil.put(CORRECT_STATE + mWorkId, onlyNoCorrect);
        if (mView != null) {
            mView.bindListData(only ? NoCorrect : all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
        }
    }

    @Override
    public void submit() {
        if (isRequesting || mView == null) return;
        if (model == null) {
            return;
        }
        isRequesting = true;
        model.submit(isExam, hasRevise, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(data);
                    mView.onCloseActivity(true);

                }
                isRequesting = false;
                // The model's revise state is cleared only when hasRevise is false, not when it is
                // true or null. This runs after the view has been asked to close.
                if (hasRevise != null && !hasRevise) {
                    model.removeReviseState();
                }
            }

            @Override
            protected void onProgress(int progress, String data) {
                if (mView != null) {
                    mView.showProgress(data, progress, 11);
                }
            }

            @Override
            protected void onFail(String[] errorMsgs, String errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsgs);
                }
                isRequesting = false;
            }
        });
    }


    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public void saveTopic(List<String> catalogIds, String questionId, String bookId) {
        // CommonModel.saveTopic takes a list, so the single question is wrapped in one.
        final List<String> questionIds = new ArrayList<>();
        questionIds.add(questionId);
        CommonModel.saveTopic(bookId, catalogIds, questionIds, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                // The local catalog-question rows are written whether or not a view is still attached.
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                List<CatalogQuestionBean> catalogQuestionBeans = new ArrayList<>();
                // One row per catalog id, each marked not deleted, so a question saved to two
                // catalogs yields two rows.
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                    catalogQuestionBean.setCatalogId(catalogId);
                    catalogQuestionBean.setQuestionId(questionId);
                    catalogQuestionBean.setDelete(false);
                    catalogQuestionBeans.add(catalogQuestionBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeans);
            }

            @Override
            protected void onFail(String[] errorMessage) {
                // On failure no local rows are written.
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMessage);
                }
            }
        });
    }

    public float getPlayMultiple() {
        // Needs a record loaded by initData or requestChangeChoiceAnswer; unlike getWorkVersion,
        // it has no null fallback.
        return mHomeWork.getMultiple();
    }

    public int getWorkVersion() {
        // Falls back to WORK_V4 when no homework record was loaded.
        return mHomeWork == null ? WorkVersion.WORK_V4 : mHomeWork.getWorkVersion();
    }

    /**
     * Both id sets are created lazily and never cleared, so ids from earlier loads remain after a
     * reload. Entries without ItemData, a resource, or question info are skipped.
     */
    private void loadChoiceQuestion(final List<ItemEntity> srcAbilityBeanList) {
        if (Utils.isListEmpty(srcAbilityBeanList)) {
            return;
        }
        for (ItemEntity entity : srcAbilityBeanList) {
            if (entity != null && entity.data instanceof ItemData) {
                ResourceBean resourceBean = ((ItemData) entity.data).getInfo();
                if (resourceBean == null) {
                    continue;
                }
                QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                if (info == null) {
                    continue;
                }
                //父题ID
                if (!info.haveParentId()) {
                    if (parentIds == null) {
                        parentIds = new HashSet<>();
                    }
                    parentIds.add(info.getQuestionId());
                }
                //选择题
                if (info.getQuestionSystemType() == 1) {
                    if (choiceTopicIds == null) {
                        choiceTopicIds = new HashSet<>();
                    }
                    choiceTopicIds.add(info.getQuestionId());
                }
            }
        }
    }

    /**
     * 根据topicId 判断是否为选择题
     *
     * @param topicId topicId
     * @return true 选择
     */
    public boolean isChoiceByTopicId(String topicId) {
        // Before any successful load has found a choice question, every id is reported as not a
        // choice.
        if (choiceTopicIds == null) {
            return false;
        }
        return choiceTopicIds.contains(topicId);
    }

    /**
     * 是否为父题ID
     *
     * @param parentId parentId
     * @return true 是父题ID
     */
    public boolean isParentId(String parentId) {
        if (parentIds == null) {
            return false;
        }
        return parentIds.contains(parentId);
    }

    public void requestChangeChoiceAnswer(String parentId, Long classStatisticId, List<String> rightAnswerList) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        // Falls back to the stored record when initData has not run or found nothing; without
        // one, the screen's own exam flag is used.
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // The type argument is 2 for an exam and 1 otherwise. On success the progress dialog is
        // not hidden here; handleChangeData hides it after refreshing an item. On failure the
        // error is toasted and the progress dialog is hidden.
        choiceAnswerModel.requestChangeChoiceAnswer((mHomeWork != null ? mHomeWork.isExam() : isExam) ? 2 : 1, classStatisticId, 0, mWorkId, parentId, rightAnswerList, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            protected void onFail(String[] errorMsgs, String errorMsg) {
                super.onFail(errorMsgs, errorMsg);
                ToastHelper.showShort(errorMsg);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    public int getCorrectCount() {
        // Returns 0 when no homework record has been loaded.
        if (mHomeWork == null) {
            return 0;
        }
        return mHomeWork.getCorrectNum();
    }

    public void handleChangeData(int position, WorkTopicBean classStatisticBean, String parentId, List<String> selectList) {
        // The reset of the stored answers for the topic runs first inside the Task executor. Only
        // after it does the same task hide progress and refresh the item at position.
        Task.getInstance().executor(() -> {
            DataUtils.resetAllCorrectReviseByTopicId(classStatisticBean.getQuestion(), getWorkId(), selectList);
            if (mView != null) {
                mView.hideProgress();
                mView.refreshItem(position);
            }
        });
    }

    private void onPreDownload() {
        // Without a work id there is nothing to query, so no pre-download starts.
        if (mWorkId == null) {
            return;
        }
        //预下载学生作答数据
        List<StudentWorkV1> studentWorks = DataUtils.queryStudentWorks(mWorkId);
        PreLoad.INSTANCE.start(1, true, ParseUtils.getUrlMap(studentWorks), null);
    }

    public void mount(String workId, LectureResponseDTO lectureResponseDTO) {
        if (mView != null) {
            mView.showProgress("挂载微课中");
        }
        // Both outcomes show a toast and hide the progress dialog opened above.
        CommonModel.mount(workId, lectureResponseDTO, false, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                ToastHelper.showShort("挂载微课成功");
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorMsgs) {
                super.onFail(errorMsgs);
                ToastHelper.showShort("挂载微课失败");
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }
}
