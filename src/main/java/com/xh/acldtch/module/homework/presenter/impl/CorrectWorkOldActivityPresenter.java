/*
 * Presenter for a homework's class-wide correction screen, which loads either corrected and
 * uncorrected results or uncorrected revisions and then uploads them. The constructor validates
 * the Intent extras, and initData chooses a path by work state. In state 1 that path shows both
 * tabs and opens the uncorrected tab first; otherwise it shows only uncorrected revisions. Tab
 * clicks and upload set isRequesting, and only the request callbacks clear it, so further clicks
 * are ignored while a request runs. A successful load stores studentWorkIds, which upload sends
 * back before closing the activity.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.HomeWorkListBeanDao;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.homework.bean.TotalCorrectResponse;
import com.xh.acldtch.module.homework.model.ICorrectWorkOldActivityModel;
import com.xh.acldtch.module.homework.model.impl.CorrectWorkOldActivityModel;
import com.xh.acldtch.module.homework.presenter.ICorrectWorkOldActivityPresenter;
import com.xh.acldtch.module.homework.ui.ICorrectWorkOldActivityView;
import com.xh.acldtch.module.homework.ui.impl.CorrectWorkOldActivity;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CorrectWorkOldActivityPresenter extends XhBasePresenter<ICorrectWorkOldActivityView> implements ICorrectWorkOldActivityPresenter {

    /**
     * Replaced by each successful load and set to null when the response is null; upload passes it
     * to the model as is, so it is null if no load has succeeded.
     */
    private List<String> studentWorkIds;
    /**
     * 锁，防止重复连续变换
     */
    private boolean isRequesting = false;
    /** 作业ID */
    private String workId;
    /** 作业状态 */
    private int workState;
    /** 状态 */
    private int state = -1;
    /** 作业的已批数量 */
    private int doneCount;
    /** 作业的未批数量 */
    private int undoneCount;
    /** 作业信息 */
    private HomeWorkListBean mWorkListBean;

    private ICorrectWorkOldActivityModel model;

    /**
     * Throws NullPointerException when the intent or its extras are missing or the work ID is
     * empty, and TypeNotPresentException for any state other than 1 or 2. Missing count extras
     * read as 0 through Bundle.getInt.
     */
    public CorrectWorkOldActivityPresenter(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            workId = intent.getExtras().getString("KEY_WORK_ID");
            if (TextUtils.isEmpty(workId)) {
                throw new NullPointerException("作业ID为NULL");
            }
            int tempState = intent.getExtras().getInt("KEY_WORK_STATE");
            switch (tempState) {
                case 1:
                    workState = 1;
                    break;
                case 2:
                    workState = 2;
                    break;
                default:
                    // 无此状态
                    throw new TypeNotPresentException("异常的作业状态", null);
            }
            doneCount = intent.getExtras().getInt("KEY_WORK_DONE_COUNT");
            undoneCount = intent.getExtras().getInt("KEY_WORK_UNDONE_COUNT");
        } else {
            throw new NullPointerException("没有传递数据");
        }
        // The model is created only after every check has passed, so a constructor that throws
        // leaves no model behind.
        model = new CorrectWorkOldActivityModel();
    }

    /**
     * 获取作业ID
     * @return work id
     */
    public String getWorkId() {
        return workId;
    }

    /**
     * 获取作业状态
     * @return work state
     */
    public int getWorkState() {
        return workState;
    }

    @Override
    public void initData() {
        // The constructor accepts only 1 or 2, so the else branch always means state 2, the revise
        // path.
        if (workState == 1) {
            initTotalCorrect();
        } else {
            initTotalRevise();
        }
    }

    /**
     * 初始化名称、数量
     */
    private void initTotalCorrect() {
        if (mView == null) return;
        // The flag is true only for a positive count; for example, doneCount 0 passes false for
        // the corrected title.
        mView.setTitleCorrected(0, doneCount > 0, "已批作业");
        mView.setTitleUncorrected(0, undoneCount > 0, "未批作业");
        mView.setCorrectCount(0, String.valueOf(doneCount));
        mView.setUncorrectCount(0, String.valueOf(undoneCount));
        // 加载名称
        List<HomeWorkListBean> listBeans = DBUtil.getHomeWorkListBeanService().queryBuilder().where(HomeWorkListBeanDao.Properties.WorkId.eq(workId)).list();
        // Only the first local row for this work ID is used; with no row, the name and topic count
        // are never set and mWorkListBean stays null.
        if (listBeans != null && listBeans.size() > 0) {
            mWorkListBean = listBeans.get(0);
            String name = mWorkListBean.getName();
            int topicNum = mWorkListBean.getTopicNum();
            mView.setWorkName(name);
            mView.setWorkCount(String.valueOf(topicNum));
        }
        // 加载数据：优先显示未批
        if (undoneCount > 0) {
            // Going through the click handler also sets the lock and selects the tab; if both
            // counts are 0, no load starts.
            onClickUncorrected();
        } else if (doneCount > 0) {
            onClickCorrected();
        }
    }

    private void initTotalRevise() {
        // 标题初始化
        if (mView == null) return;
        // 已批订正：只能显示未批
        mView.setTitleCorrected(4, false, "");
        List<HomeWorkListBean> listBeans = DBUtil.getHomeWorkListBeanService().queryBuilder().where(HomeWorkListBeanDao.Properties.WorkId.eq(workId)).list();
        if (listBeans != null && listBeans.size() > 0) {
            mView.setTitleUncorrected(0, undoneCount > 0, "未批订正");
            mView.setUncorrectCount(0, String.valueOf(undoneCount));
            HomeWorkListBean listBean = listBeans.get(0);
            String name = listBean.getName();
            int topicNum = listBean.getTopicNum();
            mView.setWorkName(name);
            mView.setWorkCount(String.valueOf(topicNum));
        } else {
            // With no local row the count goes into the title text itself; for example,
            // undoneCount 3 gives "未批订3".
            mView.setTitleUncorrected(0, undoneCount > 0, String.format(Locale.getDefault(), "未批订%d", undoneCount));
        }
        // Revisions are loaded even when undoneCount is 0.
        onClickUncorrected();
    }

    /** 点击已批 */
    @Override
    public void onClickCorrected() {
        // Returning here, before the tab is selected, keeps the highlighted tab in step with the
        // request that is running.
        if (isRequesting) return;
        isRequesting = true;

        if (mView != null) {
            mView.selectCorrected();
        }
        // In revise mode this click only selects the tab and starts no load.
        if (workState == 1) {
            getTotalCorrected();
        }
    }

    /** 点击未批 */
    @Override
    public void onClickUncorrected() {
        if (isRequesting) return;
        isRequesting = true;

        if (mView != null) {
            mView.selectUncorrected();
        }

        if (workState == 1) {
            getTotalUncorrected();
        } else {
            // 订正
            getTotalRevise();
        }
    }

    /** 已批作业 */
    private void getTotalCorrected() {
        // 6 is the value getState reports for corrected results.
        state = 6;
        if (mView == null) return;
        mView.setTitleButtonEnabled(false);
        mView.showProgress("加载中");
        model.getTotalCorrected(workId, new RequestCallback<TotalCorrectResponse>() {
            @Override
            protected void onProgress(int progress, String msg) {
                // A progress update marks the request as still running; the view gets the message,
                // the progress value and a fixed 10.
                isRequesting = true;
                if (mView != null) {
                    mView.showProgress(msg, progress, 10);
                }
            }

            @Override
            protected void onSuccess(TotalCorrectResponse response) {
                if (mView != null) {
                    // A null response clears the stored IDs and gives the view an empty note with
                    // null lists, so a later upload sends null.
                    if (response == null) {
                        studentWorkIds = null;
                        mView.setData("", null, null);
                    } else {
                        studentWorkIds = response.getStudentWorkIds();
                        // Alongside the note and items, the view gets the lecture IDs that
                        // CommonUtil reports as existing for this work.
                        mView.setData(response.getNote(), response.getItemEntities(), CommonUtil.getExistsLectureIds(workId));
                    }
                    mView.setTitleButtonEnabled(true);
                    mView.hideProgress();
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                    mView.setTitleButtonEnabled(true);
                }
                isRequesting = false;
            }
        });
    }

    /** 未批作业 */
    private void getTotalUncorrected() {
        // 4 is the value getState reports for uncorrected results; the callback below handles
        // results the same way as the corrected load.
        state = 4;
        if (mView == null) return;
        mView.setTitleButtonEnabled(false);
        mView.showProgress("加载中");
        model.getTotalUncorrected(workId, new RequestCallback<TotalCorrectResponse>() {
            @Override
            protected void onProgress(int progress, String msg) {
                isRequesting = true;
                if (mView != null) {
                    mView.showProgress(msg, progress, 10);
                }
            }

            @Override
            protected void onSuccess(TotalCorrectResponse response) {
                if (mView != null) {
                    if (response == null) {
                        studentWorkIds = null;
                        mView.setData("", null, null);
                    } else {
                        studentWorkIds = response.getStudentWorkIds();
                        mView.setData(response.getNote(), response.getItemEntities(), CommonUtil.getExistsLectureIds(workId));
                    }
                    mView.hideProgress();
                    mView.setTitleButtonEnabled(true);
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                    mView.setTitleButtonEnabled(true);
                }
                isRequesting = false;
            }
        });
    }

    /** 获取订正 */
    private void getTotalRevise() {
        // 1 is the value getState reports for revisions; only the revise path reaches this load.
        state = 1;
        if (mView == null) return;
        mView.setTitleButtonEnabled(false);
        mView.showProgress("加载中");
        model.getTotalRevise(workId, new RequestCallback<TotalCorrectResponse>() {
            @Override
            protected void onProgress(int progress, String msg) {
                isRequesting = true;
                if (mView != null) {
                    mView.showProgress(msg, progress, 10);
                }
            }

            @Override
            protected void onSuccess(TotalCorrectResponse response) {
                if (mView != null) {
                    if (response == null) {
                        studentWorkIds = null;
                        mView.setData("", null, null);
                    } else {
                        studentWorkIds = response.getStudentWorkIds();
                        mView.setData(response.getNote(), response.getItemEntities(), CommonUtil.getExistsLectureIds(workId));
                    }
                    mView.hideProgress();
                    mView.setTitleButtonEnabled(true);
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                    mView.setTitleButtonEnabled(true);
                }
                isRequesting = false;
            }
        });
    }

    /**
     * 获取当前请求类型
     * @return 1订正作业,4未批作业,6已批作业
     */
    public int getState() {
        return state;
    }

    @Override
    public void upload() {
        // Ignored while a load or another upload holds the lock, or when no view is attached.
        if (mView == null || isRequesting) return;
        isRequesting = true;
        mView.setTitleButtonEnabled(false);
        mView.showProgress("上传中");
        // Sends the work state and the IDs from the most recent successful load, whichever tab
        // that was.
        model.submit(workId, workState, studentWorkIds, new RequestCallback<String>() {
            @Override
            protected void onProgress(int progress, String msg) {
                isRequesting = true;
                if (mView != null) {
                    mView.showProgress(msg, progress, 11);
                }
            }

            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.showToast("上传完成");
                    mView.hideProgress();
                    mView.setTitleButtonEnabled(true);
                    // The screen closes after a successful upload only when the view is that
                    // activity; any other view stays open.
                    if (mView instanceof CorrectWorkOldActivity) {
                        ((CorrectWorkOldActivity) mView).finish();
                    }
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                    mView.setTitleButtonEnabled(true);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public void saveTopic(List<String> chapterIds, String topicId, String bookId) {
        // The model takes a list of topics, so the single topic is wrapped in a one-element list.
        List<String> topicIdList = new ArrayList<>();
        topicIdList.add(topicId);
        CommonModel.saveTopic(bookId, chapterIds, topicIdList, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    // Hides any progress the view is showing; this method does not show any
                    // itself, and it does not use the lock, so it can run during a load.
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                // After the server saves, one local row per chapter links it to this topic.
                // The row is written whether or not a view is still attached.
                List<CatalogQuestionBean> list = new ArrayList<>();
                for (String chapterId : chapterIds) {
                    CatalogQuestionBean bean = new CatalogQuestionBean();
                    bean.setCatalogId(chapterId);
                    bean.setQuestionId(topicId);
                    bean.setDelete(false);
                    list.add(bean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                }
            }
        });
    }

    @Override
    public void addTopicCollects(String volumeId, String topicId) {
        // No lock or progress is used; success shows a toast and failure passes the errors to the
        // view.
        CommonModel.collectQuestion(4, volumeId, topicId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.showToast("收藏题目成功");
                }
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.requestFailed(errors);
                }
            }
        });
    }

    /**
     * Returns the multiple from the stored local row, or 1.0 when initTotalCorrect found no row or
     * was never run.
     */
    public float getPlayMultiple() {
        return mWorkListBean == null ? 1.0f : mWorkListBean.getMultiple();
    }
}
