/*
 * Converts file references inside a SheetRequestBean between local paths and remote URLs.
 * uploadPaths first runs the helper's parsing step. It then gathers local files from the
 * subjective answer, answer photos, auxiliary images, recording audio and LaTeX answers, uploads
 * them in one batch, and rewrites those fields to the returned URLs. downloadAnswerUrls does the
 * reverse for the subjective answer, photos and LaTeX answers. For photos, both directions read
 * and write UploadFileDaoImpl records that pair a local path with a URL, so a copy still on disk
 * is reused. The bean is changed in place and then handed to the callback.
 */
package com.xh.acldtch.module.answersheet.common

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.FileUtils
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadEntity
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.helper.SheetParsingUploadHelper
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl
import com.pribelio.widget.question.utils.InputLatexHelper

/**
 * The object keeps no fields; all state lives in the bean passed to each call.
 */
object SheetContentPathHandle : LibBaseRequestModel() {

    fun uploadPaths(bean: SheetRequestBean?, callback: RequestCallback<SheetRequestBean?>) {
        // The helper's first lambda is the failure path and the second continues the flow, so the
        // upload only starts after parsing succeeds.
        SheetParsingUploadHelper.handleSheetCreateUploadParsing(bean, {
            callback.callbackFail(it)
        }, {
            uploadFile(bean, callback)
        })
    }

    /**
     * Runs in two passes: the first collects local paths, and the success listener then maps each
     * one to its uploaded URL.
     */
    private fun uploadFile(bean: SheetRequestBean?, callback: RequestCallback<SheetRequestBean?>) {
        val subjectiveTopicAnswers = bean?.subjectiveTopicAnswers
        // This is a plain list, so the same local path can be queued more than once.
        val uploadPaths = ArrayList<String>()
        // A subjective answer that is already a URL is left alone and not uploaded.
        if (subjectiveTopicAnswers.isNullOrEmpty().not() && FileUtil.checkIsUrl(subjectiveTopicAnswers).not()) {
            uploadPaths.add(subjectiveTopicAnswers!!)
        }

        bean?.scanTopics?.forEach {
            if (it.answerPhotos != null) {
                for (bean in it.answerPhotos!!) {
                    if (!bean.path.isNullOrEmpty() && !FileUtils.isUrl(bean.path)) {
                        // If the record points to a file that still exists, the photo takes the
                        // stored URL instead of being uploaded again.
                        val uploadFileBean = UploadFileDaoImpl.readDataByUrl(bean.path)
                        if (uploadFileBean?.path.isNullOrEmpty().not() && FileUtil.isFileExist(uploadFileBean?.path)) {
                            bean.path = uploadFileBean?.url
                        } else {
                            uploadPaths.add(bean.path!!)
                        }
                    }
                }
            }

            val auxiliary = it.auxiliaryImage
            if (auxiliary != null) {
                val anUrl = auxiliary.pictureResource
                if (!anUrl.isNullOrEmpty() && !FileUtils.isUrl(anUrl)) {
                    uploadPaths.add(anUrl)
                }
            }
            val recordingAudioAnswerBean = it.recordingAudioAnswerBean //录音文件
            if (recordingAudioAnswerBean != null) {
                val audioUrl = recordingAudioAnswerBean.url
                if (!audioUrl.isNullOrEmpty() && !FileUtils.isUrl(audioUrl)) {
                    uploadPaths.add(audioUrl)
                }
            }
            // Paths inside the LaTeX answer are converted first, and only the paths that remain
            // local are collected for upload.
            it.answer = InputLatexHelper.pathToUrl(it.answer)
            uploadPaths.addAll(InputLatexHelper.getUploadPaths(it.answer))
        }
        // When nothing is local, success is reported at once. The bean may already have been
        // changed above by reused URLs or pathToUrl.
        if (uploadPaths.isEmpty()) {
            callback.callbackSuccess(bean)
            return
        }
        // The listener receives a map from each local path to its uploaded URL, read with
        // it.get(path).
        FileManager.uploadMultiBatch(uploadPaths)
            .setSaveOfSuccess(false)
            .setOnSuccessListener {
                if (subjectiveTopicAnswers != null && FileUtil.checkIsUrl(subjectiveTopicAnswers).not()) {
                    bean?.subjectiveTopicAnswers = it.get(bean?.subjectiveTopicAnswers)
                }
                bean?.scanTopics?.forEach { item ->
                    if (item.answerPhotos != null) {
                        for (path in item.answerPhotos!!) {
                            // Photos reused above are already URLs, so only freshly uploaded ones
                            // are rewritten and recorded. For example, "/sdcard/a.jpg" becomes its
                            // URL, and the record is saved with path "/sdcard/a.jpg" and that url.
                            if (!FileUtils.isUrl(path.path)) {
                                val url = path.path
                                path.path = it.get(url)
                                var uploadFileBean = UploadFileDaoImpl.readDataByUrl(path.path)
                                if (uploadFileBean == null) {
                                    uploadFileBean = UploadFileBean()
                                }
                                uploadFileBean.path = url
                                uploadFileBean.url = it.get(url)
                                uploadFileBean.state = FtpState.SUCCESS
                                uploadFileBean.modifyTime = System.currentTimeMillis()
                                UploadFileDaoImpl.saveData(uploadFileBean)
                            }
                        }
                    }

                    val auxiliary = item.auxiliaryImage
                    if (auxiliary != null) {
                        val anUrl = auxiliary.pictureResource
                        if (FileUtils.isUrl(anUrl).not()) {
                            val url = it.get(anUrl)
                            auxiliary.pictureResource = url
                        }
                        // The auxiliary image is re-serialized into item.auxiliary even when its
                        // resource was already a URL.
                        item.auxiliary = GsonHelper.toJsonExt(auxiliary)
                    }
                    val recordingAudioAnswerBean = item.recordingAudioAnswerBean
                    if (recordingAudioAnswerBean != null) {
                        val audioUrl = recordingAudioAnswerBean.url
                        val url = it.get(audioUrl)
                        // The answer is replaced with the audio bean's JSON only when the map
                        // returned a URL for that audio file.
                        if (url.isNullOrEmpty().not()) {
                            recordingAudioAnswerBean.url = url
                            item.answer = GsonHelper.toJsonExt(recordingAudioAnswerBean)
                        }
                    }
                    // This runs last, on whatever answer holds at that point, including any audio
                    // JSON written just above.
                    item.answer = InputLatexHelper.getUploadAnswer(item.answer, it)
                }
                callback.callbackSuccess(bean)
            }.setOnFailedListener { msg ->
                callback.callbackFail(msg)
            }.startSync()
    }

