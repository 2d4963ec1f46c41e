/*
 * Declares one call that passes a whole StudentWorkStatics to updateFocusOn and is answered with a
 * String.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.StudentWorkStatics;

public interface IStudentPerformanceDetailModel {
    void updateFocusOn(StudentWorkStatics statics, RequestCallback<String> requestBack);
}
