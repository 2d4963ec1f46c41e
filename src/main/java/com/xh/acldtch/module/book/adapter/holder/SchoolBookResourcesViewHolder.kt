/*
 * Binds one BookBean to a book item: a Glide-loaded cover with a default placeholder, the name, a
 * boutique badge and a cloud-book marker. Taps are reported with the book and its position through
 * OnClickItemListener. Unlike the roll holders, this class extends RecyclerView.ViewHolder
 * directly.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.BookBean
import com.pribelio.component.base.wrapper.check
import com.pribelio.component.base.wrapper.show

/**
 *  description ：学校书城列表
 */
class SchoolBookResourcesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val llBookItem: LinearLayout = itemView.findViewById(R.id.llBookItem)
    private val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
    private val ivHot: ImageView = itemView.findViewById(R.id.ivHot)
    private val ivBookGood: ImageView = itemView.findViewById(R.id.ivBookGood)
    private val ivCloudBook: ImageView = itemView.findViewById(R.id.ivCloudBook)
    private val tvBookName: TextView = itemView.findViewById(R.id.tvBookName)
    var onClickItemListener: OnClickItemListener? = null

    fun setData(data: BookBean) {
        // The click listener is replaced on every bind, so it captures the current book.
        // adapterPosition is read at tap time and can be NO_POSITION if the item has been removed.
        llBookItem.setOnClickListener {
            onClickItemListener?.onClickItem(data, adapterPosition)
        }
        // Errors thrown while starting the image load are swallowed, so they never stop the rest
        // of the bind.
        try {
            Glide.with(itemView.context).load(data.coverUrl).check(data.coverUrl)
                    .placeholder(R.drawable.ic_book_cover_default).into(ivCover)
        } catch (e: Throwable) {
        }
        tvBookName.text = data.nameText
        ivHot.visibility = View.GONE
        // Both branches set the visibility, because a recycled holder may still show the badge
        // from its previous book.
        if (data.isBoutique) {
            ivBookGood.visibility = View.VISIBLE
            ivBookGood.setImageResource(R.mipmap.ic_book_good)
        } else {
            ivBookGood.visibility = View.GONE
        }
        ivCloudBook.show(data.isCloudBook)
    }

    interface OnClickItemListener {
        fun onClickItem(data: BookBean, pos: Int)
    }
}
