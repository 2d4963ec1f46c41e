/*
 * Uploads the local images and cwp courseware attached to sheet parsing entries, then hands the
 * parsing list back as JSON. Callers supply the list either from a SheetRequestBean's temporary
 * field or from a SheetRecyclerView adapter; the adapter path first fills in courseware details
 * from the title data. uploadParsing gathers the entries flagged isNeedUpload. On the IO path it
 * uploads the photos first and the courseware second, and each step swaps local paths for the
 * returned net paths. A separate path posts courseware that already has a URL to a resource
 * endpoint, blocking on a latch until every request has returned.
 */
package com.xh.acldtch.module.answersheet.helper

import com.xh.acldlib.ext.isUrl
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.manager.MicroLectureManager
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.ext.runIOWithCheck
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import java.util.concurrent.CountDownLatch
import kotlin.jvm.JvmStatic

object SheetParsingUploadHelper : LibBaseRequestModel() {

    const val TAG = "SheetParsingUploadHelper"

    /**
     * 返回所有需要上传的图片
     */
    private fun getNeedUploadPhoto(parsingList: List<SheetParsingBean>): List<SheetParsingPhotoBean> {
        val list = ArrayList<SheetParsingPhotoBean>()
        // Entries whose photoList is null add nothing, and the order of the result follows the
        // parsing list.
        parsingList.forEach {
            it.photoList?.forEach { per ->
                if (per.isNeedUpload) {
                    list.add(per)
                }
            }
        }
        return list
    }

    /**
     * 返回所有需要上传的课件
     */
    private fun getNeedUploadCwp(parsingList: List<SheetParsingBean>): List<SheetParsingCwpBean> {
        val list = ArrayList<SheetParsingCwpBean>()
        parsingList.forEach {
            it.cwpList?.forEach { per ->
                if (per.isNeedUpload) {
                    list.add(per)
                }
            }
        }
        return list
    }

    /**
     * 根据题目信息补充[parsingList]中微课解析的信息
     */
    @JvmStatic
    fun handleUploadParsingInfo(name: String, titleBeen: List<SheetTitleBean>?, parsingList: List<SheetParsingBean>?): List<SheetParsingBean>? {
        // With no titles, the list is returned untouched, and that includes returning null when
        // the list itself is null.
        if (titleBeen.isNullOrEmpty()) {
            return parsingList
        }
        for (title in titleBeen) {
            // find returns only the first cwp entry matching the questionId, so a later duplicate
            // entry for the same question is never filled in.
            val titleParsing = parsingList?.find { per ->
                per.isCwp && per.questionId == title.questionId
            }
            titleParsing?.handleCwpInfoByTitle(name, title)
            title.questionBeen?.forEach { per ->
                val cwpParsing = parsingList?.find { cwp ->
                    cwp.isCwp && cwp.questionId == per.questionId
                }
                cwpParsing?.handleCwpInfoByQuestion(name, title, per)
            }
        }
        // This is the list that was passed in, not a copy.
        return parsingList
    }

    /**
     * 新建学案编辑上传课件、微课
     */
    @JvmStatic
    fun handleSheetCreateUploadParsing(
        bean: SheetRequestBean?, error: (String) -> Unit, success: () -> Unit
    ) {
        val parsingList = bean?.sheetParsingTemp
        // A null bean or an empty temporary list counts as success, with nothing uploaded.
        if (parsingList.isNullOrEmpty()) {
            success.invoke()
            return
        }
        uploadParsing(parsingList, {
            // The value stored here is the JSON string of the list after upload. Clearing the
            // temporary list means a repeated call finds it empty and succeeds at once.
            bean?.sheetParsing = it
            bean?.sheetParsingTemp = null
            success.invoke()
        }, error)
    }

    /**
     * 学案编辑上传课件、微课
     */
    fun handleWorkEditParsingUpload(recyclerView: SheetRecyclerView?, workName: String?, error: (String) -> Unit, success: (String?) -> Unit) {
        val adapter = recyclerView?.adapter
        // With no adapter, success receives null instead of a JSON string.
        if (adapter == null) {
            success.invoke(null)
            return
        }
        val parsingList = adapter.parsingList
        if (parsingList.isEmpty()) {
            success.invoke(GsonHelper.toJsonExt(parsingList))
            return
        }
        // A null work name becomes an empty string. The info is filled before the upload so that
        // the JSON sent to success includes it.
        handleUploadParsingInfo(workName ?: "", adapter.sourceData, parsingList)
        uploadParsing(parsingList, success, error)
    }

