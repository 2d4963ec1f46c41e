package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;

public interface IUseQuestionModel {
    void getUseDetailByCatalogId(String textVersionId, int subjectId, String catalogId,
                                 RequestCallback<CatalogQuestionHeaderBean> callback);

    /**
     * The callback is a raw type, so the success value is untyped here.
     */
    void getRecommendById(String textVersionId, int subjectId, RequestCallback callback);
}
