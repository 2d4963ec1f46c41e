/*
 * Bridges a QTQuestionView's own callbacks to a set of optional outside listeners. The init block
 * registers handlers on the view once, at construction. Each handler reads its listener field only
 * when the event fires, so listeners may be set, replaced or cleared with null at any time
 * afterwards. Play, pause, view, time and name clicks first look up the view's question content
 * through getStemByView. They forward only when it has a non-blank questionId, adding that id and,
 * per event, the listening URL, system type or student data. Several listeners are not used by
 * these handlers, and most of those are exposed through read-only properties for other code.
 */
package com.pribelio.widget.question.api.view.listener

import android.view.View
import com.xh.questiontype.QTHelper
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestionContent

class EventListener(questionView: QTQuestionView) {

    /**
     * 听力点击事件
     */
    private var onListeningClickListener: OnListeningClickListener? = null

    /**
     * Each setter returns this same EventListener through apply, so calls can be chained; passing
     * null stops that event from being forwarded.
     */
    fun setOnListeningClickListener(onListeningClickListener: OnListeningClickListener?) = apply {
        this.onListeningClickListener = onListeningClickListener
    }

    /**
     * 点击图片进行回调
     */
    private var onImageClickListener: OnImageClickListener? = null

    fun setOnImageClickListener(onImageClickListener: OnImageClickListener?) = apply {
        this.onImageClickListener = onImageClickListener
    }

