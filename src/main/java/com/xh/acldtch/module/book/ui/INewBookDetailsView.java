/*
 * Beside the kind of callbacks IBookDetailsView has, adds header info, tag relation maps, upvote
 * state, screenshots, skeleton loading and a switch animation. Question data still arrives as
 * Integer-keyed item maps, now paired with a String-keyed map of TagRelationInfoBean lists; all
 * three methods that deliver question maps take both.
 */
package com.xh.acldtch.module.book.ui;

import android.app.Activity;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.utils.QuestionAnimationType;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;

public interface INewBookDetailsView extends IBaseActView {

    void setTitle(String title);

    void setCatalogName(String catalogName);

    void setQuestionCount(String  count);

    void setHasKnowledgeTag(boolean exist);

    void updataCollectionList();

    void updateChooseFilterView();

    void setRelatedId(String systemCatalogId);

    void setSelect(String kId, boolean isSelect);

    /**
     * catalogPoolCount is the pool's question count for this catalog; the older contract has no such
     * argument.
     */
    void setQuestionPoolCount(String  count, boolean enable, int catalogPoolCount);

    void showExpand(boolean show);

    void setQuestionData(Map<Integer, List<ItemEntity>> data, boolean resetFilter, boolean isRefresh, Map<String, List<TagRelationInfoBean>> tagRelationInfoMaps);

    void setMoreQuestionData( Map<Integer, List<ItemEntity>> data,Map<String, List<TagRelationInfoBean>> tagRelationInfoMaps);

    void onRefreshFilterLocal();

    void onReloadQuestion();

    void onRefreshCatalogQuestionCount(String catalogId);

    /**
     * The flag here is named isRefresh, where IBookDetailsView's onResetFilter names it
     * clearAdapter.
     */
    void onResetFilter(boolean isRefresh);

    void showRefreshing();

    void cancelRefreshing();

    void loadMoreComplete(boolean isNext);

    void showTopicEmptyView(boolean hasSelect, boolean isFilter, boolean showFilterEntry, String tips);

    void onRefreshQuestionItemDelete(String bookId,String questionId);

    void hideMoreMenuPopu();

    /**
     * showHeaderInfo and showLastData both take a CatalogQuestionHeaderBean; showLastData also
     * carries question maps and a flag for showing a last-data entrance.
     */
    void showHeaderInfo(CatalogQuestionHeaderBean catalogQuestionHeaderBean, boolean isRefresh);

    void showLastData( Map<Integer, List<ItemEntity>> data, CatalogQuestionHeaderBean catalogQuestionHeaderBean,boolean showLastEntrance, Map<String, List<TagRelationInfoBean>> tagRelationInfoMaps);

    void hideUpvote();

    void updateFabulous(boolean isLike);

    void generateScreenshots();

    /**
     * Returns an Activity, giving the caller an Android context from the view.
     */
    Activity getMActivity();

    void showSkeleton(boolean show);

    void quickScreening(boolean hasQuestion);

    void showSwitchAnimation( QuestionAnimationType animationType);
}
