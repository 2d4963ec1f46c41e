/*
 * Batch upload listener: an optional per-file callback plus a final result report.
 */
package com.pribelio.widget.ftp.api.callback

abstract class BatchUploadCallback(
        val single: SingleUploadCallback?
) {
    open fun onComplete(success:Map<String,String>? ,failed:Map<String,ErrorInfo>?){}
}
