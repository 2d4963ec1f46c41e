/*
 * A bottom dialog that shows a horizontal list of folder entries and reports the id of the tapped
 * one through callBack. The caller sets callBack and datas before the dialog's view is built.
 * convertView then wires the back button and the list, and hands datas to the private Adapter,
 * which picks an icon per entry id and forwards taps. Width, height and bottom gravity are set in
 * onStart and set again on the window after each configuration change.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * @Package:        com.xh.acldtch.module.answersheet.dialogs
 * @ClassName:      MoveToFileDialog
 * @Description:     移动到文件列表
 */

class MoveToFileDialog : BaseDialog() {
    var callBack: ((value: String) -> Unit)? = null

    var datas: List<AnswerSheetTabAdapter.Item>? = null

    /**
     * The lambda is copied into the adapter when the adapter is first used in convertView, so
     * callBack must be assigned before then; a later assignment never reaches the adapter.
     */
    private val adapter by lazy { Adapter(requireActivity(), callBack) }


    override fun convertView(holder: BaseDialog.ViewHolder, dialog: BaseDialog) {
        val tvBack = holder.getView<FontAdjustTextView>(R.id.tv_back)
        val rcv = holder.getView<RecyclerView>(com.xh.widget.login.R.id.rcv)
        tvBack.shakeClickNoMsg {
            dismiss()
        }

        rcv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rcv.setHasFixedSize(true)
        rcv.itemAnimator = null
        // Places a 24dp white gap between neighbouring entries of the horizontal list.
        rcv.addItemDecoration(
            VerticalDividerItemDecoration.Builder(activity)
                .color(Color.parseColor("#FFFFFF"))
                .size(DensityUtil.dp2px(24f))
                .build()
        )
        rcv.adapter = adapter

        // datas is read only here, so assigning it after the view is built has no effect until
        // convertView runs again.
        adapter.setDatas(datas)


    }

    override fun onStart() {
        // These settings are passed to the base class before its own onStart runs.
        setWidth(XHScreenUtil.getScreenWidth())
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        setShowBottom(true)
        super.onStart()
    }

    /**
     * Sets the same full-width, wrap-height, bottom-gravity layout directly on the window. It
     * returns quietly if the dialog or its window is null, and any throwable is swallowed.
     */
    private fun initConfiguration() {
        //加防护
        try {
            dialog?.let {
                val window = it.window ?: return
                val attributes = window.attributes
                attributes.width = XHScreenUtil.getScreenWidth()
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.BOTTOM
                window.attributes = attributes
            }
        } catch (e: Throwable) {

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen width can differ after a change such as rotation, so the window width is
        // computed again.
        initConfiguration()
    }


    override fun intLayoutId(): Int = R.layout.dialog_bottom_move_to_file


    private class Adapter(var context: Context, var callBack: ((value: String) -> Unit)?) :
        RecyclerView.Adapter<Adapter.Holder>() {

        private var datas: List<AnswerSheetTabAdapter.Item>? = null

        fun setDatas(datas: List<AnswerSheetTabAdapter.Item>?) {
            this.datas = datas
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): Adapter.Holder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_move_to_file, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Adapter.Holder, position: Int) {
            // getItemCount returns 0 when datas is null, so a bind only happens when datas is
            // non-null.
            val item = datas?.get(position)
            holder.setData(item, position)
        }

        override fun getItemCount(): Int = datas?.size ?: 0

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun setData(item: AnswerSheetTabAdapter.Item?, position: Int) {
                val tvTitle = itemView?.findViewById<FontAdjustTextView>(com.pribelio.http.R.id.tv_title)
                tvTitle?.text = item?.model?.title ?: ""

                val img = itemView?.findViewById<ImageView>(com.xh.widget.login.R.id.img)
                // An id of "-1" shows the add icon and "0" shows the root icon. Any other id,
                // including a null item or id, shows the folder icon.
                when (item?.model?.id) {
                    "-1" -> {
                        img?.setImageResource(R.mipmap.ic_file_add)
                    }

                    "0" -> {
                        img?.setImageResource(R.mipmap.ic_file_root)
                    }

                    else -> {
                        img?.setImageResource(R.mipmap.ic_file_dir)
                    }
                }

                itemView?.shakeClickNoMsg {
                    // If the item or its id is null, the callback receives an empty string.
                    callBack?.invoke(item?.model?.id ?: "")
                }

            }

        }
    }
}
