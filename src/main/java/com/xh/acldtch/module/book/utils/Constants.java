/*
 * Column-name and table-name strings for a local question store with four tables: questions,
 * answers, a catalog tree, and rows that link catalogs to questions. Each nested interface groups
 * the column keys of one table, and Table holds the table names. Some keys appear in several
 * groups, such as question_id, question_index and delete_type, so those columns share a name
 * across tables.
 */
package com.xh.acldtch.module.book.utils;

/**
 * The interface is package-private, so only this utils package can refer to it; its fields are
 * implicitly public static final.
 */
interface Constants {
    /**
     * 题目属性
     */
    interface QuestionProperty {
        /**
         * 题目ID号
         */
        String questionId = "question_id";
        /**
         * 父ID
         */
        String parentId = "parent_question_id";
        /**
         * 题干
         */
        String stemContent = "stem_content";
        /**
         * 1：图片 2：文本
         */
        String isImageUrlByStem = "stem_content_type";
        /**
         * 听力路径
         */
        String listeningUrl = "listening_url";
        /**
         * 解答题路径
         */
        String answerUrl = "drawing_url";
        /**
         * 题目解析
         */
        String explainContent = "explain_content";
        /**
         * 1：图片 2：文本
         */
        String isImageUrlByExplain = "explain_content_type";
        /**
         * 难度
         */
        String difficulty = "difficulty";
        /**
         * 错误率
         */
        String errorRate = "error_rate";
        /**
         * 用户类型
         */
        String userType = "question_user_type";
        /**
         * 资源类型
         */
        String systemType = "question_system_type";
        /**
         * 排序
         */
        String order = "question_index";
    }

    /**
     * 答案属性
     */
    interface QuestionAnswerProperty {
        /**
         * 题目ID号
         */
        String questionId = "question_id";
        /**
         * 答案排序
         */
        String position = "answer_index";
        /**
         * 答案内容
         */
        String content = "answer_content";
        /**
         * 1：图片：2：文本
         */
        String isImage = "answer_content_type";
        /**
         * 分值
         */
        String score = "score";
        /**
         * 输入时键盘类型
         */
        String inputType = "input_type";
        /**
         * 选项数量
         */
        String optionNum = "option_num";
    }

    /**
     * 目录属性
     */
    interface CatalogProperty {
        /**
         * 目录ID号
         */
        String catalogId = "catalog_id";
        /**
         * 父目录ID
         */
        String parentId = "parent_catalog_id";
        /**
         * 目录名
         */
        String name = "catalog_name";
        /**
         * 排序
         */
        String order = "catalog_index";
        /**
         * 数量
         */
        String count = "count";
        /**
         * 删除标记
         */
        String isDelete = "delete_type";
    }

    /**
     * 目录、题目、属性关联
     */
    interface CatalogQuestionProperty {
        /**
         * 目录ID
         */
        String catalogId = "catalog_id";
        /**
         * 题目ID
         */
        String questionId = "question_id";
        /**
         * 排序
         */
        String order = "question_index";
        /**
         * 系统ID
         */
        String systemCatalogId = "system_catalog_id";
        /**
         * 删除标记
         */
        String isDelete = "delete_type";
    }

    /**
     * 表名
     */
    interface Table {
        /**
         * Question rows, whose columns are listed in QuestionProperty.
         */
        String QUESTION = "xh_question";
        /**
         * Answer rows, tied to a question by question_id and ordered by answer_index.
         */
        String QUESTION_ANSWER = "xh_answer";
        /**
         * Catalog rows; parent_catalog_id gives the nesting of the tree.
         */
        String CATALOG = "xh_catalog";
        /**
         * Link rows with the CatalogQuestionProperty columns: catalog id, question id, order,
         * system catalog id and delete flag.
         */
        String CATALOG_QUESTION = "xh_question_property";
    }
}
