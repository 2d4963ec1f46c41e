/*
 * Book store presenter contract: refreshes the shown version either from a saved directory or from
 * a school-book directory.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookStorePresenter extends IBasePresenter {


    void onRefreshVersion(SavedDirectoryBean savedDirectoryBean);

    void onRefreshSchoolBookVersion(SchoolBookDirectoryBean savedDirectoryBean);
}
