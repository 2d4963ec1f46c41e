/*
 * Fetches one topic's question by id, turns it and its sub-questions into display rows, and shows
 * them in a dialog that can save the rendered list to the photo album. The request runs on a Task
 * executor, and its success path calls initQuestionList and then makeTopicDialog. makeTopicDialog
 * must run before any save, because it sets the RecyclerView, buttons and adapter that the save
 * path reads. A save click sends message 0 through GlHandler, and handleMessage captures the
 * RecyclerView with ViewToBitmap and writes it to the gallery. The isDoSave flag stops a second
 * save from starting before the first one finishes.
 */
package com.xh.acldtch.manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.text.TextUtils
import android.util.LruCache
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.GlHandler
import com.xh.acldlib.base.Task
import com.xh.acldlib.exception.TypeException
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.bean.QuestionParamsEntity
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.utils.QuestionUtils
import com.xh.acldtch.utils.ImageUtils
import com.xh.acldtch.utils.TopicUtils
import com.xh.acldtch.widget.dialogs.TopicSaveSettingDialog
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.xh.xhcore.common.util.XHSPUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.ViewToBitmap
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 描述：题目制作-保存到相册
 */
class TopicSaveToAlbumManager(context: Context) : GlHandler.Callback, TopicSaveSettingDialog.OnSaveSettingCallback {

    /**
     * Only a weak reference is kept, so the manager does not keep the Context alive; the context
     * getter below dereferences it on each use.
     */
    private val mContextReference: WeakReference<Context>
    private var mHandler: GlHandler<Context>
    internal var dialog: Dialog? = null
    private var rlvList: RecyclerView? = null
    internal var tvSaveSetting: TextView? = null
    internal var tvSaveToAlbum: TextView? = null
    internal var tvDialogCancel: TextView? = null
    private var adapter: QuestionSaveAdapter? = null
    /**
     * Layout mode flag read from preferences under KEY_MODE_SELECTED and changed by the settings
     * dialog; it is only used at capture time, where it is passed to ViewToBitmap.add as isVer.
     */
    private var isSelectVertical: Boolean = false
    private var isShowAnswer: Boolean = true
    /**
     * Set when a save starts and cleared on every completion or error path; while it is true,
     * further save clicks are ignored.
     */
    internal var isDoSave: Boolean = false
    /**
     * Used both as the dialog window width and as the target width that each question view is
     * scaled down to in the view holder.
     */
    private var width = Constants.LARGE_TANCHUANG_WIDTH

    companion object {

        /**
         * Preference keys read in makeTopicDialog; when KEY_SHOW_ANSWER is absent, it defaults to
         * true there.
         */
        const val KEY_MODE_SELECTED = "KeyAlbumModeSelected"
        const val KEY_SHOW_ANSWER = "KeyAlbumShowAnswer"

    }

    init {
        mContextReference = WeakReference(context)
        // Must come after the weak reference is assigned, because this.context goes through the
        // getter, which reads mContextReference.
        mHandler = GlHandler(this.context, this)
    }

    internal val context: Context
        get() {
            // Throws instead of returning null once the Context has been collected, so any later
            // UI work fails loudly.
            return mContextReference.get() ?: throw NullPointerException("Context为空当前View也被销毁")
        }

