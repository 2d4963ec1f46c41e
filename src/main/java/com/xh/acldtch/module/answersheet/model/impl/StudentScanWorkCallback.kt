/*
 * Wraps a RequestCallback and forwards only successful StudentScanWorkBean results. No failure
 * override is defined here, so failures fall to RequestCallback's own handling.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean

internal class StudentScanWorkCallback(private val callback: RequestCallback<StudentScanWorkBean>) :
    RequestCallback<StudentScanWorkBean>() {
    override fun onSuccess(bean: StudentScanWorkBean) {
        callback.callbackSuccess(bean)
    }
}
