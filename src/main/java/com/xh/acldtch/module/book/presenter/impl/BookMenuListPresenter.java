/*
 * Keeps the directory chosen for the question bank in step with the menu view. init loads the
 * directory saved under id 0 and either asks the view to choose one or shows a label built from
 * its xueduan and subject names. check later compares the currently saved directory with the
 * cached one and posts a QuestionBankSwitchEvent when they differ. getCurrentPosition maps a
 * cached position key to a tab index.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.module.book.presenter.IBookMenuListPresenter;
import com.xh.acldtch.module.book.ui.IBookMenuListView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.manager.MMKVCacheManager;

import org.greenrobot.eventbus.EventBus;

public class BookMenuListPresenter extends XhBasePresenter<IBookMenuListView> implements IBookMenuListPresenter {
    /**
     * Directory cached by init or check, and the reference that check compares against.
     */
    private SavedDirectoryBean bean;

    public void init(boolean defaultSelect) {
        bean = DBUtils.queryDirectoryGrade(0L);
        // A missing record or a subject id of 0 counts as no directory chosen, so the view is
        // asked to set one and no label is shown.
        if (bean == null || bean.getSubjectId() == 0) {
            if (mView != null) {
                mView.setDirectory();
            }
            return;
        }
        // For example, the names X and Y give the label "X·Y".
        String s = bean.getXueduanName() + "·" + bean.getSubjectName();

        if (mView != null) {
            mView.setDirectoryName(s);
            // initTab is called only when the flag is true, so it always receives true.
            if (defaultSelect) {
                mView.initTab(defaultSelect);
            }
        }
    }

    /**
     * With no cached bean, this always posts a switch. Otherwise it posts only when the stored
     * directory is gone or the stage, subject, grade or text version id differs.
     */
    public void check() {
        SavedDirectoryBean latestBean = DBUtils.queryDirectoryGrade();
        if (bean == null) {
            bean = latestBean;
            EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
            return;
        }

        if (latestBean == null ||
                bean.getXueduanId() != latestBean.getXueduanId() ||
                bean.getSubjectId() != latestBean.getSubjectId() ||
                bean.getGradeId() != latestBean.getGradeId() ||
                bean.getTextversionId() != latestBean.getTextversionId()) {
            bean = latestBean;
            EventBus.getDefault().post(new QuestionBankSwitchEvent(true));
        }
    }

    /**
     * Maps the string cached under CURRENT_POSITION to a tab index: POSITION_WORK gives 1,
     * POSITION_KNOWLEDGE_POINTS gives 2, POSITION_COLLECTION_POINTS gives 3, and an empty or
     * unknown value gives 0.
     */
    public static int getCurrentPosition() {
        String currentPosition = MMKVCacheManager.getString("CURRENT_POSITION", "");
        if (TextUtils.isEmpty(currentPosition)) {
            return 0;
        }
        switch (currentPosition) {
            case "POSITION_WORK":
                return 1;
            case "POSITION_KNOWLEDGE_POINTS":
                return 2;
            case "POSITION_COLLECTION_POINTS":
                return 3;
            default:
                return 0;
        }
    }
}
