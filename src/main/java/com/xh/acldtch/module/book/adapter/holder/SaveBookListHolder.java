/*
 * Shows one book in a plain display row. The constructor finds the cover, cloud badge, select
 * frame, hot icon and name views once, and setData fills them from a BookBean each time the row is
 * bound. The select frame and hot icon are always hidden here, so the row shows only the cover,
 * the name and, when the bean asks for it, the cloud badge.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookBean;

public class SaveBookListHolder extends BaseViewHolder {

    private ImageView ivHot; //热门图标

    private TextView bookName; //书名

    private FrameLayout selectFrame;

    private ImageView cloudBookImage;

    private ImageView coverImage;

    public SaveBookListHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(14538);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover); // 封面
        cloudBookImage = (ImageView) itemView.findViewById(R.id.ivCloudBook); // 左上角云书标
        selectFrame = (FrameLayout) itemView.findViewById(R.id.fl_edit); // 底部选择框
        ivHot = (ImageView) itemView.findViewById(R.id.iv_hot); // 热门图标
        bookName = (TextView) itemView.findViewById(R.id.tv_bookName); // 书名
        AppMethodBeat.o(14538);
    }

    public void setData(Context context, BookBean bookBean) {
        AppMethodBeat.i(14544);
        try {
            // The default cover shows while loading and when loading fails; DiskCacheStrategy.ALL
            // caches both the source image and the resized result.
            Glide.with(context).load(bookBean.getCoverUrl())
                    .placeholder(R.drawable.ic_book_cover_default)
                    .error(R.drawable.ic_book_cover_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
        } catch (Exception e) {
            // A failure while starting the image load, such as Glide rejecting a destroyed
            // activity context, is only printed, and the text and badges are still bound below.
            e.printStackTrace();
        }

        selectFrame.setVisibility(View.GONE);  // 底部选择框
        ivHot.setVisibility(View.GONE); // 热门图片
        bookName.setText(bookBean.getNameText()); // 书名
        // Visibility is set both ways because a recycled row may still show the badge from an
        // earlier book.
        cloudBookImage.setVisibility(bookBean.isShowCloudBook() ? View.VISIBLE : View.GONE); // 左上角云书标
        AppMethodBeat.o(14544);
    }
}
