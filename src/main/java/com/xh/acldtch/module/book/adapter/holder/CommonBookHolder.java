/*
 * Binds one book item (name, recommended badge, exchange icon and a cover loaded by Glide) and
 * forwards taps on the row and on the recommended background to two listeners set from outside.
 * Both tap handlers read the bean from the last setData call, so taps before binding, or after
 * binding null, do nothing.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.listener.OnCloseRecommendedBookListener;
import com.xh.acldtch.utils.CommonUtil;

public class CommonBookHolder extends RecyclerView.ViewHolder {

    private ImageView ivCover;
    private TextView tvName;
    private ImageView ivCloud;

    // 推荐绘本
    private FrameLayout flRecommendedBg;
    private ImageView ivHot;
    /**
     * Last bound book; null hides the row and disables both tap handlers.
     */
    private BookBean mBean;
    private OnItemClickListener onItemClickListener;
    private OnCloseRecommendedBookListener mOnCloseRecommendedBookListener = null;

    public CommonBookHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_book, parent, false));
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        ivCloud = itemView.findViewById(R.id.iv_cloud);

        flRecommendedBg = CommonUtil.findView(itemView, R.id.flRecommendedBg);
        ivHot = CommonUtil.findView(itemView, R.id.iv_hot);

        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null && mBean != null) {
                onItemClickListener.onItemClick(view, mBean);
            }
        });

        flRecommendedBg.setOnClickListener(view -> {
            if (mBean != null && mOnCloseRecommendedBookListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter has
                // pending updates.
                mOnCloseRecommendedBookListener.onCloseRecommendedBook(mBean, getAdapterPosition());
            }
        });
    }

    public void setData(BookBean bookBean) {
        this.mBean = bookBean;

        if (bookBean == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        tvName.setText(bookBean.getNameText());

        // The badge background and the hot icon are shown or hidden together, so a reused holder
        // never keeps a badge from its previous book.
        if (bookBean.isRecommended()) {
            flRecommendedBg.setVisibility(View.VISIBLE);
            ivHot.setVisibility(View.VISIBLE);
            ivHot.setImageResource(R.mipmap.ic_book_recommend);
        } else {
            flRecommendedBg.setVisibility(View.GONE);
            ivHot.setVisibility(View.GONE);
        }

        ivCloud.setVisibility(bookBean.canExchange() ? View.VISIBLE : View.GONE);

        // The placeholder shows until the cover arrives; an exception thrown while starting the
        // load is only printed.
        try {
            Glide.with(ivCover.getContext())
                    .load(bookBean.getCoverUrl()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_book_cover_default)
                    .into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setOnCloseRecommendedBookListener(OnCloseRecommendedBookListener l) {
        this.mOnCloseRecommendedBookListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, BookBean bookBean);
    }
}
