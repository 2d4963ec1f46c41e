/*
 * Shows a dialog that lists attachments, lets the user delete them one by one, and hands the
 * remaining list back when the dialog is closed. The static show copies the caller's items into
 * attachMents, applies zero padding, half height and the style with title and bottom button
 * hidden, and then displays the dialog. initBodyData attaches the lazily built Adapter to the
 * RecyclerView and gives it the same attachMents object, so the delete callback edits the list the
 * adapter reads. Back presses and outside taps cannot cancel the dialog; the close icon dismisses
 * it and passes attachMents to confirm.
 */
package com.xh.acldtch.module.work.dialogs

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.widget.AttachView
import com.xh.acldtch.R
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class SetAttachsDialog(context: Context) : BaseCustomDialog(context) {
    val mContext = context

     /**
      * Filled by show; after setData the adapter holds this same list object, so removals here
      * change what it displays.
      */
     var attachMents: MutableList<AttachData> = mutableListOf()

     var confirm: ((List<AttachData>) -> Unit)?=null

     // 删除附件时从列表移除并刷新对应条目
     private val adapterDelegate: Adapter by lazy {
         // Removes the first item equal to the tapped one, then rebinds the rows after it so their
         // numbering shifts. For example, deleting index 1 of 4 leaves size 3 and rebinds 3 - 1 =
         // 2 rows, positions 1 and 2.
         Adapter(mContext as Activity,block = {
             val indexOf = attachMents.indexOf(it)
             attachMents.removeAt(indexOf)
             adapter.notifyItemRemoved(indexOf)
             adapter.notifyItemRangeChanged(indexOf, attachMents.size - indexOf)
         },)
     }

    /**
     * Plain getter over the lazy instance, so the first access creates the adapter.
     */
    private val adapter: Adapter get() = adapterDelegate

    override fun initBodyData(view: View?) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Dismisses first, then reports whatever items remain after any deletions.
        view?.findViewById<ImageView?>(R.id.iv_close)?.shakeClickNoMsg(block = {
            dismiss()
            confirm?.invoke(attachMents)
        })

        view?.findViewById<RecyclerView?>(R.id.rc_attachs)?.apply {
            this.layoutManager = LinearLayoutManager(mContext)
            // With no animator, the remove and range-change notifications redraw at once.
            this.itemAnimator = null
            // 1dp horizontal divider in a translucent black.
            this.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#1A000000")).size(DensityUtil.dp2px(1f)).build())
            this.adapter = this@SetAttachsDialog.adapter
        }

        // Passes the list by reference, not as a copy.
        adapter.setData(attachMents)

    }



    override fun getLayoutRes(): Int {
        return R.layout.dialog_set_attachs
    }

    companion object {
        private const val TAG = "HomeWorkShareDialog"
        @JvmStatic
        fun show(context: Context, attachMents: List<AttachData>,confirm: ((List<AttachData>) -> Unit)): SetAttachsDialog {
            return SetAttachsDialog(context).apply {
                setMainBodyLayoutPadding(0)
                setMainBodyHeightScale(0.5f)
                // Copies the elements rather than keeping the caller's list, so deletions never
                // alter the list the caller passed in.
                this.attachMents.clear()
                attachMents.forEach {
                    this.attachMents.add(it)
                }
                showType = BaseCustomDialog.DialogShowType.HIDE_TITLE_BOTTOM_BUTTON
                this.confirm = confirm
            }.apply {
                // Runs only after the callback and list are set, so the body setup sees the filled
                // list.
                showDialog()
            }
        }
    }


    class Adapter(var context: Activity,var block:(AttachData)->Unit): RecyclerView.Adapter<Adapter.Holder>() {
        private var list = mutableListOf<AttachData>()

        fun setData(list: MutableList<AttachData>) {
            // Keeps the given reference, so outside edits to it are visible after the next notify.
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.item_attach_set,parent,false),context)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.setData(position,list[position],block)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class Holder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView) {
            private val tv_index = itemView.findViewById<FontAdjustTextView>(com.xh.acldlib.R.id.tv_index)
            private val av_text = itemView.findViewById<AttachView>(R.id.av_text)
            private val iv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)
            fun setData(position: Int, item: AttachData, block: (AttachData) -> Unit) {
                // Label is 1-based, so position 0 shows "1.".
                tv_index.text = (position + 1).toString() + "."
                av_text.setData(item, null)
                // The listener is reassigned on every bind, so it always captures the item
                // currently bound to this row.
                iv_delete.shakeClickNoMsg(block = {
                    block.invoke(item)
                })
            }
        }
    }

}
