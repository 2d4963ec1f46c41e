/*
 * Per-URL download listener; every hook defaults to a no-op, so subclasses override only what they
 * need.
 */
package com.pribelio.widget.ftp.api.callback

abstract class SingleDownloadCallback{
    open fun onSuccess(url: String,path: String){}
    open fun onFailed(url: String,errorInfo: ErrorInfo){}
    open fun onProgress(url: String,progress: Int){}
}
