/*
 * Keeps two teacher settings in step with the screen: a question mode flag kept only in shared
 * preferences, and a paper work mode kept on the server, cached under PAPER_MODE and mirrored in a
 * local TchShareSet row. getTchSettings first shows the cached values and then refreshes paper
 * mode from the server. switchPaperPattern sends a new mode and updates the row, the cache and the
 * view only after the server accepts it.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import android.app.Activity;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.IMineModel;
import com.xh.acldtch.module.minefragment.model.impl.MineModel;
import com.xh.acldtch.module.minefragment.model.impl.PaperPatternModel;
import com.xh.acldtch.module.minefragment.presenter.IPaperPatternPresenter;
import com.xh.acldtch.module.minefragment.ui.IPaperPatternView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import org.greenrobot.greendao.query.QueryBuilder;

public class PaperPatternPresenter extends XhBasePresenter<IPaperPatternView> implements IPaperPatternPresenter {
    /**
     * Sends the work mode change; only switchPaperPattern uses it.
     */
    private PaperPatternModel model = new PaperPatternModel();
    /**
     * Fetches the user config that getTchSettings reads workMode from.
     */
    private IMineModel mineModel = new MineModel();

    /**
     * Preference key for the question mode switch, read with false as its default when it was
     * never written.
     */
    public static final String QUESTION_MODE = "QUESTION_MODE";

    /**
     * Cache key for paper mode; true stands for workMode 1.
     */
    public static final String PAPER_MODE = "PAPER_MODE";


    /**
     * Shows the cached values at once, so both switches have a state before the network answers.
     */
    @Override
    public void getTchSettings() {
        if (mView != null) {
            mView.setLaboratory(XHSPUtil.get(QUESTION_MODE, false));
            mView.setPaperPattern(ConstConfigHelper.getBooleanValue(PAPER_MODE));
        }
        if (mineModel == null) return;
        mineModel.getUserConfig(new RequestCallback<TchShareSet>() {
            @Override
            protected void onFail(String[] list) {
                if (mView != null)
                    mView.requestFailed(list);
            }

            @Override
            protected void onSuccess(TchShareSet result) {
                if (mView != null) {
                    // Only workMode 1 turns paper mode on; a null result or any other value, such
                    // as 0 or 2, turns it off. The cache is written inside the same view check, so
                    // a reply that arrives after the view detaches leaves the cache unchanged.
                    mView.setPaperPattern(result != null && result.getWorkMode() == 1);
                    ConstConfigHelper.putValue(PAPER_MODE, result != null && result.getWorkMode() == 1);
                }
            }
        });
    }

    /**
     * Stores the switch state; turning the switch off also stores a future timestamp under
     * tiku_first1.
     */
    public void switchLaboratory(boolean switchStatus) {
        XHSPUtil.put(QUESTION_MODE, switchStatus);
        if (!switchStatus) {
            CPVDUser teacher = CPVDUserData.getUser((Activity) mView);
            // Environment 2 gives now plus 300,000 ms, which is 5 minutes. Any other environment,
            // or no user, gives now plus 1,296,000,000 ms, which is 15 days. Both products fit in
            // an int before they are added to the long time.
            if (teacher != null && teacher.getEnvironment() == 2) {
                XHSPUtil.put("tiku_first1", System.currentTimeMillis() + 5 * 60 * 1000);
            } else {
                XHSPUtil.put("tiku_first1", System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000);
            }
        }
    }

    /**
     * workModel is sent as given; locally only 1 counts as paper mode on.
     */
    @Override
    public void switchPaperPattern(int workModel) {
        if (mView != null)
            mView.showProgress("加载中");
        // The local row and the cache change only after the server accepts the mode. On failure,
        // the progress is hidden and the error is shown; the switch keeps its state.
        model.switchPaperPattern(workModel, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Looks up the row for the logged-in teacher; greenDAO's unique() gives null when
                // no row matches.
                QueryBuilder<TchShareSet> builder = DBUtil.getTchShareSetService().queryBuilder();
                TchShareSet shareSet = builder.where(TchShareSetDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong())).unique();
                if (shareSet != null) {
                    shareSet.setWorkMode(workModel);
                } else {
                    // With no row yet, a new one is built from the teacher id and name, so the
                    // mode still gets stored.
                    shareSet = new TchShareSet();
                    String nickName = XhTchApplication.getXhApplication().getUserName();
                    shareSet.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
                    shareSet.setWorkMode(workModel);
                    shareSet.setTeacherName(nickName);
                }
                // insertOrUpdate writes either the edited row or the new one.
                DBUtil.getTchShareSetService().insertOrUpdate(shareSet);
                ConstConfigHelper.putValue(PAPER_MODE, workModel == 1);
                if (mView != null) {
                    mView.setPaperPattern(workModel == 1);
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] list) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(list);
                }
            }
        });
    }
}
