package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.bean.AttachMent
import com.xh.acldlib.event.TitleScoreSonEvent
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.ItemBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.FinishEditAnswerSheetEvent
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.dialogs.BatchSetScoreDialog
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.helper.SheetTchHelper
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.module.book.bean.LectureResponseDTO
import com.xh.acldtch.scale.ScaleUtils
import com.xh.lib.camera.YzyPPListener
import com.xh.lib.camera.util.ImageUtils
import com.xh.questiontype.utils.InputMethodUtils
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.xh.xhcore.common.util.JsonUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.manager.DeviceManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.component.base.utils.VirtualKeyUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener,
    Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    //是否执行了批量赋分
    private var hasChangeScore = false

    var parsingBean: SheetParsingBean? = null

    //是否发生了横竖屏切换
    private var isConfigurationChange = false

    private var isPortrait = false

    //当前公共点击的item
    private var mSheetBean: SheetQuestionBean? = null

    //已选中的数量
    private var mSelectedItemCount = 0

    //作答卡列表
    private val rlSheetList get() = findViewById<SheetRecyclerView>(R.id.rlSheetList)

    override fun isChangeScopeStatus(): Boolean {
        return hasChangeScore
    }

    override fun setChangeScopeStatus(status: Boolean) {
        hasChangeScore = status
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTitleScoreSonEvent(event: TitleScoreSonEvent) {
        val mBean = event.mBean
        val bean = AnswerQuestionBean(mBean.score)
        if (event.isHaveMultiChoice) {
            bean.setHaveMultiChoice(true)
            bean.setCheckScore(mBean.checkScore)
            bean.setHalfRules(mBean.halfRules)
            bean.setErrorRules(mBean.errorRules)
        }
        bean.setQuestionIdSet(mutableSetOf(mBean.id))
        // An empty title set limits the scope to this single question id.
        bean.setTitleIndexSet(mutableSetOf<Int>())
        bean.totalSpaceCount = SheetHelper.getTotalSpaceCountById(rlSheetList, bean.titleIndexSet, bean.questionIdSet)
        // The count is reset so the dialog title shows 0 items checked.
        mSelectedItemCount = 0
        bean.setShowQuestionNumOrSelectedCount(true)
        val questionNum = SheetHelper.getQuestionNum(rlSheetList, bean.titleIndexSet, bean.questionIdSet)
        val string = getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount)
        BatchSetScoreDialog.newInstance(this, bean, false, string, questionNum, object : OnAnswerQuestionResultCallback {

            override fun onAnswerQuestionResult(
                rules: String?,
                scoreOpt: Double?,
                titleIndexSet: MutableSet<Int>?,
                questionIdSet: MutableSet<String>? //要修改的子题id集
            ) {
                // Only the first id of the returned set is applied, under the event's parent
                // question.
                presenter.handleAnswerQuestionResultTitleScoreSon(mBean.parentId, questionIdSet?.firstOrNull(), scoreOpt)
                // A rule of "1" marks the question objective, and "2" marks it half-score. Any
                // other value clears both.
                setIsObjective(!rules.isNullOrBlank() && rules == "1")
                setIsHalf(!rules.isNullOrBlank() && rules == "2")
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEditAnswerSheetEvent) {
        // Temporary files are removed before the screen closes.
        SheetTchHelper.deleteCreateTempFile()
        finishView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgress(event: ShowProgressEvent) {
        showProgress(event.text, false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideProgress(event: HideProgressEvent) {
        hideProgress()
    }

    override fun initPresenter(): EditAnswerSheetPresenter {
        return EditAnswerSheetPresenter(intent)
    }

    /**
     * 点击返回时走的
     */
    override fun onBackPressed() {
        // Back opens a confirmation dialog instead of finishing directly.
        showBackDialog()
    }

    override fun onPause() {
        super.onPause()
        // Popups are dismissed on pause so they do not outlive the visible window.
        dismissAllPopup()
    }

    override fun onDestroy() {
        // Pending tasks and recording files are cleared before super.onDestroy(). The play
        // position is reset only afterwards.
        removeDelayedTask()
        RecordingManager.onDeleteRecordingFileSync()
        FileUtils.getInstance().deleteRecord()
        super.onDestroy()
        RecordingManager.clearRecordingPlayPosition()
    }


    val onFocusChange = View.OnFocusChangeListener { view, focused ->
        if (view != null && focused && view is EditText) {
            // The cursor is placed at the end of the existing text.
            view!!.setSelection(view.text?.length ?: 0)
            if (!isPortrait()) {
                val rect = Rect()
                view.getLocalVisibleRect(rect)
                // A non-zero top means the field's upper part is clipped, so in landscape the list
                // is scrolled by 58dp to reveal it.
                if (rect.top != 0) {
                    rlSheetList?.scrollBy(0, resources.getDimension(R.dimen.dp_58).toInt())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    val bundle = data?.getBundleExtra("sheet_question_map_bundle")
                    val map = bundle?.getSerializable("sheet_question_map")
                    if (map is MutableMap<*, *>) {
                        // The returned map is assumed to hold String keys and Int values.
                        SheetHelper.setTitleQuestionStartNum(rlSheetList, map as MutableMap<String, Int>)
                    }
                }
                99 -> {
                    val json = data?.getStringExtra("ATTACHMENTS")
                    if (!TextUtils.isEmpty(json)) {
                        val attachs: List<AttachMent> =
                            JsonUtil.parseToList(json, object : TypeToken<List<AttachMent>>() {}.type)
                        val attachMents = presenter.attachMents
                        // A null entry is removed first so it does not count toward the
                        // 10-attachment limit.
                        attachMents.remove(null)
                        val ids = ArrayList<String?>()
                        for (attach in attachMents) {
                            // A null resourceId becomes an empty string so the id list stays
                            // aligned with the attachments.
                            ids.add(attach?.resourceId ?: "")
                        }
                        //去重，最多10个附件
                        for (ment in attachs) {
                            // Duplicates are matched by id against both the existing attachments
                            // and those already added in this loop. The list is capped at 10, so
                            // extra selections are silently dropped. With 8 existing and 5 picked,
                            // only the first 2 new ones are added.
                            if (!ids.contains(ment.id) && attachMents.size < 10) {
                                ids.add(ment.id)
                                attachMents.add(AttachData(ment.id, ment.name, null))
                            }
                        }
                        notifyAttachs()
                    }
                }
                100 -> {
                    // The cast yields null for a missing or mismatched extra, so nothing changes
                    // in that case.
                    val dto = data?.getSerializableExtra("ITEM") as? LectureResponseDTO
                    if (dto != null) {
                        val bean = SheetParsingCwpBean()
                        bean.lectureLength = dto.lectureLength.toInt()
                        bean.fileLength = 1L
                        bean.name = dto.lectureName
                        bean.path = dto.lectureUrl
                        parsingBean?.cwp = bean
                        parsingBean?.let { rlSheetList.adapter?.notifySheetParsing(it) }
                    }
                }
            }
        }
    }


    //填空题Eninne监听
    val onEditListener = TextView.OnEditorActionListener { view, actionId, event ->
        val position = view.getTag(R.id.tag_pos) as Int
        // The return value tells the IME whether the action was consumed. It is false only when
        // the next row is another completion input, so the default action can move focus there.
        // Otherwise focus is cleared and the keyboard is hidden.
        var bul = false
        rlSheetList!!.adapter?.let { adapter ->
            var pos = position + 1
            // The last row has no next input, so editing ends here.
            if (pos >= adapter.itemCount) {
                view!!.clearFocus()
                bul = true
            }
            if (!bul) {
                var viewType = adapter.getItemViewType(pos)
                // Only one title row is skipped. Two consecutive titles would end editing.
                if (viewType == ItemBean.Type.SHEET_TITLE.value) {
                    pos++
                    viewType = adapter.getItemViewType(pos)
                }
                if (viewType != ItemBean.Type.SHEET_COMPLETION_KEYBOARD.value) {
                    view?.clearFocus()
                    bul = true
                }

            }
        }
        if (bul && rlSheetList != null) {
            InputMethodUtils.hideSoftInput(rlSheetList)
        }
        bul
    }

    override fun configurationLand(configuration: Configuration?) {
        super.configurationLand(configuration)
        ScaleUtils.scaleTopic(configuration, rlSheetList)
        val bottomSize = paddingBottomSize
        // This reserves bottom space in landscape. Portrait resets it to 0.
        rlSheetList.setPadding(0, 0, 0, bottomSize)
    }

    override fun configurationPortrait(configuration: Configuration?) {
        super.configurationPortrait(configuration)
        ScaleUtils.scaleTopic(configuration, rlSheetList)
        rlSheetList.setPadding(0, 0, 0, 0)
    }

    private val paddingBottomSize: Int
        get() {
            // The bottom padding is 162 scaled by the adaptation ratio, or 162dp in px, plus the
            // navigation bar height. For example, ratio 2 and a 48 px bar give 324 + 48 = 372. The
            // bar height is doubled on SMP615C devices.
            val bottomSize = DensityHelper.dp2px(162f)
            val fbottomSize = if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
                TextViewAdaptationUtil.getAdaptationRadio() * 162
            } else {
                bottomSize.toFloat()
            }
            var bottomStatusHeight = VirtualKeyUtil.getBottomStatusHeight(this)
            if (DeviceManager.isSMP615C()) {
                bottomStatusHeight *= 2
            }
            return fbottomSize.toInt() + bottomStatusHeight
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isConfigurationChange = true
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 显示拍照页面
     */
    fun openTakePhoto() {
        RouteManager.toPhotoAct(this, object : YzyPPListener() {

            override fun onCompleteWarp(imgLocalPath: String?, extra: Any?, width: Int, height: Int) {
                var w = width
                var h = height
                // The stored size depends on both dimensions, so an image without a width or
                // height is rejected.
                if (w == 0 || h == 0) {
                    showToast("图片信息必须包含高宽信息")
                    return
                }
                if (w > XHScreenUtil.getScreenWidth()) {
                    // Images wider than the screen are scaled down on disk, keeping the aspect
                    // ratio. For example, with a 1080 px screen and a 2160×3000 image, the ratio
                    // is 0.5 and the stored size becomes 1080×1500.
                    val ratio = (XHScreenUtil.getScreenWidth() * 1.0f) / w
                    ImageUtils.scalePath(imgLocalPath, ratio)
                    w = XHScreenUtil.getScreenWidth()
                    h = (h * ratio).toInt()
                }
                mSheetBean?.let {
                    it.isChange = true
                    SheetHelper.handleAddAnswerPhotos(it, imgLocalPath, w, h)
                    SheetHelper.notifyChangeItemById(rlSheetList, it.id)
                }
            }

            override fun onAlbumCompleteWarp(
                paths: List<YzyPPListener.DataBean>?, extra: Any?
            ) {
                if (paths.isNullOrEmpty()) {
                    return
                }
                // Only the first album selection is used.
                var width = paths[0].width
                var height = paths[0].height
                val itPath = paths[0].path
                if (width == 0 || height == 0) {
                    showToast("图片信息必须包含高宽信息")
                    return
                }
                if (width > XHScreenUtil.getScreenWidth()) {
                    val ratio = (XHScreenUtil.getScreenWidth() * 1.0f) / width
                    ImageUtils.scalePath(itPath, ratio)
                    width = XHScreenUtil.getScreenWidth()
                    height = (height * ratio).toInt()
                }
                mSheetBean?.let {
                    SheetHelper.handleAddAnswerPhotos(it, itPath, width, height)
                    SheetHelper.notifyChangeItemById(rlSheetList, it.id)
                }
            }
        })
    }
}
