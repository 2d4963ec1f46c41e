/*
 * Drives the answer-sheet editor: it reads the launch Intent, picks where the sheet content comes
 * from, feeds it to the view, and saves the edited sheet. The constructor records up to four
 * sources (generation params, file-creation params, fast-creation params, an existing sheet id or
 * a homework to copy), and generateAnswerSheet uses only the first one present. Sheet-id and copy
 * loads go through handleSheetBean and handleAnswerUrls before the view gets a SheetBean.
 * attachMents is shared by loading, copying and onSaveSheet. The keyboard interceptor installed at
 * construction is cleared in detach.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.exception.hideProgress
import com.xh.acldlib.exception.showProgress
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.utils.InterceptorKeyboard
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.module.answersheet.bean.GenerateAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetContentPathHandle
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.common.SheetLocalDataHelper
import com.xh.acldtch.module.answersheet.cratefile.SheetCrateFileParams
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.helper.SheetTchHelper
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.model.impl.CreateAndArrangeSheetModel
import com.xh.acldtch.module.answersheet.presenter.IEditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.module.book.bean.LectureResponseDTO
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.questiontype.config.XHInputMethodConfig
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.wrapper.toast
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl

/**
 * The Intent may be null, in which case every source stays null and generateAnswerSheet shows
 * nothing.
 */
class EditAnswerSheetPresenter(intent: Intent?) : BasePresenter<IEditAnswerSheetView>(), IEditAnswerSheetPresenter {

    private var mInterceptorKeyboard: InterceptorKeyboard? = null
    /**
     * While true, the interceptor sends the basic keyboard level; the first InterceptorKeyboard
     * callback sets it to false for good.
     */
    private var isFirstKeyBoard: Boolean = false
    private val createAndArrangeSheetModel = CreateAndArrangeSheetModel()
    var sheetTitle: String? = null
    /**
     * Filled by a sheet-id load only while empty, replaced wholesale by the copy-work attachment
     * request, and read by onSaveSheet, which skips null entries.
     */
    var attachMents: MutableList<AttachData?> = ArrayList()
        set(value) {
            AppMethodBeat.i(2951)
            field = value
            AppMethodBeat.o(2951)
        }
    private var generateAnswerQuestionBean: GenerateAnswerQuestionBean? = null
    /**
     * Stays null unless the Intent carries "Intent-Sheet-Id"; a present but non-string extra gives
     * "" through the getString default.
     */
    var answerSheetId: String? = null
        private set
    var copyWorkReqBean: HomeWorkListBean? = null
        private set
    private var sheetFastCreateParam: SheetFastCreateParam? = null
    var sheetFileCreateParam: SheetCrateFileParams? = null


    /**
     * Each extra is checked on its own, so several sources can be set together;
     * generateAnswerSheet settles which one wins.
     */
    init {
        AppMethodBeat.i(2945)
        intent?.let {
            if (it.hasExtra("Intent-Generate-Params"))
                generateAnswerQuestionBean =
                    intent.extras?.get("Intent-Generate-Params") as GenerateAnswerQuestionBean
        }
        intent?.let {
            if (it.hasExtra("Intent-Fast-Params")) {
                sheetFastCreateParam = intent.extras?.get("Intent-Fast-Params") as SheetFastCreateParam
            }
        }
        intent?.let {
            if (it.hasExtra("Intent-Sheet-Id")) {
                // Example: an extra of "" makes answerSheetId "", which isNullOrBlank treats as
                // absent, so control falls through to the copy-work branch.
                answerSheetId = it.extras?.getString("Intent-Sheet-Id", "")
            }
        }
        intent?.let {
            if (it.hasExtra("copy_work_req_bean")) {
                copyWorkReqBean = it.getSerializableExtra("copy_work_req_bean") as? HomeWorkListBean
            }
        }
        sheetFileCreateParam = SheetCreateFileHelper.getParams(intent)
        // inputSet only registers the lambda; isFirstKeyBoard is read later, when an editor opens,
        // so setting it after this call still takes effect.
        inputSet()
        isFirstKeyBoard = true
        AppMethodBeat.o(2945)
    }

