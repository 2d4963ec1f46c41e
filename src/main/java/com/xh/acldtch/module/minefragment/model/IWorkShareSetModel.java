/*
 * Saves the public and ignore-case share flags, passed as booleans, asynchronously.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;

public interface IWorkShareSetModel {
    void saveShareSetting(boolean isPublic, boolean isIgnoreCase, RequestCallback<String> callback);
}
