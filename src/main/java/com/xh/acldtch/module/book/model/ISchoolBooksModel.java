package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.SchoolBooksBean;

public interface ISchoolBooksModel {
    /**
     * The school comes from the application; only the subject is passed.
     */
    void fetchSchoolBookList(int subject,RequestCallback<SchoolBooksBean> callback);
}
