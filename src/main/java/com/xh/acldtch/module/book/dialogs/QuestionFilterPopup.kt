/*
 * Shows a popup where the user filters questions by question type, error-rate range, error-rate
 * source and display options, and reports the result to OnFilterChangedListener when Confirm is
 * tapped. initPopupView binds the views and wires the click and focus handlers. One of the three
 * setFilterValues overloads then fills the type list, restores the earlier error-rate and option
 * choices, and sets which sections are visible for the wrong-library mode given to the
 * constructor. The four error-rate tiles and the custom-range row share one single-choice state:
 * select holds the highlighted view and selectData holds the matching range. Confirm reads that
 * state, the type list (the tag layout in wrong-library mode, the grid otherwise) and the options
 * grid, and passes four values to the listener.
 */
package com.xh.acldtch.module.book.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldlib.questionfilter.QuestionFilterUtil
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum
import com.xh.acldtch.widget.ViewQuestionFilter
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * isWrongLibrary fixes the mode for the popup's whole life. When true, the error-rate source is
 * pinned to CURRENT_TEACHER and cannot be cycled, the display options are hidden, and the first
 * overload shows question types from userTypes in the tag layout instead of the grid.
 */
@SuppressLint("SetTextI18n")
class QuestionFilterPopup(context: Context, private val isWrongLibrary: Boolean) : BasePopupWindow(context),
    View.OnClickListener {
    /**
     * Grid of question-type items, used whenever the tag layout questionType1 is not. Confirm only
     * reads its items when isWrongLibrary is false.
     */
    private var rlQuestionType: RecyclerView? = null
    private var ivChangeErrorRateSource: ImageView? = null
    private var tvErrorRateRange: TextView? = null
    private var tv_school: TextView? = null
    private var tv_homework: TextView? = null
    private var tv_error: TextView? = null
    private var ll_error: LinearLayout? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var questionTypeAdapter: QuestionFilterAdapter? = null
    private var optionsOfDisplayAdapter: QuestionFilterAdapter? = null
    private var llCustom: LinearLayout? = null
    private var etMin: EditText? = null
    private var etMax: EditText? = null
    private var et: EditText? = null
    private var vfSimple: ViewQuestionFilter? = null
    private var vfModerate: ViewQuestionFilter? = null
    private var vfHarder: ViewQuestionFilter? = null
    private var vfHard: ViewQuestionFilter? = null

    private var viewErrorRateBottomSpace: View? = null
    private var viewErrorRateLine: View? = null
    private var tvOptionsOfDisplay: TextView? = null
    private var rlOptionsOfDisplay: RecyclerView? = null
    private var parents: LinearLayout? = null
    /**
     * Tag layout used only by the first setFilterValues overload in wrong-library mode. Its
     * selectedList holds positions into userTypes, not type ids.
     */
    private var questionType1: TagFlowLayout? = null

    /**
     * Must be set through setUserTypes before the first setFilterValues overload in wrong-library
     * mode, and must still be set at Confirm, which looks up each selected tag position in it.
     */
    private var userTypes: ArrayList<Int>? = null

    fun setUserTypes(userTypes: ArrayList<Int>) {
        this.userTypes = userTypes
    }

    /**
     * Read in show(): when isSchool is non-null, the homework tab is shown only if this is true.
     */
    fun setShow(show: Boolean) {
        this.show = show
    }

    private var show = true

    /**
     * Three states: null hides both tabs and shows tv_error, while true or false picks which tab
     * is highlighted. The tab clicks change it and getIsSchool reads it back.
     */
    internal var isSchool: Boolean? = null
    fun setErrorType(isSchool: Boolean) {
        this.isSchool = isSchool
    }

    fun getIsSchool(): Boolean? = isSchool

    //选择的数据
    private var select: View? = null
    /**
     * Together with select (the highlighted tile or custom row), this is the single error-rate
     * choice. Null means nothing is chosen, and Confirm then sends an empty error-rate set.
     */
    private var selectData: ErrorRateRangeEnum? = null
    /**
     * Confirm sends this value. onClick steps it through errorRateSourceLists, and setFilterValues
     * resets it.
     */
    private var currentErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM
    /**
     * Gives the order in which onClick cycles the error-rate sources.
     */
    private val errorRateSourceLists = ErrorRateSourceEnum.changeLists()

    var onFilterChangedListener: OnFilterChangedListener? = null

    /**
     * Binds every view by id, builds both grids and attaches every handler. The adapters are
     * created here, so data passed to setFilterValues before this runs would go nowhere, because
     * every adapter call is null-guarded.
     */
    override fun initPopupView(rootView: View) {
        setOutsideTouchable(false)

        rlQuestionType = rootView.findViewById(R.id.rlQuestionType)
        ivChangeErrorRateSource = rootView.findViewById(R.id.ivChangeErrorRateSource)
        tvErrorRateRange = rootView.findViewById(R.id.tvErrorRateRange)
        tvCancel = rootView.findViewById<FontAdjustTextView>(R.id.tv_cancel)
        tvConfirm = rootView.findViewById<FontAdjustTextView>(R.id.tv_confirm)
        llCustom = rootView.findViewById(R.id.ll_custom)
        etMin = rootView.findViewById(R.id.et_min)
        etMax = rootView.findViewById(R.id.et_max)
        et = rootView.findViewById(R.id.et)
        vfSimple = rootView.findViewById(R.id.vf_simple)
        vfModerate = rootView.findViewById(R.id.vf_moderate)
        vfHarder = rootView.findViewById(R.id.vf_harder)
        vfHard = rootView.findViewById(R.id.vf_hard)

        // These labels are display text only. The actual bounds come from ErrorRateRangeEnum when
        // Confirm reports the choice.
        vfSimple?.setParams("简单", "≤30%")
        vfModerate?.setParams("适中", "30%-50%")
        vfHarder?.setParams("较难", "50%-70%")
        vfHard?.setParams("很难", "≥70%")

        viewErrorRateBottomSpace = rootView.findViewById(R.id.viewErrorRateBottomSpace)
        viewErrorRateLine = rootView.findViewById(R.id.viewErrorRateLine)
        tvOptionsOfDisplay = rootView.findViewById(R.id.tvOptionsOfDisplay)
        rlOptionsOfDisplay = rootView.findViewById(R.id.rlOptionsOfDisplay)

        questionType1 = rootView.findViewById(R.id.questionType1)
        parents = rootView.findViewById(R.id.parents)

        ll_error = rootView.findViewById(R.id.ll_error)
        tv_error = rootView.findViewById(R.id.tv_error)
        tv_homework = rootView.findViewById(R.id.tv_homework)
        tv_school = rootView.findViewById(R.id.tv_school)

        //初始化RecyclerView
        initRecyclerView()

        ivChangeErrorRateSource?.setOnClickListener(this)
        tvErrorRateRange?.setOnClickListener(this)

        // The custom row toggles through setViewSelect like the tiles do. Both range boxes copy
        // its selected state so they look active only while the custom range is chosen.
        llCustom?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) {
                ErrorRateRangeEnum.CUSTOM
            } else {
                null
            }
            etMin?.isSelected = it.isSelected
            etMax?.isSelected = it.isSelected
        }

        // Each tile behaves like a radio button that can also be turned off: tapping the tile that
        // is already selected clears both select and selectData.
        vfSimple?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) {
                ErrorRateRangeEnum.SIMPLE
            } else {
                null
            }
        }

        vfModerate?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) {
                ErrorRateRangeEnum.MODERATE
            } else {
                null
            }
        }

        vfHarder?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) {
                ErrorRateRangeEnum.HARDER
            } else {
                null
            }
        }

        vfHard?.shakeClickNoMsg {
            setViewSelect(it)
            selectData = if (it.isSelected) {
                ErrorRateRangeEnum.HARD
            } else {
                null
            }
        }

        // Focusing the min box selects the custom row directly rather than through setViewSelect,
        // because setViewSelect would clear this focus at once. It also strips "大于等于" and "%" so
        // the user edits a bare number. Losing focus wraps the number again, so "40" becomes
        // "大于等于40%". An empty box is left empty both ways.
        etMin?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            var str: String? = etMin?.text?.toString()
            if (hasFocus) {
                // 获取焦点
                select?.isSelected = false
                llCustom?.isSelected = true
                select = llCustom
                selectData = ErrorRateRangeEnum.CUSTOM

                etMin?.isSelected = true
                etMax?.isSelected = true

                if (!TextUtils.isEmpty(str)) {
                    etMin?.setText(str?.replace("大于等于", "")?.replace("%", "") ?: "")
                }
            } else {
                if (!TextUtils.isEmpty(str)) {
                    etMin?.setText("大于等于${str}%")
                }
            }
        }

        // Mirrors the min box with the "小于等于" prefix: focus turns "小于等于80%" into "80", and blur
        // turns "80" back into "小于等于80%".
        etMax?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            var str: String? = etMax?.text?.toString()
            if (hasFocus) {
                // 获取焦点
                select?.isSelected = false
                llCustom?.isSelected = true
                select = llCustom
                selectData = ErrorRateRangeEnum.CUSTOM

                etMin?.isSelected = true
                etMax?.isSelected = true

                if (!TextUtils.isEmpty(str)) {
                    etMax?.setText(str?.replace("小于等于", "")?.replace("%", "") ?: "")
                }
            } else {
                if (!TextUtils.isEmpty(str)) {
                    etMax?.setText("小于等于${str}%")
                }
            }
        }

        // Parks focus on et so neither range box starts focused. setViewSelect parks it here again
        // after every tile tap.
        et?.requestFocus()

        tvCancel?.shakeClickNoMsg {
            dismiss()
        }

        // Dismisses first, then collects the type, error-rate and option choices and hands them to
        // the listener.
        tvConfirm?.shakeClickNoMsg {
            dismiss()

            val optionsOfDisplayList = optionsOfDisplayAdapter?.getCheckedData()

            val checkedQuestionTypes = mutableSetOf<Int>()
            val checkedErrorRanges = mutableSetOf<ErrorRateRangeEnum>()
            val checkedOptionsOfDisplays = mutableSetOf<OptionsOfDisplayEnum>()

            // Each tag position is mapped back to a type id through userTypes. For example,
            // positions {0, 2} with userTypes [5, 8, 9] give {5, 9}.
            if (isWrongLibrary) {
                val collect = questionType1!!.selectedList.iterator()
                while (collect.hasNext()) {
                    checkedQuestionTypes.add(userTypes!![collect.next()])
                }
            } else {
                // Only items built with type 100 are question-type items. Of those, only the
                // checked ones count, and each must carry a non-null questionType.
                questionTypeAdapter?.getCheckedData()
                    ?.filter { it.type == 100 }?.forEach {
                        checkedQuestionTypes.add(it.questionType!!)
                    }
            }
            // For the custom range, the prefixes and "%" are stripped. An empty min defaults to 0
            // and an empty max to 100. The two are then ordered, so min "大于等于70%" and max
            // "小于等于20%" give minValue 20 and value 70. These bounds are written onto the CUSTOM
            // object held in selectData before it is added.
            selectData?.apply {
                if (this.title == ErrorRateRangeEnum.CUSTOM.title) {
                    val min =
                        etMin?.text?.toString()?.replace("大于等于", "")?.replace("%", "")
                            ?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
                    val max =
                        etMax?.text?.toString()?.replace("小于等于", "")?.replace("%", "")
                            ?.takeIf { it.isNotEmpty() }?.toInt() ?: 100
                    minValue = Math.min(min, max)
                    value = Math.max(min, max)
                }
                checkedErrorRanges.add(this)
            }
            // Display options come from items built with type 102, and each checked item must
            // carry an optionsOfDisplayEnum.
            optionsOfDisplayList?.filter { it.type == 102 }?.forEach {
                checkedOptionsOfDisplays.add(it.optionsOfDisplayEnum!!)
            }

            // Any of the three sets can be empty when nothing in that section was chosen. The
            // source is always non-null.
            onFilterChangedListener?.onFilterChanged(
                currentErrorRateSourceEnum,
                checkedQuestionTypes,
                checkedErrorRanges,
                checkedOptionsOfDisplays
            )
        }

        // Tapping the tab that is already active does nothing. Otherwise isSchool flips to false
        // and the two highlights swap. The school tab below does the reverse.
        tv_homework?.shakeClickNoMsg {
            if (isSchool == false) return@shakeClickNoMsg
            isSchool = false
            tv_school?.isSelected = false
            tv_homework?.isSelected = true
        }

        tv_school?.shakeClickNoMsg {
            if (isSchool == true) return@shakeClickNoMsg
            isSchool = true
            tv_school?.isSelected = true
            tv_homework?.isSelected = false

        }

    }

    /**
     * Single-choice toggle: tapping a different view moves the highlight to it, while tapping the
     * current view clears select. Clearing focus from the range boxes runs their focus-loss
     * handlers, so any number being edited is wrapped back into its prefixed form before focus
     * returns to et.
     */
    private fun setViewSelect(view: View) {
        if (view != select) {
            select?.isSelected = false

            view.isSelected = true
            select = view
        } else {
            select?.isSelected = false
            select = null
        }
        etMin?.clearFocus()
        etMax?.clearFocus()
        et?.requestFocus()
    }

    /**
     * Overload for a subject. Outside wrong-library mode it fills the grid with the subject's
     * fixed type list. In wrong-library mode it shows userTypes as tags. It then restores the
     * error-rate choice and the display options.
     */
    fun setFilterValues(
        subjectId: Int,
        checkedErrorRateSourceEnum: ErrorRateSourceEnum,
        checkedQuestionTypes: Set<Int>?,
        checkedErrorRates: Set<Int>?,
        checkedOptions: Set<Int>?
    ) {
        setAlphaBackground(true)

        // Wrong-library mode ignores the source passed in. showChangeErrorRateSource(false) then
        // also disables cycling, so Confirm always reports CURRENT_TEACHER.
        this.currentErrorRateSourceEnum = if (isWrongLibrary) {
            ErrorRateSourceEnum.CURRENT_TEACHER
        } else {
            checkedErrorRateSourceEnum
        }

        showChangeErrorRateSource(!isWrongLibrary)
        showOptionsOfDisplay(!isWrongLibrary)
        setErrorRateSourceText()

        //题型
        val questionTypes = mutableListOf<QuestionFilterDataItem>()
        // With no userTypes, the whole type section (parents) is hidden and Confirm reports no
        // types. Otherwise the grid is hidden and the tag layout is shown.
        if (isWrongLibrary) {
            val userTypes = this.userTypes
            if (Utils.isListEmpty(userTypes)) {
                parents?.visibility = View.GONE
            } else {
                rlQuestionType?.visibility = View.GONE
                questionType1?.visibility = View.VISIBLE
                parents?.visibility = View.VISIBLE

                // Each tag shows the name the database holds for that type id. If the lookup finds
                // nothing, the text is set to null.
                val adapter = object : AbstractTagAdapter<Int>(userTypes) {
                    override fun getView(parent: FlowLayout, position: Int, t: Int): View {
                        val tv = LayoutInflater.from(context)
                            .inflate(R.layout.item_error_filter, parent, false) as TextView
                        tv.text =
                            DBUtil.getQuestionUserTypeService().query(t.toLong())?.name
                        return tv
                    }
                }
                questionType1?.adapter =
                    adapter
                // Re-selects tags by looking up each earlier checked id in userTypes. Ids that are
                // no longer in the list give -1 and are skipped. This path needs
                // checkedQuestionTypes to be non-null.
                checkedQuestionTypes!!.toList().forEach {
                    val indexOf = userTypes!!.indexOf(it)
                    if (indexOf > -1 && indexOf < userTypes.size) {
                        questionType1?.setSelected(indexOf)
                    }
                }

            }
        } else {
            rlQuestionType?.visibility = View.VISIBLE
            questionType1?.visibility = View.GONE

            // An item is checked when its id is in checkedQuestionTypes. A null set leaves every
            // item unchecked.
            getFilterQuestionType(subjectId).forEach {
                val checked = checkedQuestionTypes?.any { selectId ->
                    it == selectId
                }
                val questionTypeDataItem = QuestionFilterDataItem(100)
                questionTypeDataItem.questionType = it
                questionTypeDataItem.isChecked = checked ?: false
                questionTypeDataItem.questionName = QuestionFilterUtil.getFilterQuestionTypeText(it)
                questionTypes.add(questionTypeDataItem)
            }
            questionTypeAdapter?.appendData(questionTypes)
        }

        //错误率
        vfSimple?.isSelected = false
        vfModerate?.isSelected = false
        vfHarder?.isSelected = false
        vfHard?.isSelected = false
        llCustom?.isSelected = false
        // Clearing select and selectData together with every highlight means the restore below
        // leaves at most one choice, and a choice from an earlier call cannot survive.
        select = null
        selectData = null

        // Only the first code in checkedErrorRates is restored, because the popup allows just one
        // range. If valueOfs returns null, or its title matches none of the five ranges, nothing
        // ends up selected.
        if (!Utils.isListEmpty(checkedErrorRates)) {
            val value = checkedErrorRates?.toList()?.first() ?: 30
            var changeErrorRateRangeEnum = ErrorRateRangeEnum.valueOfs(value)
            changeErrorRateRangeEnum?.apply {
                when (title) {
                    ErrorRateRangeEnum.SIMPLE.title -> {
                        vfSimple?.isSelected = true
                        select = vfSimple
                        selectData = ErrorRateRangeEnum.SIMPLE
                    }
                    ErrorRateRangeEnum.MODERATE.title -> {
                        vfModerate?.isSelected = true
                        select = vfModerate
                        selectData = ErrorRateRangeEnum.MODERATE
                    }
                    ErrorRateRangeEnum.HARDER.title -> {
                        vfHarder?.isSelected = true
                        select = vfHarder
                        selectData = ErrorRateRangeEnum.HARDER
                    }
                    ErrorRateRangeEnum.HARD.title -> {
                        vfHard?.isSelected = true
                        select = vfHard
                        selectData = ErrorRateRangeEnum.HARD
                    }
                    // Refills the boxes in the same prefixed format the focus handlers strip. For
                    // example, minValue 20 and value 70 show "大于等于20%" and "小于等于70%".
                    ErrorRateRangeEnum.CUSTOM.title -> {
                        llCustom?.isSelected = true
                        etMin?.isSelected = true
                        etMax?.isSelected = true

                        etMin?.setText("大于等于${changeErrorRateRangeEnum?.minValue}%")
                        etMax?.setText("小于等于${changeErrorRateRangeEnum?.value}%")
                        select = llCustom
                        selectData = ErrorRateRangeEnum.CUSTOM
                    }
                }
            }

        } else {
            select = null
            selectData = null
        }

        //显示选项
        val optionsOfDisplays = mutableListOf<QuestionFilterDataItem>()
        // Builds one item per OptionsOfDisplayEnum value. An item is checked when any code in
        // checkedOptions maps to it through valueOfs.
        OptionsOfDisplayEnum.values.forEach {
            val checked = checkedOptions?.any { selectId ->
                it == OptionsOfDisplayEnum.valueOfs(selectId)
            }
            val questionTypeDataItem = QuestionFilterDataItem(102)
            questionTypeDataItem.optionsOfDisplayEnum = it
            questionTypeDataItem.isChecked = checked ?: false
            optionsOfDisplays.add(questionTypeDataItem)
        }
        optionsOfDisplayAdapter?.appendData(optionsOfDisplays)
    }

    /**
     * Overload for a book. Its types come from the book record's comma-separated userType field,
     * so "1,5,9" gives [1, 5, 9]. It always fills the grid and never changes the visibility of the
     * grid or the tag layout. The error-rate and option restore matches the first overload.
     */
    fun setFilterValues(
        bookId: String?,
        subjectId: Int,
        checkedErrorRateSourceEnum: ErrorRateSourceEnum,
        checkedQuestionTypes: Set<Int>?,
        checkedErrorRates: Set<Int>?,
        checkedOptions: Set<Int>?
    ) {
        setAlphaBackground(true)

        this.currentErrorRateSourceEnum = if (isWrongLibrary) {
            ErrorRateSourceEnum.CURRENT_TEACHER
        } else {
            checkedErrorRateSourceEnum
        }

        showChangeErrorRateSource(!isWrongLibrary)
        showOptionsOfDisplay(!isWrongLibrary)
        setErrorRateSourceText()

        //题型
        val questionTypes = mutableListOf<QuestionFilterDataItem>()
        val userTypes = mutableListOf<Int>()
        // If no book record is found, or its userType is null or empty, the grid gets no type
        // items.
        DBUtils.queryBook(bookId)?.apply {
            val strUserType = userType
            if (!strUserType.isNullOrEmpty()) {
                strUserType.split(",").forEach {
                    userTypes.add(it.toInt())
                }
            }
        }
        userTypes.forEach {
            val checked = checkedQuestionTypes?.any { selectId ->
                it == selectId
            }
            val questionTypeDataItem = QuestionFilterDataItem(100)
            questionTypeDataItem.questionType = it
            questionTypeDataItem.isChecked = checked ?: false
            // A type is listed only when the database has a record for it, so ids without a name
            // are dropped from the grid.
            DBUtil.getQuestionUserTypeService().query(it.toLong())?.let { type ->
                questionTypeDataItem.questionName = type.name
                questionTypes.add(questionTypeDataItem)
            }
        }

        questionTypeAdapter?.appendData(questionTypes)

        //错误率
        vfSimple?.isSelected = false
        vfModerate?.isSelected = false
        vfHarder?.isSelected = false
        vfHard?.isSelected = false
        llCustom?.isSelected = false
        select = null
        selectData = null

        if (!Utils.isListEmpty(checkedErrorRates)) {
            val value = checkedErrorRates?.toList()?.first() ?: 30
            var changeErrorRateRangeEnum = ErrorRateRangeEnum.valueOfs(value)
            changeErrorRateRangeEnum?.apply {
                when (title) {
                    ErrorRateRangeEnum.SIMPLE.title -> {
                        vfSimple?.isSelected = true
                        select = vfSimple
                        selectData = ErrorRateRangeEnum.SIMPLE
                    }
                    ErrorRateRangeEnum.MODERATE.title -> {
                        vfModerate?.isSelected = true
                        select = vfModerate
                        selectData = ErrorRateRangeEnum.MODERATE
                    }
                    ErrorRateRangeEnum.HARDER.title -> {
                        vfHarder?.isSelected = true
                        select = vfHarder
                        selectData = ErrorRateRangeEnum.HARDER
                    }
                    ErrorRateRangeEnum.HARD.title -> {
                        vfHard?.isSelected = true
                        select = vfHard
                        selectData = ErrorRateRangeEnum.HARD
                    }
                    ErrorRateRangeEnum.CUSTOM.title -> {
                        llCustom?.isSelected = true
                        etMin?.isSelected = true
                        etMax?.isSelected = true

                        etMin?.setText("大于等于${changeErrorRateRangeEnum?.minValue}%")
                        etMax?.setText("小于等于${changeErrorRateRangeEnum?.value}%")
                        select = llCustom
                        selectData = ErrorRateRangeEnum.CUSTOM
                    }
                }
            }

        } else {
            select = null
            selectData = null
        }

        //显示选项
        val optionsOfDisplays = mutableListOf<QuestionFilterDataItem>()
        OptionsOfDisplayEnum.values.forEach {
            val checked = checkedOptions?.any { selectId ->
                it == OptionsOfDisplayEnum.valueOfs(selectId)
            }
            val questionTypeDataItem = QuestionFilterDataItem(102)
            questionTypeDataItem.optionsOfDisplayEnum = it
            questionTypeDataItem.isChecked = checked ?: false
            optionsOfDisplays.add(questionTypeDataItem)
        }
        optionsOfDisplayAdapter?.appendData(optionsOfDisplays)

    }

    /**
     * Overload for a catalog header. Its types come from questionUserTypeCodeList, and entries
     * that fail to parse as integers are skipped by the empty catch, so ["3", "x", "7"] gives [3,
     * 7]. The rest matches the book overload.
     */
    fun setFilterValues(
        bean: CatalogQuestionHeaderBean?,
        checkedErrorRateSourceEnum: ErrorRateSourceEnum,
        checkedQuestionTypes: Set<Int>?,
        checkedErrorRates: Set<Int>?,
        checkedOptions: Set<Int>?
    ) {
        setAlphaBackground(true)

        this.currentErrorRateSourceEnum = if (isWrongLibrary) {
            ErrorRateSourceEnum.CURRENT_TEACHER
        } else {
            checkedErrorRateSourceEnum
        }

        showChangeErrorRateSource(!isWrongLibrary)
        showOptionsOfDisplay(!isWrongLibrary)
        setErrorRateSourceText()

        //题型
        val questionTypes = mutableListOf<QuestionFilterDataItem>()
        val userTypes = mutableListOf<Int>()
        bean?.apply {
            questionUserTypeCodeList?.forEach {
                try {
                    userTypes.add(it.toInt())
                } catch (e: Exception) {
                }
            }
        }
        userTypes.forEach {
            val checked = checkedQuestionTypes?.any { selectId ->
                it == selectId
            }
            val questionTypeDataItem = QuestionFilterDataItem(100)
            questionTypeDataItem.questionType = it
            questionTypeDataItem.isChecked = checked ?: false
            DBUtil.getQuestionUserTypeService().query(it.toLong())?.let { type ->
                questionTypeDataItem.questionName = type.name
                questionTypes.add(questionTypeDataItem)
            }
        }

        questionTypeAdapter?.appendData(questionTypes)

        //错误率
        vfSimple?.isSelected = false
        vfModerate?.isSelected = false
        vfHarder?.isSelected = false
        vfHard?.isSelected = false
        llCustom?.isSelected = false
        select = null
        selectData = null

        if (!Utils.isListEmpty(checkedErrorRates)) {
            val value = checkedErrorRates?.toList()?.first() ?: 30
            var changeErrorRateRangeEnum = ErrorRateRangeEnum.valueOfs(value)
            changeErrorRateRangeEnum?.apply {
                when (title) {
                    ErrorRateRangeEnum.SIMPLE.title -> {
                        vfSimple?.isSelected = true
                        select = vfSimple
                        selectData = ErrorRateRangeEnum.SIMPLE
                    }
                    ErrorRateRangeEnum.MODERATE.title -> {
                        vfModerate?.isSelected = true
                        select = vfModerate
                        selectData = ErrorRateRangeEnum.MODERATE
                    }
                    ErrorRateRangeEnum.HARDER.title -> {
                        vfHarder?.isSelected = true
                        select = vfHarder
                        selectData = ErrorRateRangeEnum.HARDER
                    }
                    ErrorRateRangeEnum.HARD.title -> {
                        vfHard?.isSelected = true
                        select = vfHard
                        selectData = ErrorRateRangeEnum.HARD
                    }
                    ErrorRateRangeEnum.CUSTOM.title -> {
                        llCustom?.isSelected = true
                        etMin?.isSelected = true
                        etMax?.isSelected = true

                        etMin?.setText("大于等于${changeErrorRateRangeEnum?.minValue}%")
                        etMax?.setText("小于等于${changeErrorRateRangeEnum?.value}%")
                        select = llCustom
                        selectData = ErrorRateRangeEnum.CUSTOM
                    }
                }
            }

        } else {
            select = null
            selectData = null
        }

        //显示选项
        val optionsOfDisplays = mutableListOf<QuestionFilterDataItem>()
        OptionsOfDisplayEnum.values.forEach {
            val checked = checkedOptions?.any { selectId ->
                it == OptionsOfDisplayEnum.valueOfs(selectId)
            }
            val questionTypeDataItem = QuestionFilterDataItem(102)
            questionTypeDataItem.optionsOfDisplayEnum = it
            questionTypeDataItem.isChecked = checked ?: false
            optionsOfDisplays.add(questionTypeDataItem)
        }
        optionsOfDisplayAdapter?.appendData(optionsOfDisplays)
    }

    /**
     * Types get a three-column grid and display options a two-column grid. Removing the item
     * animator turns off RecyclerView's change animations when items are checked.
     */
    private fun initRecyclerView() {
        //题型相关
        val glQuestionType = GridLayoutManager(context, 3)
        glQuestionType.isSmoothScrollbarEnabled = true;
        glQuestionType.setAutoMeasureEnabled(true)
        rlQuestionType?.layoutManager = glQuestionType
        rlQuestionType?.setHasFixedSize(true)
        rlQuestionType?.itemAnimator = null
        questionTypeAdapter = QuestionFilterAdapter(context)
        rlQuestionType?.adapter = questionTypeAdapter

        //显示选项相关
        val glOptionsOfDisplay = GridLayoutManager(context, 2)
        glOptionsOfDisplay.isSmoothScrollbarEnabled = true;
        glOptionsOfDisplay.setAutoMeasureEnabled(true)
        rlOptionsOfDisplay?.layoutManager = glOptionsOfDisplay
        rlOptionsOfDisplay?.setHasFixedSize(true)
        rlOptionsOfDisplay?.itemAnimator = null
        optionsOfDisplayAdapter = QuestionFilterAdapter(context)
        rlOptionsOfDisplay?.adapter = optionsOfDisplayAdapter
    }

    /**
     * Called after every change to currentErrorRateSourceEnum so the label stays in step with what
     * Confirm will report.
     */
    private fun setErrorRateSourceText() {
        tvErrorRateRange?.text = currentErrorRateSourceEnum.title
    }

    /**
     * When cycling is not allowed, the icon is hidden and the label is disabled and greyed. A
     * disabled view does not deliver clicks to onClick, so the source cannot change.
     */
    private fun showChangeErrorRateSource(show: Boolean) {
        ivChangeErrorRateSource?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            tvErrorRateRange?.isEnabled = true
            tvErrorRateRange?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.green_light
                )
            )
        } else {
            tvErrorRateRange?.isEnabled = false
            tvErrorRateRange?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_c6c6c6
                )
            )
        }
    }

    /**
     * The options list, its title and the divider above them are shown or hidden together. The
     * bottom spacer takes their place when they are hidden.
     */
    private fun showOptionsOfDisplay(show: Boolean) {
        viewErrorRateBottomSpace?.visibility = if (show) View.GONE else View.VISIBLE
        viewErrorRateLine?.visibility = if (show) View.VISIBLE else View.GONE
        tvOptionsOfDisplay?.visibility = if (show) View.VISIBLE else View.GONE
        rlOptionsOfDisplay?.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Common question types plus the ones that depend on the subject, sorted ascending.
    private fun getFilterQuestionType(subjectId: Int): MutableList<Int> {
        // The HashSet keeps each id once. The result is [1, 3, 4, 5, 7] for Chinese, [1, 3, 4, 5,
        // 7, 9] for English and [1, 3, 4, 5, 6] for any other subject.
        val questionTypeList = HashSet<Int>()
        questionTypeList.add(1)
        questionTypeList.add(3)
        questionTypeList.add(4)
        questionTypeList.add(5)
        if (subjectId == SubjectEnum.CHINESE.value) {
            questionTypeList.add(7)
        } else if (subjectId == SubjectEnum.ENGLISH.value) {
            questionTypeList.add(7)
            questionTypeList.add(9)
        } else {
            questionTypeList.add(6)
        }

        val sortType = questionTypeList.toMutableList()
        sortType.sort()
        return sortType
    }

    /**
     * Clearing focus first lets the range boxes wrap their text before the source changes. The
     * label and icon share this handler.
     */
    override fun onClick(v: View?) {
        etMin?.clearFocus()
        etMax?.clearFocus()
        when (v?.id) {
            R.id.tvErrorRateRange, R.id.ivChangeErrorRateSource -> {
                // index becomes the position after the current source and falls back to 0 when
                // that runs past the end. With three sources and the last one current (i = 2),
                // index is 3, so the cycle returns to the first. If the current source is not in
                // the list, index stays 0.
                val count = errorRateSourceLists.size
                var index = 0
                errorRateSourceLists.forEachIndexed { i, t ->
                    if (currentErrorRateSourceEnum == t) {
                        index = i + 1
                    }
                }

                currentErrorRateSourceEnum =
                    if (index in 0 until count) errorRateSourceLists[index] else errorRateSourceLists[0]
                setErrorRateSourceText()
            }
        }
    }

    /**
     * Height is the screen height minus the navigation bar minus 40dp in pixels. For example, a
     * 2000px screen with a 120px bar at density 3 gives 2000 - 120 - 120 = 1760.
     */
    override fun show(view: View) {
        val height: Int = (XHScreenUtil.getScreenHeight() -
                VirtualKeyUtil.getNavigationBarHeight(view.context) -
                DensityHelper.dp2px(40f))
        super.show(view, true, height)

        with(ViewExt) {
            // With isSchool null, only the tv_error text shows. Otherwise the school tab always
            // shows, the homework tab shows only when show is true, and the highlight follows
            // isSchool.
            if (isSchool == null) {
                tv_error?.visible()
                tv_homework?.gone()
                tv_school?.gone()
            } else {
                tv_error?.gone()

                if (show) {
                    tv_homework?.visible()
                } else {
                    tv_homework?.gone()
                }

                tv_school?.visible()

                // Setting isSchool false highlights homework. This keeps exactly one tab
                // highlighted whenever isSchool is non-null.
                tv_homework?.isSelected = isSchool != true
                tv_school?.isSelected = isSchool == true
            }
        }

    }

    override fun getLayoutResId(): Int = R.layout.popup_question_filter

    @JvmSuppressWildcards
    interface OnFilterChangedListener {
        fun onFilterChanged(
            errorRateSourceEnum: ErrorRateSourceEnum,
            checkedQuestionTypes: Set<Int>,
            checkedErrorRates: Set<ErrorRateRangeEnum>,
            checkedOptions: Set<OptionsOfDisplayEnum>
        )
    }
}
