package com.xh.questiontype.holder;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.adapterdelegates.AdapterDelegate;
import com.xh.questiontype.model.DisplayableItem;

import java.util.List;

/** A row type of the revise list. */
public abstract class BaseAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {
    protected final Context mContext;
    protected final LayoutInflater inflater;

    public BaseAdapterDelegate(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /** The row left the screen; rows that edit save their edits here. */
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }
}
