/*
 * Shows a popup where the user picks one of two error-rate sources and ticks any number of display
 * options in a two-column grid. setFilterValues must run after initPopupView has found the views
 * and built the adapter, because it seeds the chosen source and one grid item per
 * OptionsOfDisplayEnum value. The source buttons write currentErrorRateSourceEnum, and confirm
 * reads it with the adapter's checked items and hands both to onFilterChangedListener. Cancel
 * closes without calling the listener.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class OptionsOfDisplayPopUp(context: Context) : BasePopupWindow(context) {

    private var tvOptionsOfDisplay: TextView? = null
    private var rlOptionsOfDisplay: RecyclerView? = null
    private var tvAll: TextView? = null
    private var tvSchool: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    private var optionsOfDisplayAdapter: QuestionFilterAdapter2? = null

    override fun getLayoutResId(): Int = R.layout.popup_option_display


    var onFilterChangedListener: OnFilterChangedListener? = null
    private var currentErrorRateSourceEnum: ErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM
    /**
     * Indexed by position: tvAll uses entry 0 and tvSchool entry 1, so the list needs at least two
     * entries.
     */
    private val errorRateSourceLists = ErrorRateSourceEnum.changeLists()

    @JvmSuppressWildcards
    interface OnFilterChangedListener {
        fun onFilterChanged(
            errorRateSourceEnum: ErrorRateSourceEnum,
            checkedOptions: Set<OptionsOfDisplayEnum>
        )
    }

    override fun initPopupView(rootView: View) {

        // The popup neither closes on outside touches nor takes focus, leaving the cancel and
        // confirm buttons as the ways this code closes it.
        setOutsideTouchable(false)
        setFocusable(false)

        tvOptionsOfDisplay = rootView.findViewById<TextView>(R.id.tvOptionsOfDisplay)
        rlOptionsOfDisplay = rootView.findViewById(R.id.rlOptionsOfDisplay)
        tvAll = rootView.findViewById<TextView>(R.id.tvAll)
        tvSchool = rootView.findViewById<TextView>(R.id.tvSchool)
        tvCancel = rootView.findViewById<FontAdjustTextView>(R.id.tv_cancel)
        tvConfirm = rootView.findViewById<FontAdjustTextView>(R.id.tv_confirm)

        initRecyclerView()

        // The two source buttons act as a radio pair: each selects itself, clears the other and
        // stores its matching list entry.
        tvAll?.shakeClickNoMsg {
            tvAll?.isSelected = true
            tvSchool?.isSelected = false
            currentErrorRateSourceEnum = errorRateSourceLists[0]
        }

        tvSchool?.shakeClickNoMsg {
            tvAll?.isSelected = false
            tvSchool?.isSelected = true
            currentErrorRateSourceEnum = errorRateSourceLists[1]
        }
        tvCancel.shakeClickNoMsg {
            dismiss()
        }

        tvConfirm.shakeClickNoMsg {
            dismiss()
            val checkedData = optionsOfDisplayAdapter?.getCheckedData()
            val checkedRangeOptions = mutableSetOf<OptionsOfDisplayEnum>()
            checkedData?.let {
                // Keeps only items of type 102, the type every item built in setFilterValues gets;
                // each such item must carry an enum, since the !! throws on null, and the set
                // drops duplicate enums.
                val checkList = it.filter {
                    it.type == 102
                }
                checkList.forEach {
                    checkedRangeOptions.add(it.optionsOfDisplayEnum!!)
                }
            }
            // Called after dismiss, so the listener sees the popup already closed; with no adapter
            // or nothing checked it gets an empty set.
            onFilterChangedListener?.onFilterChanged(currentErrorRateSourceEnum, checkedRangeOptions)
        }
    }

    private fun initRecyclerView() {

        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        rlOptionsOfDisplay?.layoutManager = layoutManager
        rlOptionsOfDisplay?.setHasFixedSize(true)
        rlOptionsOfDisplay?.itemAnimator = null

        optionsOfDisplayAdapter = QuestionFilterAdapter2(context)
        rlOptionsOfDisplay?.adapter = optionsOfDisplayAdapter
    }


    /**
     * Builds one checked or unchecked item for each OptionsOfDisplayEnum value. Views and adapter
     * must exist first, or these calls silently do nothing.
     */
    fun setFilterValues(
        checkedErrorRateSourceEnum: ErrorRateSourceEnum,
        checkedOptions: Set<Int>?,
        isAll: Boolean = false
    ) {

        setAlphaBackground(true)

        currentErrorRateSourceEnum = checkedErrorRateSourceEnum
        // Sources are matched by title, not identity: a title equal to entry 1's selects tvSchool,
        // and any other title selects tvAll.
        if (checkedErrorRateSourceEnum.title == errorRateSourceLists[1].title) {
            tvSchool?.isSelected = true
        } else {
            tvAll?.isSelected = true
        }
        val items = mutableListOf<QuestionFilterDataItem2>()
        // For each enum value, checked turns true if any Int in checkedOptions maps to it through
        // valueOfs; for example, if valueOfs maps 3 to this value, a set holding 3 checks it. Null
        // options leave every item unchecked.
        for (oode: OptionsOfDisplayEnum in OptionsOfDisplayEnum.values) {
            var checked = false
            if (checkedOptions != null) {
                for (element in checkedOptions) {
                    if (oode == OptionsOfDisplayEnum.valueOfs(element)){
                        checked = true
                    }
                }

            }
            val optionsOfDisplayDataItem = QuestionFilterDataItem2(102)
            optionsOfDisplayDataItem.optionsOfDisplayEnum = oode
            optionsOfDisplayDataItem.isChecked = checked
            items.add(optionsOfDisplayDataItem)
        }
        optionsOfDisplayAdapter?.appendData(items)
    }

    override fun show(view: View) {
        // Passes screen height minus navigation bar height minus 40dp; for example, a 1920 px
        // screen with a 120 px bar and 40dp at density 2 (80 px) gives 1720.
        super.show(
            view,
            true,
            XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(view.getContext()) - DensityHelper.dp2px(
                40f
            )
        )
    }
}
