package com.pribelio.widget.question.constants;

/**
 * 常量
 */
public class Constants {

    /**
     * 手写作答图题目ID
     */
    public static final String MP_HANDWRITING_QUESTION_ID = "MP_HANDWRITING_QUESTION_ID";

    /**
     * 作答图文件后缀
     */
    public static final String SUFFIX_FILE = ".hw1";

    /**
     * 直接保存作答时需要的后缀
     */
    public static final String SUFFIX_HW_IMAGE = ".yhw";

    /* ============修改 key专用============ */

    /**
     * 每个key中间的分隔符
     */
    public static final String KEY_SEPARATOR = "_";

    /**
     * 标签添加删减分隔符(标签模式下用)
     */
    public static final String LABEL_SEPARATOR = "<<<<标签分隔符>>>>";

    /* ============合并规则============ */

    /**
     * 合并类型
     */
    public static final int MERGE_TYPE = 0;

    /**======空的手写文件url =========*/
    public static final String EMPTY_HW_FILE_URL = "https://files.example/CA103001/CloudWork20201028/0b326d14659d4214b4dfa37b602200cd.json";

    /**
     * 手写作答图区域 - 固定
     */
    public static final int MP_HANDWRITING_AREA = 1;

    /**
     * 手写作答图 - 空索引 - 固定
     */
    public static final int MP_HANDWRITING_EMPTY_INDEX = 0;

    /**
     * 手写 - 作答图类型
     */
    public static final int MP_HANDWRITING_TYPE = 3;

    /**
     * zip后缀
     */
    public static final String SUFFIX_ZIP = ".zip";
}
