/*
 * Shows the answer-sheet menus for creating, editing, playing and deleting a question's
 * explanation, which is either photos or a recorded micro-lecture, and writes each result back
 * through the SheetRecyclerView adapter. Instances come only from createEdit or createWorkEdit,
 * which choose the cache folder (saveDir) and whether logs go to a work log. The init block
 * registers the helper as a lifecycle observer and broadcast receiver, and onDestroy undoes both.
 * Recording runs PhotoPlus for a picture, then startRecordCwp stores a ReceiveCall in mReceiveCall
 * and launches the recorder. The recorder's broadcast reaches onReceive, which uses up that
 * pending call once, checks the file and invokes the success callback.
 */
package com.xh.acldtch.module.answersheet.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.usePathAutoDownDir
import com.xh.acldlib.image.NotesImageListActivity
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.helper.SheetParsingDataViewHelper
import com.xh.acldlib.utils.SharedPreferManager
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.lecture.LectureNewUtils
import com.xh.photoplus.PPAction
import com.xh.photoplus.PPConfig
import com.xh.photoplus.PPListener
import com.xh.photoplus.PhotoPlus
import com.xh.photoplus.bean.PPActionData
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.ext.runIO
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.log.UserEventUtil
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.toast
import java.io.File

/**
 * Called with the question's explanation bean and the filled lecture bean, only after onReceive
 * has found a usable recorded file.
 */
typealias OnPPActionSuccess = (SheetParsingBean, SheetParsingCwpBean) -> Unit

/**
 *  答题卡的辅助类 根据不同的情况来 显示不同的面板 以及编辑解析的菜单
 *
 *  @see [SheetParsingEditViewHelper.createEdit]    创建试卷流，插入解析时候使用的辅助类
 *  @see [SheetParsingEditViewHelper.createWorkEdit] 作业流，老师编辑试卷，插入解析时候使用的辅助类
 */
class SheetParsingEditViewHelper
/**
 * 创建试卷流插入解析 和 作业流插入解析，都使用这个构造器
 */