    /**
     * 上传解析中的新增图片和微课
     */
    private fun uploadParsing(parsingList: List<SheetParsingBean>, success: (String) -> Unit, error: (String) -> Unit) {
        if (parsingList.isEmpty()) {
            success.invoke(GsonHelper.toJsonExt(parsingList))
            return
        }
        val uploadPhotoBean = getNeedUploadPhoto(parsingList)
        val uploadCwpBean = getNeedUploadCwp(parsingList)
        // When nothing is flagged for upload, success runs at once on the caller's thread and no
        // IO work starts.
        if (uploadPhotoBean.isEmpty() && uploadCwpBean.isEmpty()) {
            success.invoke(GsonHelper.toJsonExt(parsingList))
            return
        }
        // The courseware upload is nested inside the photo success callback, so it starts only
        // after the photos succeed. A photo failure calls error, and the courseware upload never
        // runs.
        runIOWithCheck {
            //上传图片
            uploadPhoto(uploadPhotoBean, {
                //上传课件
                uploadCwp(uploadCwpBean, {
                    success.invoke(GsonHelper.toJsonExt(parsingList))
                }, error)
            }, error)
        }
    }

    /**
     * 上传图片
     */
    private fun uploadPhoto(uploadBean: List<SheetParsingPhotoBean>, success: (List<SheetParsingPhotoBean>) -> Unit, error: (String) -> Unit) {
        if (uploadBean.isEmpty()) {
            success.invoke(uploadBean)
            return
        }
        // Beans with a null path are skipped, so the path list can be shorter than uploadBean.
        val list = ArrayList<String>()
        uploadBean.forEach { per ->
            per.path?.let { list.add(it) }
        }
        // startSync runs the batch inside the IO block. On success, every bean, including any
        // whose path was null, gets replacePathToNetPath with the batch result.
        FileManager.uploadMultiBatch(list).setSaveOfSuccess(false).setOnSuccessListener {
            uploadBean.forEach { per ->
                per.replacePathToNetPath(it)
            }
            success.invoke(uploadBean)
        }.setOnFailedListener {
            error.invoke(it)
        }.startSync()
    }

    /**
     * 上传课件
     */
    private fun uploadCwp(uploadBean: List<SheetParsingCwpBean>, success: (List<SheetParsingCwpBean>) -> Unit, error: (String) -> Unit) {
        if (uploadBean.isEmpty()) {
            success.invoke(uploadBean)
            return
        }
        val list = ArrayList<String>()
        uploadBean.forEach { per ->
            per.path?.let { list.add(it) }
        }
        // The builder is not started here; it is handed to MicroLectureManager.uploadLecture to
        // run.
        val upload = FileManager.uploadMultiBatch(list).setSaveOfSuccess(false).setOnSuccessListener {
            uploadBean.forEach { per ->
                per.replacePathToNetPath(it)
            }
            success.invoke(uploadBean)
        }.setOnFailedListener {
            error.invoke(it)
        }
        MicroLectureManager.uploadLecture(upload)
    }

    /**
     * 同步到资源中心
     */
    private fun syncCwpToResourceCenter(cwpList: List<SheetParsingCwpBean>, next: () -> Unit) {
        // Only courseware whose path is already a URL is synced, so this has to follow the
        // courseware upload.
        val list = cwpList.filter { per -> per.path.isUrl() }
        if (list.isEmpty()) {
            next.invoke()
            return
        }
        runIOWithCheck {
            cwpToResourceCenter(list, next)
        }
    }

    private fun cwpToResourceCenter(cwp: List<SheetParsingCwpBean>, next: () -> Unit) {
        // The latch counts one per courseware item, for example 3 items give a count of 3. Each
        // request calls next exactly once, whether it succeeds, fails or throws, so await returns
        // only after all of them finish.
        val latch = CountDownLatch(cwp.size)
        cwp.forEach {
            syncCwpToResourceCenter(it) {
                latch.countDown()
            }
        }
        // An interrupted wait is swallowed, and next still runs.
        runCatching {
            latch.await()
        }
        next.invoke()
    }

    private fun syncCwpToResourceCenter(cwp: SheetParsingCwpBean, next: () -> Unit) {
        runCatching {
            val userFactory = UserFactory.getInstance()
            val userService = userFactory.userService
            // Missing values are sent as defaults: a file length and time length of 0, and a fixed
            // default name.
            getRequest(HttpRequestMethod.POST, "/api/v1/resourceTwo/resources").setParams(
                mapOf(
                    "resourceType" to 3,
                    "extension" to "cwp",
                    "fileUrl" to cwp.path.orEmpty(),
                    "fileLength" to (cwp.fileLength ?: 0L),
                    "timeLength" to (cwp.lectureLength ?: 0),
                    "name" to (cwp.name ?: "默认名称"),
                    "parentId" to "0",
                    "privateFlag" to true,
                    "schoolId" to userService.schoolId,
                    "schoolName" to (userService.schoolName ?: ""),
                    "source" to 2,
                    "subject" to 0,
                    "userId" to userService.userId,
                    "userName" to (userService.userName ?: "")
                )
            ).call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(t: String?) {
                    // The response body is kept as the courseware's resource id.
                    cwp.resId = t
                    next.invoke()
                }

                // A failure is only logged. next still runs, so the latch keeps counting down.
                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    LogUtils.e(TAG, "同步到资源中心失败，code=${code},msg=${msg},httpMsg=$httpMsg")
                    next.invoke()
                }
            })
        }.onFailure {
            // An exception while building or sending the request also calls next, so await never
            // waits on a request that never started.
            next.invoke()
        }
    }

}
