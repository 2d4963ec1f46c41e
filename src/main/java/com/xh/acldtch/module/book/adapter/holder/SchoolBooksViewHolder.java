/*
 * Shows one school book in a row built on BaseRecyclerViewHolderOld. bindView finds the row's
 * views and routes clicks on the item layout to this holder, and setValue fills them from a
 * BookBean. The generic setValue(int, Object) casts and forwards to the BookBean overload, which
 * also records the position through setPosition. Here the hot icon is always shown, the boutique
 * mark follows isBoutique and the cloud badge follows isCloudBook.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.utils.CommonUtil;

public class SchoolBooksViewHolder extends BaseRecyclerViewHolderOld {

    private ImageView ivCover; // 封面
    private ImageView ivHot;
    private ImageView ivCloudBook; // 左上角云书标
    private TextView tvBookName;
    private ImageView ivBookGood;

    public SchoolBooksViewHolder(View itemView, int layoutResId, OnListItemClickListener listener) {
        super(itemView, layoutResId, listener);
    }

    /**
     * Fills the fields that setValue uses, so it must run before any setValue call; clicks on
     * llBookItem go to this holder's own onClick.
     */
    @Override
    protected void bindView(View view) {
        AppMethodBeat.i(14503);
        LinearLayout llBookItem = (LinearLayout) CommonUtil.findView(view, R.id.llBookItem);
        ivCover = (ImageView) CommonUtil.findView(view, R.id.ivCover);
        ivHot = (ImageView) CommonUtil.findView(view, R.id.ivHot);
        ivCloudBook = (ImageView) CommonUtil.findView(view, R.id.ivCloudBook);
        tvBookName = (TextView) CommonUtil.findView(view, R.id.tvBookName);
        ivBookGood = (ImageView) CommonUtil.findView(view, R.id.ivBookGood);
        llBookItem.setOnClickListener(this);
        AppMethodBeat.o(14503);
    }

    public void setValue(int position, BookBean bookBean) {
        AppMethodBeat.i(14514);
        // Stored before the image load so the position is current even if the load throws.
        setPosition(position);
        try {
            Glide.with(ivCover.getContext()).load(bookBean.getCoverUrl())
                    .placeholder(R.drawable.ic_book_cover_default)
                    .into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvBookName.setText(bookBean.getNameText());
        ivHot.setVisibility(View.VISIBLE);
        // Both branches set visibility because a recycled row may keep the mark from a previous
        // book.
        if (bookBean.isBoutique()){
            ivBookGood.setVisibility(View.VISIBLE);
            ivBookGood.setImageResource(R.mipmap.ic_book_good);
        }else {
            ivBookGood.setVisibility(View.GONE);
        }
        ivCloudBook.setVisibility(bookBean.isCloudBook() ? View.VISIBLE : View.GONE); // 左上角云书标
        AppMethodBeat.o(14514);
    }

    @Override
    protected void bindCustomView(View view, int customViewId) {

    }

    @Override
    public void setValue(int position, Object value) {
        AppMethodBeat.i(14516);
        // The cast makes the call resolve to the BookBean overload instead of recursing into this
        // method; a value of any other type throws ClassCastException.
        setValue(position, (BookBean) value);
        AppMethodBeat.o(14516);
    }
}
