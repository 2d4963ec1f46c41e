/*
 * Fills a list with Catalog items, sets a grade-version string and signals an error without
 * details.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.Catalog;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IWorkRollCatalogueView extends IBaseActView {
    void setDatas(List<Catalog> data);

    void setGrade(String gradeVersion);

    void error();
}
