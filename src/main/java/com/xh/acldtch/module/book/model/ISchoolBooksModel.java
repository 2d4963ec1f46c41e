package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.SchoolBooksBean;

public interface ISchoolBooksModel {
    /**
     * The school is identified by an int id.
     */
    void fetchSchoolBookList(int schoolId,RequestCallback<SchoolBooksBean> callback);
}