private constructor(
    val context: Context,
    val rlSheetList: SheetRecyclerView,
    val presenter: BasePresenter<*>,
    lifecycleOwner: LifecycleOwner,
    /** 存放答题卡（拍照解析或者微课时）相关文件的路径，会在页面返回的时候建议删除*/
    val saveDir: String,
    /** 老师在作业订正编辑中，此 workId 不为空 ， workId 用于写入日志*/
    val workId: String?
) : BroadcastReceiver(), DefaultLifecycleObserver {
    // The factories and the delete helpers build paths with the same two private path builders, so
    // cleanup removes exactly the folders that instances were given as saveDir.
    companion object {
        const val TAG = "SheetParsingViewHelper"

        /**
         * 在创建试卷排版后，使用该方法创建实例来处理插入解析
         */
        fun createEdit(
            context: Context,
            rlSheetList: SheetRecyclerView,
            presenter: BasePresenter<*>,
            lifecycleOwner: LifecycleOwner
        ): SheetParsingEditViewHelper {
            // Passing a null workId makes log() send every message as a user event instead of
            // writing it to LogManager.
            return SheetParsingEditViewHelper(
                context,
                rlSheetList,
                presenter,
                lifecycleOwner,
                createTempDir,
                workId = null
            )
        }

        /**
         * 在老师的作业订正的提交编辑中，使用该方法来创建解析的实例
         * @param workId 作业的订正id，用于写入日志
         */
        fun createWorkEdit(
            context: Context,
            workId: String,
            rlSheetList: SheetRecyclerView,
            presenter: BasePresenter<*>,
            lifecycleOwner: LifecycleOwner
        ): SheetParsingEditViewHelper {
            return SheetParsingEditViewHelper(
                context,
                rlSheetList,
                presenter,
                lifecycleOwner,
                getWorkEditDir(workId),
                workId = workId
            )
        }

        /**
         * 删除创建试卷时候插入解析时创建的缓存文件
         */
        fun deleteCreateTempFile() {
            // Deletion runs inside runIO, so this returns before the folder is actually gone.
            runIO {
                XHFileUtil.deleteDir(createTempDir)
            }
        }

        /**
         * 删除作业订正编辑后提交订正时，缓存的文件夹那个
         */
        fun deleteWorkTempFile(workId: String?) {
            // A null or blank workId returns early; otherwise getWorkEditDir would build the
            // shared sheet temp folder itself plus a separator rather than a per-work subfolder.
            if (workId.isNullOrBlank()) {
                return
            }

            runIO {
                XHFileUtil.deleteDir(getWorkEditDir(workId))
            }
        }

        /**
         * 创建试卷过程中 插入解析的缓存文件夹
         */
        private val createTempDir: String
            get() = FileUtil.getSheetTempDir() + "create" + File.separator

        /**
         * 作业订正编辑后提交订正时的缓存文件夹
         */
        private fun getWorkEditDir(workId: String): String =
            FileUtil.getSheetTempDir() + workId + File.separator
    }

    // Registration ties the helper to the owner's lifecycle; onDestroy unregisters the receiver
    // and drops any pending call, so the owner must reach onDestroy for the receiver to be
    // released.
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        context.registerReceiver(
            this,
            IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver")
        )
    }

    // Builds the menu from canCreateType codes: 1 adds photo explanation, 2 adds micro-lecture
    // recording, 3 adds the item that runs block, and any other code is dropped. For example, [2]
    // gives one item, which runs at once with no popup, while [1, 3] shows a dropdown anchored at
    // view.
    fun showParsingCreate(
        view: View,
        parsingBean: SheetParsingBean,
        canCreateType: List<Int>,
        block: (() -> Unit)? = null
    ) {
        val list = mutableListOf<SheetMenuHelper.ParsingItem>()
        canCreateType.forEach {
            when (it) {
                1 -> SheetMenuHelper.ParsingItem(R.mipmap.ic_wk_photograph, "解析") {
                    log(parsingBean, "开始 创建 拍照解析")
                    // Creation starts from an empty photo list; isCreate = true is passed to the
                    // image screen.
                    openParsingPhoto(parsingBean, list = arrayListOf(), isCreate = true)
                }

                2 -> SheetMenuHelper.ParsingItem(R.mipmap.ic_wk_wl_24, "微课") {
                    recordCwp(parsingBean) { parsingBean, sheetParsingCwpBean ->
                        log(
                            parsingBean,
                            "录课宝回调录制成功 -> path=${sheetParsingCwpBean.path} lectureLength=${sheetParsingCwpBean.lectureLength} "
                        )
                        // The bean is changed in place before the adapter is told, so the adapter
                        // reads the new cwp.
                        parsingBean.cwp = sheetParsingCwpBean
                        notifySheetParsing(parsingBean)
                    }
                }

                3 -> SheetMenuHelper.ParsingItem(R.mipmap.ic_link, "挂载") {
                    block?.invoke()
                }

                else -> null
            }?.let { list.add(it) }
        }

        // With exactly one option the popup is skipped and its click runs at once; any other size,
        // including zero, opens the dropdown.
        if (list.size == 1) {
            list.firstOrNull()?.click?.invoke()
        } else {
            SheetMenuHelper.createParsing(context, list).showAsDropDown(view)
        }
    }

    fun showEditParsingCwp(view: View, cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
        SheetMenuHelper.createSimple(
            context, arrayListOf(
                SheetMenuHelper.SimpleItem("编辑") {
                    editCwp(cwp, parsingBean) { parsingBean, sheetParsingCwpBean ->
                        log(
                            parsingBean,
                            "录课宝回调编辑成功 -> path=${sheetParsingCwpBean.path} lectureLength=${sheetParsingCwpBean.lectureLength} "
                        )
                        // No reassignment is needed here, because ReceiveCall built with a
                        // non-null cwp changes that same object in place.
                        notifySheetParsing(parsingBean)
                    }
                },
                SheetMenuHelper.SimpleItem("删除") {
                    showDeleteParsingConfirm(parsingBean)
                },
            )
        ).showAsDropDown(view)
    }

    // The lecture file is first resolved through useCwpFileAutoDown, and playback uses the
    // returned local path, not cwp.path.
    fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
        log(parsingBean, "尝试去播放微课 path=${cwp.path}")
        useCwpFileAutoDown(cwp.path) { usePath ->
            log(parsingBean, "最终播放微课的地址 path=$usePath")
            //使用好了 路径 去播放
            SheetParsingDataViewHelper.playCwp(context, usePath)
        }
    }

    fun showEditParsingPhoto(
        view: View,
        photoList: List<SheetParsingPhotoBean>,
        parsingBean: SheetParsingBean
    ) {
        SheetMenuHelper.createSimple(
            context,
            arrayListOf(
                SheetMenuHelper.SimpleItem("编辑") {
                    log(parsingBean, "开始 编辑 图片解析")
                    // Editing hands the current photos to the image screen with isCreate = true.
                    openParsingPhoto(parsingBean, photoList, isCreate = true)
                },
                SheetMenuHelper.SimpleItem("删除") {
                    showDeleteParsingConfirm(parsingBean)
                }
            )
        ).showAsDropDown(view)
    }

    fun playParsingPhoto(
        photoList: List<SheetParsingPhotoBean>,
        parsingBean: SheetParsingBean,
        canEdit: Boolean
    ) {
        log(parsingBean, "预览图片解析  canEdit=$canEdit")
        // canEdit is passed as isCreate to the image screen.
        openParsingPhoto(parsingBean, photoList, isCreate = canEdit)
    }

    // Opens the image list screen with saveDir as its storage folder. Its callback returns the
    // resulting photo paths: an empty list removes the whole explanation, and any other list
    // replaces parsing.photo and refreshes the row.
    private fun openParsingPhoto(
        parsing: SheetParsingBean,
        list: List<SheetParsingPhotoBean>,
        isCreate: Boolean
    ) {
        log(parsing, "openParsingPhoto  开始跳转到图片界面")
        log(parsing, "openParsingPhoto  photoList--> " + GsonHelper.toJsonExt(list))
        log(parsing, "openParsingPhoto  canEdit--> $isCreate")
        log(parsing, "openParsingPhoto  存储地址--> $saveDir")

        NotesImageListActivity.toImageListActivity(
            context,
            isCreate,
            list.toCollection(ArrayList()),
            saveDir
        ) { photoPaths ->
            log(parsing, "openParsingPhoto  回调结果 --> " + GsonHelper.toJsonExt(photoPaths))
            if (photoPaths.isEmpty()) {
                //所有图片被删除了。等同于，这个sheetParsing 也要一起删除
                log(parsing, "openParsingPhoto  回调结果 用户手动清理了图片")
                notifySheetParsingByRemove(parsing)
            } else {
                log(parsing, "openParsingPhoto  回调结果 用户更新了图片")
                parsing.photo = photoPaths
                notifySheetParsing(parsing)
            }
        }
    }

    // Confirm clears the bean, notifies removal, then runs block and shows a toast; cancel does
    // nothing, and tapping outside dismisses the dialog.
    fun showDeleteParsingConfirm(
        parsingBean: SheetParsingBean,
        block: (() -> Unit)? = null
    ) {
        val mDialog = BaseTipDialog.newInstance(context)
        mDialog.setMainBodyTextString("删除后无法恢复，是否确认删除")
            .setMainTextColorRes(R.color.gray_dark)
            .setPositiveText("删除").setPositiveButtonTextColor(R.color.bg_F3352F)
            .setNegativeText("取消").setNegativeButtonTextColor(R.color.gray_dark)
            .setOutsideCancel(true).setDialogCommonListener(object :
                BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    log(parsingBean, "用户选择删除题目解析")
                    notifySheetParsingByRemove(parsingBean)
                    block?.invoke()
                    toast("删除成功")
                }

                override fun onClickCancel() {
                }
            }).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog()
    }

    /**
     * 批量清空所选题目的答案
     */
    fun clearAnswer() {
        rlSheetList.clearSelectAnswer()
    }

    private fun notifySheetParsingByRemove(bean: SheetParsingBean) {
        log(bean, "notifySheetParsingByRemove(${bean.questionId})")
        // clear() runs before the adapter call, so the adapter receives the already emptied bean.
        bean.clear()
        rlSheetList.adapter?.notifySheetParsingByRemove(bean)
    }

    private fun notifySheetParsing(bean: SheetParsingBean) {
        rlSheetList.adapter?.notifySheetParsing(bean)
    }

    // Builds a PhotoPlus config with three actions and saveDir. Both onAlbumComplete and
    // onComplete lead to startRecordCwp, and a missing or absent image shows a toast and stops the
    // flow.
    private fun recordCwp(parsing: SheetParsingBean, success: OnPPActionSuccess) {
        log(parsing, "开始录制微课")
        val config = PPConfig(
            arrayListOf(
                PPActionData(PPAction.getPPAction(1)),
                PPActionData(PPAction.getPPAction(2)),
                PPActionData(PPAction.getPPAction(8))
            ),//设置拍摄选项
            saveDir,//文件保存路径
            false,
            true,
            true,
            false,
            null,
            null,
            1,
            object : PPListener {
                override fun onAlbumComplete(imgLocalPaths: MutableList<String>?, extra: Any?) {
                    //拍照完成回调讲义图片地址
                    if (imgLocalPaths.isNullOrEmpty() || !XHFileUtil.isFileExists(
                            imgLocalPaths[0]
                        )
                    ) {
                        toast("拍照图片为空或者不存在")
                        log(parsing, "拍照图片为空或者不存在")
                        return
                    }
                    log(parsing, "拍照成功 imgLocalPath=${imgLocalPaths[0]}")
                    // Only the first returned image is used, even if several were picked.
                    startRecordCwp(parsing, imgLocalPaths[0]?:"", success)
                }

                override fun onComplete(imgLocalPath: String?, extra: Any?) {
                    //拍照完成回调讲义图片地址
                    log(parsing, "拍照成功 imgLocalPath=$imgLocalPath")
                    if (!XHFileUtil.isFileExists(imgLocalPath)) {
                        toast("拍照图片为空或者不存在")
                        log(parsing, "拍照图片为空或者不存在")
                        return
                    }
                    startRecordCwp(parsing, imgLocalPath ?: "", success)
                }

                override fun onRecognizeCutComplete(rxImgPathList: MutableList<String>, extra: Any?) {

                }
            },//监听
            "答题卡录制微课"
        )
        // When getUserType() returns 4 the picture comes from the album, otherwise from the
        // camera; both routes end in the same listener.
        if (XhBaseApplication.getUserType() == 4) {
            PhotoPlus.openAlbum(context, config)
        } else {
            PhotoPlus.openCamera(context, config)
        }
    }

    // The existing lecture is made local through useCwpFileAutoDown before the recorder opens it
    // for editing.
    private fun editCwp(
        cwpBean: SheetParsingCwpBean,
        parsing: SheetParsingBean,
        success: OnPPActionSuccess
    ) {
        log(parsing, "编辑微课 path=${cwpBean.path}")
        useCwpFileAutoDown(cwpBean.path) { usePath ->
            startEditCwp(usePath, cwpBean, parsing, success)
        }
    }

    private fun startRecordCwp(
        parsing: SheetParsingBean,
        picPath: String,
        success: OnPPActionSuccess
    ) {
        // Only one recorder result can be pending; starting another recording or edit replaces the
        // previous ReceiveCall, whose success callback then never fires.
        mReceiveCall = null
        mReceiveCall = ReceiveCall(parsing, null, success)
        log(parsing, "打开录课宝 录制微课 picPath->$picPath")
        openLectureRecordCwp(picPath)
    }

    private fun startEditCwp(
        path: String,
        cwpBean: SheetParsingCwpBean,
        parsing: SheetParsingBean,
        success: OnPPActionSuccess
    ) {
        mReceiveCall = null
        mReceiveCall = ReceiveCall(parsing, cwpBean, success)
        log(parsing, "打开录课宝 编辑微课 path->$path")
        openLectureEditCwp(path)
    }

    // Binds a pending recorder result to its question. When editing, the existing cwp bean is
    // updated in place; when recording, a new bean is created. fileLength is read from disk when
    // the result arrives.
    data class ReceiveCall(
        val parsing: SheetParsingBean,
        val sheetParsingCwpBean: SheetParsingCwpBean?,
        val success: OnPPActionSuccess,
    ) {
        fun onReceive(cwpOriginalPath: String, lectureLength: Int) {
            val cwpBean = (sheetParsingCwpBean ?: SheetParsingCwpBean()).apply {
                this.path = cwpOriginalPath
                this.lectureLength = lectureLength
                this.fileLength = XHFileUtil.getFileLength(cwpOriginalPath)
            }
            success.invoke(parsing, cwpBean)
        }
    }

    // Set by startRecordCwp or startEditCwp, and cleared when onReceive takes it or onDestroy
    // runs.
    private var mReceiveCall: ReceiveCall? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        if (intent == null) {
            return
        }

        // A sticky copy of the broadcast is removed so it is not delivered again to receivers
        // registered later for the same action.
        if (intent.getBooleanExtra("courseware_sticky_broadcast", false)) {
            context.removeStickyBroadcast(intent)
        }

        // The pending call is taken before any checks, so broadcasts with no pending call are
        // ignored, and a result that then fails a check still uses it up.
        val receiveCall: ReceiveCall = mReceiveCall ?: return
        mReceiveCall = null


        val cwpOriginalPath = intent.getStringExtra("path")
        val lectureLength = intent.getIntExtra("time", 0)
        log("录课宝回调（onReceive）微课录制成功")
        log("录课宝回调（onReceive）地址:$cwpOriginalPath")
        log("录课宝回调（onReceive）长度:$lectureLength")

        // A blank path and a path with no file on disk both show the same missing-file toast and
        // deliver nothing.
        if (cwpOriginalPath.isNullOrBlank()) {
            ToastHelper.showShort(R.string.cwp_maker_original_file_is_not_exist)
            return
        }

        if (!XHFileUtil.isFileExists(cwpOriginalPath)) {
            ToastHelper.showShort(R.string.cwp_maker_original_file_is_not_exist)
            return
        }

        // A file whose base name is exactly "null" is renamed with "null" replaced by the current
        // millisecond time, for example dir/null.ext becomes dir/<millis>.ext, and the new path is
        // delivered.
        if (XHFileUtil.getFileNameNoExtension(cwpOriginalPath) == "null") {
            log("录课宝回调（onReceive）名字包含null 直接对文件重命名")
            val newPath = cwpOriginalPath.replace("null", System.currentTimeMillis().toString())
            val newFile = File(newPath)
            log("录课宝回调（onReceive）新的文件地址 -->$newFile")
            // If renameTo returns true the renamed path is delivered; if it returns false, or
            // throws, a rename-failed toast is shown instead.
            runCatching {
                val oldFile = File(cwpOriginalPath)
                val result = oldFile.renameTo(newFile)
                result
            }.apply {
                if (isSuccess) {
                    if (getOrNull() == true) {
                        receiveCall.onReceive(newFile.path, lectureLength)
                    } else {
                        ToastHelper.showShort("录课宝录制的课件重命名失败")
                    }
                }
            }.exceptionOrNull()?.apply {
                ToastHelper.showShort("录课宝录制的课件重命名失败")
            }
        } else {
            receiveCall.onReceive(cwpOriginalPath, lectureLength)
        }
    }

    private fun openLectureRecordCwp(picPath: String) {
        // The preference flag is set before the recorder starts; the picture path and saveDir are
        // passed to it.
        SharedPreferManager.putBoolean(context, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", true)
        LectureNewUtils.getInstance().goCwpMaker(context, picPath, saveDir)
    }

    private fun openLectureEditCwp(cwpPath: String) {
        SharedPreferManager.putBoolean(context, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", true)
        // Edit mode opens the existing lecture file, and output goes to the same saveDir.
        LectureNewUtils.getInstance().goCwpmaker(context, "COURSE", cwpPath,"",saveDir)
    }

    /**
     * 使用微课文件（播放或者编辑前都需要自动下载好，使用正确的文件地址去使用，自动下载到共同的目录中）
     */
    private fun useCwpFileAutoDown(path: String, block: (usePath: String) -> Unit) {
        // Only usePath is passed on to block; authenticity = true is forwarded to
        // usePathAutoDownDir.
        presenter.usePathAutoDownDir(
            path,
            authenticity = true,
        ) { usePath, error ->
            block.invoke(usePath)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing mReceiveCall also drops its references to the question bean and the success
        // callback.
        context.unregisterReceiver(this)
        mReceiveCall = null
    }

    private fun log(parsing: SheetParsingBean, msg: String) {
        // Prefixes every message with the questionId so entries from different questions can be
        // told apart.
        log("questionId=${parsing.questionId} --> $msg")
    }

    private fun log(msg: String) {
        LogUtils.i(TAG, msg)
        // Instances from createEdit send messages as user events; those from createWorkEdit write
        // to that work's LogManager log.
        if (workId.isNullOrBlank()) {
            UserEventUtil.customEvent(message = msg)
        } else {
            LogManager.getInstance().write(workId, msg)
        }
    }
}
