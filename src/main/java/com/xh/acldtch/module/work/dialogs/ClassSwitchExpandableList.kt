/*
 * Builds an expandable list in which each group is one switch type (publish answer, micro-lesson,
 * micro-lesson speed) and the children are the same set of classes, with one per-class switch
 * each. initClassSwitchView counts how many classes have each setting on or off, turns those
 * counts into an OPEN, CLOSE or PARTIAL_SWITCH state for each group, and hands the groups and
 * classes to the inner adapter. A group switch tap goes through setAllSwitchChecked and a class
 * switch tap goes through setSwitchChecked. Both write the new value into the shared
 * WorkInfoClassBean objects, recompute the group state and refresh the adapter, and only the taps
 * report to onSwitchChangedCallback. setCheckedOfClassStatus applies the same changes from outside
 * without firing the callback.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup.MainSwitchEnum
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup.SwitchTypeEnum
import com.pribelio.component.base.wrapper.toast

/**
 * description: 可展开的班级开关列表View
 */
class ClassSwitchExpandableList @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Replaced on every initClassSwitchView call, because that call removes all child views and
     * inflates a fresh layout.
     */
    private var elvList: ExpandableListView? = null
    /**
     * Returns the same list given to initClassSwitchView, whose beans the switches have edited in
     * place, so callers read the current per-class values from it.
     */
    fun getClassDataList(): List<WorkInfoClassBean>? {
        return classDataList
    }

    /**
     * Shared by reference with the adapter's child list, so field changes made here show on the
     * next refresh.
     */
    private var classDataList: List<WorkInfoClassBean>? = null
    /**
     * Only user taps reach this callback; setCheckedOfClassStatus changes state without calling
     * it.
     */
    interface OnSwitchChangedCallback {
        /**
         * 总开关按钮发生变化
         *
         * @param isChecked        是否选中
         * @param switchTypeEnum   [开关类型][SwitchTypeEnum]
         */
        fun onMainSwitchChanged(isChecked: Boolean, switchTypeEnum: SwitchTypeEnum)

        /**
         * 某一班级的开关按钮发生变化
         *
         * @param isChecked        是否选中
         * @param mainSwitchEnum   [主开关类型][MainSwitchEnum]
         * @param group            班级信息
         * @param switchTypeEnum   [开关类型][SwitchTypeEnum]
         */
        fun onSwitchChanged(
            isChecked: Boolean,
            mainSwitchEnum: MainSwitchEnum,
            group: WorkInfoClassBean,
            switchTypeEnum: SwitchTypeEnum,
        )
    }

    /**
     * Read at click time, so it can be set before or after initClassSwitchView.
     */
    var onSwitchChangedCallback //开关回调
            : OnSwitchChangedCallback? = null

    /**
     * Both listeners are copied onto the list only inside initClassSwitchView, so they must be
     * assigned before that call to take effect.
     */
    var onGroupExpandListener: ExpandableListView.OnGroupExpandListener? = null
    var onGroupCollapseListener: ExpandableListView.OnGroupCollapseListener? = null

    //switch开关
    inner class SwitchDataBean {
        /**
         * Rewritten from mainSwitchEnum each time the group row binds, so a PARTIAL_SWITCH group
         * reads as unchecked.
         */
        var checked //是否开启主开关
                = false

        //开关类型
        var switchTypeEnum = SwitchTypeEnum.SWITCH_ANSWER

        //开关状态
        var mainSwitchEnum = MainSwitchEnum.CLOSE
    }

    // switch数据集合
    private val switchDataBeans: MutableList<SwitchDataBean> = ArrayList()

    //开关列表适配器
    private var switchListAdapter: SwitchListAdapter? = null

    //公布参考答案
    internal var publishAnswerSwitchEnum: MainSwitchEnum? = MainSwitchEnum.CLOSE

    /**
     * When this holds OPEN, a selected answer switch, either group or class, cannot be turned off;
     * a null value counts the same as CLOSE.
     */
    fun setPublishAnswerSwitchEnum(switchEnum: MainSwitchEnum?) {
        publishAnswerSwitchEnum = switchEnum
    }

    /**
     * Stacks the single inflated list vertically inside this layout.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * 初始化显示view
     *
     * @param switchTypeEnums switch开关样式
     * @param classDataList   班级数据集合
     */
    fun initClassSwitchView(
        switchTypeEnums: List<SwitchTypeEnum>,
        classDataList: List<WorkInfoClassBean>?
    ) {
        // Keeps the caller's list itself, not a copy; later switch taps mutate its beans.
        this.classDataList = classDataList
        // Drops the previous list view along with its expansion state before a new one is
        // inflated.
        removeAllViews()
        //数据集合班级信息参考答案开关状态
        var openAnswerNumber = 0 //开启答案的班级数量
        var closeAnswerNumber = 0 //关闭答案的班级数量
        //微课参考答案开关状态
        var openMicroLessonNumber = 0 //开启微课的班级数量
        var closeMicroLessonNumber = 0 //不开启微课的班级数量
        //微课首次观看是否可以倍速开关数量
        var openSpeedMicroLessonNumber = 0 //允许倍速的班级数量
        var closeSpeedMicroLessonNumber = 0 //不允许倍速的班级数量

        //统计各开关开启/关闭的班级数量------------------------------
        if (classDataList != null) {
            // A class counts as open or closed only when its field holds one of the values tested
            // below; any other value adds to neither count.
            for (workInfoClassBean in classDataList) {
                if (workInfoClassBean.answerState == 1) {
                    openAnswerNumber++
                }
                if (workInfoClassBean.answerState == 0) {
                    closeAnswerNumber++
                }
                // Only MICRO_OPEN counts as open, while MICRO_CLOSE, DEFAULT and
                // CONTROLLED_BY_ANSWER all count as closed.
                if (workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.MICRO_OPEN.value) {
                    openMicroLessonNumber++
                }
                //微课关闭：关闭、默认、跟随答案状态均计为关闭
                if (workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.MICRO_CLOSE.value
                    || workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.DEFAULT.value
                    || workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER.value
                ) {
                    closeMicroLessonNumber++
                }
                //微课首次观看可否倍数数量开启/关闭
                if (workInfoClassBean.lesson == 1) {
                    openSpeedMicroLessonNumber++
                }
                if (workInfoClassBean.lesson == 2) {
                    closeSpeedMicroLessonNumber++
                }
            }
        }

        //view布局-----------------------------------------------------
        val listView: View = LayoutInflater.from(getContext()).inflate(R.layout.view_class_switch_expandable, this, false)
        // The lookup goes through the inflated layout, not this view, because the layout is
        // attached only on the next line.
        elvList = listView.findViewById(R.id.elvList)
        addView(listView)
        elvList?.let {
            it.setGroupIndicator(null)
            it.setDivider(null)
            // Null listeners are passed through as they are, which clears any listener on the new
            // list.
            it.setOnGroupExpandListener(onGroupExpandListener)
            it.setOnGroupCollapseListener(onGroupCollapseListener)
            // Item clicks are cleared; the switches react through their own click listeners
            // instead.
            it.setOnItemClickListener(null)
            it.setSelector(ColorDrawable(Color.TRANSPARENT))
        }
        // Each state starts as CLOSE, so an empty or null class list leaves every group CLOSE.
        var answerMainSwitchEnum = MainSwitchEnum.CLOSE
        var mircoMainSwitchEnum = MainSwitchEnum.CLOSE
        var microSpeedMainSwitchEnum = MainSwitchEnum.CLOSE
        //答案开关
        if (openAnswerNumber > 0 && closeAnswerNumber > 0) {
            // Example: three classes with answerState 1, 0, 1 give open 2 and close 1, so the
            // state is PARTIAL_SWITCH; with 1, 1, 1 it is OPEN; and with no open classes the last
            // branch always yields CLOSE, since a count is never negative.
            answerMainSwitchEnum = MainSwitchEnum.PARTIAL_SWITCH
        } else if (openAnswerNumber > 0 && closeAnswerNumber <= 0) {
            answerMainSwitchEnum = MainSwitchEnum.OPEN
        } else if (openAnswerNumber <= 0 && closeAnswerNumber >= 0) {
            answerMainSwitchEnum = MainSwitchEnum.CLOSE
        }
        //微课开关
        if (openMicroLessonNumber > 0 && closeMicroLessonNumber > 0) {
            mircoMainSwitchEnum = MainSwitchEnum.PARTIAL_SWITCH
        } else if (openMicroLessonNumber > 0 && closeMicroLessonNumber <= 0) {
            mircoMainSwitchEnum = MainSwitchEnum.OPEN
        } else if (openMicroLessonNumber <= 0 && closeMicroLessonNumber >= 0) {
            mircoMainSwitchEnum = MainSwitchEnum.CLOSE
        }
        //微课首次观看是否可以倍速
        if (openSpeedMicroLessonNumber > 0 && closeSpeedMicroLessonNumber > 0) {
            microSpeedMainSwitchEnum = MainSwitchEnum.PARTIAL_SWITCH
        } else if (openSpeedMicroLessonNumber > 0 && closeSpeedMicroLessonNumber <= 0) {
            microSpeedMainSwitchEnum = MainSwitchEnum.OPEN
        } else if (openSpeedMicroLessonNumber <= 0 && closeSpeedMicroLessonNumber >= 0) {
            microSpeedMainSwitchEnum = MainSwitchEnum.CLOSE
        }
        // Group order follows the order of switchTypeEnums, and a type repeated in the list
        // creates two groups that hold separate beans.
        switchDataBeans.clear()
        for (e: SwitchTypeEnum in switchTypeEnums) {
            val switchDataBean = SwitchDataBean()
            // The when covers every SwitchTypeEnum constant, so each group bean starts from the
            // state counted above.
            switchDataBean.mainSwitchEnum = when (e) {
                SwitchTypeEnum.SWITCH_ANSWER -> answerMainSwitchEnum
                SwitchTypeEnum.SWITCH_MICRO -> mircoMainSwitchEnum
                SwitchTypeEnum.SWITCH_MICRO_SPEED -> microSpeedMainSwitchEnum
            }
            switchDataBean.switchTypeEnum = e
            switchDataBeans.add(switchDataBean)
        }
        // A new adapter is created on each call, so it never keeps groups from an earlier call.
        switchListAdapter = SwitchListAdapter()
        elvList?.setAdapter(switchListAdapter)
        // With a null or empty class list, setData is skipped and the adapter stays empty, so no
        // group rows show at all.
        if (classDataList != null && classDataList.size > 0) {
            switchListAdapter?.setData(switchDataBeans, classDataList)
            switchListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 设置总开关状态，并同步到所有班级
     *
     * @param isChecked 是否选中总开关
     */
    fun setAllSwitchChecked(switchDataBean: SwitchDataBean, isChecked: Boolean) {
        // Forces OPEN or CLOSE, which removes any PARTIAL_SWITCH state because every class is
        // about to get the same value.
        switchDataBean.checked = isChecked
        switchDataBean.mainSwitchEnum = if (isChecked) MainSwitchEnum.OPEN else MainSwitchEnum.CLOSE
        // Also sets isChecked on every class whatever the switch type, so isChecked reflects the
        // last switch changed, not any one type.
        classDataList?.forEach { bean ->
            bean.isChecked = isChecked
            // The values written here, 1 or 0 for answer, MICRO_OPEN or MICRO_CLOSE for micro and
            // 1 or 2 for speed, are the ones the counting code treats as open or closed.
            when (switchDataBean.switchTypeEnum) {
                SwitchTypeEnum.SWITCH_ANSWER -> bean.answerState = if (isChecked) 1 else 0
                SwitchTypeEnum.SWITCH_MICRO -> bean.lectureSwitchType =
                    if (isChecked) MicroLessonSwitchEnum.MICRO_OPEN.value else MicroLessonSwitchEnum.MICRO_CLOSE.value

                SwitchTypeEnum.SWITCH_MICRO_SPEED -> bean.lesson = if (isChecked) 1 else 2
                else -> {}
            }
        }
        // Rebinds the group and child rows, so the group tip text and every class switch redraw
        // from the updated beans.
        switchListAdapter?.notifyDataSetChanged()
    }

    /**
     * 是否全密选中 公布答案
     */
    val isAllAnswerSwitchChecked: Boolean
        get() {
            // A null list gives false, but an empty list gives true because no class fails the
            // check.
            if (classDataList == null) {
                return false
            }
            //一旦某一班级未开启 就不是全部选中------------------------------
            var isAllSelected = true
            // Any answerState other than 1, including values that count as neither open nor
            // closed, makes the result false.
            classDataList?.forEach {
                if (it.answerState != 1) {
                    isAllSelected = false
                }
            }
            return isAllSelected
        }

    /**
     * 根据班级修改开关勾选状态
     *
     * @param bean  开关数据
     * @param group 班级信息
     */
    fun setSwitchChecked(bean: SwitchDataBean, group: WorkInfoClassBean) {
        // Reads group.isChecked, so the caller must set that field to the new value before
        // calling, as the class row click does.
        setSwitchChecked(bean, group.classId, group.isChecked)
    }

    /**
     * 根据班级修改开关勾选状态
     *
     * @param bean    开关数据
     * @param classId 班级id
     * @param isCheck 是否选中
     */
    private fun setSwitchChecked(bean: SwitchDataBean, classId: Long, isCheck: Boolean) {
        // Counting runs again over all classes after the change, instead of adjusting the old
        // counts, so the group state always matches the current beans.
        var openAnswerNumber = 0 //开启答案的班级数量
        var closeAnswerNumber = 0 //关闭答案的班级数量
        //微课参考答案开关状态
        var openMicroLessonNumber = 0 //开启微课的班级数量
        var closeMicroLessonNumber = 0 //不开启微课的班级数量
        //微课首次观看是否可以倍速开关数量
        var openSpeedMicroLessonNumber = 0 //允许倍速的班级数量
        var closeSpeedMicroLessonNumber = 0 //不允许倍速的班级数量
        // With a null list all counts stay zero and the group state falls to CLOSE.
        if (classDataList != null) {
            //修改对应班级后，重新统计各开关开启/关闭的班级数量------------------------------
            classDataList?.forEach { workInfoClassBean ->
                if (workInfoClassBean.classId == classId) {
                    // Every class with a matching classId is changed; the counts below then
                    // include the new value, because they are taken after the write in the same
                    // pass.
                    when (bean.switchTypeEnum) {
                        SwitchTypeEnum.SWITCH_ANSWER -> workInfoClassBean.answerState = if (isCheck) 1 else 0
                        SwitchTypeEnum.SWITCH_MICRO -> workInfoClassBean.lectureSwitchType =
                            if (isCheck) MicroLessonSwitchEnum.MICRO_OPEN.value else MicroLessonSwitchEnum.MICRO_CLOSE.value

                        SwitchTypeEnum.SWITCH_MICRO_SPEED -> workInfoClassBean.lesson = if (isCheck) 1 else 2
                        else -> {}
                    }
                }
                // The same counting rules as in initClassSwitchView apply, so both paths agree on
                // what counts as open or closed.
                if (workInfoClassBean.answerState == 1) {
                    openAnswerNumber++
                }
                if (workInfoClassBean.answerState == 0) {
                    closeAnswerNumber++
                }
                if (workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.MICRO_OPEN.value) {
                    openMicroLessonNumber++
                }
                //微课关闭：关闭、默认、跟随答案状态均计为关闭
                if (workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.MICRO_CLOSE.value
                    || workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.DEFAULT.value
                    || workInfoClassBean.lectureSwitchType == MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER.value
                ) {
                    closeMicroLessonNumber++
                }
                if (workInfoClassBean.lesson == 1) {
                    openSpeedMicroLessonNumber++
                }
                if (workInfoClassBean.lesson == 2) {
                    closeSpeedMicroLessonNumber++
                }
            }
        }
        // All three states are computed, but only the one matching this bean's type is stored;
        // other groups keep their current states.
        var answerMainSwitchEnum = MainSwitchEnum.CLOSE
        var mircoMainSwitchEnum = MainSwitchEnum.CLOSE
        var microSpeedMainSwitchEnum = MainSwitchEnum.CLOSE
        //答案开关
        if (openAnswerNumber > 0 && closeAnswerNumber > 0) {
            answerMainSwitchEnum = MainSwitchEnum.PARTIAL_SWITCH
        } else if (openAnswerNumber > 0 && closeAnswerNumber <= 0) {
            answerMainSwitchEnum = MainSwitchEnum.OPEN
        } else if (openAnswerNumber <= 0 && closeAnswerNumber >= 0) {
            answerMainSwitchEnum = MainSwitchEnum.CLOSE
        }
        //微课开关
        if (openMicroLessonNumber > 0 && closeMicroLessonNumber > 0) {
            mircoMainSwitchEnum = MainSwitchEnum.PARTIAL_SWITCH
        } else if (openMicroLessonNumber > 0 && closeMicroLessonNumber <= 0) {
            mircoMainSwitchEnum = MainSwitchEnum.OPEN
        } else if (openMicroLessonNumber <= 0 && closeMicroLessonNumber >= 0) {
            mircoMainSwitchEnum = MainSwitchEnum.CLOSE
        }
        //微课首次观看是否可以倍速
        if (openSpeedMicroLessonNumber > 0 && closeSpeedMicroLessonNumber > 0) {
            microSpeedMainSwitchEnum = MainSwitchEnum.PARTIAL_SWITCH
        } else if (openSpeedMicroLessonNumber > 0 && closeSpeedMicroLessonNumber <= 0) {
            microSpeedMainSwitchEnum = MainSwitchEnum.OPEN
        } else if (openSpeedMicroLessonNumber <= 0 && closeSpeedMicroLessonNumber >= 0) {
            microSpeedMainSwitchEnum = MainSwitchEnum.CLOSE
        }
        // Example: two classes with speed lesson values 1 and 2, after the second is switched on,
        // give open 2 and close 0, so this group becomes OPEN.
        bean.mainSwitchEnum = when (bean.switchTypeEnum) {
            SwitchTypeEnum.SWITCH_ANSWER -> answerMainSwitchEnum
            SwitchTypeEnum.SWITCH_MICRO -> mircoMainSwitchEnum
            SwitchTypeEnum.SWITCH_MICRO_SPEED -> microSpeedMainSwitchEnum
        }
        // The group row rebinds from the new mainSwitchEnum, which also rewrites bean.checked and
        // the switch selection.
        switchListAdapter?.notifyDataSetChanged()
    }

    /***********************************************key-value的形式 展开班级信息开关*********************************************************************/
    fun setCheckedOfClassStatus(
        switchTypeEnum: SwitchTypeEnum,
        checkStatus: Int,
        classId: Long
    ) {
        // Picks the first group bean of the requested type; if initClassSwitchView was not given
        // that type, nothing changes.
        var switchDataBean: SwitchDataBean? = null
        for (e in switchDataBeans) {
            if (switchDataBean == null) {
                if (e.switchTypeEnum == switchTypeEnum) {
                    switchDataBean = e
                }
            }
        }
        if (switchDataBean != null) {
            // Only 1 means on; every other status value is treated as off.
            val checkStatusBool = checkStatus == 1
            // classId 为 -1 时修改全部班级
            if (classId == -1L) {
                // A classId of -1 goes through the same path as the group switch tap, but without
                // calling onSwitchChangedCallback.
                setAllSwitchChecked(switchDataBean, checkStatusBool)
            } else {
                // For any other classId the change applies only to classes with that id, and an id
                // that matches no class only recounts.
                setSwitchChecked(switchDataBean, classId, checkStatusBool)
            }
        }

    }

    /**
     * Holds the views of one group row; it is stored in the row's tag so recycled rows reuse the
     * lookups.
     */
    private inner class SwitchViewHolder(itemView: View) {
        lateinit var tvSwitchName: TextView
        lateinit var tvSwitchStatusTips: TextView
        lateinit var ivSwitch: ImageView
        lateinit var ivExpandArrow: ImageView

        init {
            // Lookups run once per inflated row, not on each bind.
            initView(itemView)
        }

        private fun initView(itemView: View) {
            tvSwitchName = itemView.findViewById(R.id.tvSwitchName)
            tvSwitchStatusTips = itemView.findViewById(R.id.tvSwitchStatusTips)
            ivSwitch = itemView.findViewById(R.id.ivSwitch)
            ivExpandArrow = itemView.findViewById(R.id.ivExpandArrow)
        }

        fun setValue(bean: SwitchDataBean) {
            // A new click listener is set on each bind, so it always acts on the bean of the group
            // the row currently shows.
            ivSwitch.setOnClickListener {
                val checkStatus:Boolean
                //是开启状态 并且勾选总答案开关
                if (bean.switchTypeEnum == SwitchTypeEnum.SWITCH_ANSWER
                    && publishAnswerSwitchEnum == MainSwitchEnum.OPEN
                    && ivSwitch.isSelected
                ) {
                    // Blocks only turning the answer switch off while publishAnswerSwitchEnum is
                    // OPEN; turning it on is still allowed.
                    toast("公布答案开关已开启，不能关闭订正答案开关")
                    return@setOnClickListener
                }
                // The new value is the inverse of what is shown, so a PARTIAL_SWITCH group, drawn
                // unselected, switches every class on with one tap.
                checkStatus = !ivSwitch.isSelected
                setAllSwitchChecked(bean, checkStatus)
                // The callback runs after the beans are updated, so a listener reading
                // getClassDataList sees the new values.
                onSwitchChangedCallback?.onMainSwitchChanged(checkStatus, bean.switchTypeEnum)
            }
            // Runs on each bind, so the tip text and selection follow mainSwitchEnum after each
            // notifyDataSetChanged.
            setSwitchTipsText(bean)
        }

        private fun setSwitchTipsText(bean: SwitchDataBean) {
            when (bean.switchTypeEnum) {
                SwitchTypeEnum.SWITCH_ANSWER -> {
                    var isCheck:Boolean = false
                    // The when covers all three MainSwitchEnum constants, and only OPEN selects
                    // the switch.
                    when (bean.mainSwitchEnum) {
                        MainSwitchEnum.CLOSE -> {
                            setSwitchStatusTips("学生订正、老师批完时不能看答案")
                        }
                        MainSwitchEnum.OPEN -> {
                            setSwitchStatusTips("学生订正、老师批完时可以看答案")
                            isCheck = true
                        }
                        MainSwitchEnum.PARTIAL_SWITCH -> {
                            setSwitchStatusTips("部分开启")
                        }
                    }
                    // Keeps bean.checked equal to what the switch shows, overwriting the value
                    // setAllSwitchChecked stored.
                    bean.checked = isCheck
                    setSwitchName("公布答案")
                    setSwitchChecked(isCheck)
                }
                SwitchTypeEnum.SWITCH_MICRO -> {
                    var isCheck:Boolean = false
                    when (bean.mainSwitchEnum) {
                        MainSwitchEnum.CLOSE -> {
                            setSwitchStatusTips("学生订正时不可以看微课")
                        }
                        MainSwitchEnum.OPEN -> {
                            setSwitchStatusTips("学生订正时可以看微课")
                            isCheck = true
                        }
                        MainSwitchEnum.PARTIAL_SWITCH -> {
                            setSwitchStatusTips("部分开启")
                        }
                    }
                    bean.checked = isCheck
                    setSwitchName(context.getString(R.string.micro_switch_text))
                    setSwitchChecked(isCheck)
                }
                SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                    var isCheck:Boolean = false
                    when (bean.mainSwitchEnum) {
                        MainSwitchEnum.CLOSE -> {
                            setSwitchStatusTips("学生首次看微课不可以倍速播放")
                        }
                        MainSwitchEnum.OPEN -> {
                            setSwitchStatusTips("学生首次看微课可以倍速播放")
                            isCheck = true
                        }
                        MainSwitchEnum.PARTIAL_SWITCH -> {
                            setSwitchStatusTips("部分开启")
                        }
                    }
                    bean.checked = isCheck
                    setSwitchName(context.getString(R.string.micro_speed_switch_text))
                    setSwitchChecked(isCheck)
                }
            }
        }

        fun setExpanded(isExpanded: Boolean) {
            // Picks one of two arrow images depending on whether the group is expanded.
            val expandIconRes = if (isExpanded) R.mipmap.ic_my_tucked else R.mipmap.ic_my_unfold
            ivExpandArrow.setImageResource(expandIconRes)
        }

        private fun setSwitchName(text: String) {
            tvSwitchName.text = text
        }

        private fun setSwitchStatusTips(text: String) {
            tvSwitchStatusTips.text = text
        }

        /**
         * Selection state stands for on or off; the click handlers read it back through
         * isSelected.
         */
        private fun setSwitchChecked(isChecked: Boolean) {
            ivSwitch.isSelected = isChecked
        }
    }
/***********************************************班级信息******************************************************************************************************************/
    private inner class ClassInfoViewHolder(itemView: View) {
        /**
         * Holds the views of one class row, reused through the row's tag.
         */
        lateinit var tvClassName: TextView
        lateinit var ivClassAnswerSwitch: ImageView

        init {
            initView(itemView)
        }

        private fun initView(itemView: View) {
            tvClassName = itemView.findViewById(R.id.tvClassName)
            ivClassAnswerSwitch = itemView.findViewById(R.id.ivClassAnswerSwitch)
        }

        /**
         * The same class bean appears under every group, so each row shows the field that matches
         * its group's switch type.
         */
        fun setValue(switchDataBean: SwitchDataBean, bean: WorkInfoClassBean) {
            // The listener is replaced on each bind, so a recycled row acts on its current class
            // and group.
            ivClassAnswerSwitch.setOnClickListener {
                //是开启状态 并且勾选总答案开关
                if (switchDataBean.switchTypeEnum == SwitchTypeEnum.SWITCH_ANSWER
                    && publishAnswerSwitchEnum == MainSwitchEnum.OPEN
                    && ivClassAnswerSwitch.isSelected
                ) {
                    toast("公布答案开关已开启，不能关闭订正答案开关")
                    return@setOnClickListener
                }
                // Inverts the shown state, so the click toggles this class for the current switch
                // type only.
                val checkStatus = !ivClassAnswerSwitch.isSelected
                // Must be set before setSwitchChecked, which reads isChecked to decide the new
                // value.
                bean.isChecked = checkStatus
                //班级勾选问题，总开关随着调整
                setSwitchChecked(switchDataBean, bean)
                // Read after the recount, so the callback receives the updated group state, for
                // example PARTIAL_SWITCH once one of several classes differs.
                val usedSwitchButtonStatus = switchDataBean.mainSwitchEnum
                val switchTypeEnum = switchDataBean.switchTypeEnum
                if (onSwitchChangedCallback != null) {
                    onSwitchChangedCallback!!.onSwitchChanged(checkStatus, usedSwitchButtonStatus, bean, switchTypeEnum)
                }
            }
            // Selection below is set after the listener, straight from the bean, so it matches the
            // data and not any earlier tap.
            tvClassName.text = bean.className
            when (switchDataBean.switchTypeEnum) {
                // Answer uses 1 as on, micro uses MICRO_OPEN, and speed uses 1 as on and 2 as off,
                // the same rules as the counts.
                SwitchTypeEnum.SWITCH_ANSWER -> ivClassAnswerSwitch.isSelected = bean.answerState == 1
                SwitchTypeEnum.SWITCH_MICRO -> ivClassAnswerSwitch.isSelected =
                    bean.lectureSwitchType == MicroLessonSwitchEnum.MICRO_OPEN.value

                SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                    //对应后端字段：1可以倍速播放/2不可以
                    ivClassAnswerSwitch.isSelected = bean.lesson == 1
                }
                else -> {}
            }
        }
    }

    /**
     * Each group is one SwitchDataBean and every group has the same class children, shown in the
     * order of the class list.
     */
    private inner class SwitchListAdapter : BaseExpandableListAdapter() {
        //switch实体、班级信息实体
        private val switchDataBeans: MutableList<SwitchDataBean?>? = ArrayList() //主数据集集合
        /**
         * Holds references to the same class beans as classDataList, so edits made through either
         * list show in both.
         */
        private val classDataLists: MutableList<WorkInfoClassBean?>? = ArrayList()
        /**
         * Clears both lists before adding, so repeat calls replace the data instead of adding to
         * it.
         */
        fun setData(switchDataBeans: List<SwitchDataBean?>, classDataBeans: List<WorkInfoClassBean?>) {
            this.switchDataBeans?.clear()
            this.switchDataBeans?.addAll(switchDataBeans)
            classDataLists?.clear()
            classDataLists?.addAll(classDataBeans)
        }

        /**
         * Stays zero until setData runs, which hides all groups when no classes were given.
         */
        override fun getGroupCount(): Int {
            return switchDataBeans?.size!!
        }

        /**
         * The group position is ignored because every group lists all classes.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            return classDataLists?.size!!
        }

        /**
         * Returns the same bean object held in the outer switch list, so changes made by
         * setAllSwitchChecked and setSwitchChecked appear here.
         */
        fun getGroupBean(groupPosition: Int): SwitchDataBean? {
            return switchDataBeans?.get(groupPosition)
        }

        override fun getGroup(groupPosition: Int): Any {
            // The non-null assertion holds because setData receives only beans built in
            // initClassSwitchView.
            return getGroupBean(groupPosition)!!
        }

        /**
         * Ids are positions; hasStableIds returns false, so the list does not rely on them across
         * data changes.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var holder: SwitchViewHolder?
            var mConvertView = convertView
            // A row is inflated and given a holder only when no recycled view is offered;
            // otherwise the holder comes from the tag.
            if (mConvertView == null) {
                mConvertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_switch_title, parent, false)
                holder = SwitchViewHolder(mConvertView)
                mConvertView.tag = holder
            } else {
                holder = mConvertView.tag as SwitchViewHolder?
            }
            // Matches the row width to this view's current width.
            mConvertView?.layoutParams?.width = width
            // setValue runs before setExpanded, and together they rebuild every visible part of
            // the row from the bean and the expand flag.
            holder?.setValue(getGroupBean(groupPosition)!!)
            holder?.setExpanded(isExpanded)
            return mConvertView!!
        }

        fun getChildBean(groupPosition: Int, childPosition: Int): WorkInfoClassBean {
            // The group position is not used; the class at childPosition is the same under every
            // group.
            return classDataLists?.get(childPosition)!!
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return getChildBean(groupPosition, childPosition)
        }

        /**
         * Child ids are positions only, so the same id repeats across groups.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var holder: ClassInfoViewHolder?
            var mConvertView = convertView
            // The same inflate-or-reuse pattern as for group rows, with the class row layout.
            if (mConvertView == null) {
                mConvertView =
                    LayoutInflater.from(getContext()).inflate(R.layout.view_work_content_class_answer_switch_item, parent, false)
                holder = ClassInfoViewHolder(mConvertView)
                mConvertView.tag = holder
            } else {
                holder = mConvertView.tag as ClassInfoViewHolder?
            }
            // Passes the group bean along so the row knows which field of the class to show and
            // toggle.
            holder?.setValue(getGroupBean(groupPosition)!!, getChildBean(groupPosition, childPosition))
            return mConvertView!!
        }

        /**
         * Children are not selectable, so taps act only through the switch image's own click
         * listener.
         */
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return false
        }

        /**
         * Returns false because ids are positions, which change when the data changes.
         */
        override fun hasStableIds(): Boolean {
            return false
        }
    }
}
