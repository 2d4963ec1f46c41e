/*
 * A single setParams call passes a catalog list, its owning BookBean and a list of id strings
 * together, plus a separate grade name setter.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ICollectBookCatalogueView extends IBaseActView {


    void setParams(List<CatalogBean> data, BookBean bookBean, List<String> openIds);

    void setGrade(String name);
}
