/*
 * Declares a single asynchronous class-creation request. The result comes back as a raw String
 * through the callback.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.minefragment.bean.AddorDeleteBean;

import java.util.List;

public interface ICreateClassEditModel {
    void createClassNameReq(long wvssId, int type, List<AddorDeleteBean> studentIdentifier, String className, List<Long> shareList, RequestCallback<String> callback);
}
