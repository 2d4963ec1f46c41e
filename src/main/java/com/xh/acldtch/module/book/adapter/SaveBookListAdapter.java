/*
 * Binds a list of BookBean items to SaveBookListHolder rows with BaseQuickAdapter, passing along
 * the Context given at construction.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.acldtch.module.book.adapter.holder.SaveBookListHolder;
import com.xh.acldtch.module.book.bean.BookBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SaveBookListAdapter extends BaseQuickAdapter<BookBean, SaveBookListHolder> {
    private Context context;

    public SaveBookListAdapter(Context context, int layoutResId, @Nullable List<BookBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull SaveBookListHolder holder, BookBean item) {
        holder.setData(context, item);
    }
}
