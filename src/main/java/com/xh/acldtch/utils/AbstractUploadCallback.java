/*
 * Request callback with empty hooks for a missing file, messages and progress, which subclasses
 * override as needed.
 */
package com.xh.acldtch.utils;

import com.xh.acldlib.http.RequestCallback;

public abstract class AbstractUploadCallback<T> extends RequestCallback<T> {
    /**
     * 文件不存在
     */
    public void onFileIsNotExists() {
    }

    public void showToast(String info) {
    }

    /**
     * 显示加载上传图层ui
     */
    public void showProgress() {
    }
}
