package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.Auxiliary
import com.xh.acldlib.sheet.bean.SheetPhotoInfo
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.event.SheetPhotoEvent
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.adapter.SheetFileAdapter
import com.xh.acldtch.module.answersheet.cratefile.SheetTakeAnswerHelper
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.HandBackDialog
import com.xh.lib.camera.YzyPPListener
import com.xh.lib.camera.util.ImageUtils
import com.xh.questiontype.ext.ViewExt
import com.xh.view.ToastUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView,
    View.OnClickListener, Runnable,
    EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    private var mSheetBean: SheetQuestionBean? = null
    /**
     * Inflated once and then reused. showFileShowView removes and re-adds this same instance.
     */
    private val fileShowView by lazy {
        initFileShowView()
    }

    private val fileRcvAdapter by lazy {
        SheetFileAdapter(this@EditAnswerSheetAct)
    }

    /**
     * Runs on the main thread because it touches views. The question is looked up again by id on
     * every event, and any unknown id stops here before any state changes. Types handled: 0 take
     * photo, 1 delete answer photo, 4 insert image, 5 remove inserted image, 3 view images, 7
     * recognise text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePhotoEvent(event: SheetPhotoEvent) {
        val sheetBean = SheetHelper.getQuestionById(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            event.getQuestionId()
        )
        if (sheetBean == null) {
            showToast("查询不到该题")
            return
        }
        findViewById<PaintsView>(R.id.pvPaintView).onReset(true)
        // Kept in a field because the dialog, camera and recognition callbacks run later and read
        // the question from here.
        this.mSheetBean = sheetBean
        when (event.getType()) {
            0 -> {
                //// 拍照答案
                if (sheetBean.getAnswer()?.isBlank() == false) {
                    val handBackDialog = HandBackDialog(this)
                    handBackDialog.setTitleText("使用拍照答案后，笔迹答案将被清空")
                    handBackDialog.setSureText("清空并拍照")
                    handBackDialog.setIDialog(object : HandBackDialog.IDialog {
                        override fun sure() {
                            // The handwritten answer is cleared as soon as the user confirms, even
                            // if the 10-image limit below then stops the camera from opening.
                            mSheetBean?.setAnswer(null)
                            val photoInfo = sheetBean.getPhotoInfo()
                            if (photoInfo != null && photoInfo.size >= 10) {
                                ToastUtil.showShort(
                                    this@EditAnswerSheetAct,
                                    "最多只能添加10次图片哦"
                                )
                            } else {
                                openTakePhoto()
                            }
                        }

                        override fun cancel() {
                        }
                    })
                    handBackDialog.show()
                    return
                } else {
                    val answerPhotos = sheetBean.getAnswerPhotos()
                    if (answerPhotos != null && answerPhotos.size >= 10) {
                        ToastUtil.showShort(this@EditAnswerSheetAct, "最多只能添加10次图片哦")
                    } else {
                        openTakePhoto()
                    }
                }
            }
            1 -> {
                //// 删除答案图片
                CommonUtil.showNoTitleDialog(
                    this@EditAnswerSheetAct,
                    R.string.delete_sheet_photo,
                    object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            val sheetPhotoInfoList: MutableList<SheetPhotoInfo>? = mSheetBean?.getAnswerPhotos()
                            val position: Int = event.getPosition()
                            // An out-of-range position removes nothing, but the question is still
                            // marked changed and refreshed.
                            if (null != sheetPhotoInfoList && position < sheetPhotoInfoList.size) {
                                sheetPhotoInfoList.removeAt(position)
                            }
                            mSheetBean?.setAnswerPhotos(sheetPhotoInfoList)
                            mSheetBean?.setChange(true)
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        }
                    })
            }
            4 -> {
                //// 插入图片
                RouteManager.toPhotoAct(
                    this@EditAnswerSheetAct,
                    object : YzyPPListener() {
                        override fun onCompleteWarp(
                            imgLocalPath: String?,
                            extra: Any?,
                            widthT: Int,
                            heightT: Int
                        ) {
                            // Both dimensions are needed to size the inserted picture, and a zero
                            // value would make the scale ratio divide by zero.
                            if (0 == widthT || 0 == heightT) {
                                showToast("图片信息必须包含高宽信息")
                                return
                            }
                            var scaleWidth = 500F
                            var scaleHeight = 500F

                            // Fits the image inside a 500x500 box and keeps its aspect ratio. For
                            // example, 1000x800 gives min(0.5, 0.625) = 0.5, so the result is
                            // 500x400. Images already within the box keep a scale of 1 and are
                            // never enlarged. apply passes the factor to scalePath and still
                            // returns the factor.
                            val scale = if (widthT > scaleWidth || heightT > scaleHeight) {
                                Math.min(scaleWidth / widthT, scaleHeight / heightT).apply {
                                    ImageUtils.scalePath(imgLocalPath, this)
                                }
                            } else {
                                1.0F
                            }
                            val auxiliary: Auxiliary = Auxiliary()
                            auxiliary.setPictureResource(imgLocalPath)
                            auxiliary.setPictureWidth((widthT * scale).roundToInt())
                            auxiliary.setPictureHeight((heightT * scale).roundToInt())
                            // Stored as a single JSON string, so inserting a new image replaces
                            // any image inserted before it.
                            mSheetBean?.setAuxiliary(GsonHelper.toJsonExt(auxiliary))
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        } 
                        
                        override fun onAlbumCompleteWarp(
                            paths: MutableList<YzyPPListener.DataBean>?,
                            extra: Any?
                        ) {
                            // Only the first selected album image is used.
                            if (paths.isNullOrEmpty()) return
                            val widthT: Int = paths[0].width
                            val heightT: Int = paths[0].height
                            val path: String = paths[0].path
                            if (0 == widthT || 0 == heightT) {
                                showToast("图片信息必须包含高宽信息")
                                return
                            }
                            var scaleWidth = 500F
                            var scaleHeight = 500F

                            val scale = if (widthT > scaleWidth || heightT > scaleHeight) {
                                Math.min(scaleWidth / widthT, scaleHeight / heightT).apply {
                                    ImageUtils.scalePath(path, this)
                                }
                            } else {
                                1.0F
                            }
                            val auxiliary: Auxiliary = Auxiliary()
                            auxiliary.setPictureResource(path)
                            auxiliary.setPictureWidth((widthT * scale).roundToInt())
                            auxiliary.setPictureHeight((heightT * scale).roundToInt())
                            mSheetBean?.setAuxiliary(GsonHelper.toJsonExt(auxiliary))
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        }
                    })
            }
            5 -> {
                //// 编辑插入图片
                CommonUtil.showNoTitleDialog(
                    this@EditAnswerSheetAct,
                    R.string.delete_sheet_photo,
                    object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            mSheetBean?.setAuxiliary(null)
                            SheetHelper.notifyChangeItemById(
                                findViewById<SheetRecyclerView>(R.id.rlSheetList),
                                mSheetBean?.getId()
                            )
                        }
                    })
                return
            }
            3 -> {
                //// 查看图片
                var paths = event.getPaths()
                if (Utils.isListEmpty(paths)) {
                    showToast("查看图片时，图片不能为空哦")
                    return
                }
                ReviewImageAct.toReviewImage(
                    this@EditAnswerSheetAct,
                    event.getPosition(),
                    paths,
                    "查看图片",
                    ""
                )
                return
            }
            7 -> {
                //// 识别图片文字
                showProgress("")
                (presenter as EditAnswerSheetPresenter).reqOcrkk(event.getPaths()[0], {
                    mSheetBean?.setText(it)
                    mSheetBean?.setChange(false)
                    SheetHelper.notifyChangeItemById(
                        findViewById<SheetRecyclerView>(R.id.rlSheetList),
                        mSheetBean?.getId()
                    )
                })
            }
            else -> {
                return
            }
        }
    }

    /**
     * The file control is always shown. The switch icon and its click handler are only set up when
     * the presenter has file data to show.
     */
    private fun initFileCreateWithAnswerView() {
        ViewExt.visible(findViewById<FrameLayout>(R.id.v_file_control))
        //// init view
        (presenter as EditAnswerSheetPresenter).getSheetFileCreateParam()?.let {
            //// 有附件数据
            fileRcvAdapter.addPathList(it.getPhotoList())
            findViewById<ImageView>(R.id.iv_file_show_switch_1)?.also {
                ViewExt.visible(it)
            }

            findViewById<ImageView>(R.id.iv_file_show_switch_1)
                ?.shakeClickNoMsg {
                    onFileShowSwitch()
                }
        }
    }

    /**
     * 拍照答题
     */
    private fun onTakeAnswer() {
        SheetTakeAnswerHelper.onStartTakeAnswer(
            this@EditAnswerSheetAct,
            findViewById<SheetRecyclerView>(R.id.rlSheetList)
        )
    }

    /**
     * Shares isFileShow with onFileShowSwitch, but only updates the background of its own button.
     */
    private fun onFileShowSwitchAll() {
        isFileShow = !isFileShow
        showFileShowView(isFileShow)

        findViewById<LinearLayout>(R.id.v_file_photo_all)?.apply {
            setBackgroundResource(
                if (isFileShow) R.mipmap.ic_sheet_create_file_take_answer_close
                else R.mipmap.ic_sheet_create_file_take_answer_open
            )
        }
    }

    private var isFileShow = false
    private fun onFileShowSwitch() {
        isFileShow = !isFileShow
        showFileShowView(isFileShow)

        findViewById<ImageView>(R.id.iv_file_show_switch_1)?.apply {
            setBackgroundResource(
                if (isFileShow) R.mipmap.ic_sheet_create_file_show_file_close
                else R.mipmap.ic_sheet_create_file_show_file_open
            )
        }
    }

    /**
     * True when the file control sits in the upper half of the content. For example, with a
     * content height of 1200 and a control top of 400, 400 < 600, so the panel goes at the top.
     */
    private fun isOpenFileShowAtTop(): Boolean {
        return findViewById<FrameLayout>(R.id.v_file_control).top <
                findViewById<LinearLayout>(R.id.sheet_content).height / 2
    }

    private fun showFileShowView(isShow: Boolean, isTop: Boolean? = null) {
        val rootViewInc = findViewById<LinearLayout>(R.id.sheet_content)
            ?: return
        // Removing the view first means repeated calls never add it twice. Adding a view that
        // already has a parent throws.
        rootViewInc.removeView(fileShowView)
        if (!isShow) {
            return
        }
        // Posted so that the control's top and the content height have been measured before the
        // position is decided. When isTop is null, the position decides.
        rootViewInc.post(Runnable {
            val top: Boolean = isTop ?: isOpenFileShowAtTop()
            //// 设置布局
            //// 添加至顶部/底部
            //// 添加
            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1F
                )
            if (top) {
                // Index 0 puts the panel above the other children, while the plain addView below
                // appends it at the end.
                rootViewInc.addView(fileShowView, 0, layoutParams)
            } else {
                rootViewInc.addView(fileShowView, layoutParams)
            }
        })
    }

    private fun initFileShowView(): View {
        //// 展示填写过得数据
        return View.inflate(this, R.layout.view_sheet_create_file_show, null)
            .apply {
                findViewById<RecyclerView>(R.id.fileRcv)?.apply {
                    layoutManager = LinearLayoutManager(this@EditAnswerSheetAct)
                    itemAnimator = null
                    adapter = fileRcvAdapter
                }
            }
    }

    companion object

}
