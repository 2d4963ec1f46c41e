package com.xh.acldtch.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xh.acldtch.module.book.bean.BannersBean;

/**
 * Loads a banner page's picture with Glide: a BannersBean's picture url, or the given url.
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        Object source = path instanceof BannersBean ? ((BannersBean) path).getPictureUrl() : path;
        Glide.with(context).load(source == null ? null : source.toString()).into(imageView);
    }
}