    /**
     * 点击View进行回调
     */
    private var onViewClickListener: OnViewClickListener? = null

    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?) = apply {
        this.onViewClickListener = onViewClickListener
    }

    /**
     * 显示看板点击事件
     */
    private var onDisplayBoardClickListener: OnDisplayBoardClickListener? = null

    fun setOnDisplayBoardClickListener(onDisplayBoardClickListener: OnDisplayBoardClickListener?) =
        apply {
            this.onDisplayBoardClickListener = onDisplayBoardClickListener
        }

    /**
     * 设置听力左侧时间点击事件
     */
    private var onListeningTimeClickListener: OnListeningTimeClickListener? = null

    fun setOnListeningTimeClickListener(onListeningTimeClickListener: OnListeningTimeClickListener?) =
        apply {
            this.onListeningTimeClickListener = onListeningTimeClickListener
        }

    private var onNameClickListener: OnNameClickListener? = null
    fun setOnNameClickListener(onNameClickListener: OnNameClickListener?) = apply {
        this.onNameClickListener = onNameClickListener
    }

    /**
     * 小题得分修改
     */
    var onProofChangeListener: OnProofChangeListener? = null
        /**
         * The private setter leaves setOnProofChangeListener as the only way to change this, while
         * other code may still read it.
         */
        private set

    fun setOnProofChangeListener(onProofChangeListener: OnProofChangeListener?) = apply {
        this.onProofChangeListener = onProofChangeListener
    }

    private var mOnTchCorrectChangeListener: OnTchCorrectChangeListener? = null
    /**
     * Read-only view of the private field, the same pattern used for mOnCopyHwListener and
     * mOnCorrectToolsClickListener below.
     */
    val onTchCorrectChangeListener get() = mOnTchCorrectChangeListener
    fun setOnTchCorrectChangeListener(onTchCorrectChangeListener: OnTchCorrectChangeListener?) =
        apply {
            mOnTchCorrectChangeListener = onTchCorrectChangeListener
        }

    private var mOnCopyHwListener: OnCopyHwListener? = null
    val onCopyHwListener get() = mOnCopyHwListener
    fun setOnCopyHwListener(onCopyHwListener: OnCopyHwListener?) = apply {
        mOnCopyHwListener = onCopyHwListener
    }

    private var mOnCorrectToolsClickListener: OnCorrectToolsClickListener? = null
    val onCorrectToolsClickListener get() = mOnCorrectToolsClickListener
    fun setOnCorrectToolsClickListener(onCorrectToolsClickListener: OnCorrectToolsClickListener?) =
        apply {
            mOnCorrectToolsClickListener = onCorrectToolsClickListener
        }

    var inputWriteAnswerModeListener: QTQuestionView.InputWriteAnswerModeListener? = null
        private set

    /**
     * 点赞的回调
     */
    private var onExcellentListener: OnExcellentListener?=null

    fun setInputWriteAnswerModeListener(listener: QTQuestionView.InputWriteAnswerModeListener?)= apply {
        this.inputWriteAnswerModeListener=listener
    }

    /**
     * 设置点赞的回调
     */
    fun setOnExcellentListener(onExcellentListener: OnExcellentListener?) = apply {
        this.onExcellentListener = onExcellentListener
    }

    /**
     * Registration happens once here, so these handlers stay bound to the questionView given to
     * the constructor.
     */
    init {
        questionView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {

            override fun play() {
                // Skips the call when no listener is set or the stem has no usable id. A null stem
                // makes stem?.questionId null, which isNullOrBlank treats as blank, so the later
                // !! is never reached with null. Play passes isPlay true and pause below passes
                // false, both with the stem's fileListeningUrl.
                onListeningClickListener?.let { listener ->
                    val stem = getStemByView(questionView)
                    if (!(stem?.questionId.isNullOrBlank())) {
                        //播放操作
                        listener.onListeningClick(stem!!.questionId, stem.fileListeningUrl, true)
                    }
                }
            }

            override fun pause() {
                onListeningClickListener?.let { listener ->
                    val stem = getStemByView(questionView)
                    if (!(stem?.questionId.isNullOrBlank())) {
                        //暂停操作
                        listener.onListeningClick(stem!!.questionId, stem.fileListeningUrl, false)
                    }
                }
            }
        })
        // Image and display-board events are forwarded straight away, with no stem lookup, so they
        // reach their listeners even when the question has no id.
        questionView.setStemImgListener {
            onImageClickListener?.onImageClick(it)
        }

        questionView.setQtOnClickListener { _, index ->
            onViewClickListener?.let { listener ->
                val stem = getStemByView(questionView)
                //回调
                if (!(stem?.questionId.isNullOrBlank())) {
                    // The index comes unchanged from the view's click callback; questionSystemType
                    // is read from the stem.
                    listener.onViewClick(questionView, stem!!.questionId, stem.questionSystemType, index)
                }
            }
        }

        questionView.setQTDisplayBoardListener {
            onDisplayBoardClickListener?.onDisplayBoardClick(it)
        }

        questionView.setQTTimeClickListener {
            onListeningTimeClickListener?.let { listener ->
                val stem = getStemByView(questionView)
                //回调
                if (!(stem?.questionId.isNullOrBlank())) {
                    listener.onListeningTimeClick(stem!!.questionId)
                }
            }
        }

        // The view supplies the name before the id, while OnNameClickListener takes the id before
        // the name; studentId is converted with toLong() to fit its Long parameter.
        questionView.setQTNameClickListener { studentName, studentId ->
            onNameClickListener?.let { listener ->
                val stem = getStemByView(questionView)
                //回调
                if (!(stem?.questionId.isNullOrBlank())) {
                    listener.onNameClick(stem!!.questionId, studentId.toLong(), studentName)
                }
            }
        }

        // 脱离窗口时释放几何视图监听
        questionView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            // Only clears the geometry view listener, and only when v is a QTQuestionView;
            // attaching again restores nothing, since onViewAttachedToWindow is empty.
            override fun onViewDetachedFromWindow(v: View?) {
                (v as? QTQuestionView)?.setGeometryViewListener(null)
            }
        })
    }

    /**
     * Walks QTHelper's question for this view to its entity and content; a null at any step gives
     * null, which every caller above treats as no question id and so skips its listener.
     */
    private fun getStemByView(qtView: QTQuestionView): QTQuestionContent? {
        return QTHelper.getQtQuestion(qtView)?.getQTQuestionEntity()?.questionContent
    }

}