    fun downloadAnswerUrls(bean: SheetRequestBean?, callback: RequestCallback<SheetRequestBean?>) {
        val subjectiveTopicAnswers = bean?.subjectiveTopicAnswers
        // The set removes duplicate URLs and keeps their insertion order.
        val downloadPaths = LinkedHashSet<String>()
        if (subjectiveTopicAnswers.isNullOrEmpty().not() && FileUtil.checkIsUrl(
                subjectiveTopicAnswers
            )
        ) {
            downloadPaths.add(subjectiveTopicAnswers!!)
        }
        bean?.scanTopics?.forEach {
            // The LaTeX answer is converted before the photo loop, so topics without photos still
            // get it, even though return@forEach skips the rest of the topic.
            it.answer = InputLatexHelper.urlToPath(it.answer)
            downloadPaths.addAll(InputLatexHelper.getDownloadUrls(it.answer))
            for (path in it.answerPhotos ?: return@forEach) {
                if (FileUtil.checkIsUrl(path.path)) {
                    // If a local copy recorded for this URL still exists, it is used and the URL
                    // is not downloaded.
                    val uploadFileBean = UploadFileDaoImpl.readDataByUrl(path.path)
                    if (uploadFileBean?.path.isNullOrEmpty().not() && FileUtil.isFileExist(uploadFileBean?.path)) {
                        path.path = uploadFileBean?.path
                    } else {
                        downloadPaths.add(path.path!!)
                    }
                }
            }
        }
        if (downloadPaths.isEmpty()) {
            callback.callbackSuccess(bean)
            return
        }
        val downloadEntity = DownloadEntity(102, downloadPaths)
        DownloadFileManager.getInstance().download(downloadEntity, object : AbstractDownloadResultCallback() {
            override fun onSuccess(paths: Map<String, String>?) {
                val map = paths!!
                // The map is keyed by URL. When the subjective answer was not downloaded, the
                // lookup yields nothing and the field keeps its value.
                val path = map.get(subjectiveTopicAnswers)
                if (path.isNullOrEmpty().not()) {
                    bean?.subjectiveTopicAnswers = path
                }
                bean?.scanTopics?.forEach { it ->
                    it.answer = InputLatexHelper.getDownloadAnswer(it.answer, map)
                    // Photos missing from the map, such as those already resolved to local copies,
                    // keep their path. Downloaded ones are recorded as path = local file and url =
                    // original URL before the photo is switched to the local file.
                    for (x in it.answerPhotos ?: return@forEach) {
                        val fileOld = x.path
                        val downloadPath = map.get(fileOld)
                        if (downloadPath.isNullOrEmpty().not()) {
                            var uploadFileBean = UploadFileDaoImpl.readDataByUrl(fileOld)
                            if (uploadFileBean == null) {
                                uploadFileBean = UploadFileBean()
                            }
                            uploadFileBean.path = downloadPath
                            uploadFileBean.url = fileOld
                            uploadFileBean.state = FtpState.SUCCESS
                            uploadFileBean.modifyTime = System.currentTimeMillis()
                            UploadFileDaoImpl.saveData(uploadFileBean)

                            x.path = downloadPath
                        }
                    }
                }
                callback.callbackSuccess(bean)
            }

            // Progress is passed straight through, so the caller can show the transfer state.
            override fun onProgress(percent: Int, speed: String?) {
                callback.callbackProgress(percent, speed)
            }

            override fun onFailed(message: String?) {
                callback.callbackFail(message)
            }
        })
    }
}
