package com.xh.acldtch.module.book.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 题目库类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BookLibraryType {
    /**
     * 总题库
     */
    int TOTAL_QUESTION_BANK = 0;
    /**
     * 教辅通
     */
    int TEACHING_ASSISTANT_LIBRARY = 1;
    /**
     * 学校题库
     */
    int SCHOOL_LIBRARY = 2;
    /**
     * 个人题库
     */
    int PERSONAL_LIBRARY = 3;
    /**
     * 收藏题库
     */
    int COLLECTION_LIBRARY = 4;
    /**
     * 自添题库
     */
    int SELF_ADDED_QUESTION_LIBRARY = 5;
    /**
     * 公共共享
     */
    int PUBLIC_SHARING_LIBRARY = 6;
    /**
     * 学科校内共享
     */
    int SCHOOL_SHARING_LIBRARY = 7;
    /**
     * 专项经题库
     */
    int SPECIAL_LIBRARY = 8;
    /**
     * 名校同步教辅
     */
    int REFERENCE_BOOK = 9;
    /**
     * 学校自建自整
     */
    int SCHOOL_BASED_SELF_BUILT_BOOK = 10;
    /**
     * 个人自建自整
     */
    int PERSONAL_SELF_BUILT_BOOK = 11;
    /**
     * 知识点库
     */
    int KNOWLEDGE_POINT_LIBRARY = 13;
    /**
     * 公共题库
     */
    int SYSTEM_LIBRARY = -1;
}
