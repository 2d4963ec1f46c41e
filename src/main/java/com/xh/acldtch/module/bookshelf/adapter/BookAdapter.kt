/*
 * Binds book cards and tracks a multi-select edit mode. For each item, convert shows one of three
 * layouts: an add tile when bookId is empty, a recommended card with a delete badge, or a normal
 * card whose checkbox appears in edit mode. isEdit and selectIds are state shared across all
 * items. A long press turns on edit mode and seeds the selection, taps on the edit frame toggle
 * ids, and each change reports the new count to the listener. Callers read selectIds, for example
 * to delete the chosen books.
 */
package com.xh.acldtch.module.bookshelf.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.BookBean
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class BookAdapter(var listener: OnItemClickListener? = null) : BaseQuickAdapter<BookBean, BaseViewHolder>(
    R.layout.item_my_book) {
    /**
     * When true, normal cards show the edit frame and checkbox and hide the cloud-book icon; this
     * class only ever sets it to true.
     */
    var isEdit: Boolean = false

    /**
     * Ids chosen in edit mode. Because it is a set, toggling one id twice removes it, and
     * recommended books are never added.
     */
    var selectIds: MutableSet<String> = mutableSetOf()

    override fun convert(helper: BaseViewHolder, bean: BookBean) {
        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        val ivCover2 = helper.getView<ImageView>(R.id.iv_cover2)
        val card = helper.getView<CardView>(R.id.card)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val flEdit = helper.getView<FrameLayout>(R.id.fl_edit)
        val ivCheckbox = helper.getView<ImageView>(R.id.iv_checkbox)
        val ivCloudBook: ImageView = helper.getView(R.id.ivCloudBook)
        val fl_recommend_bg: FrameLayout = helper.getView(R.id.flRecommendedBg)
        val ivHot: ImageView = helper.getView(R.id.iv_hot)
        // An empty bookId marks the add tile, which shows only the second cover and the name; its
        // tap reports ivCover together with the bean.
        if (bean.bookId.isEmpty()) {
            tvName.text = "添加教辅书"
            ivCover2.visibility = View.VISIBLE
            card.visibility = View.GONE
            ivHot.visibility = View.GONE
            ivCover2.shakeClickNoMsg {
                listener?.onItemClick(ivCover, bean)
            }
        } else {
            card.visibility = View.VISIBLE
            ivCover2.visibility = View.GONE
            tvName.text = bean.nameText
            // Recommended books can't be selected, so the edit frame and checkbox are hidden and
            // the badge is shown whatever isEdit is.
            if (bean.isRecommended) {
                fl_recommend_bg.visibility = View.VISIBLE
                flEdit.visibility = View.GONE
                ivCheckbox.visibility = View.GONE
                ivHot.visibility = View.VISIBLE
                ivHot.setImageResource(R.mipmap.ic_book_recommend)
            } else {
                fl_recommend_bg.visibility = View.GONE
                ivHot.visibility = View.GONE
                flEdit.visibility = if (isEdit) View.VISIBLE else View.GONE
                // This is recomputed on every bind so a recycled view doesn't keep another book's
                // check state; outside edit mode it is always unchecked.
                ivCheckbox.isSelected = isEdit && selectIds.contains(bean.bookId)
            }
            ivCloudBook.visibility = if (!isEdit && bean.isShowCloudBook) View.VISIBLE else View.GONE
            // Cover load errors are printed and swallowed, so binding continues with the rest of
            // the card.
            try {
                Glide.with(ivCover.context)
                    .load(bean.coverUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_book_cover_default)
                    .into(ivCover)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ivCover.shakeClickNoMsg {
                listener?.onItemClick(ivCover, bean)
            }
            // The boolean from setOnLongClick tells Android whether the press was consumed;
            // recommended books return false.
            ivCover.setOnLongClickListener { //进入编辑
                setOnLongClick(bean, ivCheckbox)
            }
            flEdit.shakeClickNoMsg { //选中此条
                // This check keeps recommended books out of the selection even if this handler
                // fires.
                if (bean.isRecommended) {
                    return@shakeClickNoMsg
                }
                if (selectIds.contains(bean.bookId)) {
                    selectIds.remove(bean.bookId)
                    ivCheckbox.isSelected = false
                } else {
                    selectIds.add(bean.bookId)
                    ivCheckbox.isSelected = true
                }
                // Reports the size after toggling; for example, selecting two books and then
                // deselecting one sends 1.
                listener?.selectChange(selectIds.size)
            }
            fl_recommend_bg.shakeClickNoMsg {
                listener?.deleteRecommond(bean.bookId)
            }
        }
    }

    /**
     * A long press selects the book. On the first entry it also switches to edit mode and rebinds
     * every card; if edit mode is already on, it only ticks this checkbox. Example: with nothing
     * selected, a long press on book A adds A, sets isEdit and redraws, then calls onItemLongClick
     * and selectChange(1).
     */
    private fun setOnLongClick(book: BookBean, ivCheckbox: ImageView): Boolean {
        if (book.isRecommended) {
            return false
        }
        if (!selectIds.contains(book.bookId)) {
            selectIds.add(book.bookId)
        }
        if (!isEdit) {
            isEdit = true
            notifyDataSetChanged()
        } else {
            ivCheckbox.isSelected = true
        }
        listener?.onItemLongClick()
        listener?.selectChange(selectIds.size)
        return true
    }

    /**
     * Only onItemClick must be implemented, so a lambda works; the other callbacks default to
     * no-ops.
     */
    fun interface OnItemClickListener {
        fun onItemClick(view: View?, book: BookBean)
        fun onItemLongClick() {}
        fun selectChange(num: Int) {}
        fun deleteRecommond(bookId: String) {}
    }
}
