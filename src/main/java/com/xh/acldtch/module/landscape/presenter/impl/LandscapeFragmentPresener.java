/*
 * Presenter for one landscape question page. It takes a work id and a topic id from a Bundle. On
 * save it writes each visible question's font size and image scale back into its topic bean. It
 * keeps the work's starred question ids in sync with the local database and reports the work's
 * playback multiple. Star changes go through updateStarQuestion, which ends by calling
 * initStarQuestion unless its delete throws, so the view receives the reloaded list. Calls into
 * the view are skipped while mView is null.
 */
package com.xh.acldtch.module.landscape.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StarQuestionBeanDao;
import com.xh.acldtch.module.landscape.adapter.viewholder.LandscapeSingleViewHolder;
import com.xh.acldtch.module.landscape.presenter.ILandscapeFragmentPresener;
import com.xh.acldtch.module.landscape.ui.ILandscapeFragmentView;
import com.xh.acldtch.module.landscape.ui.ISaveDataCallback;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;

import java.util.ArrayList;
import java.util.List;

public class LandscapeFragmentPresener extends XhBasePresenter<ILandscapeFragmentView> implements ILandscapeFragmentPresener {
    private final String mWorkId;
    private final String mTopicId;
    private HomeWorkListBean mHomeWorkListBean;
    private List<String> starQuestions = new ArrayList<>();
    /**
     * With a null bundle both ids become empty strings and mHomeWorkListBean stays null, so
     * getPlayMultiple falls back to 1 and initStarQuestion returns early.
     */
    public LandscapeFragmentPresener(Bundle bundle) {
        AppMethodBeat.i(24195);
        if (bundle != null) {
            mWorkId = bundle.getString("workId-intent-param");
            mTopicId = bundle.getString("topicid-intent-param");
            // The work record is looked up once here, and getPlayMultiple copes with it being
            // null.
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        } else {
            mWorkId = "";
            mTopicId = "";
        }
        AppMethodBeat.o(24195);
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public String getTopicId() {
        return mTopicId;
    }

    @Override
    public void saveData(RecyclerView mRVQuestion, final ISaveDataCallback callback) {
        AppMethodBeat.i(24202);
        // Without a view the method returns before the callback, so the caller is not told that
        // the save finished.
        if (mView == null) {
            AppMethodBeat.o(24202);
            return;
        }
        if (mRVQuestion != null) {
            // getChildCount counts only the child views currently attached to the RecyclerView, so
            // only those holders are written back; other items keep whatever their topic beans
            // already hold.
            int childCount = mRVQuestion.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder childViewHolder = mRVQuestion.getChildViewHolder(mRVQuestion.getChildAt(i));
                // Only LandscapeSingleViewHolder instances are updated; other holder types are
                // passed over.
                if (childViewHolder instanceof LandscapeSingleViewHolder) {
                    LandscapeSingleViewHolder holder = (LandscapeSingleViewHolder) childViewHolder;
                    QTQuestionView questionView = holder.getQuestionView();
                    if (questionView != null) {
                        QTQuestion question = questionView.getQuestion();
                        if (question != null) {
                            // The holder's current zoom state is stored on the question before the
                            // question is attached to the topic bean, so the bean carries the size
                            // the user last saw.
                            question.setTextSize(holder.getFontSize());
                            question.setImgScale(holder.getImageScale());
                            //更新至itemtopiBean
                            ItemTopicBean topicBean = holder.getTopicBean();
                            if (topicBean != null) {
                                topicBean.setQuestion(question);
                            }
                        }
                    }
                }

            }
        }
        // Everything above runs synchronously on the caller's thread, so progress is hidden and
        // the callback fired straight after the write-back.
        if (mView != null) {
            mView.hideProgress();
        }
        if (callback != null) {
            callback.onSaveDataComplete();
        }
        AppMethodBeat.o(24202);
    }

    /**
     * The number argument is stored as the question id. Checking deletes any existing row for this
     * work and question before inserting, so repeated checks leave a single row; unchecking
     * deletes all matching rows.
     */
    public void updateStarQuestion(String number, boolean checked) {
        AppMethodBeat.i(24206);
        if (checked) {
            try {
                DBUtil.getStarQuestionBeanFunction()
                        .queryBuilder()
                        .where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId),
                                StarQuestionBeanDao.Properties.QuestionId.eq(number))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                // If the delete throws, the app is asked to exit and the method returns without
                // inserting or refreshing the star list.
                e.printStackTrace();
                OnApplicationListener application = BaseApplication.getApplication();
                if (application != null) {
                    application.exitApp();
                }
                AppMethodBeat.o(24206);
                return;
            }
            DBUtil.getStarQuestionBeanFunction().insertOrUpdate(new StarQuestionBean(null, mWorkId, number));
        } else {
            List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction()
                    .queryBuilder()
                    .where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId),
                            StarQuestionBeanDao.Properties.QuestionId.eq(number))
                    .list();
            // Nothing is deleted when the question was not starred.
            if (list.size() > 0) {
                DBUtil.getStarQuestionBeanFunction().delete(list);
            }
        }
        // Reloading from the database, rather than editing the list in place, means the view
        // always gets the stored state.
        initStarQuestion();
        AppMethodBeat.o(24206);
    }
    public void initStarQuestion() {
        AppMethodBeat.i(24209);
        // Without a work id there is nothing to query, and the view's star data is left unchanged.
        if (TextUtils.isEmpty(mWorkId)) {
            AppMethodBeat.o(24209);
            return;
        }
        // Cleared first so ids from an earlier load are not duplicated; the same list instance is
        // handed to the view each time.
        starQuestions.clear();
        List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction()
                .queryBuilder()
                .where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId)).list();
        for (StarQuestionBean bean : list) {
            starQuestions.add(bean.getQuestionId());
        }

        if (mView != null) {
            mView.setStarData(starQuestions);
        }
        AppMethodBeat.o(24209);
    }

    public float getPlayMultiple(){
        AppMethodBeat.i(24211);
        float playMultiple = 1;
        // Defaults to 1 when no work record was loaded, for example when the presenter was built
        // with a null bundle.
        if (null != mHomeWorkListBean) playMultiple = mHomeWorkListBean.getMultiple();
        AppMethodBeat.o(24211);
        return playMultiple;
    }
}
