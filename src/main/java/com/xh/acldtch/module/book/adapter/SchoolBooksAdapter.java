/*
 * Adapter for a school book list built on BaseRecyclerViewAdapterOld: it inflates item holders
 * from the view type and hands each position and BookBean to the holder, along with the item click
 * listener given at construction.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.book.adapter.holder.SchoolBooksViewHolder;
import com.xh.acldtch.module.book.bean.BookBean;

public class SchoolBooksAdapter extends BaseRecyclerViewAdapterOld<SchoolBooksViewHolder, BookBean> {
    @Override
    protected int getLayoutResId() {
        return R.layout.item_school_books;
    }

    @Override
    protected SchoolBooksViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    public SchoolBooksAdapter(Context context, OnListItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    @Override
    protected SchoolBooksViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The viewType value is passed to inflate as a layout resource id.
        View view = mInflater.inflate(viewType, parent, false);
        return new SchoolBooksViewHolder(view, ViewTypes.NORMAL, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(SchoolBooksViewHolder holder, int position) {

        // The holder gets both the position and the item, so click callbacks can report the
        // position.
        holder.setValue(position, getItem(position));
    }

}
