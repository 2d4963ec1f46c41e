/*
 * Student answering view for the AI auto-correct flow, scene 1 on the V4 work version. Handwriting
 * or photo changes reported through onChange switch it to write mode, and
 * setOcrContentToKeyboardMode fills an added EditText and switches it to keyboard mode; each
 * switch is announced through onChangeModeStyle. Answer time adds up between startTime and
 * stopTime and is saved per work key and question. getResultAndPhotoPath yields photo URLs or a
 * PNG of the question view, and onDoAutoCorrectUpdateCorrectScore writes the AI score into every
 * blank.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.component.base.consts.WorkVersionEnum
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.bean.TopicDataBean
import com.pribelio.widget.question.constants.YzyInputWriteAnswerMode
import com.pribelio.widget.question.data.read.IReadData
import com.pribelio.widget.question.data.read.impl.ReadAllCorrect
import com.pribelio.widget.question.data.write.IWriteData
import com.pribelio.widget.question.data.write.impl.WriteSingleQuestionCorrect
import com.pribelio.widget.question.db.TopicDataDaoImpl
import com.pribelio.widget.question.view.AbstractQuestionView
import com.xh.acldlib.utils.NumberUtil
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTStuInfo
import java.io.File
import java.io.FileOutputStream

/**
 * AI 自动批改演示的做题控件：学生在答题区手写或拍照作答，也可切到键盘模式输入（OCR 识别的文字放进键盘框）；
 * 记录做题用时，取作答图交给 OCR，显示 AI 评价的得分
 */
class DoAutoCorrectQuestionView : AbstractQuestionView {

    /**
     * 作答变化的回调
     */
    interface OnAutoCorrectSceneListener {
        /** 手写作答发生了变化 */
        fun isStrokeChanged()

        /** 拍照作答发生了变化 */
        fun isPhotoPathChanged()

        /** 作答模式切换（[YzyInputWriteAnswerMode.KEYBOARD_MODE] 为键盘） */
        fun onChangeModeStyle(mode: Int, topicId: String)

        /** 点击 AI 评价的得分 */
        fun onClickAiEvaluation()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var clientTypeEnum: ClientTypeEnum = ClientTypeEnum.STUDENT
    /**
     * Checked by the ReadAllCorrect override in getReadData. When it is false, no local answer
     * image path is returned.
     */
    private var showTestHwBg = true
    private var onAutoCorrectSceneListener: OnAutoCorrectSceneListener? = null
    /**
     * Created in initializedView. It stays null if questionView has no ViewGroup parent, and then
     * every keyboard method does nothing.
     */
    private var keyboardEdit: EditText? = null
    /**
     * Only onChange, which sets write mode, and setOcrContentToKeyboardMode, which sets keyboard
     * mode, change this. getKeyboardContent reads it.
     */
    private var answerMode = YzyInputWriteAnswerMode.MODE_WRITE_ANSWER

    /** 累计的做题用时（毫秒）与本次开始计时的时刻，0 为未计时 */
    private var useTime = 0L
    /**
     * Measured with SystemClock.elapsedRealtime, so changes to the wall clock do not matter.
     */
    private var startAt = 0L

    fun setClientTypeEnum(clientTypeEnum: ClientTypeEnum) {
        this.clientTypeEnum = clientTypeEnum
    }

    /**
     * 是否把本地的学生作答图作为答题区背景
     */
    fun setShowTestHwBg(show: Boolean) {
        showTestHwBg = show
    }

    fun setOnAutoCorrectSceneListener(listener: OnAutoCorrectSceneListener?) {
        onAutoCorrectSceneListener = listener
    }

    override fun getWorkVersion(): WorkVersionEnum = WorkVersionEnum.WORK_V4

    override fun getClientType(): Int = clientTypeEnum.value

    /** 答题 */
    override fun getSceneType(): Int = 1

    override fun getReadData(): IReadData = object : ReadAllCorrect() {
        override fun getStuHwImagePath(workKey: String, questionId: String, emptyIndex: Int): String? =
            if (showTestHwBg) super.getStuHwImagePath(workKey, questionId, emptyIndex) else null
    }

    override fun getWriteData(): IWriteData = WriteSingleQuestionCorrect()

