/*
 * Drives a screen that lists a homework's question items for revision review and lets the teacher
 * filter, submit and edit them. The work id and exam flag come from the launching intent. initData
 * reads the homework record from the local database, fills the header and then starts getData.
 * getData keeps two lists: the model's full item list, and a filtered copy without topic items
 * whose un-correct-revise count is zero. The view can switch between these lists, and the same
 * load also records choice-question and parent ids for later lookups. The isRequesting flag is
 * shared by getData and submit, so only one of them can be in flight at a time.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;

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
import com.xh.acldtch.module.work.v4.model.IAllCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.model.impl.AllCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.presenter.IAllCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.IAllCorrectReviseViewV4;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.module.work.widget.DataUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllCorrectRevisePresenterV4 extends AbstractWorkInfoPresenter<IAllCorrectReviseViewV4> implements IAllCorrectRevisePresenterV4 {
    private String mWorkId;
    private HomeWorkListBean mHomeWork;
    /**
     * A filtered copy of all. The same list instance is cleared and refilled on each successful
     * load, so the view may hold a reference to it across reloads.
     */
    private List<ItemEntity> NoCorrect = new ArrayList<>();
    /**
     * The list exactly as the model delivered it. It stays null until the first successful load,
     * or if the model returns null.
     */
    private List<ItemEntity> all;
    /**
     * Shared busy flag. While a load or a submit is pending, both getData and submit return at
     * once. Each success and failure callback resets it.
     */
    private boolean isRequesting = false;
    private IAllCorrectReviseModelV4 model;
    private boolean isExam;
    private boolean onlyNoCorrect = false;
    /**
     * Starts as true, so the pre-download in getData is skipped unless the homework record turns
     * this off.
     */
    private boolean supportOptimizeStrokes = true;
    private int workMode = 1;
    /**
     * Created lazily by loadChoiceQuestion and never cleared, so ids from earlier loads stay in
     * the set after a reload.
     */
    private Set<String> choiceTopicIds;
    private Set<String> parentIds;
    IChangeChoiceAnswerModel choiceAnswerModel;

    /**
     * When the intent or its extras are missing, mWorkId stays null and isExam stays false. The
     * model is still built, with the null id.
     */
    public AllCorrectRevisePresenterV4(Context context, Intent intent) {
        super(context);
        if (intent != null && intent.getExtras() != null) {
            mWorkId = intent.getExtras().getString("KEY_WORK_ID");
            isExam = intent.getExtras().getBoolean("KEY_IS_EXAM");
        }
        model = new AllCorrectReviseModelV4(mWorkId);
    }


    @Override
    public List<String> getOldQuestionIds() {
        return model != null ? model.getOldQuestionIds() : null;
    }

    @Override
    public void initData() {
        // With no local record nothing happens, not even a load. The load also starts only when a
        // view is attached.
        mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (mHomeWork != null) {
            supportOptimizeStrokes = mHomeWork.isSupportOptimizeStrokes();
            workMode = mHomeWork.getWorkMode();
            if (mView != null) {
                String time = "";
                // The limit is a nullable number, and both null and zero mean no suffix. For
                // example, a topic number of 12 with a limit of 30 shows as "12题  限时30分钟".
                if (mHomeWork.getLimitTime() != null && mHomeWork.getLimitTime() != 0) {
                    time = "  限时" + mHomeWork.getLimitTime() + "分钟";
                }
                mView.setWorkName(mHomeWork.getName());
                mView.setTopicCount(mHomeWork.getTopicNum() + "题" + time);
                int unCorrect = mHomeWork.getEmendNum();
                mView.setUnCorrectReviseCount(String.valueOf(unCorrect), "", false);
                getData();
            }

        }
    }

    public int getWorkMode() {
        return workMode;
    }

    @Override
    public void getData() {
        // Repeated calls while busy, or calls with no view, are dropped silently rather than
        // queued.
        if (isRequesting || mView == null || model == null) return;
        isRequesting = true;
        mView.showProgress("加载中");
        model.getData(isExam, new RequestCallback<List<ItemEntity>>() {

            @Override
            protected void onProgress(int progress, String message) {
                if (mView != null) {
                    mView.showProgress(message, progress, 10);
                }
            }

            @Override
            protected void onSuccess(List<ItemEntity> data) {
                // The flag is cleared before anything else, so the refresh work that follows can
                // trigger another load.
                isRequesting = false;
                // 加载错误订正数据
                checkedBadQuestionAmend();
                loadQuestionAmendDatas();
                all = data;
                NoCorrect.clear();
                if (all != null) {
                    // NoCorrect gets its own copy of the elements, so the removals in getResult
                    // leave all untouched.
                    NoCorrect.addAll(all);
                    getResult(NoCorrect);
                }

                loadChoiceQuestion(data);
                if (mView != null) {
                    mView.hideProgress();
                    // The list that is bound follows the current filter choice, which means all
                    // may be passed even when it is null.
                    mView.bindListData(onlyNoCorrect ? NoCorrect : all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
                }
                // Pre-download runs only for homework that does not support optimized strokes.
                if (!supportOptimizeStrokes) {
                    onPreDownload();
                }
            }

            @Override
            protected void onFail(String[] messages, String netMonitor) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Filters the list in place and returns that same list. It walks backwards so that remove(i)
     * does not shift entries that have not been visited yet. Only topic-question entries whose
     * statistics report zero are removed. Entries with no data, model or statistics are kept.
     * Example: [header, topicA(0), topicB(2)] becomes [header, topicB]. Topic-question entries
     * must carry ItemData and QuestionDataBean, or the casts throw.
     */
    private List<ItemEntity> getResult(List<ItemEntity> data) {
        if (Utils.isListEmpty(data)) return data;
        for (int i = data.size() - 1; i >= 0; i--) {
            final ItemEntity entity = data.get(i);
            if (ItemEntity.Type.TYPE_TOPIC_QUESTION == entity.type) {
                ItemData itemData = (ItemData) entity.data;
                if (itemData != null) {
                    QuestionDataBean model = (QuestionDataBean) itemData.getInitData();
                    if (model != null) {
                        QuestionStatistics statistics = (QuestionStatistics) model.getAllCorrectReviseStatistics();
                        if (statistics != null && statistics.getUnCorrectReviseCount() == 0) {
                            data.remove(i);
                        }
                    }

                }

            }

        }
        return data;
    }

    @Override
    public void setCorrect(boolean onlyNoCorrect) {
        // Switching the filter only rebinds the lists already loaded; it makes no new request.
        this.onlyNoCorrect = onlyNoCorrect;
        if (mView != null) {
            mView.bindListData(onlyNoCorrect ? NoCorrect : all, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
        }
    }

    @Override
    public void submit() {
        if (isRequesting || mView == null || model == null) return;
        isRequesting = true;
        // No progress dialog is shown up front, only from onProgress. On success the returned
        // string is toasted and the view is closed with true.
        model.submit(isExam, new RequestCallback<String>() {

            @Override
            protected void onProgress(int progress, String message) {
                if (mView != null) {
                    mView.showProgress(message, progress, 11);
                }
            }

            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(data);
                    mView.onCloseActivity(true);
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] messages, String netMonitor) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    /**
     * A constant, the same for every homework.
     */
    public int getWorkEmendVersionFlag() {
        return 1;
    }

    @Override
    public void saveTopic(List<String> catalogId, String questionId, String bookId) {
        // The single question id is wrapped in a list, because the save call takes many question
        // ids.
        List<String> ids = new ArrayList<>();
        ids.add(questionId);
        CommonModel.saveTopic(bookId, catalogId, ids, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                // One local row is built for each catalog id, each linking it to the saved
                // question and marked as not deleted.
                List<CatalogQuestionBean> list = new ArrayList<>();
                for (String id : catalogId) {
                    CatalogQuestionBean bean = new CatalogQuestionBean();
                    bean.setCatalogId(id);
                    bean.setQuestionId(questionId);
                    bean.setDelete(false);
                    list.add(bean);
                }
                // The local catalog-question rows are written only on success, whether or not a
                // view is still attached.
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
            }

            @Override
            protected void onFail(String[] messages) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                }
            }
        });
    }


    public float getPlayMultiple() {
        return mHomeWork.getMultiple();
    }

    public int getWorkVersion() {
        // Returns the V4 version when no homework record is loaded.
        return mHomeWork == null ? WorkVersion.WORK_V4 : mHomeWork.getWorkVersion();
    }

    /**
     * 选择题
     */
    private void loadChoiceQuestion(List<ItemEntity> data) {
        if (Utils.isListEmpty(data)) return;
        for (ItemEntity entity : data) {
            // Entries without ItemData, info or question info are skipped, so headers and other
            // row kinds add nothing to either set.
            if (entity == null || !(entity.data instanceof ItemData)) {
                continue;
            }
            ItemData itemData = (ItemData) entity.data;
            ResourceBean bean = itemData.getInfo();
            if (bean == null) {
                continue;
            }
            QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
            if (questionInfo == null) continue;
            // A question with no parent id is stored under its own id, which is what isParentId
            // later looks up.
            if (!questionInfo.haveParentId()) {
                if (parentIds == null) {
                    parentIds = new HashSet<>();
                }
                parentIds.add(questionInfo.getQuestionId());
            }
            int type = questionInfo.getQuestionSystemType();
            // Only system type 1 is counted, and isChoiceByTopicId reads exactly this set.
            if (type == 1) {
                if (choiceTopicIds == null) {
                    choiceTopicIds = new HashSet<>();
                }
                choiceTopicIds.add(questionInfo.getQuestionId());
            }
        }
    }

    /**
     * 判断是否是选择题
     */
    public boolean isChoiceByTopicId(String topicId) {
        // Returns false for every id until a load has filled the set.
        if (choiceTopicIds == null) return false;
        return choiceTopicIds.contains(topicId);
    }

    /**
     * 是否是题目的父id
     */
    public boolean isParentId(String parentId) {
        if (parentIds == null) return false;
        return parentIds.contains(parentId);
    }

    /**
     * 修改正确答案
     */
    public void requestChangeChoiceAnswer(String topicId, Long workMsgId, List<String> rightAnswers) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        // The record is queried here if initData did not find it earlier. The record's exam flag
        // wins over the intent's: an exam sends 2, otherwise 1.
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        choiceAnswerModel.requestChangeChoiceAnswer((mHomeWork != null ? mHomeWork.isExam() : isExam) ? 2 : 1, workMsgId, 0, mWorkId, topicId, rightAnswers, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            protected void onFail(String[] messages, String netMonitor) {
                super.onFail(messages, netMonitor);
                // On failure the network-monitor text is toasted and the progress dialog is
                // hidden.
                ToastHelper.showShort(netMonitor);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    public int getCorrectCount() {
        return mHomeWork == null ? 0 : mHomeWork.getCorrectNum();
    }

    public void handleChangeData(int position, WorkTopicBean bean, String statistics, List<String> allResult) {
        // The reset runs on Task's executor. Afterwards the progress is hidden and only the row at
        // position is refreshed, not the whole list.
        Task.getInstance().executor(() -> {
            DataUtils.resetAllCorrectReviseByTopicId(bean.getQuestion(), getWorkId(), allResult);
            if (mView != null) {
                mView.hideProgress();
                mView.refreshItem(position);
            }
        });
    }

    private void onPreDownload() {
        // Skipped when there is no work id. Otherwise the URL map is built from the student works
        // stored locally for this homework and passed to PreLoad.
        if (mWorkId == null) return;
        List<StudentWorkV1> studentWorks = DataUtils.queryStudentWorks(mWorkId);
        PreLoad.INSTANCE.start(1, true, ParseUtils.getUrlMap(studentWorks), null);
    }

    public void mount(String workId, LectureResponseDTO lectureDTO) {
        if (mView != null) {
            // A toast reports the result either way, and the progress dialog is hidden only if a
            // view is still attached.
            mView.showProgress("挂载微课中");
        }
        CommonModel.mount(workId, lectureDTO, false, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                ToastHelper.showShort("挂载微课成功");
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] messages) {
                super.onFail(messages);
                ToastHelper.showShort("挂载微课失败");
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }
}
