/*
 * Presents a homework volume (work roll) to an IHomeWorkDetailView. query loads its metadata
 * through the model and caches it. getWorkRollDetail then resolves the question content from the
 * matching local database row, using topic JSON, a content URL or a local package path. Each path
 * ends in the shared readRollPackCallback, which records listen and auto-check flags and hands the
 * data to the view. The presenter also saves questions to catalogs, marks old/new question
 * relations, shares the volume, collects it and relays question pool counts from the adapter.
 * Callbacks can arrive after the view is gone, so view calls sit behind null checks on mView.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.bean.WorkRollContentBean;
import com.xh.acldtch.bean.WorkRollDataBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.WorkRollPackageManager;
import com.xh.acldtch.module.arespunc.ArespuncHelper;
import com.xh.acldtch.module.book.adapter.HomeWorkDetailAdapter;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.homework.model.IHomeWorkDetailModel;
import com.xh.acldtch.module.homework.model.impl.HomeWorkDetailModel;
import com.xh.acldtch.module.homework.presenter.IHomeWorkDetailPresenter;
import com.xh.acldtch.module.homework.ui.IHomeWorkDetailView;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum;
import com.xh.acldtch.module.workroll.utils.WorkRollPackageUtils;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * desc 作业卷
 */
public class HomeWorkDetailPresenter extends XhBasePresenter<IHomeWorkDetailView> implements IHomeWorkDetailPresenter, HomeWorkDetailAdapter.OnRefreshListener {

    /**
     * Cached volume detail. query sets it, getWorkRollDetail can replace it with the local
     * database row, and toResponse and collectWorkRoll read it. It stays null until a load
     * succeeds or the setter is used.
     */
    private WorkRollDetail workRollDetail;
    /**
     * This class reads and writes this field, and the two below it, only through their getters and
     * setters.
     */
    private String workRollId;
    private Long workRollAuthorId;
    private String workRollAuthorName;
    IHomeWorkDetailModel model;
    /**
     * Built in query only when the volume id is non-empty. It stays null until that query
     * succeeds, and readRollPackCallback passes it to handleJoinSource.
     */
    public JoinSourceBean defJoinSourceBean;
    /**
     * This flag and the one below hold their defaults (false and true) until a content pack loads,
     * then take the values of the last loaded pack.
     */
    private boolean hasListenQuestion = false;
    private boolean isAllAutoCheck = true;
    /**
     * Set from the mere presence of the "fromBoutique" extra, so an extra holding false still
     * counts as true.
     */
    public boolean isFromBoutique = false;

    /**
     * All three content sources in getWorkRollDetail deliver through this one callback, so the
     * view sees identical handling whatever the source.
     */
    private RequestCallback<WorkRollDataBean> readRollPackCallback = new RequestCallback<WorkRollDataBean>() {

        @Override
        protected void onSuccess(WorkRollDataBean data, String s) {
            if (null != mView) {
                mView.hideProgress();
            }
            // A non-empty message on success is shown as a failure, yet non-null data is still
            // delivered below, so the view can get both for one load.
            if (!TextUtils.isEmpty(s) && mView != null) {
                mView.requestFailed(s);
            }
            // With null data only the progress indicator is hidden; the flags keep their previous
            // values.
            if (data != null) {
                data.handleJoinSource(defJoinSourceBean);
                hasListenQuestion = data.isListenQuestion();
                isAllAutoCheck = data.isAllAutoCheck();

                if (null != mView) {
                    mView.getWorkRollDetailSuccess(data);
                }

            }
        }

        @Override
        protected void onFail(String[] messages) {
            // Failure also ends any pull-to-refresh in progress, which the success path does not
            // do.
            if (null != mView) {
                mView.hideProgress();
                mView.onRefreshComplete();
                mView.requestFailed(messages);
            }
        }
    };

    public HomeWorkDetailPresenter() {
        model = new HomeWorkDetailModel();
    }

