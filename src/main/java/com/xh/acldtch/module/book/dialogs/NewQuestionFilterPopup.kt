/*
 * Builds a popup where the user picks question types and at most one error-rate range, then
 * reports the choice through OnFilterChangedListener. initPopupView binds the views and wires the
 * click and focus handlers. setFilterValues fills the three-column type grid from the header bean
 * and the local question user type store, and restores a previously chosen range. The range views
 * share one selection, held in select and selectData, which setViewSelect, both input focus
 * listeners and setFilterValues keep in step. The confirm button reads that selection together
 * with the adapter's checked items and passes both to the listener.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.bean.base.QuestionUserType
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean
import com.xh.acldtch.module.book.listener.INotify
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum
import com.xh.acldtch.widget.ViewQuestionFilter
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHSPUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.widget.DottedLine
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * 功能描述：全新的题型过滤下拉选择器
 **/
class NewQuestionFilterPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var rlQuestionType: RecyclerView? = null
    private var tvErrorRateRange: TextView? = null
    private var ivChangeErrorRateSource: ImageView? = null
    private var questionTypeAdapter: QuestionFilterAdapter? = null
    private var errorRateAdapter: QuestionFilterAdapter? = null
    private var line: DottedLine? = null
    private var space: View? = null
    private var parents: LinearLayout? = null
    /**
     * Preference key for the one-time prompt. Once setFilterValues has stored false under it, the
     * prompt is not shown by that method again.
     */
    private val IS_FIRST_SHOW = "is_first_show"
    /**
     * Each new popup starts from FULL_PLATFORM. The value changes only through the label and icon
     * taps in onClick.
     */
    private var currentErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM
    private val errorRateSourceLists = ErrorRateSourceEnum.changeLists()
    var onFilterChangedListener: OnFilterChangedListener? = null


    private var llPrompt: LinearLayout? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var llCustom: LinearLayout? = null
    private var etMin: EditText? = null
    private var etMax: EditText? = null
    private var vfSimple: ViewQuestionFilter? = null
    private var vfModerate: ViewQuestionFilter? = null
    private var vfHarder: ViewQuestionFilter? = null
    private var vfHard: ViewQuestionFilter? = null
    /**
     * The range view that is currently highlighted, or null when nothing is chosen. It is the
     * single source of truth for which range view is on.
     */
    private var select: View? = null
    /**
     * The range reported on confirm. It is kept in step with select, so null means no range filter
     * is sent.
     */
    private var selectData: ErrorRateRangeEnum? = null
    /**
     * Called when a range becomes selected. It is handed in by setFilterValues and also given to
     * the question-type adapter.
     */
    var notify: INotify? = null

    override fun getLayoutResId(): Int {
        return R.layout.popup_new_question_filter
    }

    override fun initPopupView(rootView: View) {
        // Touches outside do not dismiss the popup, so it closes only through the cancel or
        // confirm buttons.
        isOutsideTouchable = false
        rlQuestionType = rootView.findViewById(R.id.rlQuestionType)
        ivChangeErrorRateSource = rootView.findViewById(R.id.ivChangeErrorRateSource)
        tvErrorRateRange = rootView.findViewById(R.id.tvErrorRateRange)
        parents = rootView.findViewById(R.id.parents)
        line = rootView.findViewById(R.id.line)
        space = rootView.findViewById(R.id.space)
        llPrompt = rootView.findViewById(R.id.ll_prompt)
        tvCancel = rootView.findViewById<FontAdjustTextView>(R.id.tv_cancel)
        tvConfirm = rootView.findViewById<FontAdjustTextView>(R.id.tv_confirm)
        llCustom = rootView.findViewById(R.id.ll_custom)
        etMin = rootView.findViewById(R.id.et_min)
        etMax = rootView.findViewById(R.id.et_max)
        vfSimple = rootView.findViewById(R.id.vf_simple)
        vfModerate = rootView.findViewById(R.id.vf_moderate)
        vfHarder = rootView.findViewById(R.id.vf_harder)
        vfHard = rootView.findViewById(R.id.vf_hard)
        vfSimple?.setParams("简单", "≤30%")
        vfModerate?.setParams("适中", "30%-50%")
        vfHarder?.setParams("较难", "50%-70%")
        vfHard?.setParams("很难", "≥70%")

        line?.halfType = 0
        line?.color = Color.WHITE
        initRecyclerView()

        ivChangeErrorRateSource?.setOnClickListener(this)
        tvErrorRateRange?.setOnClickListener(this)
        llPrompt?.setOnClickListener(this)

        // Tapping the custom row toggles it through setViewSelect. The two inputs take the row's
        // selected state so they are highlighted with it.
        llCustom?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) ErrorRateRangeEnum.CUSTOM else null
            etMin?.isSelected = it.isSelected
            etMax?.isSelected = it.isSelected
        }
        vfSimple?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) ErrorRateRangeEnum.SIMPLE else null
        }
        vfModerate?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) ErrorRateRangeEnum.MODERATE else null
        }
        vfHarder?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) ErrorRateRangeEnum.HARDER else null
        }
        vfHard?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) ErrorRateRangeEnum.HARD else null
        }
        tvCancel?.shakeClickNoMsg {
            dismiss()
        }
        tvConfirm?.shakeClickNoMsg {
            dismiss()
            var checkedQuestionTypes: MutableSet<Int> = mutableSetOf()
            val checkedErrorRates: MutableSet<ErrorRateRangeEnum> = mutableSetOf()
            // Only items built with type 100 are counted, which are the question-type entries made
            // in setFilterValues. Their questionType is always set there, so the !! holds for
            // them.
            questionTypeAdapter?.getCheckedData()?.filter { it.type == 100 }?.forEach {
                checkedQuestionTypes.add(it.questionType!!)
            }
            selectData?.let {
                // For a custom range, the display prefix and the % sign are stripped from each
                // input. Example: "大于等于20%" becomes 20. An empty min becomes 0 and an empty max
                // becomes 100, while any other non-numeric text makes toInt throw.
                if (it.title == ErrorRateRangeEnum.CUSTOM.title) {
                    var min = etMin?.text?.toString()?.replace("大于等于", "")?.replace("%", "")
                    var max = etMax?.text?.toString()?.replace("小于等于", "")?.replace("%", "")
                    val iMin = if (TextUtils.isEmpty(min)) 0 else min!!.toInt();
                    val iMax = if (TextUtils.isEmpty(max)) 100 else max!!.toInt();
                    // The bounds are ordered so reversed input still works. For example, min 80
                    // and max 30 give minValue 30 and value 80. These values are written onto the
                    // shared CUSTOM enum constant, which setFilterValues later reads back.
                    it.minValue = Math.min(iMin, iMax)
                    it.value = Math.max(iMin, iMax)
                }
                checkedErrorRates.add(it)
            }
            onFilterChangedListener?.onFilterChanged(checkedQuestionTypes, checkedErrorRates);
        }

        // Focusing an input selects the custom row and turns off whatever range view was selected
        // before. The input text is then stripped to the bare number for editing. When focus
        // leaves, the prefix and % are added back, so an input normally shows the bare number only
        // while focused.
        etMin?.setOnFocusChangeListener { v, hasFocus ->
            var origin = etMin?.text?.toString()
            if (hasFocus) {
                select?.isSelected = false
                llCustom?.isSelected = true
                select = llCustom;
                selectData = ErrorRateRangeEnum.CUSTOM
                notify?.refresh();
                etMin?.isSelected = true
                etMax?.isSelected = true
                // The text is rewritten only when something is there, so an empty field stays
                // empty and does not become just the prefix.
                if (!TextUtils.isEmpty(origin)) {
                    origin = origin?.replace("大于等于", "")?.replace("%", "")
                    etMin?.setText(origin)
                }
            } else {
                if (!TextUtils.isEmpty(origin)) {
                    etMin?.setText("大于等于${origin}%")
                }
            }
        }

        etMax?.setOnFocusChangeListener { v, hasFocus ->
            var origin = etMax?.text?.toString()
            if (hasFocus) {
                select?.isSelected = false
                llCustom?.isSelected = true
                select = llCustom;
                selectData = ErrorRateRangeEnum.CUSTOM
                notify?.refresh();
                etMin?.isSelected = true
                etMax?.isSelected = true
                if (!TextUtils.isEmpty(origin)) {
                    origin = origin?.replace("小于等于", "")?.replace("%", "")
                    etMax?.setText(origin)
                }
            } else {
                if (!TextUtils.isEmpty(origin)) {
                    etMax?.setText("小于等于${origin}%")
                }
            }
        }
    }

    /**
     * 设置选中
     */
    private fun setViewSelect(view: View) {
        // Tapping a new view moves the selection to it. Tapping the selected view again clears the
        // selection, which is why the callers derive selectData from it.isSelected after this
        // call.
        if (view != select) {
            select?.isSelected = false
            view.isSelected = true
            select = view
            notify?.refresh();
        } else {
            select?.isSelected = false
            select = null
        }
        // Clearing focus makes the input focus listeners put the prefix and % back on any bare
        // number that was being edited.
        etMin?.clearFocus()
        etMax?.clearFocus()
    }

    /**
     * 页面数据初始化（选中对应难度，另外做一个自定义的难度区间）
     */
    fun setFilterValues(
        bean: CatalogQuestionHeaderBean?,
        checkedQuestionTypes: MutableSet<Int>?,
        checkedErrorRates: MutableSet<Int>?,
        notify: INotify
    ) {
        // Turns on the dimmed background. The notify callback is stored here for later range
        // selections.
        setAlphaBackground(true)
        this.notify = notify
        // The source-switch prompt is shown on the first call only, and the stored flag is then
        // cleared.
        val isFirstShow = XHSPUtil.get(IS_FIRST_SHOW, true) as Boolean
        if (isFirstShow) { //第一次显示提示框
            showChangeErrorRateSource(true)
            XHSPUtil.put(IS_FIRST_SHOW, false)
        }
        setErrorRateSourceText()
        //设置题型数据
        val questionTypeDataItems: MutableList<QuestionFilterDataItem> = mutableListOf()
        val questionTypes = mutableListOf<Int>()
        // Codes that do not parse as integers are logged and skipped, so one bad code does not
        // drop the whole list.
        bean?.questionUserTypeCodeList?.let {
            for (item in it.iterator()) {
                try {
                    questionTypes.add(item.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Each type becomes a checked or unchecked grid item. A type with no stored
        // QuestionUserType record is dropped.
        for (item in questionTypes.iterator()) {
            var checked = checkedQuestionTypes?.contains(item)
            val filterQuestionTypes = QuestionFilterDataItem(100)
            filterQuestionTypes.questionType = item
            filterQuestionTypes.isChecked = checked ?: false
            val userType: QuestionUserType? = DBUtil.getQuestionUserTypeService().query(item.toLong());
            // Types with no stored record are left out of the grid and are not counted in the
            // height below.
            userType?.let {
                filterQuestionTypes.questionName = it.name
                questionTypeDataItems.add(filterQuestionTypes)
            }
        }

        // With no types, the type section is hidden and the space view collapses to zero height.
        if (Utils.isListEmpty(questionTypeDataItems)) {
            with(ViewExt) { parents?.gone() }
            space?.layoutParams?.height = 0;
        } else {
            with(ViewExt) { parents?.visible() }
            questionTypeAdapter?.notify = notify
            questionTypeAdapter?.appendData(questionTypeDataItems)
            // Rows are rounded up for a three-column grid. For example, 7 items give 7 / 3 = 2
            // with remainder 1, so 3 rows. The height is then the dp_72 dimension plus 3 times the
            // dp_54 dimension.
            var row = questionTypeDataItems.size / 3
            if (questionTypeDataItems.size % 3 > 0) row++
            //动态设置目标区域布局高度（标题高度+item高度*row）
            space?.layoutParams?.height = context.resources.getDimensionPixelOffset(R.dimen.dp_72) + row * context.resources.getDimensionPixelOffset(R.dimen.dp_54);
        }

        //设置错误率范围
        vfSimple?.isSelected = false;
        vfModerate?.isSelected = false;
        vfHarder?.isSelected = false;
        vfHard?.isSelected = false;
        llCustom?.isSelected = false;
        select = null;
        selectData = null;
        if (!Utils.isListEmpty(checkedErrorRates)) {
            // Only the first code in the set is used, because the popup keeps a single range
            // selection.
            val type = checkedErrorRates?.toList()?.get(0) ?: 30
            var erroEnum = ErrorRateRangeEnum.valueOfs(type)
            if (erroEnum.title == ErrorRateRangeEnum.SIMPLE.title) {
                vfSimple?.isSelected = true
                select = vfSimple
                selectData = ErrorRateRangeEnum.SIMPLE
            } else if (erroEnum.title == ErrorRateRangeEnum.MODERATE.title) {
                vfModerate?.isSelected = true
                select = vfModerate;
                selectData = ErrorRateRangeEnum.MODERATE
            } else if (erroEnum.title == ErrorRateRangeEnum.HARDER.title) {
                vfHarder?.isSelected = true
                select = vfHarder;
                selectData = ErrorRateRangeEnum.HARDER
            } else if (erroEnum.title == ErrorRateRangeEnum.HARD.title) {
                vfHard?.isSelected = true
                select = vfHard;
                selectData = ErrorRateRangeEnum.HARD
            } else if (erroEnum.title == ErrorRateRangeEnum.CUSTOM.title) {
                llCustom?.isSelected = true
                etMin?.isSelected = true
                etMax?.isSelected = true
                // The custom inputs are prefilled in their unfocused display form, using the
                // bounds last stored on the CUSTOM constant.
                etMin?.setText("大于等于${erroEnum.minValue}%")
                etMax?.setText("小于等于${erroEnum.value}%")
                select = llCustom
                selectData = ErrorRateRangeEnum.CUSTOM
            }
        } else {
            select = null
            selectData = null
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // The question-type grid uses three columns, which matches the row count used for the
        // space height in setFilterValues.
        var manager = GridLayoutManager(context, 3)
        manager.isSmoothScrollbarEnabled = true
        manager.isAutoMeasureEnabled = true
        rlQuestionType?.layoutManager = manager
        rlQuestionType?.setHasFixedSize(true)
        rlQuestionType?.itemAnimator = null
        questionTypeAdapter = QuestionFilterAdapter(context)
        rlQuestionType?.adapter = questionTypeAdapter

        var manager1 = GridLayoutManager(context, 2)
        manager1.isSmoothScrollbarEnabled = true
        manager1.isAutoMeasureEnabled = true

        var manager2 = GridLayoutManager(context, 2)
        manager2.isSmoothScrollbarEnabled = true
        manager2.isAutoMeasureEnabled = true
    }

    private fun setErrorRateSourceText() {
        tvErrorRateRange?.text = currentErrorRateSourceEnum.title
    }

    private fun showChangeErrorRateSource(show: Boolean) {
        llPrompt?.visibility = if (show) View.VISIBLE else View.GONE;
    }

    /**
     * 根据科目获取试题类型映射
     */
    private fun getFilterQuestionType(subjectId: Int): MutableList<Int> {
        val types = mutableSetOf<Int>()
        types.add(1);
        types.add(3);
        types.add(4);
        types.add(5);
        if (subjectId == SubjectEnum.CHINESE.getValue()) {
            types.add(7);
        } else if (subjectId == SubjectEnum.ENGLISH.getValue()) {
            types.add(7);
            types.add(9);
        } else {
            types.add(6);
        }
        val sortList = types.toMutableList();
        sortList.sort()
        return sortList;
    }

    override fun onClick(v: View?) {
        // Any tap handled here first ends editing, so the inputs are reformatted before the label
        // or the prompt changes.
        etMin?.clearFocus()
        etMax?.clearFocus()
        when (v?.id) {
            R.id.ivChangeErrorRateSource, R.id.tvErrorRateRange -> {
                // Despite its name, this holds the list size and serves as the upper bound for the
                // wrap-around.
                val currentIndex = errorRateSourceLists.size
                // 切换到当前错误率来源的下一个，到末尾则回到第一个
                var i = 0
                for ((index, sourceEnum) in errorRateSourceLists.withIndex()) {
                    if (currentErrorRateSourceEnum == sourceEnum) {
                        i = index + 1
                    }
                }
                // The index one past the current source wraps to 0 when it reaches the end. With
                // three sources and the current one at index 2, i is 3, which is not less than 3,
                // so the label goes back to the first source. If the current source is not found
                // in the list, i stays 0.
                val index = if (i >= 0 && i < currentIndex) i else 0
                currentErrorRateSourceEnum = errorRateSourceLists[index]
                setErrorRateSourceText()
            }

            // A tap anywhere on the prompt hides it. onClick is registered on llPrompt in
            // initPopupView.
            R.id.ivCancel, R.id.ll_prompt -> {
                llPrompt?.visibility = View.GONE
            }
        }
    }

    /**
     * The popup is placed with showLeft at a height equal to the screen height minus the
     * navigation bar and a further 40dp.
     */
    override fun show(view: View) {
        super.showLeft(
            view,
            XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(view.context) - DensityHelper.dp2px(
                40f
            )
        )
    }

    /**
     * Receives the chosen filters when the confirm button is pressed. The popup has already been
     * dismissed by then. Either set may be empty, and the error-rate set holds at most one entry.
     */
    interface OnFilterChangedListener {
        /**
         * @param checkedQuestionTypes 选择的试题分类ID
         * @param checkedErrorRates 选择的错误率范围编码
         */
        fun onFilterChanged(
            checkedQuestionTypes: MutableSet<Int>,
            checkedErrorRates: MutableSet<ErrorRateRangeEnum>
        );
    }
}
