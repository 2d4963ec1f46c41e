/*
 * Binds LectureBean items into RecyclerView rows that use the item_for_dialog_lecture layout. Both
 * base-class bind overloads cast the holder to LectureViewHolder and route to one typed bind,
 * which passes the position and item to the holder's setValue. newViewHolder builds each
 * LectureViewHolder with the adapter's isShowStuNum flag and click listener.
 */
package com.xh.acldtch.module.lecture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.LectureBean;

public class LectureAdapter extends BaseRecyclerViewAdapterOld {

    /**
     * Fixed at construction and handed to every holder built in newLectureViewHolder.
     */
    private final boolean isShowStuNum;


    public LectureAdapter(Context context, boolean isShowStuNum, OnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
        this.isShowStuNum = isShowStuNum;
    }

    // viewType carries the layout resource id to inflate
    protected LectureViewHolder newLectureViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(viewType, parent, false);
        LectureViewHolder lectureViewHolder = new LectureViewHolder(isShowStuNum,itemView, 100, mItemClickListener);
        return lectureViewHolder;
    }

    public void onBindViewHolder(LectureViewHolder holder, int position) {
        // The item is cast to LectureBean, so the data list must hold only LectureBean items or
        // binding throws ClassCastException.
        holder.setValue(position, (LectureBean) getItem(position));
    }

    protected LectureViewHolder onCreateLectureViewHolder(ViewGroup parent){
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_for_dialog_lecture;
    }

    @Override
    protected BaseRecyclerViewHolderOld onCreateViewHolder(ViewGroup parent) {
        return onCreateLectureViewHolder(parent);
    }

    @Override
    protected BaseRecyclerViewHolderOld newViewHolder(ViewGroup parent, int viewType) {
        return newLectureViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder reaching here must be a LectureViewHolder, or the cast throws
        // ClassCastException.
        onBindViewHolder((LectureViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolderOld holder, int position) {
        onBindViewHolder((LectureViewHolder) holder, position);
    }
}
