/*
 * Callback for a finished upload, receiving the path and the callback itself.
 */
package com.pribelio.widget.autocorrect.ui

interface IUpload {
    fun onUploadSuccess(path: String, upload: IUpload)
}
