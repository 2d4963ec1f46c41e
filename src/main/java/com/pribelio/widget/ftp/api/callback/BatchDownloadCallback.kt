/*
 * Batch download listener: an optional per-URL callback plus a final result report.
 */
package com.pribelio.widget.ftp.api.callback

abstract class BatchDownloadCallback(
        val single: SingleDownloadCallback?
) {
    open fun onComplete(success: Map<String,String>?, failed: Map<String,ErrorInfo>?){}
}
