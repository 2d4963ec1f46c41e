package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntityList;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.ErrorRateDTO;
import com.xh.acldtch.module.book.bean.LastLoadInfoBean;

import java.util.List;
import java.util.Set;

public interface IBookDetailsModel {
    void loadBook(String bookId, RequestCallback<BookBean> callback, boolean isLoadData);

    /**
     * The catalog arrives as a raw string for the caller to parse.
     */
    void getWorkRollCatalog(RequestCallback<String> callback);


    /**
     * type and questionType are boxed; a null questionType is sent as 0.
     */
    void getCatalogTotalCount(String catalogId, Set<Integer> difficultySet, Set<Integer> new_old_question, Integer type,
                              Integer questionType, RequestCallback<String> callback);

    /**
     * This overload filters the whole book by question types, sources and levels, unlike the
     * catalog-based overloads.
     */
    void loadQuestionByPageNew(String bookId, int quickScreening, List<Integer> qtypes, List<String> source, List<String> innerSource, Set<String> levels,
                               String keyword, int pageIndex, int pageSize, int sortByType, int sortType, List<ErrorRateDTO> errorRateList,
                               String isDouble, RequestCallback<ItemEntityList> callback);

    void loadQuestionByPage(String catalogId, int quickScreening, int pageIndex, Set<Integer> difficultySet, Set<Integer> new_old_question, Integer type, Integer questionType,
                            RequestCallback<List<ItemEntity>> callback);

    /**
     * difficultySet and sourceIds are both Set<Integer>, so swapping them still compiles.
     */
    void loadQuestionByPageNew(boolean needSave, String catalogId, int quickScreening, int pageIndex, Set<Integer> difficultySet, Set<Integer> sourceIds, Integer type, Integer questionType,
                               int typeId, RequestCallback<ItemEntityList> callback);

    void loadCommonBook(RequestCallback<List<BookBean>> callback);

    void getLoadLastData(RequestCallback<LastLoadInfoBean> callback);

    void cancelCollectQuestion(String catalogId, String questionId, RequestCallback<String> callback);

    void deleteTopic(String bookId, String catalogId, String questionId, RequestCallback<String> callback);
}
