/*
 * Source-only int codes for custom library categories: 101, 103, 102 and 200, not in declaration
 * order.
 */
package com.xh.acldtch.module.book.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义书库类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BookCustomLibraryType {
    int LIBRARY_COLLECTION_BOOK = 101;
    int LIBRARY_KNOWLEDGE_BOOK = 103;
    int LIBRARY_TOPIC_BOOK = 102;
    int MORE_BOOK = 200;
}
