/*
 * Callback receiving the URL string of a clicked image.
 */
package com.xh.acldtch.base;

public interface OnStemImgClickListener {
    void onStemImgClick(String imgUrl);
}