    private fun inputSet() {
        AppMethodBeat.i(2957)
        XHInputMethodConfig.getInstance().setInterceptor { editorInfo, isChanger, isChangeredText ->
            AppMethodBeat.i(3004)
            // First keyboard: level 0 and input type 0; any later keyboard: level 2.
            if (!isFirstKeyBoard) {
                editorInfo.extras.putInt("KeyboardTypeLevel", 2)
            } else {
                editorInfo.extras.putInt("KeyboardTypeLevel", 0)
                editorInfo.extras.putInt("InputKeyboardType", 0)
            }
            // Created once and reused, so its callback that clears isFirstKeyBoard is registered a
            // single time.
            if (mInterceptorKeyboard == null) {
                mInterceptorKeyboard = InterceptorKeyboard {
                    AppMethodBeat.i(2998)
                    isFirstKeyBoard = false
                    AppMethodBeat.o(2998)
                }
            }
            mInterceptorKeyboard?.setKeyboardTask()
            AppMethodBeat.o(3004)
        }
        AppMethodBeat.o(2957)
    }

    fun isFromFileCrate(): Boolean {
        return sheetFileCreateParam != null
    }

    /**
     * The interceptor lives on the shared XHInputMethodConfig instance and captures this
     * presenter, so it is removed here to stop it acting after the screen goes away.
     */
    override fun detach() {
        AppMethodBeat.i(2958)
        super.detach()
        mInterceptorKeyboard?.removeTask()
        XHInputMethodConfig.getInstance().setInterceptor(null)
        AppMethodBeat.o(2958)
    }

    override fun generateAnswerSheet() {
        AppMethodBeat.i(2971)
        // Local copies let the when branches smart-cast these mutable properties.
        val sheetGeneParams = generateAnswerQuestionBean
        val sheetFileCreateParam = sheetFileCreateParam
        val fastCreateParams = sheetFastCreateParam
        // Branch order is the priority order; only the first non-null source is used.
        when {
            sheetGeneParams != null -> {
                mView?.generateAnswerSheetToView(sheetGeneParams)
                mView?.notifyAttachs()
            }

            sheetFileCreateParam != null -> {
                // 文件生题
                mView?.fileAnswerSheetToView(sheetFileCreateParam)
                mView?.notifyAttachs()
            }

            fastCreateParams != null -> {
                // 快捷创建
                mView?.fastAnswerSheetToView(fastCreateParams)
                mView?.notifyAttachs()
            }

            // Progress stays up until handleAnswerUrls finishes or any step fails.
            !answerSheetId.isNullOrBlank() -> {
                mView?.showProgress("加载中", true)
                SheetLocalDataHelper.querySheetRequestBeanBySheetIdSync(answerSheetId!!,
                    object : RequestCallback<SheetRequestBean>() {
                        override fun onSuccess(t: SheetRequestBean?) {
                            AppMethodBeat.i(3159)
                            // Attachments already in the list win; the loaded ones are only added
                            // when the list is empty, so they are never doubled.
                            if (attachMents.isEmpty()) {
                                attachMents.addAll(t?.attachments ?: arrayListOf())
                                mView?.notifyAttachs()
                            }
                            handleSheetBean(t)
                            AppMethodBeat.o(3159)
                        }

                        override fun onFail(messages: Array<out String>) {
                            AppMethodBeat.i(3160)
                            mView?.hideProgress()
                            mView?.requestFailed(*messages)
                            AppMethodBeat.o(3160)
                        }
                    })
            }

            copyWorkReqBean != null -> {
                handleCopyWork(copyWorkReqBean!!)
                mView?.notifyAttachs()
            }

        }
        AppMethodBeat.o(2971)
    }

