/*
 * Callbacks a presenter uses to fill a book screen with titles, counts, catalog lists, question
 * maps and common books, and to switch refresh, empty and drawer states. Only isOpenDrawer and
 * isOpenSwitchBook return a value, letting the caller read view state back; every other member
 * pushes data or commands one way.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;

public interface IBookDetailsView extends IBaseActView {

    void setTitle(String title);

    void setCatalogName(String catalogName);

    /**
     * Counts arrive as String rather than a number, so any formatting is done by the caller.
     */
    void setQuestionCount(String  count);

    void setHasKnowledgeTag(boolean exist);

    void updataCollectionList();

    void setRelatedId(String systemCatalogId);

    void setSelect(String count, boolean isSelectedAll);

    void setQuestionPoolCount(String  count, boolean enable);

    void showExpand(boolean show);

    void setSwitchBookVisibility(boolean visibility);

    /**
     * Question items come grouped in a map keyed by Integer; setMoreQuestionData takes the same
     * map shape without the resetFilter and isRefresh flags.
     */
    void setQuestionData(Map<Integer, List<ItemEntity>> data, boolean resetFilter, boolean isRefresh);

    void setMoreQuestionData( Map<Integer, List<ItemEntity>> data);

    void showCommonBooksEmptyView(boolean show);

    void setCommonBookData(List<BookBean> data);

    void updateChooseFilterView();

    void onRefreshFilterLocal();

    void onRefreshCurCatalogCount(String curCatalogId, int length);

    void onReloadQuestion();

    void onRefreshCatalogQuestionCount(String catalogId);

    void onResetFilter(boolean clearAdapter);

    void showRefreshing();

    void cancelRefreshing();

    void loadMoreComplete(boolean isNext);

    void showTopicEmptyView(boolean show, boolean isNotTopic, boolean isNetError, String tips);

    boolean isOpenDrawer();

    boolean isOpenSwitchBook();

    void closeDrawer();

    void toBookStore();

    void setCatalogData(List<CatalogBean> data, List<String> expandData);

    void hideMoreMenuPopu();

    void onRefreshQuestionItemDelete(String bookId,String questionId);
}
