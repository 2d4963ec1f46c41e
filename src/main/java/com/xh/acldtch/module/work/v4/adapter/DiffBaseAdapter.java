/*
 * Generic RecyclerView adapter that keeps its own copy of the rows. On each setData it diffs the
 * old rows against the new ones with the subclass's BaseDiffCallBack and dispatches fine-grained
 * notifications, or does a full refresh when there is no callback. Subclasses create holders and
 * bind one item per position.
 */
package com.xh.acldtch.module.work.v4.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.utils.BaseDiffCallBack;

import java.util.ArrayList;
import java.util.List;

public abstract class DiffBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Null until the first setData; getItemCount treats null as zero, so binding only happens
     * after data is set.
     */
    private List<T> mData;

    public DiffBaseAdapter() {
    }

    @Override
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindBaseViewHolder(holder, position, mData.get(position));
    }

    /**
     * 绑定viewholder
     *
     * @param holder
     * @param position
     * @param t
     */
    public abstract void onBindBaseViewHolder(VH holder, int position, T t);

    /**
     * 获取计算新老数据的差异比对器
     *
     * @return
     */
    public abstract BaseDiffCallBack getDiffCallBack();

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        BaseDiffCallBack diffCallback = getDiffCallBack();
        if (diffCallback != null) {
            // The callback is given mData itself as the old list, so the diff must be computed and
            // dispatched before mData is cleared below.
            diffCallback.setOldData(mData);
            diffCallback.setNewData(data);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
            //检测 mData 和新数据的差异，差异回调给 adapter
            diffResult.dispatchUpdatesTo(this);
            mData.clear();
            // Null or empty new data leaves the adapter with no rows.
            if (!Utils.isListEmpty(data)) {
                mData.addAll(data);
            }
        } else {
            mData.clear();
            if (!Utils.isListEmpty(data)) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }
    }
}
