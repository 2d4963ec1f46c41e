/*
 * Callbacks for a book intro screen. Question totals arrive as a QueryBookResponseBean, and
 * showDialogToAdd takes varargs int titles, so zero or more may be passed.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.QueryBookResponseBean;
import com.pribelio.component.base.baseview.IBaseActView;

public interface IBookIntroView extends IBaseActView {

    void updateQuestionNum(QueryBookResponseBean bean);

    void updateAddButton(boolean isAdd);

    void callbackDefaultCatalogId(String defaultCatalogId, String defaultCatalogName, boolean isHaveCount);

    void setIsOperationAdd(boolean isOperationAdd);

    void showDialogToAdd(int... titles);

    void showAddErrorDialog(int error);

}