    /**
     * 获取作业卷 详情
     *
     * @param intent
     */
    public void getWorkRollDetailByIntent(Intent intent) {
        isFromBoutique = intent.hasExtra("fromBoutique");
        String workVolumeId = intent.getStringExtra("WorkVolumeId");
        // Defaults to -1 when the extra is absent; it is only compared against the cooperate type
        // below.
        int workRollType = intent.getIntExtra("WorkRollType", -1);
        // The detail query starts before the lock check, and the two requests complete
        // independently.
        query(workVolumeId);
        // The lock check is skipped when "from" equals "Aresponc", when the page is opened from
        // boutique, or when the type is cooperate.
        if (!"Aresponc".equals(intent.getStringExtra("from"))
                && !isFromBoutique
                && WorkRollTypeEnum.COOPERATE.getValue() != workRollType) {
            long workLocalId = intent.getLongExtra("WorkLocalId", 0);
            // Only an explicit value of 1 triggers the check; an absent extra reads as 0. The view
            // must also be attached when this runs.
            int needCheckLock = intent.getIntExtra("needCheckLock", 0);
            if (null != mView && needCheckLock == 1) {
                model.checkWorkVolumeCanLook(workVolumeId, new RequestCallback<Integer>() {
                    @Override
                    protected void onSuccess(Integer result) {
                        // Only a result of exactly 1 shows the no-look lock; null or any other
                        // value leaves the page open.
                        if (result != null && result == 1 && null != mView) {
                            mView.initNoLookLock();
                        }
                    }
                });
            }
        }

    }

