/*
 * List entry for a multi-item adapter; getItemType returns TYPE_TITLE for every instance, never
 * TYPE_CONTENT.
 */
package com.xh.acldtch.module.book.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 书目
 */

public class BookCatalogBean implements MultiItemEntity {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = TYPE_TITLE + 1;

    @Override
    public int getItemType() {
        return TYPE_TITLE;
    }
}
