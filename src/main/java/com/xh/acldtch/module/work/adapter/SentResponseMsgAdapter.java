/*
 * List adapter on the older base class that shows SentMsgBean items in SentResponseMsgViewHolder
 * rows. newViewHolder inflates the holder's layout using the view type as a layout resource id.
 * Both inherited bind overloads cast the holder to SentResponseMsgViewHolder and pass it the item
 * at that position together with its index.
 */
package com.xh.acldtch.module.work.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.work.bean.SentMsgBean;
import com.xh.acldtch.module.work.holder.SentResponseMsgViewHolder;

/**
 * 发送响应，适配器
 *
 */
public class SentResponseMsgAdapter extends BaseRecyclerViewAdapterOld {


    public SentResponseMsgAdapter(Context context, OnListItemClickListener itemClickListener) {
        super(context, itemClickListener);

    }

    @Override
    protected BaseRecyclerViewHolderOld newViewHolder(ViewGroup parent, int viewType) {
        // The view type doubles as the layout resource id inflated in createSentResponseHolder, so
        // every view type must be a valid layout id.
        return createSentResponseHolder(parent, viewType);
    }

    protected SentResponseMsgViewHolder createSentResponseHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(viewType, parent, false);
        SentResponseMsgViewHolder holder = new SentResponseMsgViewHolder(itemView,100, mItemClickListener);
        return holder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_sent_msg_content;
    }

    @Override
    protected BaseRecyclerViewHolderOld onCreateViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    protected SentResponseMsgViewHolder inflateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolderOld holder, int position) {
        // Casts straight to SentResponseMsgViewHolder, so any other holder type here throws
        // ClassCastException.
        onBindViewHolder((SentResponseMsgViewHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same cast for the RecyclerView overload, so both entry points end in the typed bind
        // below.
        onBindViewHolder((SentResponseMsgViewHolder)holder,position);
    }

    public void onBindViewHolder(SentResponseMsgViewHolder itemHolder, int position) {
        // Items from getItem are cast to SentMsgBean, so the base list must hold only that type.
        final SentMsgBean value = (SentMsgBean) getItem(position);
        itemHolder.setValue(position, value);
    }


}
