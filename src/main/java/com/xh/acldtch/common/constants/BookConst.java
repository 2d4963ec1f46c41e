/*
 * Holds the shared key names and tab indices for the book, homework, knowledge-point and
 * collection screens. The three open-book keys end with the current user's id string, so values
 * stored under them are kept apart per user.
 */
package com.xh.acldtch.common.constants;

import com.xh.acldtch.module.XhTchApplication;

/**
 * The user-suffixed keys are built once, when this class is first initialized, so they carry the
 * user id the application reports at that moment and do not change with a later user.
 */
public class BookConst {
    /**
     * 手机端课本打开的课本id
     */
    public static final String KEY_OPEN_BOOK_ID = "KEY_OPEN_BOOK_ID_" + XhTchApplication.getXhApplication().getUserIdStr();
    /**
     * 被同步至通知栏，手机端课本打开的课本名称
     */
    public static final String KEY_OPEN_BOOK_NAME = "KEY_OPEN_BOOK_NAME_" + XhTchApplication.getXhApplication().getUserIdStr();
    /**
     * 备课PC端传递的课本id
     */
    public static final String KEY_OPEN_BOOK_ID1 = "KEY_OPEN_BOOK_ID1_" + XhTchApplication.getXhApplication().getUserIdStr();

    /**
     * Fixed book id value for self-added questions, grouped with the values below for the topic
     * library, knowledge points and favourites.
     */
    public static final String BOOK_ID_BY_SELF_ADD = "BOOK_ID_BY_SELF_ADD";
    //选题库
    public static final String BOOK_ID_BY_TOPIC_LIBRARY = "BOOK_ID_BY_TOPIC_LIBRARY";
    //按知识点
    public static final String BOOK_ID_BY_KNOWLEDGE_LIBRARY = "BOOK_ID_BY_KNOWLEDGE_LIBRARY";
    //获取收藏题列表传参
    public static final String BOOK_ID_BY_COLLECTION = "BOOK_ID_BY_COLLECTION";

    /**
     * 课本章索引
     */
    public static final String CURRENT_POSITION = "CURRENT_POSITION";
    /**
     * 教材
     */
    public static final String POSITION_BOOK = "POSITION_BOOK";
    /**
     * Tab indices run 0 to 3 in the order book, work, knowledge points, collection, and each pairs
     * with the string key declared just above it.
     */
    public static final int POSITION_BOOK_VALUE = 0;
    /**
     * 作业
     */
    public static final String POSITION_WORK = "POSITION_WORK";
    public static final int POSITION_WORK_VALUE = 1;
    /**
     * 知识点
     */
    public static final String POSITION_KNOWLEDGE_POINTS = "POSITION_KNOWLEDGE_POINTS";
    public static final int POSITION_KNOWLEDGE_POINTS_VALUE = 2;
    /**
     * 收藏题
     */
    public static final String POSITION_COLLECTION_POINTS = "POSITION_COLLECTION_POINTS";
    public static final int POSITION_COLLECTION_VALUE = 3;

    public static final String BOOK_QUESTION_BY_PAGE_LOAD_KEY = "BOOK_QUESTION_BY_PAGE_LOAD_KEY";
    public static final String POSITION_FIRST = "POSITION_FIRST";

}
