/*
 * Builds a pager from one SchoolBooksBean and controls pull refresh: starting it, finishing it,
 * and whether it is enabled.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.SchoolBooksBean;
import com.pribelio.component.base.baseview.IBaseActView;

public interface ISchoolBooksView extends IBaseActView {

    void initViewPager(SchoolBooksBean response);

    void onRefreshComplete();

    void onRefresh();

    void setRefreshEnabled(boolean isPullToRefresh);
}