    override fun initializedView() {
        // The EditText is appended to questionView's parent, after the existing children. It stays
        // hidden until OCR text arrives.
        val column = questionView.parent as? ViewGroup ?: return
        val edit = EditText(context).apply {
            visibility = View.GONE
            minLines = 3
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Only edits made while the box has focus count as answer changes.
                    // setOcrContentToKeyboardMode clears focus before setText, so its own fill
                    // does not fire isStrokeChanged.
                    if (hasFocus()) onAutoCorrectSceneListener?.isStrokeChanged()
                }
            })
        }
        keyboardEdit = edit
        column.addView(edit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * @param workKey 作答的 key（学生作业）
     * @param info 为 null 时清空绑定
     */
    fun bindData(workKey: String?, workId: String?, info: IQuestionInfo?, callback: IExceptionCallback?) {
        bindWorkId(workId)
        setWorkIdInfo(workId)
        // Restores the saved time for this work key and question so timing continues from it.
        // Without a key or info it starts at 0.
        useTime = (if (workKey != null && info != null) readUseTime(workKey, info.stem.questionId) else 0L)
        onSuperBindData(workKey, info, null, getSceneFactory(), callback)
        // A newly bound question reports whichever mode was last in effect. A null info skips
        // this.
        if (info != null) onAutoCorrectSceneListener?.onChangeModeStyle(answerMode, info.stem.questionId)
    }

    /**
     * Among the stored rows for this work key, takes the useTime of the row for this question with
     * the latest modifyTime. Gives 0 when no row matches.
     */
    private fun readUseTime(workKey: String, questionId: String): Long =
        TopicDataDaoImpl.readData(listOf(workKey)).filter { it.questionId == questionId }
            .maxByOrNull { it.modifyTime }?.useTime ?: 0L

    override fun onChange(qtQuestion: QTQuestion?, flag: Int, resultEntity: QTResultEntity?, vararg qtStuInfo: QTStuInfo) {
        super.onChange(qtQuestion, flag, resultEntity, *qtStuInfo)
        // Flag 256 fires isStrokeChanged and flag 2097152 fires isPhotoPathChanged. Both checks
        // run, so a flag carrying both fires both callbacks.
        if (isFlag(flag, 256)) onAutoCorrectSceneListener?.isStrokeChanged()
        if (isFlag(flag, 2097152)) onAutoCorrectSceneListener?.isPhotoPathChanged()
        // 手写或拍照的作答变了：回到手写/拍照作答，先 OCR 识别新的作答
        if (isFlag(flag, 256) || isFlag(flag, 2097152)) {
            answerMode = YzyInputWriteAnswerMode.MODE_WRITE_ANSWER
            onAutoCorrectSceneListener?.onChangeModeStyle(answerMode, questionId ?: "")
        }
    }

    /**
     * OCR 识别的文字放进键盘框，并切到键盘作答
     */
    fun setOcrContentToKeyboardMode(content: String?) {
        val edit = keyboardEdit ?: return
        edit.clearFocus()
        edit.setText(content ?: "")
        edit.visibility = View.VISIBLE
        answerMode = YzyInputWriteAnswerMode.KEYBOARD_MODE
        onAutoCorrectSceneListener?.onChangeModeStyle(answerMode, questionId ?: "")
    }

    /**
     * 键盘框中的作答；hasPaint 为 false 时只在键盘模式下取（手写模式返回 null）
     */
    fun getKeyboardContent(hasPaint: Boolean): String? {
        // With hasPaint true, the text is returned in either mode. It is also null when the
        // EditText was never created.
        if (!hasPaint && answerMode != YzyInputWriteAnswerMode.KEYBOARD_MODE) return null
        return keyboardEdit?.text?.toString()?.trim()
    }

    fun setFocusAndShowKeyboard() {
        val edit = keyboardEdit ?: return
        // Does nothing while the box is hidden, which lasts until setOcrContentToKeyboardMode
        // first shows it.
        if (edit.visibility != View.VISIBLE) return
        edit.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    fun closeKeyboard() {
        val edit = keyboardEdit ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(edit.windowToken, 0)
        edit.clearFocus()
    }

    fun startTime() {
        // A second call while timing is running is ignored, so the start point does not move
        // forward.
        if (startAt == 0L) startAt = SystemClock.elapsedRealtime()
    }

    /**
     * 停止计时并把累计用时存到本地题目数据
     */
    fun stopTime() {
        if (startAt == 0L) return
        // For example, a useTime of 30000 plus 12000 ms elapsed gives 42000. Resetting startAt
        // lets the next startTime begin a new span. Without a prior startTime, nothing is added.
        useTime += SystemClock.elapsedRealtime() - startAt
        startAt = 0L
        // The time is still added in memory when workKey or questionId is null; only the save is
        // skipped.
        val key = workKey ?: return
        val id = questionId ?: return
        TopicDataDaoImpl.saveData(TopicDataBean(key, id).apply { setUseTime(useTime) })
    }

    /**
     * AI 评价的得分写入答题区的批改结果，打分样式时显示；点击题目查看评价
     */
    fun onDoAutoCorrectUpdateCorrectScore(score: Double) {
        // Set on every call, before the early return, so a click opens the evaluation even when
        // there is no result data.
        setOnClickListener { onAutoCorrectSceneListener?.onClickAiEvaluation() }
        val sparse = getQTView().question?.qtQuestionEntity?.resultDataSparse ?: return
        // The display text comes from the NumberUtil helpers, while score keeps the raw double.
        // Every blank gets the same values.
        val text = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(score))
        for (i in 0 until sparse.size()) {
            sparse.valueAt(i)?.apply {
                this.score = score
                correctScore = text
            }
        }
    }

    /**
     * 学生作答的图片：拍照作答的图片地址；没有拍照时把答题区画成图片存到缓存目录
     */
    fun getResultAndPhotoPath(block: (List<String>) -> Unit) {
        val question = getQTView().question
        val sparse = question?.qtQuestionEntity?.resultDataSparse
        val photos = ArrayList<String>()
        if (sparse != null) {
            for (i in 0 until sparse.size()) {
                // Gathers non-empty photo URLs from all blanks in sparse order.
                sparse.valueAt(i)?.photoStuReply?.mapNotNullTo(photos) { it.url?.takeIf { url -> url.isNotEmpty() } }
            }
        }
        // Photos take precedence: the view is drawn only when no blank has a photo URL.
        if (photos.isNotEmpty()) {
            block(photos)
            return
        }
        // If the view has no size yet, block still runs, with an empty list.
        block(listOfNotNull(drawAnswer()))
    }

    private fun drawAnswer(): String? {
        val view = getQTView()
        // createBitmap throws on a zero width or height, so null is returned instead.
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // There is one file per questionId, overwritten on each call. A null questionId gives the
        // name auto_correct_null.png.
        val file = File(context.cacheDir, "auto_correct_${questionId}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file.absolutePath
    }
}
