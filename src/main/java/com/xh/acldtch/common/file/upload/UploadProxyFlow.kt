/*
 * Turns a list of file references into network addresses, uploading only the entries that are not
 * already HTTP URLs, and returns a flow with one UploadResult. If nothing needs uploading, the
 * flow emits the input unchanged. Otherwise the callback-based batch upload is wrapped as a
 * suspend call, run on Dispatchers.IO, and its path-to-address map is used to rebuild the list in
 * input order. Each AppMethodBeat.i has a matching o with the same number, called before every
 * return or throw.
 */
package com.xh.acldtch.common.file.upload

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.exception.ShowException
import com.xh.acldtch.common.file.FileManager
import com.pribelio.component.base.utils.isHttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

//文件上传代理
object UploadProxyFlow {
    /**
     * result lines up index by index with originalData, while netResult maps each uploaded local
     * path to its new address.
     */
    data class UploadResult(
        val originalData: List<String>,
        val needUploadData:List<String> = emptyList(),
        val netResult: Map<String, String> = emptyMap(),
        val result: List<String>
    ) {
        companion object {
            /**
             * 构造无需上传的结果
             */
            fun buildNoUpload(originalData: List<String>): UploadResult {
                // needUploadData and netResult stay empty here, so result is the input list
                // itself.
                AppMethodBeat.i(75)
                val uploadResult = UploadResult(originalData, result = originalData)
                AppMethodBeat.o(75)
                return uploadResult
            }
        }
    }

    fun upload(list: List<String>): Flow<UploadResult> {
        AppMethodBeat.i(71)
        // Duplicates are kept here, and an empty input list also takes the no-upload branch.
        val needUploadData = list.filterNot { it.isHttpUrl() }
        if (needUploadData.isEmpty()) {
            AppMethodBeat.o(71)
            return flowOf(UploadResult.buildNoUpload(list))
        } else {
            // The flow is cold, so the upload starts only when a collector subscribes, and it
            // starts again for each new collector.
            val resultFlow = flow<Map<String, String>> {
                emit(uploadAsSuspend(needUploadData))
            }.flowOn(Dispatchers.IO)
                .map { netResult ->
                    AppMethodBeat.i(110)
                    // 已是网络地址的保留原值，其余取上传后的地址
                    val result = list.mapNotNull {
                        if (it.isHttpUrl()) {
                            return@mapNotNull it
                        }
                        netResult[it]
                    }
                    if (result.size != list.size) {
                        val showException = ShowException("上传文件失败")
                        AppMethodBeat.o(110)
                        throw showException
                    }
                    val uploadResult = UploadResult(list, needUploadData, netResult, result)
                    AppMethodBeat.o(110)
                    uploadResult
                }
            AppMethodBeat.o(71)
            return resultFlow
        }
    }

    /**
     * 转换为挂起函数
     */
    private suspend fun uploadAsSuspend(uploadUrl: List<String>): Map<String, String> {
        AppMethodBeat.i(76)
        // The caller stays suspended until the success or failure listener resumes the
        // continuation.
        val uploaded = suspendCancellableCoroutine<Map<String, String>> { cx ->
            FileManager
                .uploadMultiBatch(uploadUrl)
                .setSaveOfSuccess(false)
                .setOnSuccessListener(object : UploadMultiBatch.OnSuccessListener {
                    override fun onSuccess(map: MutableMap<String, String>) {
                        AppMethodBeat.i(72)
                        // Map keys are unique, so compare against the distinct paths in uploadUrl.
                        if (map.keys.size == uploadUrl.distinct().size) {
                            cx.resume(map)
                        } else {
                            cx.resumeWithException(ShowException("上传文件失败"))
                        }
                        AppMethodBeat.o(72)
                    }

                })
                .setOnFailedListener(object : UploadMultiBatch.OnFailedListener {
                    override fun onFailed(s: String) {
                        AppMethodBeat.i(120)
                        // The failure text from the uploader becomes the exception message.
                        cx.resumeWithException(ShowException(s))
                        AppMethodBeat.o(120)
                    }

                })
                .startSync()
        }
        AppMethodBeat.o(76)
        return uploaded
    }
}