    /**
     * Starts two independent requests, the sheet content and its attachments, so they can finish
     * in either order.
     */
    private fun handleCopyWork(copyWorkReqBean: HomeWorkListBean) {
        AppMethodBeat.i(2976)
        mView?.showProgress("加载中", true)
        AnswerSheetDetailModel().getWorkAnswerSheetBeanFromLocal(copyWorkReqBean.workId,
            object : RequestCallback<SheetRequestBean>() {
                override fun onSuccess(t: SheetRequestBean?) {
                    AppMethodBeat.i(3339)
                    // Clearing the id means the loaded content carries no id from the source work.
                    t?.sheetId = null
                    handleSheetBean(t)
                    AppMethodBeat.o(3339)
                }

                override fun onFail(messages: Array<out String>) {
                    AppMethodBeat.i(3342)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    AppMethodBeat.o(3342)
                }
            })
        CommonModel.getAttachMents(copyWorkReqBean.workId, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                AppMethodBeat.i(2966)
                super.onSuccess(t)
                if (!TextUtils.isEmpty(t)) {
                    // Replaces the list instead of appending, so anything added before this reply
                    // arrives is lost.
                    attachMents = JsonUtil.parseToList(t, object : TypeToken<List<AttachData>>() {}.type)
                    mView?.notifyAttachs()
                }
                AppMethodBeat.o(2966)
            }

            override fun onFail(messages: Array<out String>) {
                AppMethodBeat.i(2967)
                super.onFail(*messages)
                // A failed attachment fetch only shows a toast; the sheet content load is not
                // affected.
                toast("获取附件列表失败")
                AppMethodBeat.o(2967)
            }
        })
        AppMethodBeat.o(2976)
    }

    override fun onSaveSheet(
        sheetName: String,
        modelType: Int,
        sheetBean: SheetBean,
        subjectId: Int,
        gradeId: Int,
    ) {
        // Progress is closed in onSuccess or onFail of the create request below.
        AppMethodBeat.i(2978)
        showProgress("保存中")
        // A sheet id already on the bean wins over the id from the Intent.
        if (sheetBean.sheetId.isNullOrEmpty())
            sheetBean.sheetId = answerSheetId
        val sheetRequestBean =
            SheetDataHelper.performSheetBeanToSheetRequestBean(modelType, sheetBean, sheetName)
        // Sent as true or null, never false; on load, handleSheetBean treats null and false alike
        // as off.
        sheetRequestBean.fractionState = if (mView?.isChangeScopeStatus() == true) true else null
        val dataList = mutableListOf<AttachData>()
        attachMents?.forEach {
            if (it != null) dataList.add(it)
        }
        // On success the temporary creation files are deleted and the view is closed.
        createAndArrangeSheetModel.onCreateSheet(dataList, sheetName, sheetRequestBean, subjectId, gradeId,
            object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    AppMethodBeat.i(2980)
                    SheetTchHelper.deleteCreateTempFile()
                    hideProgress()
                    mView?.showToast("保存答题卡成功")
                    mView?.finishView()
                    AppMethodBeat.o(2980)
                }

                override fun onFail(messages: Array<out String>) {
                    AppMethodBeat.i(2983)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    AppMethodBeat.o(2983)
                }

            })
        AppMethodBeat.o(2978)
    }

    /**
     * ocr识别文件
     */
    override fun reqOcrkk(path: String, block: (String?) -> Unit) {
        // Looks up a stored upload for this path first and reuses its URL, so the same file is
        // only uploaded once.
        AppMethodBeat.i(2984)
        val bean = UploadFileDaoImpl.readData(path)
        if (bean != null && !bean.url.isNullOrEmpty()) {
            // 当前文件已上传过
            request(bean.url ?: "", block)
        } else {
            FileManager.uploadSingle(path)
                .setSaveOfSuccess(false)
                .setOnSuccessListener {
                    // Successful uploads are recorded by path with their URL, a SUCCESS state and
                    // the current time, so the next call for this path skips the upload.
                    val uploadBean = UploadFileBean()
                    uploadBean.path = path
                    uploadBean.url = it
                    uploadBean.state = FtpState.SUCCESS
                    uploadBean.modifyTime = System.currentTimeMillis()
                    UploadFileDaoImpl.saveData(uploadBean)
                    request(it, block)
                }
                .setOnFailedListener {  // 云端上传出现异常的情况
                    // On upload failure the block is never called.
                    toast("文件上传失败")
                    mView?.hideProgress()
                }.start()
        }
        AppMethodBeat.o(2984)
    }

    /**
     * Passes the recognised text to block, with null turned into ""; on failure block is not
     * called and only a toast is shown.
     */
    private fun request(path: String, block: ((String?) -> Unit)) {
        AppMethodBeat.i(2985)
        createAndArrangeSheetModel.reqOcrkk(path, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                AppMethodBeat.i(2960)
                mView?.hideProgress()
                block.invoke(t ?: "")
                AppMethodBeat.o(2960)
            }

            override fun onFail(messages: Array<out String>) {
                AppMethodBeat.i(2962)
                mView?.hideProgress()
                toast("ocr识别失败")
                AppMethodBeat.o(2962)
            }
        })
        AppMethodBeat.o(2985)
    }

    /**
     * 对数据源进行处理
     */
    private fun handleSheetBean(t: SheetRequestBean?) {
        // fractionState must be exactly true to turn scope change on; null and false both turn it
        // off.
        AppMethodBeat.i(2991)
        mView?.setChangeScopeStatus(t?.fractionState == true)
        sheetTitle = t?.title
        handleAnswerUrls(t)
        AppMethodBeat.o(2991)
    }

    /**
     * The answer URLs are downloaded first; only then is the request bean converted to a SheetBean
     * with answerSheetId and handed to the view.
     */
    private fun handleAnswerUrls(sheetRequestBean: SheetRequestBean?) {
        AppMethodBeat.i(2994)
        SheetContentPathHandle.downloadAnswerUrls(sheetRequestBean, object : RequestCallback<SheetRequestBean?>() {
            override fun onSuccess(t: SheetRequestBean?) {
                AppMethodBeat.i(2965)
                // A null request bean gives null view data, and the progress is still hidden.
                val answerBean = sheetRequestBean?.let {
                    SheetDataHelper.performSheetRequestBeanToSheetBean(answerSheetId, sheetRequestBean)
                }
                mView?.setAnswerSheetListData(answerBean)
                mView?.hideProgress()
                AppMethodBeat.o(2965)
            }

            override fun onFail(messages: Array<out String>) {
                AppMethodBeat.i(2969)
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                AppMethodBeat.o(2969)
            }
        })
        AppMethodBeat.o(2994)
    }

    /**
     * Shows progress, mounts the lecture on the question, and on success passes the returned
     * string (or "") to block; on failure block is not called.
     */
    fun mount(questionId: String, dto: LectureResponseDTO, block: (String) -> Unit) {
        AppMethodBeat.i(2996)
        mView?.showProgress("挂载微课中")
        CommonModel.mount(questionId, dto, true, object : RequestCallback<String>() {
            override fun onSuccess(s: String?) {
                AppMethodBeat.i(3071)
                super.onSuccess(s)
                ToastHelper.showShort("挂载微课成功")
                mView?.hideProgress()
                block.invoke(s ?: "")
                AppMethodBeat.o(3071)
            }

            override fun onFail(messages: Array<out String>) {
                AppMethodBeat.i(3073)
                super.onFail(*messages)
                ToastHelper.showShort("挂载微课失败")
                mView?.hideProgress()
                AppMethodBeat.o(3073)
            }

        })
        AppMethodBeat.o(2996)
    }

}
