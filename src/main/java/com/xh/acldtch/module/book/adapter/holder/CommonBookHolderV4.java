/*
 * Shows one book as a RecyclerView row. The constructor inflates the row and sets a click handler,
 * setData fills the views from a BookBean and highlights the row whose book id equals the given
 * id, and setOnItemClickListener supplies the callback. The handler reads the bean and listener
 * only when clicked, so both can be set in any order.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookBean;

public class CommonBookHolderV4 extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(View itemView, BookBean bean);
    }


    private RoundedImageView ivCover;
    private TextView tvName;
    private ImageView ivCloud;
    private ImageView ivUse;

    /**
     * Holds the bean from the last setData call; it stays null before that and after a null bind,
     * and while null, clicks do nothing.
     */
    private BookBean mBean;

    public CommonBookHolderV4(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_common_book_v4, parent, false));



        ivCover = itemView.findViewById(R.id.iv_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        ivCloud = itemView.findViewById(R.id.iv_cloud);
        ivUse = itemView.findViewById(R.id.iv_use);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that OnClickHelper reports as too fast a repeat are dropped before the
                // callback.
                if (OnClickHelper.isFastDoubleClick()){
                    return;
                }
                if (onItemClickListener!=null && mBean!=null){
                    onItemClickListener.onItemClick(v,mBean);
                }
            }
        });

    }

    /**
     * Sets visibility and background in both branches, so a reused row keeps nothing from the book
     * it showed before.
     */
    public void setData(BookBean bean, String useBookId){
        mBean = bean;
        if(bean == null){
            itemView.setVisibility(View.GONE);
            return;
        }
        // The row is highlighted only when useBookId is non-empty and equals this book's id.
        // INVISIBLE, unlike GONE, keeps the marker's space in the layout.
        if (!TextUtils.isEmpty(useBookId) && useBookId.equals(mBean.getBookId())){
            ivUse.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.color.color_1a14b37e);
        }else {
            ivUse.setVisibility(View.INVISIBLE);
            itemView.setBackgroundResource(R.color.white);
        }
        itemView.setVisibility(View.VISIBLE);
        tvName.setText(bean.getNameText());
        ivCloud.setVisibility(bean.canExchange() ? View.VISIBLE : View.GONE);

        // The cover loads last, so if it fails, the error is only logged and the name and markers
        // are already set.
        try {
            Glide.with(ivCover.getContext())
                    .load(bean.getCoverUrl())
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_book_cover_default)
                    .into(ivCover);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
