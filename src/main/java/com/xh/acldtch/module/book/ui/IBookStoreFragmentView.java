/*
 * Pushes banners and store entries to a view; setData's flag reports whether loading succeeded.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IBookStoreFragmentView extends IBaseActView {

    void setBanners(List<BannersBean> response);

    void setData(List<BookStoreBean> response, boolean isSuccess);

    void showNetworkBad();

    /**
     * The one member returning data: it receives the response list and hands back a list, which
     * need not be the same one.
     */
    List<BookStoreBean> initTabView(List<BookStoreBean> response);

    void onRefreshComplete();

    void showSelectGradeDialog();
}
