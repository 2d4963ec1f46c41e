/*
 * Builds the subject·grade label for the ordinary and the school book version and passes it to the
 * view.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.text.TextUtils;

import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean;
import com.xh.acldtch.module.book.presenter.IBookStorePresenter;
import com.xh.acldtch.module.book.ui.IBookStoreView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookStorePresenter extends XhBasePresenter<IBookStoreView> implements IBookStorePresenter {

    @Override
    public void onRefreshVersion(SavedDirectoryBean savedDirectoryBean) {
        // A null argument falls back to the directory saved in the database.
        if (savedDirectoryBean == null) {
            savedDirectoryBean = DBUtils.queryDirectoryGrade();
        }
        if (mView != null) {
            String versionLabel = "";
            // Both names must be non-empty, otherwise an empty label is set; for example, subject
            // "Math" with grade "" gives "".
            if (!TextUtils.isEmpty(savedDirectoryBean.getSubjectName()) && !TextUtils.isEmpty(savedDirectoryBean.getGradeName())) {
                versionLabel = savedDirectoryBean.getSubjectName() + "·" + savedDirectoryBean.getGradeName();
            }

            mView.setVersion(versionLabel);
        }
    }

    @Override
    public void onRefreshSchoolBookVersion(SchoolBookDirectoryBean schoolBookDirectoryBean) {
        if (mView != null) {
            String versionLabel = "";
            // Uses the same rule as the ordinary version, so the school book bean must not be
            // null.
            if (!TextUtils.isEmpty(schoolBookDirectoryBean.getSubjectName()) && !TextUtils.isEmpty(schoolBookDirectoryBean.getGradeName())) {
                versionLabel = schoolBookDirectoryBean.getSubjectName() + "·" + schoolBookDirectoryBean.getGradeName();
            }
            mView.setSchoolBookVersion(versionLabel);
        }
    }
}