    /**
     * Entry point. onSuccess is empty because initQuestion builds and shows the dialog itself;
     * this callback only reports failures, showing the tip as a short toast.
     */
    fun showSaveToAlbumDialog(topicId: String){
        val callback = object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {}

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                ToastHelper.showShort(tip)
            }
        }
        initQuestion(topicId, callback)
    }

    private fun initQuestion(topicId: String, callback: RequestCallback<String>) {
        // The lookup request is started from the shared Task executor with a one-element id list.
        Task.getInstance().executor {
            val topicIds = arrayListOf<String>()
            topicIds.add(topicId)
            CommonModel.getQuestionById(topicIds, object : RequestCallback<List<QuestionBean>>() {
                override fun onSuccess(list: List<QuestionBean>?) {
                    if (list != null) {
                        val displayQuestionList = mutableListOf<QTQuestion>()
                        val questionBeanListMap = mutableMapOf<String, QuestionBean>()
                        try {
                            // Builds the display list in order: each parent is followed by its
                            // children. For example, parent A with children A1 and A2 gives [A,
                            // A1, A2]. The map is keyed by questionId, so a repeated id keeps the
                            // last bean.
                            list.forEach { questionBean ->
                                val questionId = questionBean.questionId
                                val question = QuestionUtils.getQuestion(7,questionBean)
                                questionBeanListMap[questionId] = questionBean
                                displayQuestionList.add(question)
                                //获取子题
                                val childList = questionBean.child
                                childList?.forEach { itemQuestion ->
                                    val childQuestion = QuestionUtils.getQuestion(7,itemQuestion)
                                    questionBeanListMap[itemQuestion.questionId] = itemQuestion
                                    displayQuestionList.add(childQuestion)
                                }
                            }
                        } catch (te: TypeException) {
                            te.printStackTrace()
                            callback.callbackFail("题目有误，请联系老师")
                            LogManager.getInstance().writeException("题目有误", te)
                            return
                        }
                        val questions = initQuestionList(topicId, displayQuestionList, questionBeanListMap)
                        // Failures while building the dialog are only printed, so the user gets no
                        // message.
                        try {
                            makeTopicDialog(questions)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Network or server failure forwards only the tip to the caller's callback.
                override fun onFail(messages: Array<out String?>?, tip: String?) {
                    callback.callbackFail(tip)
                }
            })
        }

    }

    /**
     * @Description 拼装大题参数
     * @return List<QuestionParamsEntity>
     */
    internal fun initQuestionList(clickQuestionId: String, qtQuestions: List<QTQuestion>, questionMap: Map<String, QuestionBean>): List<QuestionParamsEntity> {
        val list = mutableListOf<QuestionParamsEntity>()
        qtQuestions.forEachIndexed { index, qtQuestion ->
            var question = qtQuestion
            val questionContentVO = questionMap[question.qtQuestionEntity.questionContent.questionId]
            if (questionContentVO != null) {
                val questionType = questionContentVO.userType//题型
                var questionLayoutType = questionContentVO.layoutType//布局类型
                val entity = QuestionParamsEntity()
                entity.topicId = clickQuestionId
                entity.topicType = questionType
                entity.topicTitle = questionContentVO.userTypeName
                entity.qtQuestion = question
                entity.questionLayoutType = questionLayoutType

                var topicNum = ""
                if (questionType != 7 && questionType != 9 && index != 0) {
                    topicNum = index.toString()
                }
                entity.topicNum = topicNum
                list.add(entity)
            }
        }
        return list
    }


    /**
     * 是否包含最新实体大题
     */
    private fun getTopicLayout(entities: List<QuestionParamsEntity>): Boolean {
        var result = false;
        entities.forEach {
            if (TopicUtils.isChildQuestionLayout(it.questionLayoutType)) {
                result = true
            }
        }
        return result
    }

    /**
     * 题目弹框
     */
    internal fun makeTopicDialog(entities: List<QuestionParamsEntity>) {

        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.dialog_save_to_album_view, null, false)

        rlvList = dialogView.findViewById(R.id.rlv_questions)
        tvSaveSetting = dialogView.findViewById(R.id.tvSaveSetting)
        tvSaveToAlbum = dialogView.findViewById(R.id.tvSaveToAlbum)
        tvDialogCancel = dialogView.findViewById(R.id.tvDialogCancel)

        tvSaveSetting?.isClickable = true
        rlvList?.layoutManager = LinearLayoutManager(context)
        isSelectVertical = XHSPUtil.getBoolean(KEY_MODE_SELECTED)
        // XHSPUtil.get returns a general value here, so the default true is cast back to Boolean.
        isShowAnswer = XHSPUtil.get(KEY_SHOW_ANSWER, true) as Boolean

        val layoutType = getTopicLayout(entities)

        adapter = QuestionSaveAdapter()
        rlvList?.adapter = adapter

        adapter?.isChildLayout = layoutType
        adapter?.isShowAnswer = isShowAnswer
        adapter?.appendData(entities)

        dialog = Dialog(context, R.style.type_dialog)
        dialog?.setContentView(dialogView)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val attributes = window.attributes
            // The dialog height is 60% of the screen height; for example, a 2000 px screen gives
            // 1200. The width comes from the width field.
            attributes.height = (0.6f * XHScreenUtil.getScreenHeight()).toInt() //设置对话框高为屏幕0.6
            attributes.width = width    //设置对话框宽
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }

        tvDialogCancel?.shakeClickNoMsg {
            dialog?.dismiss()
        }
        // Save click: ignored while a save is running. Otherwise it disables cancel, relabels the
        // button, blocks outside-touch dismissal and the settings button, then queues message 0.
        // Queuing lets this click handler return before the capture starts in handleMessage.
        tvSaveToAlbum?.let { saveView ->
            OnClickHelper.setOnClickListener(saveView) {
                if (isDoSave) return@setOnClickListener
                // Guards against a save before the list view exists; the user gets a please-wait
                // toast instead.
                if (rlvList == null) {
                    ToastHelper.show(R.string.cwp_maker_please_wait_questionview_loaded, Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                isDoSave = true
                tvDialogCancel?.let {
                    it.isEnabled = false
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.color_dbdbdb))
                }
                tvSaveToAlbum?.let {
                    it.text = context.resources.getString(R.string.waiting_for_image_creating)
                }
                tvSaveToAlbum?.invalidate()
                dialog?.setCanceledOnTouchOutside(false)
                tvSaveSetting?.isClickable = false
                mHandler.sendEmptyMessage(0)
            }
        }
        tvSaveSetting?.let { settingView ->
            OnClickHelper.setOnClickListener(settingView) {
                TopicSaveSettingDialog.newInstance(context, this).showDialog()
            }
        }
        // Removes any queued capture message when the dialog closes, so a capture cannot run
        // against a dismissed dialog.
        dialog?.setOnDismissListener {
            mHandler.removeCallbacksAndMessages(null)
        }
        dialog?.show()

    }

    /**
     * Callback from the settings dialog. The answer flag is pushed to the adapter and every row is
     * rebound; the vertical flag only takes effect at the next capture. Nothing is written to
     * preferences here.
     */
    override fun onSaveSetting(isCheckedVer: Boolean, isShowAnswer: Boolean) {
        this.isShowAnswer = isShowAnswer
        this@TopicSaveToAlbumManager.isSelectVertical = isCheckedVer
        adapter?.isShowAnswer = isShowAnswer
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only message 0, sent by the save button, triggers a capture; other messages are ignored.
     */
    override fun handleMessage(msg: Message?) {

        if (msg?.what == 0) {
            getRecycleViewBitmap(rlvList, isSelectVertical, object : ISaveCompleteListener {
                override fun onSaveComplete(success: Boolean) {
                    if (success) {
                        ToastHelper.showShort("图片保存成功")
                    } else {
                        ToastHelper.showShort("图片保存失败")
                    }
                }
            })
        }
    }

    /**
     * On a finished capture, a null bitmap counts as failure; otherwise the result of the gallery
     * save is used. It then clears isDoSave, re-enables cancel, dismisses the dialog and reports
     * the result. The catch block handles synchronous errors by restoring the button text and
     * touch state, because the dialog stays open in that case.
     */
    private fun getRecycleViewBitmap(rlvList: RecyclerView?, isVer: Boolean, callback: ISaveCompleteListener?) {
        try {
            shotRecyclerView(rlvList,
                isVer,
                object : ICallbackBitmap {
                    override fun onCallBackBitmap(bitmap: Bitmap?) {
                        // The gallery write uses the manager's context, which throws if it has
                        // been collected.
                        val result = if (bitmap != null) ImageUtils.saveBitmapToGallery(context, bitmap) else false
                        isDoSave = false
                        tvDialogCancel?.let {
                            it.isEnabled = true
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.color_999999))
                        }
                        dialog?.dismiss()
                        callback?.onSaveComplete(result)
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showShort(context.resources.getString(R.string.image_make_error))
            isDoSave = false
            tvDialogCancel?.let {
                it.isEnabled = true
                it.setTextColor(ContextCompat.getColor(it.context, R.color.color_999999))
            }
            dialog?.setCanceledOnTouchOutside(true)
            tvSaveSetting?.isClickable = true
            tvSaveToAlbum?.let {
                it.text = context.resources.getString(R.string.save_to_album)
            }
            tvSaveToAlbum?.invalidate()
        }
    }

    /**
     * 大题图片制作
     */
    private fun shotRecyclerView(rv: RecyclerView?, isVer: Boolean, callback: ICallbackBitmap) {
        val adapter = rv?.adapter ?: return
        val itemCount = adapter.itemCount

        // Single-slot offsets array starting at zero; it is passed to ViewToBitmap together with a
        // left position of 0.
        val offsets = IntArray(1)
        val baitmapLeft = 0
        for (i in offsets.indices) {
            offsets[i] = 0
        }

        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        //取最大可用内存的八分之一来作为图片缓存容量
        val cacheSize = maxMemory / 8
        val bitmapCache: LruCache<String, Bitmap> = LruCache(cacheSize)
        ViewToBitmap.add(rv, isVer, itemCount, baitmapLeft, bitmapCache, offsets, object : ViewToBitmap.CallBack {
            override fun success(bigBitmap: Bitmap) {
                callback.onCallBackBitmap(bigBitmap)
            }

            // Capture failure restores the same UI state as the catch block in
            // getRecycleViewBitmap and leaves the dialog open for a retry.
            override fun error() {
                ToastHelper.showShort(context.resources.getString(R.string.image_make_error))
                isDoSave = false
                tvDialogCancel?.let {
                    it.isEnabled = true
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.color_999999))
                }
                dialog?.setCanceledOnTouchOutside(true)
                tvSaveSetting?.isClickable = true
                tvSaveToAlbum?.let {
                    it.text = context.resources.getString(R.string.save_to_album)
                }
                tvSaveToAlbum?.invalidate()
            }

        }, rv.context as Activity)
    }

    /**
     * Hands the stitched bitmap, or null, from shotRecyclerView to getRecycleViewBitmap.
     */
    interface ICallbackBitmap {
        fun onCallBackBitmap(bitmap: Bitmap?)
    }

    /**
     * Reports the final save result to handleMessage, which turns it into a toast.
     */
    interface ISaveCompleteListener {
        fun onSaveComplete(success: Boolean)
    }

    /**
     * Inner class, so it reads the manager's context and width. isChildLayout and isShowAnswer
     * apply to every row and are set before the data is appended.
     */
    inner class QuestionSaveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val datas: MutableList<QuestionParamsEntity>
        var isChildLayout = false
        var isShowAnswer = true

        init {
            datas = ArrayList()
        }

        /**
         * Replaces the current rows rather than adding to them, then refreshes the whole list.
         */
        fun appendData(entities: List<QuestionParamsEntity>) {
            datas.clear()
            datas.addAll(entities)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return createQuestionViewHolder(parent, viewType)
        }

        /**
         * Every holder comes from createQuestionViewHolder, so the cast to QuestionSaveViewHolder
         * holds; the call delegates to the typed overload.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            onBindViewHolder(holder as QuestionSaveViewHolder, position)
        }

        fun createQuestionViewHolder(parent: ViewGroup, viewType: Int): QuestionSaveViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_cwplist_item, parent, false)
            return QuestionSaveViewHolder(view)
        }

        fun onBindViewHolder(holder: QuestionSaveViewHolder, position: Int) {
            holder.setData(position, datas[position])
        }

        inner class QuestionSaveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val qtQuestionView: QTQuestionView = itemView.findViewById(R.id.qt_topic)
            private val llTitleBar: LinearLayout = itemView.findViewById(R.id.llTitleBar)
            private val numText: TextView = itemView.findViewById(R.id.tv_num)
            private val tvType: TextView = itemView.findViewById(R.id.tv_type)
            private val leftNum: TextView = itemView.findViewById(R.id.leftNum)

            /**
             * Two label modes. Without child layout, a numbered row shows "第N小题" in the title bar,
             * and row 0 also shows the type title there. With child layout, the number moves to
             * the left label as "N.", and the title bar shows only row 0's type title. The title
             * bar is hidden first and shown again only when one of its labels is visible.
             */
            fun setData(position: Int, entity: QuestionParamsEntity) {
                val qtQuestion = entity.qtQuestion ?: return
                try {
                    //是否是综合题
                    if (!isChildLayout) {
                        //leftNum
                        leftNum.visibility = View.GONE
                        //numText
                        var topicNum = ""
                        llTitleBar.visibility = View.GONE
                        if (!TextUtils.isEmpty(entity.topicNum)) {
                            topicNum = "第" + entity.topicNum + "小题"
                        }
                        numText.visibility = if (!TextUtils.isEmpty(topicNum)) {
                            numText.text = topicNum
                            llTitleBar.visibility = View.VISIBLE
                            View.VISIBLE

                        } else {
                            View.GONE
                        }
                        //tvType
                        tvType.visibility = if (position == 0 && !TextUtils.isEmpty(entity.topicTitle)) {
                            tvType.text = entity.topicTitle
                            llTitleBar.visibility = View.VISIBLE
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        //numText
                        numText.visibility = View.GONE
                        //tvType
                        llTitleBar.visibility = View.GONE
                        tvType.visibility = if (position == 0 && !TextUtils.isEmpty(entity.topicTitle)) {
                            tvType.text = entity.topicTitle
                            llTitleBar.visibility = View.VISIBLE
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        //leftNum
                        var topicNum = ""
                        if (!TextUtils.isEmpty(entity.topicNum)) {
                            topicNum = entity.topicNum + "."
                        }
                        leftNum.visibility = if (TextUtils.isEmpty(topicNum)) {
                            View.GONE
                        } else {
                            leftNum.text = topicNum
                            View.VISIBLE
                        }
                    }
                    // The answer flag is applied to the question before setQuestion, so the view
                    // renders with the current setting.
                    qtQuestion.setShowAnswer(isShowAnswer)
                    qtQuestionView.setQuestion(qtQuestion)
                    // 渲染显示
                    val paperWidth = XhTchApplication.getXhApplication().xhWidth
                    qtQuestionView.layoutParams.width = paperWidth
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(paperWidth, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    qtQuestionView.measure(widthSpec, heightSpec)
                    qtQuestionView.layout(0, 0, qtQuestionView.measuredWidth, qtQuestionView.measuredHeight)
                    var newWidth = width
                    if (leftNum.visibility == View.VISIBLE) {
                        // The left label is measured unconstrained in both directions; its width
                        // is subtracted, so a 60 px label gives a newWidth of 940.
                        leftNum.measure(heightSpec, heightSpec)
                        newWidth = width - leftNum.measuredWidth
                    }

                    val sx = newWidth * 1.0f / paperWidth
                    qtQuestionView.scaleX = sx
                    qtQuestionView.scaleY = sx
                    qtQuestionView.translationX = (newWidth - paperWidth) / 2.0f
                    qtQuestionView.translationY = qtQuestionView.measuredHeight * (sx - 1) / 2.0f

                } catch (e: Exception) {
                    e.printStackTrace()
                    LogManager.getInstance().writeException("题目信息有误:${entity.topicId}", e)
                    ToastHelper.showLong("题目信息有误")
                }
            }
        }
    }


}
