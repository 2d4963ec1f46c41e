/*
 * Fetches a catalog's question header by catalog id, type and directory catalog id, and fetches a
 * recommendation for a paper id.
 */
package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;

public interface IUseQuestionModel {
    void getUseDetailByCatalogId(String catalogId, int type, String directoryCatalogId,
                                 RequestCallback<CatalogQuestionHeaderBean> callback);

    void getRecommendById(String paperId, int recommend, RequestCallback callback);
}
