/*
 * Do-nothing base callback; subclasses override only the DownloadQueue events they need.
 */
package com.xh.acldtch.module.work.widget.download;

import java.util.Map;

public class OnDownloadCallback {
    protected void onProgress(int num, String percent) {
    }
    protected void onSuccess(Map<String, String> result) {
    }
    protected void onFailed(String msg) {
    }
}
