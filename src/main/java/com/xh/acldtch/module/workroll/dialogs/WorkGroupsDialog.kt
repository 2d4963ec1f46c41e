/*
 * Shows a single-choice dialog that lists groups as tags and hands the confirmed group to a
 * callback. The companion builds the dialog and stores the selected id, the group list and the
 * callback in fields before it is shown. convertView later reads those fields when the view is
 * bound. Tag clicks set mCurrentSelected and turn the confirm button on or off through
 * switchSubmitState, and confirm acts only while a group is held. On an orientation change the
 * window height is reset to 60% of one side of the screen.
 */
package com.xh.acldtch.module.workroll.dialogs

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.listeners.OnGroupChangedCallback
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.xhcore.common.util.XHScreenUtil

import kotlin.math.max
import kotlin.math.min

class WorkGroupsDialog : BaseDialog() {
    companion object {
        /**
         * 弹出选择类型的弹框
         */
        fun showChangeDialog(
            manager: FragmentManager,
            mSelectedId: String,
            mGroupsList: List<GroupDTOListDTO>?,
            callback: OnGroupChangedCallback?
        ) {
            newInstance(mSelectedId, mGroupsList, callback).show(manager)
        }

        private fun newInstance(
            mSelectedId: String,
            mGroupsList: List<GroupDTOListDTO>?,
            callback: OnGroupChangedCallback?
        ): WorkGroupsDialog {
            val dialog = WorkGroupsDialog()
            // The fields below are plain assignments, so they must be set before show() for
            // convertView to see them.
            dialog.setWidth(Constants.LARGE_TANCHUANG_WIDTH)
            dialog.mSelectedId = mSelectedId
            dialog.mGroupsList = mGroupsList
            dialog.onChangedCallback = callback
            return dialog
        }
    }

    //流式布局容器
    private var fllShareUserTag: TagFlowLayout? = null
    private var mSelectedId: String = ""

    private var mGroupsList: List<GroupDTOListDTO>? = null
    //确定按钮
    private var tvOK: TextView? = null
    //取消按钮
    private var tvCancel: TextView? = null
    //当前选中的分组
    private var mCurrentSelected: GroupDTOListDTO? = null

    //选择内容回调接口
    private var onChangedCallback: OnGroupChangedCallback? = null

    override fun intLayoutId(): Int = R.layout.dialog_change_and_share_user


    override fun convertView(holder: BaseDialog.ViewHolder?, dialog: BaseDialog?) {
        fllShareUserTag = holder?.getView(R.id.fllShareUserTag) as TagFlowLayout?
        tvOK = holder?.getView(R.id.tvOk) as TextView?
        tvCancel = holder?.getView(R.id.tvCancel) as TextView?
        setListener()
        // Stays 0 when no group id matches, so the first tag is still marked selected while
        // mCurrentSelected stays null.
        var selectedIndex = 0
        // Confirm starts disabled and is enabled again only by the id match below failing to do so
        // or by a tag click.
        switchSubmitState(false)
        //默认单选
        fllShareUserTag?.setMaxSelectCount(1)
        // The adapter is built from mGroupsList, so tag positions line up with list indexes used
        // in the click handler.
        fllShareUserTag?.adapter = object : AbstractTagAdapter<GroupDTOListDTO?>(mGroupsList) {
            override fun getView(
                parent: FlowLayout?, position: Int, t: GroupDTOListDTO?
            ): View {
                val tv = LayoutInflater.from(context)
                    .inflate(R.layout.item_select_dialog_tag, parent as ViewGroup?, false)
                if (tv is TextView) {
                    tv.text = t?.cooperativeGroupName
                }
                return tv
            }
        }
        //监听流式布局点击事件
        fllShareUserTag?.setOnTagClickListener { view, position, parent ->
            // 只有点击按钮中有选中后，才能选择确定，没有任何选中的情况就是同时不选中的状态
            switchSubmitState(false)
            // A click that deselects the only selected tag leaves the list empty, so the held
            // group is cleared and confirm stays disabled.
            if ((fllShareUserTag?.getSelectedList()?.size ?: 0) <= 0) {
                mCurrentSelected = null
                return@setOnTagClickListener true
            }
            // Indexes the same list the adapter was given; with a null list the held group becomes
            // null yet confirm is still enabled.
            mCurrentSelected = mGroupsList?.let {
                it[position]
            }
            switchSubmitState(true)
            true
        }
        //设置初始化已选中的
        mGroupsList?.let { list ->
            for ((index, groupDTOListDTO) in list.withIndex()) {
                // Ids are compared with ==, which is string equality in Kotlin; the first match
                // wins because of the break.
                if (groupDTOListDTO.cooperativeGroupId == mSelectedId) {
                    mCurrentSelected = groupDTOListDTO
                    selectedIndex = index
                    break
                }
            }
        }
        fllShareUserTag?.setSelected(selectedIndex)
    }

    private fun setListener() {
        tvOK?.setOnClickListener {
            // With no held group the click does nothing and the dialog stays open.
            mCurrentSelected?.let { groupBean ->
                onChangedCallback?.onGroupChanged(groupBean)
                dismiss()
            }
        }
        tvCancel?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 区分确定按钮是否可点击的状态
     */
    private fun switchSubmitState(enable: Boolean) {
        tvOK?.let {
            val color = if (enable) {
                R.color.question_pool
            } else {
                R.color.color_line_drivier
            }
            // Text colour, clickability and enabled state always change together from the one
            // flag.
            it.setTextColor(ContextCompat.getColor(it.context, color))
            it.isClickable = enable
            it.isEnabled = enable
        }
    }


    /**
     * 监听横竖屏切换
     * */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val width = XHScreenUtil.getScreenWidth()
        val height = XHScreenUtil.getScreenHeight()
        //竖屏 取长边高度，横屏，去短边高度
        val dialogHeight =
            if (newConfig.orientation == ORIENTATION_PORTRAIT) {
                max(width, height)
            } else {
                min(width, height)
            }
        //获取window对象
        dialog?.window?.apply {
            val params = attributes
            // Continuing the example, portrait gives 1152 pixels and landscape gives 648; only the
            // height is changed, the width is left as set.
            params.height = (dialogHeight * 0.6F).toInt()
            attributes = params
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
