/*
 * Fetches the micro-lecture upload domain from the current user's configs endpoint and passes it
 * to a batch uploader. uploadLecture chains the two steps: it requests the domain first, and only
 * on success does it set the domain on the UploadMultiBatch and start the async upload. If the
 * request fails, it reports through the uploader's failure listener instead.
 */
package com.xh.acldtch.manager

import com.xh.acldtch.bean.MicroLectureOssDomainBean
import com.xh.acldtch.common.file.upload.UploadMultiBatch
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import kotlin.jvm.JvmStatic

object MicroLectureManager : LibBaseRequestModel() {

    private val TAG: String = "MicroLectureManager"


    /**
     * 获取微课上传的域名
     */
    @JvmStatic
    fun getLectureOssDomain(successBlock: (String?) -> Unit, failBlock: (Int, String?, String?) -> Unit) {
        val url: String = String.format("/api/v1/pub/users/%s/configs", getUserIdWithError())
        getRequest(HttpRequestMethod.GET, url)
            .call(object :HttpCallbackImpl<MicroLectureOssDomainBean>() {
                override fun onSuccess(t: MicroLectureOssDomainBean?) {
                    // The "空" placeholder is used only in the log line; successBlock still
                    // receives the raw value, which can be null or empty.
                    val domain: String = t?.microLectureOssDomain?.takeUnless { it.isEmpty() } ?: "空"
                    LogUtils.i(TAG, "获取到微课上传的域名为：「$domain」")

                    successBlock(t?.microLectureOssDomain)
                }

                override fun onFailure(errorCode: Int, httpMsg: String?, msg: String?) {
                    failBlock(errorCode, httpMsg, msg)
                }
            })
    }

    /**
     * 上传微课文件
     */
    fun uploadLecture(upload: UploadMultiBatch) {
        // The upload never starts unless the domain request succeeds. A successful response with a
        // null domain still reaches setDomain as null. The failure message uses httpMsg and falls
        // back to msg when httpMsg is null.
        getLectureOssDomain({ domain ->
            upload.setDomain(domain)
                .startAsync()
        }, { _, httpMsg, msg ->
            upload.onFailedListener?.onFailed("获取微课上传地址失败，${httpMsg ?: msg}")
        })
    }



}
