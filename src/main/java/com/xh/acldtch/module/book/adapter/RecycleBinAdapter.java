/*
 * Lists recycle-bin books with cover, name and an online-book badge, ordered by their add-to-shelf
 * time. setRecycleBookBeanList copies and sorts the books, and each BinViewHolder binds one book.
 * A tap goes to onRecycleBookItem and a long press to onDeleteBookItem. The holder keeps the bound
 * book in a field, so the listeners made once in its constructor report whichever book it
 * currently shows.
 */
package com.xh.acldtch.module.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecycleBinAdapter extends RecyclerView.Adapter {
    private List<BookBean> recycleBookList;


    public RecycleBinAdapter() {
        recycleBookList = new ArrayList<>();
    }

    private OnItemBookClick onItemBookClick;

    public void setOnItemBookClick(OnItemBookClick onItemBookClick) {
        this.onItemBookClick = onItemBookClick;
    }

    /**
     * Returns the live list behind the rows; changes made through it show only after the caller
     * notifies the adapter.
     */
    public List<BookBean> getRecycleBookBeanList() {
        return recycleBookList;
    }

    /**
     * list must not be null. No notify is called here, so the view updates only when the caller
     * notifies the adapter.
     */
    public void setRecycleBookBeanList(List<BookBean> list) {
        this.recycleBookList.clear();
        this.recycleBookList.addAll(list);

        //按添加时间排列
        Collections.sort(recycleBookList, new SortByAddBookTime());
    }

    public class BinViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvName;

        /**
         * Null until the first setData, so a click before binding passes null to the listener.
         */
        private BookBean bean;
        private ImageView ivCloudBook;//在线教材的标识

        BinViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCloudBook = itemView.findViewById(R.id.ivCloudBook);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemBookClick != null) {
                        onItemBookClick.onRecycleBookItem(bean);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemBookClick != null) {
                        onItemBookClick.onDeleteBookItem(bean);
                    }
                    // Returning true consumes the long press, so the plain click listener doesn't
                    // also fire.
                    return true;
                }
            });
        }

        public void setData(final BookBean bookBean, int position) {
            tvName.setText(bookBean.getNameText());
            this.bean = bookBean;
            //显示在线教材标识
            ivCloudBook.setVisibility(bookBean.isShowCloudBook() ? View.VISIBLE : View.GONE);
            // Glide.with can throw, for example when the context's activity is already destroyed.
            // The error is only printed, and the cover keeps whatever image it had.
            try {
                Glide.with(ivCloudBook.getContext())
                        .load(bookBean.getCoverUrl())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_book_cover_default)
                        .into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public interface OnItemBookClick {
        void onRecycleBookItem(BookBean book);

        void onDeleteBookItem(BookBean book);
    }

    class SortByAddBookTime implements Comparator<BookBean> {

        @Override
        public int compare(BookBean o1, BookBean o2) {
            long time1 = o1.getAddBookShelfTime();
            return NumberUtil.compare(o2.getAddBookShelfTime() - time1);
        }
    }

    public BinViewHolder createBinViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclebin, parent, false));
    }

    public void onBindViewHolder(@NonNull BinViewHolder holder, int position) {
        holder.setData(recycleBookList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return recycleBookList == null ? 0 : recycleBookList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(((BinViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBinViewHolder(parent, viewType);
    }
}
