/*
 * Per-file upload listener; every hook defaults to a no-op, so subclasses override only the events
 * they care about.
 */
package com.pribelio.widget.ftp.api.callback

abstract class SingleUploadCallback {
    open fun onSuccess(path: String, url: String) {}
    open fun onFailed(path: String, errorInfo: ErrorInfo) {}
    open fun onProgress(path: String, progress: Int) {}
}