    /**
     * 查询作业卷
     *
     * @param workVolumeId
     */
    private void query(String workVolumeId) {
        if (null != mView) {
            mView.showProgress("加载中");
        }
        model.getWorkRollDetailById(workVolumeId, new RequestCallback<WorkRollDetail>() {
            @Override
            protected void onSuccess(WorkRollDetail workRollDetail) {
                // Stored even when null, which overwrites any detail set earlier.
                HomeWorkDetailPresenter.this.workRollDetail = workRollDetail;

                // The join source is created even when the detail is null, with a null name.
                if (!TextUtils.isEmpty(workVolumeId)) {
                    String name = workRollDetail != null ? workRollDetail.getName() : null;
                    defJoinSourceBean = JoinSourceBean.newJobVolume(workVolumeId, name);
                }

                if (null != mView) {
                    mView.hideProgress();
                    // prepareData receives the stored detail, which may be null.
                    mView.prepareData(HomeWorkDetailPresenter.this.workRollDetail);
                }
            }

            @Override
            protected void onFail(String[] messages) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(messages);
                    // A failed detail query closes the screen after reporting the error.
                    mView.finishAct();
                }
            }
        });
    }

    /**
     * 获取作业卷详情
     *
     * @param workVolumeId
     */
    @Override
    public void getWorkRollDetail(String workVolumeId) {
        // The pool count is read synchronously from the database before any content loading
        // starts.
        getQuestionPoolCount();
        String localPathUrl = "";
        String contentUrl = "";
        String topicJson = "";
        // The type is part of the local lookup key. It comes from the cached detail, or defaults
        // to MINE.ordinal() when nothing is cached.
        int workRollType = -1;
        if (null != workRollDetail) {
            workRollType = workRollDetail.getWorkRollType();
        } else {
            workRollType = WorkRollType.MINE.ordinal();
        }
        // unique() returns null when no row matches this id and type pair, and at most one row is
        // expected.
        WorkRollDetail tmpDetail = DBUtil.getWorkRollDetailService().queryBuilder()
                .where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workVolumeId)
                        , WorkRollDetailDao.Properties.WorkRollType.eq(workRollType))
                .unique();
        // On a hit, the database row replaces the cached detail entirely, so later share and
        // collect calls use its fields.
        if (tmpDetail != null) {
            workRollDetail = tmpDetail;
            localPathUrl = workRollDetail.getLocalFilePath();
            contentUrl = workRollDetail.getContentUrl();
            topicJson = workRollDetail.getTopicJson();
        }
        // Sources are tried in a fixed order: topic JSON, then content URL, then local path. For
        // example, a row holding both topic JSON and a content URL is parsed from JSON and never
        // downloaded.
        if (!TextUtils.isEmpty(topicJson)) {
            getDataByTopicJson(topicJson);
        } else if (!TextUtils.isEmpty(contentUrl)) {
            // contentUrl is assigned twice, so Java needs an effectively final copy to capture in
            // the anonymous callback.
            String tmpContentUrl = contentUrl;
            WorkRollPackageUtils.Companion.getWorkRollPackageByUrl(contentUrl, new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean result) {
                    getDataByContentUrl(result);
                }

                @Override
                protected void onFail(String[] messages) {
                    // On failure the URL is passed to FileManager.deleteFile before the error
                    // reaches the view.
                    FileManager.deleteFile(tmpContentUrl);
                    if (mView != null) {
                        mView.onRefreshComplete();
                        mView.hideProgress();
                        mView.requestFailed(messages);
                    }
                }
            });

        } else if (!TextUtils.isEmpty(localPathUrl)) {
            // Copied for the same capture rule as above, since both locals are reassigned earlier.
            String tmpLocalPathUrl = localPathUrl;
            String tmpContentUrl = contentUrl;
            WorkRollPackageUtils.Companion.asyncParseWorkRollPackage(localPathUrl, new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean result) {
                    getDataByContentUrl(result);
                }

                @Override
                protected void onFail(String[] messages) {
                    // On a parse failure the local package file is deleted and the content-URL
                    // entry is passed to FileManager before reporting.
                    FileUtil.deleteFile(tmpLocalPathUrl);
                    FileManager.deleteFile(tmpContentUrl);
                    if (mView != null) {
                        mView.onRefreshComplete();
                        mView.hideProgress();
                        mView.requestFailed(messages);
                    }
                }
            });
        } else {
            if (null != mView) {
                mView.onRefreshComplete();
                mView.hideProgress();
            }
            // With no content source the toast goes through ToastHelper, so it shows even when no
            // view is attached.
            ToastHelper.showShort("该作业卷未找到相关题目数据！");
        }
    }

    private void getDataByTopicJson(String topicJson) {
        // JSON parsing runs on the Task executor rather than the calling thread, and the result
        // returns through readRollPackCallback.
        Task.getInstance().executor(() -> {
            WorkRollContentBean rollContent = GlJsonUtil.getJsonToModel(topicJson,
                    new TypeToken<WorkRollContentBean>() {
                    });
            WorkRollPackageManager.INSTANCE.getWorkRollQuestionPackAmend(rollContent, readRollPackCallback);
        });
    }

    private void getDataByContentUrl(WorkRollPackBean result) {
        Task.getInstance().executor(() -> {
            // A non-null pack is written to the database before it is handed to the manager. A
            // null pack skips the insert but is still passed on.
            if (result != null) {
                CommonUtil.insertPackBean2DB(result);
            }
            WorkRollPackageManager.INSTANCE.getWorkRollQuestionPackOfOldRoll(result, readRollPackCallback);
        });
    }

    /**
     * 保存题目
     *
     * @param mPopDirectory 目录id
     * @param topicId       题id
     * @param bookId        保存到的书id
     */
    @Override
    public void saveTopic(final List<String> mPopDirectory, final String topicId, String bookId) {
        // CommonModel takes a list of ids, so the single question is wrapped in one.
        List<String> tmpTopicIds = new ArrayList<>();
        tmpTopicIds.add(topicId);
        CommonModel.saveTopic(bookId, mPopDirectory, tmpTopicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // The local catalog rows are written whether or not a view is still attached.
                if (null != mView) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                List<CatalogQuestionBean> catalogQuestionBeans = new ArrayList<>();
                // One row per chosen catalog, each for the same question and marked not deleted.
                // For example, two directories give two rows; an empty directory list inserts
                // nothing.
                for (String catalog : mPopDirectory) {
                    CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                    catalogQuestionBean.setCatalogId(catalog);
                    catalogQuestionBean.setQuestionId(topicId);
                    catalogQuestionBean.setDelete(false);
                    catalogQuestionBeans.add(catalogQuestionBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeans);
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

    @Override
    public void updateOldNewRelation(Set<String> topicList) {
        // Runs synchronously on the calling thread. It selects relations whose new question id is
        // in the set, sets showDialog to 1 and writes them back; an empty set yields an empty
        // list.
        List<OldNewQuestionRealationBean> list = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.NewQuestionId.in(topicList)).list();
        for (OldNewQuestionRealationBean oldNewQuestionRealationBean : list) {
            oldNewQuestionRealationBean.setShowDialog(1);
        }
        DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(list);
    }

    public String getWorkRollId() {
        return workRollId;
    }

    public void setWorkRollId(String workRollId) {
        this.workRollId = workRollId;
    }

    /**
     * 作业卷投放
     *
     * @param context
     */
    public void toResponse(Context context, boolean isNew) {
        // The version check comes first, and nothing else runs when it fails.
        if (!ArespuncHelper.getIns().isSupportShareForNew()) {
            if (null != mView) {
                mView.showToast("当前响应版本太低，请升级响应");
            }
            return;
        }
        if (workRollDetail != null) {
            // Both author id and create time must be present. Because of this guard, the fallback
            // below to the teacher id only applies when the author id is 0.
            if (workRollDetail.getAuthorId() == null || workRollDetail.getCreateTime() == null) {
                if (null != mView) {
                    mView.showToast("缺少必要参数");
                }
                return;
            }
            String authorName = workRollDetail.getAuthorName();
            // An empty author name falls back to the teacher name.
            if (TextUtils.isEmpty(authorName)) {
                authorName = workRollDetail.getTeacherName();
            }

            Long authorId = workRollDetail.getAuthorId();
            if (authorId == null || 0 == authorId) {
                authorId = workRollDetail.getTeacherId();
            }

            // isNew only chooses which share route to call; both routes receive the same
            // arguments.
            if (isNew) {
                RouteManager.shareToArespunc(context, workRollDetail.getWorkVolumeId()
                        , workRollDetail.getName()
                        , authorName
                        , authorId
                        , workRollDetail.getCreateTime()
                        , SchemaUriUtils.SchemaUriType.SHARE_WORK_ROLL.getValue());
            } else {
                RouteManager.shareToArespuncOld(context, workRollDetail.getWorkVolumeId()
                        , workRollDetail.getName()
                        , authorName
                        , authorId
                        , workRollDetail.getCreateTime()
                        , SchemaUriUtils.SchemaUriType.SHARE_WORK_ROLL.getValue());
            }
        } else {
            // Without a cached detail the failure is logged and toasted, with no view needed.
            LogUtils.INSTANCE.e("响应", "信息不完整 无法启动响应");
            ToastHelper.showShort("信息不完整 无法启动响应");
        }
    }

    /***
     * 收藏作业卷
     *
     * @param workVolumeId
     */
    public synchronized void collectWorkRoll(Long workVolumeId, String bindOssKey, String sharePrivateAuthCode) {
        model.collectWorkRoll(workVolumeId, bindOssKey, sharePrivateAuthCode, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                // The local row is looked up by the cached detail's id and type, not by the
                // workVolumeId argument. If no view is attached, no detail is cached or no row
                // exists, neither the favorite flag nor the success feedback is applied.
                if (mView != null && workRollDetail != null) {
                    WorkRollDetail rollDetail = DBUtil.getWorkRollDetailService().queryBuilder()
                            .where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workRollDetail.getWorkVolumeId())
                                    , WorkRollDetailDao.Properties.WorkRollType.eq(workRollDetail.getWorkRollType()))
                            .unique();
                    if (rollDetail != null) {
                        rollDetail.setFavorite(1);
                        DBUtil.getWorkRollDetailService().insertOrUpdate(rollDetail);
                        mView.collectSuccess();
                        mView.showToast("收藏成功");
                    }
                }
            }

            @Override
            protected void onFail(String[] messages) {
                if (mView != null) {
                    mView.requestFailed(messages);
                }
            }
        });
    }

    public Long getWorkRollAuthorId() {
        return workRollAuthorId;
    }

    public void setWorkRollAuthorId(Long workRollAuthorId) {
        this.workRollAuthorId = workRollAuthorId;
    }

    public String getWorkRollAuthorName() {
        return workRollAuthorName;
    }

    public void setWorkRollAuthorName(String workRollAuthorName) {
        this.workRollAuthorName = workRollAuthorName;
    }

    public WorkRollDetail getWorkRollDetail() {
        return workRollDetail;
    }

    public void setWorkRollDetail(WorkRollDetail workRollDetail) {
        this.workRollDetail = workRollDetail;
    }

    /**
     * Counts pool questions from the database only when a view is attached. Pool actions are
     * enabled when the count is above 0.
     */
    private void getQuestionPoolCount() {
        if (null != mView) {
            long parentQuestionPoolCount = DBUtils.queryParentQuestionPoolCount();
            mView.setQuestionPoolCount(String.valueOf(parentQuestionPoolCount), parentQuestionPoolCount > 0);
        }
    }

    @Override
    public void onRefreshQuestionPoolCount(boolean isSelected, long count) {
        if (null != mView) {
            mView.setQuestionPoolCount(String.valueOf(count), count > 0);
            mView.setSelect(isSelected ? "取消" : "全选", isSelected);
        }
    }

    @Override
    public void onRefreshQuestionCount(int count) {
        if (null != mView) {
            mView.setQuestionCount(String.valueOf(count));
        }
    }

    /**
     * Reflects the last loaded pack, or false before any pack loads.
     */
    public boolean isHasListenQuestion() {
        return hasListenQuestion;
    }

    /**
     * Reflects the last loaded pack, or true before any pack loads.
     */
    public boolean isAllAutoCheck() {
        return isAllAutoCheck;
    }
}
