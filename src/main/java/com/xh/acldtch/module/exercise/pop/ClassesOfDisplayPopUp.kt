/*
 * Shows a three-column grid of TargetClass options in a popup and reports the checked ones when it
 * closes. The caller hands in a list through setFilterValues. Each tap flips isChecked directly on
 * the TargetClass objects that list holds. When the popup is dismissed, getCheckedData collects
 * the checked items and passes them to onFilterChangedListener. setFilterValues does nothing until
 * initPopupView has created the adapter, so the list must be supplied after that.
 */
package com.xh.acldtch.module.exercise.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.http.res.TargetClass
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil

class ClassesOfDisplayPopUp(context: Context) : BasePopupWindow(context) {
    /**
     * 筛选页面
     */
    private var rlOptionsOfDisplay: RecyclerView? = null
    /**
     * 适配器
     */
    private var optionsOfDisplayAdapter: FilterAdapter? = null

    /**
     * Called on every dismiss, even when nothing was toggled. It receives an empty list if the
     * adapter was never created.
     */
    var onFilterChangedListener: OnFilterChangedListener? = null

    override fun initPopupView(rootView: View) {
        rlOptionsOfDisplay = rootView?.findViewById(R.id.rlOptionsOfDisplay)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Three options are placed in each row.
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        gridLayoutManager.isAutoMeasureEnabled = true
        rlOptionsOfDisplay?.layoutManager = gridLayoutManager
        rlOptionsOfDisplay?.setHasFixedSize(true)
        // With no animator, the full rebind from appendData redraws the items without change
        // animations.
        rlOptionsOfDisplay?.itemAnimator = null
        optionsOfDisplayAdapter = FilterAdapter(context)
        rlOptionsOfDisplay?.adapter = optionsOfDisplayAdapter
    }

    /**
     * Replaces the shown options rather than adding to them. Passing null clears the grid.
     */
    fun setFilterValues(checkedOptions:List<TargetClass>?){
        optionsOfDisplayAdapter?.appendData(checkedOptions)
    }

    override fun dismiss() {
        super.dismiss()
        // super.dismiss runs first, and the selection is read afterwards. The isChecked flags on
        // the items are not reset here, so they stay set on the caller's objects.
        val chooseResult = optionsOfDisplayAdapter?.getCheckedData() ?: mutableListOf()
        onFilterChangedListener?.onFilterChanged(chooseResult)
    }

    override fun show(view: View) {
        // The height argument is the screen height minus the navigation bar minus 40dp. For
        // example, a 2000px screen with a 100px bar at 3x density gives 2000 - 100 - 120 = 1780px.
        super.show(
            view,
            true,
            XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(view.context) - DensityHelper.dp2px(
                40f
            )
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_class_display
    }

    class FilterAdapter(val context: Context) : BaseRecyclerViewAdapter() {
        private val datas = mutableListOf<TargetClass>()
        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Class items have no question ids, so this lookup and its reverse below both return null.
         */
        override fun getPositionByQuestionId(questionId: String): Int? {
            return null
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_question_filter, parent, false)
            return FilterViewHolder(view)
        }

        override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
            if (holder is FilterViewHolder) {
                holder.setValue(position, datas[position])
            }
        }

        override fun getQuestionIdByPosition(position: Int): String? {
            return null
        }

        fun appendData(data: List<TargetClass>?) {
            // Clearing first makes this a replace. The list copies references, so a toggle later
            // changes the caller's TargetClass objects.
            datas.clear()
            data?.let {
                datas.addAll(it)
            }
            // Rebinds every row, which reapplies each item's isChecked through setValue.
            notifyDataSetChanged()
        }

        /**
         * 获取已选的clz
         */
        fun getCheckedData():List<TargetClass>{
            // Returns a new list in the original order. Changing the returned list does not touch
            // the adapter's items.
            val res = mutableListOf<TargetClass>()
            datas.filter { it.isChecked }.forEach {
                res.add(it)
            }
            return res
        }

        class FilterViewHolder(view: View) : BaseRecyclerViewHolder(view),View.OnClickListener{
            /**
             * 获取控件
             */
            private val llItem: LinearLayout = itemView.findViewById(R.id.llItem)
            private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            private val tvTitleValue: TextView = itemView.findViewById(R.id.tvTitleValue)

            private var mDataItem: TargetClass? = null


            private var mPosition = 0

            fun setValue(position: Int, dataItem: TargetClass?) {
                this.mPosition = position
                this.mDataItem = dataItem
                // The listener is set again on every bind because holders are reused for different
                // positions.
                llItem.setOnClickListener(this)
                // A null item keeps its position and listener, but no view state is applied.
                if (dataItem == null) {
                    return
                }
                setChecked(dataItem.isChecked)
                // Only groupName is shown, centred. The value text is hidden and padding is
                // removed, so every cell looks the same whatever layout it was reused from.
                tvTitle.text = ""
                tvTitleValue.text = ""
                llItem.gravity = Gravity.CENTER
                tvTitle.text = dataItem.groupName
                tvTitle.visibility = View.VISIBLE
                tvTitleValue.visibility = View.GONE
                llItem.setPadding(0, 0, 0, 0)
            }

            /**
             * The container and both texts all take the selected state, so their selectors show
             * the checked look together.
             */
            fun setChecked(checked: Boolean) {
                llItem.isSelected = checked
                tvTitle.isSelected = checked
                tvTitleValue.isSelected = checked

            }

            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.llItem -> {
                        // A missing flag counts as false. The toggle writes straight into the
                        // item, which is what getCheckedData reads later.
                        this.mDataItem?.isChecked = !(this.mDataItem?.isChecked ?: false)
                        setChecked(this.mDataItem?.isChecked ?: false)
                    }
                }
            }
        }
    }


    interface OnFilterChangedListener{
        fun onFilterChanged(checkedOptions:List<TargetClass>)
    }


}
