/*
 * Binds BookRollPaperBean items to RecommendRollHolder rows on top of BaseCustomAdapter, passing
 * the item click listener into each holder as it is bound.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;
import android.view.View;

import com.xh.acldlib.base.adapter.BaseCustomAdapter;
import com.xh.acldlib.base.adapter.baseholder.BaseCustomHolder;
import com.xh.acldtch.module.book.adapter.holder.RecommendRollHolder;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;

public class RecommendRollAdapter extends BaseCustomAdapter {
    private Context mContext;

    public RecommendRollAdapter(int layoutId, Context context) {
        super(layoutId, context);
        mContext = context;
    }

    @Override
    public BaseCustomHolder onCreateBaseViewHolder(View view) {
        return createRecommendRollHolder(view);
    }

    @Override
    public void onBindBaseViewHolder(BaseCustomHolder holder, int position, Object itemData) {
        // The casts assume every item is a BookRollPaperBean and every holder came from
        // createRecommendRollHolder; anything else throws ClassCastException.
        onBindBaseViewHolder((RecommendRollHolder) holder, position, (BookRollPaperBean) itemData);
    }

    public RecommendRollHolder createRecommendRollHolder(View view) {
        return new RecommendRollHolder(view);

    }

    public void onBindBaseViewHolder(RecommendRollHolder holder, int position, BookRollPaperBean itemData) {
        // The listener is copied into the holder at each bind, so a listener set later reaches a
        // row only once that row is bound again.
        holder.setOnItemClickListener(onItemClickListener);
        holder.setData(itemData, position);
    }

    BaseCustomAdapter.OnItemClickListener<BookRollPaperBean> onItemClickListener;

    public void setOnItemClickListener(BaseCustomAdapter.OnItemClickListener<BookRollPaperBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
