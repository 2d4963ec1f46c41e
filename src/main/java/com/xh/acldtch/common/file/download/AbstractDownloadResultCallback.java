package com.xh.acldtch.common.file.download;

import java.util.Map;

/**
 * Result of a download through DownloadFileManager: the paths of the downloaded files keyed by
 * url, the progress, or why it failed. Each callback does nothing unless overridden.
 */
public abstract class AbstractDownloadResultCallback {

    public void onSuccess(Map<String, String> map) {
    }

    public void onProgress(int progress, String msg) {
    }

    public void onFailed(String msg) {
    }
}
