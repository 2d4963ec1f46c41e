/*
 * Base holder that stores its view type, data and adapter position, and at construction calls
 * bindView for NORMAL rows or bindCustomView for any other type. Clicks go to the
 * OnListItemClickListener with the stored position.
 */
package com.xh.acldtch.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.component.base.utils.LogUtils;

/**
 * @param <T> 数据类型
 */

@Deprecated
public abstract class BaseRecyclerViewHolderOld<T> extends RecyclerView.ViewHolder implements View.OnClickListener {


    /**
     * Stays -1 until setPosition is called, and onClick passes it on unchanged.
     */
    public int mPosition = -1;
    protected final View mItemView;
    protected int mViewType;
    private final OnListItemClickListener mItemClickListener;
    private T mData;

    public BaseRecyclerViewHolderOld(View itemView, int viewType) {
        this(itemView, viewType, null);
    }

    public BaseRecyclerViewHolderOld(View itemView, int viewType, OnListItemClickListener itemClickListener) {
        super(itemView);
        this.mItemView = itemView;
        this.mViewType = viewType;
        this.mItemClickListener = itemClickListener;

        // These abstract calls run inside the superclass constructor, before subclass field
        // initializers, so overrides must not rely on their own fields.
        if (viewType == BaseRecyclerViewAdapterOld.ViewTypes.NORMAL) {
            bindView(itemView);
        } else {
            bindCustomView(itemView, viewType);
        }
    }

    protected abstract void bindView(View itemView);

    protected abstract void bindCustomView(View itemView, int viewType);

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * @param position
     * @param data
     */
    public abstract void setValue(int position, T data);

    /**
     * The holder doesn't register itself; subclasses must pass it to setOnClickListener on the
     * views that should report clicks.
     */
    @Override
    public void onClick(View v) {
        LogUtils.INSTANCE.d("BAseRecyclerViewHolderOld","onCLick");
        if (mItemClickListener != null) {
            mItemClickListener.onClickItem(mPosition, v);

        }

    }


}
