/*
 * Shows a vertical list of rows, one per class, each with the class name and a toggle for its
 * answerState, where 1 means open and 0 closed. initClassSwitchView must run first: it stores the
 * list, rebuilds the rows and returns the combined state of all classes. A tap flips that row's
 * bean in place, recounts classDataList and reports both to onSwitchChangedCallback.
 * setAllCheckedStatus and setCheckedOfClassStatus push states in from outside without firing the
 * callback.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

class WorkContentClassAnswerSwitchView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called only from a row tap; the programmatic setters and initClassSwitchView never invoke
     * it.
     */
    var onSwitchChangedCallback: OnSwitchChangedCallback? = null

    /**
     * Replaced only by initClassSwitchView; rows edit these same beans, so the caller's list sees
     * each toggle.
     */
    var classDataList: MutableList<WorkInfoClassBean>? = null
        private set

    private var holderViewList: MutableList<HolderView>? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        holderViewList = mutableListOf()
    }

    fun initClassSwitchView(classDataList: MutableList<WorkInfoClassBean>?): BaseWorkContentDetailPopup.MainSwitchEnum {
        this.classDataList = classDataList
        // Old rows and holders are dropped before the empty check, so a null or empty list leaves
        // the view blank and returns CLOSE.
        removeAllViews()
        holderViewList?.clear()

        if (classDataList.isNullOrEmpty() || Utils.isListEmpty(classDataList)) {
            return BaseWorkContentDetailPopup.MainSwitchEnum.CLOSE
        }
        val classSize = classDataList.size
        var isOpenSize = 0 //开启的数量
        var isCloseSize = 0 //关闭的数量
        classDataList.forEachIndexed { index, it ->
            if (it.answerState == 1) {//开启的数量
                isOpenSize += 1
            }
            if (it.answerState == 0) {//关闭的数量
                isCloseSize += 1
            }
            val itemView =
                LayoutInflater.from(context)
                    .inflate(R.layout.view_work_content_class_answer_switch_item, this, false)
            val holderView = HolderView(index, itemView, it)
            holderView.setValue()
            // Hides the divider on the final row only.
            holderView.showBottomLine(classSize)
            this.holderViewList?.add(holderView)
            addView(itemView)
        }
        // Example: states 1, 0, 1 give open 2 and closed 1, so PARTIAL_SWITCH; 1, 1 give OPEN; 0,
        // 0 give CLOSE, as does a list whose states are neither 0 nor 1, since those count toward
        // neither total.
        return if (isOpenSize > 0 && isCloseSize > 0) {
            BaseWorkContentDetailPopup.MainSwitchEnum.PARTIAL_SWITCH
        } else if (isOpenSize > 0 && isCloseSize <= 0) {
            BaseWorkContentDetailPopup.MainSwitchEnum.OPEN
        } else if (isOpenSize <= 0 && isCloseSize >= 0) {
            BaseWorkContentDetailPopup.MainSwitchEnum.CLOSE
        } else {
            BaseWorkContentDetailPopup.MainSwitchEnum.CLOSE
        }
    }

    /**
     * Inner so a tap can reach onSwitchChangedCallback and checkMainSwitchStatus; position is the
     * row's index in classDataList.
     */
    private inner class HolderView(
        val position: Int,
        itemView: View,
        val group: WorkInfoClassBean
    ) : View.OnClickListener {

        private val tvClassName by lazy { itemView.findViewById<TextView>(R.id.tvClassName) } //班级名称
        private val ivClassAnswerSwitch by lazy { itemView.findViewById<ImageView>(R.id.ivClassAnswerSwitch) } //开关按钮
        private val viewLine by lazy { itemView.findViewById<View>(R.id.viewLine) } //下划线

        init {
            ivClassAnswerSwitch.setOnClickListener(this)
        }

        fun setValue() {
            tvClassName.text = group.className
            ivClassAnswerSwitch.isSelected = group.answerState == 1
        }

        fun showBottomLine(size: Int) {
            if (position == size - 1) {
                viewLine.visibility = View.GONE
            } else {
                viewLine.visibility = View.VISIBLE
            }
        }

        /**
         * Changes bean and icon silently, without recounting or calling back.
         */
        fun setSwitch(answerState: Int) {
            group.answerState = answerState
            ivClassAnswerSwitch.isSelected = answerState == 1
        }

        /**
         * Only rows whose bean has this classId change; several matching rows would all change.
         */
        fun setSwitch(answerState: Int, classId: Long) {
            if (group.classId == classId) {
                group.answerState = answerState
                ivClassAnswerSwitch.isSelected = answerState == 1
            }
        }

        /**
         * The bean is written before checkMainSwitchStatus so the recount includes this tap; the
         * lock here is this holder, not the view.
         */
        @Synchronized
        private fun setClassAnswerSwitch(answerState: Int) {
            // 1表示开启 ， 0表示关闭
            group.answerState = answerState
            ivClassAnswerSwitch.isSelected = answerState == 1
            val checkMainSwitchEnum = checkMainSwitchStatus()
            onSwitchChangedCallback?.onSwitchChanged(group.answerState == 1, checkMainSwitchEnum, group)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.ivClassAnswerSwitch -> {
                    // When the helper's check returns true the tap is dropped and nothing changes.
                    if (OnClickHelper.isFastDoubleClickShowTips()) {
                        return
                    }
                    // State 1 turns to 0; 0 or any other value turns to 1.
                    setClassAnswerSwitch(if (group.answerState == 1) 0 else 1)
                }
            }

        }

    }

    /**
     * Sets every row's bean and icon without a callback; call checkMainSwitchStatus afterwards to
     * get the combined state.
     */
    fun setAllCheckedStatus(answerState: Int) {
        holderViewList?.forEachIndexed { _, holderView ->
            holderView.setSwitch(answerState)
        }
    }

    fun setCheckedOfClassStatus(answerState: Int, classId: Long) {
        holderViewList?.forEachIndexed { _, holderView ->
            holderView.setSwitch(answerState, classId)
        }
    }

    /**
     * Same counting as initClassSwitchView, read from the beans; before any init classDataList is
     * null and the result is CLOSE.
     */
    @Synchronized
    fun checkMainSwitchStatus(): BaseWorkContentDetailPopup.MainSwitchEnum {
        var isOpenSize = 0 //开启的数量
        var isCloseSize = 0 //关闭的数量
        classDataList?.forEach {
            if (it.answerState == 1) {//开启的数量
                isOpenSize += 1
            }
            if (it.answerState == 0) {//关闭的数量
                isCloseSize += 1
            }
        }
        return if (isOpenSize > 0 && isCloseSize > 0) {
            BaseWorkContentDetailPopup.MainSwitchEnum.PARTIAL_SWITCH
        } else if (isOpenSize > 0 && isCloseSize <= 0) {
            BaseWorkContentDetailPopup.MainSwitchEnum.OPEN
        } else if (isOpenSize <= 0 && isCloseSize >= 0) {
            BaseWorkContentDetailPopup.MainSwitchEnum.CLOSE
        } else {
            BaseWorkContentDetailPopup.MainSwitchEnum.CLOSE
        }
    }


    //回调给顶层
    interface OnSwitchChangedCallback {
        /**
         * checked is true only when the class's new answerState is 1.
         */
        fun onSwitchChanged(
            checked: Boolean,
            mainSwitchEnum: BaseWorkContentDetailPopup.MainSwitchEnum, group: WorkInfoClassBean
        )
    }

}
