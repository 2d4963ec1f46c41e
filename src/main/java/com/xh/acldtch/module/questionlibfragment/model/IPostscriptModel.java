/*
 * Contract for a homework's postscripts: fetching them by homework ID with a callback, loading
 * them synchronously, and deleting one with a callback.
 */
package com.xh.acldtch.module.questionlibfragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.Postscripts;

import java.util.List;

public interface IPostscriptModel {
    void getPostscriptData(String homeworkId, RequestCallback<List<Postscripts>> callback);

    List<Postscripts> loadPostscriptData();
    void deletePostscriptData(Postscripts postscripts, RequestCallback<String> callback);
}
