/*
 * Declares the book-detail data operations: loading a book and its catalog, counting and paging
 * catalog questions under type, error-rate and use filters, and removing or uncollecting single
 * questions. Every method returns void and delivers its outcome through the RequestCallback it is
 * given, so callers must handle results in that callback rather than from a return value.
 */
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

    void getWorkRollCatalog(RequestCallback<String> callback);


    /**
     * errorRateType and useStatus are boxed; a null useStatus is sent as 0.
     */
    void getCatalogTotalCount(String catalogId, Set<Integer> topicTypes, Set<Integer> errorRate, Integer errorRateType,
                              Integer useStatus, RequestCallback<String> callback);

    /**
     * This overload searches by labels and a set of catalog ids, unlike the other
     * overloads.
     */
    void loadQuestionByPageNew(String catalogId, int subjectId, List<Integer> userType, List<String> knowledgeLabels, List<String> classLabels, Set<String> catalogIds,
                               String keyword, int page, int pageSize, int orderField, int searchRange, List<ErrorRateDTO> errorRateList,
                               String bookId, RequestCallback<ItemEntityList> callback);

    /**
     * This overload returns a plain list rather than an ItemEntityList. It takes the same filter
     * sets as getCatalogTotalCount, so a count and its pages can be requested with matching
     * filters.
     */
    void loadQuestionByPage(String catalogId, int pageIndex, int pageSize, Set<Integer> qTypeSet, Set<Integer> errorRate, Integer errorRateType, Integer useStatus,
                            RequestCallback<List<ItemEntity>> callback);

    void loadQuestionByPageNew(boolean isLoadById, String id, int pageNo, int pageSize, Set<Integer> versionIds, Set<Integer> catalogIds, Integer gradeId, Integer subjectId,
                               int version, RequestCallback<ItemEntityList> callback);

    void loadCommonBook(RequestCallback<List<BookBean>> callback);

    void getLoadLastData(RequestCallback<LastLoadInfoBean> callback);

    void cancelCollectQuestion(String catalogId, String questionId, RequestCallback<String> callback);

    /**
     * deleteTopic needs the book id as well as the catalog and question ids, whereas
     * cancelCollectQuestion identifies the question by catalog alone.
     */
    void deleteTopic(String bookId, String catalogId, String questionId, RequestCallback<String> callback);
}
