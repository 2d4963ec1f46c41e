package com.xh.acldtch.module.book.question.ui;

import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * View contract for the V4 book-details screen; common-book data here also carries a list
 * position.
 */
public interface IBookDetailsViewV4 extends IBaseActView {

    void onRefreshCurCatalogCount(String catalogId, int count);

    void setCatalogData(BookBean bookBean,List<CatalogBean> data, List<String> catalogIds);

    void setCommonBookData(List<BookBean> data, int position);

    void showCommonBooksEmptyView(boolean show);

}
