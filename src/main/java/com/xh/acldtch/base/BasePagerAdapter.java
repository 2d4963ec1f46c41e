package com.xh.acldtch.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list: a subclass makes each page in bindView (adding it to the parent) and
 * may hand itself as the click listener of a page's view; a click reports the page last bound
 * through setPosition to the item click listener.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter implements View.OnClickListener {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final List<T> mDatas;
    private final OnListItemClickListener mListener;
    private int mPosition;

    public BasePagerAdapter(Context context, List<T> list, OnListItemClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list == null ? new ArrayList<>() : list;
        this.mListener = listener;
    }

    protected abstract int getLayoutResId();

    public abstract Object bindView(ViewGroup parent, int position);

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return bindView(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClickItem(mPosition, v);
        }
    }
}
