/*
 * Adds class deletion to the class-list requests it inherits from IClassListModel.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;

public interface IMyClassModel extends IClassListModel{
    void deleteClassReq(Long wvssId, long schoolId, RequestCallback<String> callback);
}
