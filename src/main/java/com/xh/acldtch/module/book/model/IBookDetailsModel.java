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
    void loadBook(String id, RequestCallback<BookBean> callback, boolean recoverBook);

    /**
     * The catalog arrives as a raw string for the caller to parse.
     */
    void getWorkRollCatalog(RequestCallback<String> callback);


    /**
     * gradeId and subjectId are boxed, while the paging arguments are plain ints.
     */
    void getCatalogTotalCount(String bookId, Set<Integer> catalogIds, Set<Integer> versionIds, Integer gradeId,
                              Integer subjectId, RequestCallback<String> callback);

    /**
     * This overload takes catalogIds as a List and puts pageSize after sortType, unlike the other
     * overloads.
     */
    void loadQuestionByPageNew(String bookId, int pageNo, List<Integer> catalogIds, List<String> typeId, List<String> tagIds, Set<String> difficulties,
                               String keyword, int status, int sortType, int pageSize, int version, List<ErrorRateDTO> selectedLevels,
                               String pushWorkId, RequestCallback<ItemEntityList> callback);

    void loadQuestionByPage(String id, int pageNo, int pageSize, Set<Integer> catalogIds, Set<Integer> versionIds, Integer gradeId, Integer subjectId,
                            RequestCallback<List<ItemEntity>> callback);

    /**
     * versionIds comes before catalogIds here, the reverse of loadQuestionByPage. Both are
     * Set<Integer>, so swapping them still compiles.
     */
    void loadQuestionByPageNew(boolean isLoadById, String id, int pageNo, int pageSize, Set<Integer> versionIds, Set<Integer> catalogIds, Integer gradeId, Integer subjectId,
                               int version, RequestCallback<ItemEntityList> callback);

    void loadCommonBook(RequestCallback<List<BookBean>> callback);

    void getLoadLastData(RequestCallback<LastLoadInfoBean> callback);

    void cancelCollectQuestion(String bookId, String questionId, RequestCallback<String> callback);

    void deleteTopic(String catalogId, String topicId, String groupId, RequestCallback<String> callback);
}
